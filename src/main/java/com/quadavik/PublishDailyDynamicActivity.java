package com.quadavik;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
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
				event.showShare = true;
				event.shareTitle = getCurrentUser().getName();
				event.shareContent = content;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						shareIconController.share(content, 0, "");
						EventBus.getDefault().post(event);
						finish();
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
