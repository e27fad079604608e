package com.quadavik;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;
import com.quadavik.event.ProfileEvent;
import com.quadavik.helper.share.ShareIconController;

import org.json.JSONObject;

import cn.jpush.im.android.eventbus.EventBus;

/**
 * 发布动态（个人签名），发布后同步分享到选中的社交网络
 */
public class PublishDailyDynamicActivity extends AbstractBaseActivity {

	private EditText contentEdit;
	private ShareIconController shareIconController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ui_publish);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_publish_daily_dynamic);
		getNavigationBarHelper().showBackButton();

		contentEdit = (EditText) findViewById(R.id.edit_content);
		contentEdit.setHint(R.string.hint_publish_daily_dynamic);
		shareIconController = new ShareIconController(this);
		Button publishButton = (Button) findViewById(R.id.button_ok);
		publishButton.setText(R.string.text_publish);
		publishButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				publish();
			}
		});
	}

	private void publish() {
		final String content = contentEdit.getText().toString().trim();
		if (content.length() == 0) {
			getActivityHelper().showToast(R.string.hint_publish_daily_dynamic);
			return;
		}
		getActivityHelper().showLoading();
		getAppService().updateSignature(content, null, new CallbackProxy<JSONObject>() {
			@Override
			public void onFinish(JSONObject response, LoadCallback.CacheOptions options) throws Exception {
				getActivityHelper().hideLoading();
				JSONObject result = JSONUtils.getJSONObject(response, "Result", JSONUtils.EMPTY_JSONOBJECT);
				final ProfileEvent event = new ProfileEvent();
				event.newsId = JSONUtils.getString(result, "newsId", "");
				event.shareTitle = getCurrentUser().getName();
				event.shareContent = content;
				// The success dialog offers to pin the new post where a position is free, else to share it.
				getAppService().loadStickNewsStatus(JSONUtils.getInt(result, "newsId", 0), new CallbackProxy<ApiResponse>() {
					@Override
					public void onFinish(ApiResponse status, LoadCallback.CacheOptions options) throws Exception {
						event.canTopMyPersonIuCode = JSONUtils.getInt(status.json, "canTopIt", 0) == 1;
						event.canTopAll = JSONUtils.getInt(status.json, "canTopItAll", 0) == 1;
					}

					@Override
					public void onComplete() {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								shareIconController.share(content, 0, "");
								EventBus.getDefault().post(event);
								finish();
							}
						});
					}
				});
			}

			@Override
			public void onError(Exception e) {
				getActivityHelper().showError(e);
			}
		});
	}
}
