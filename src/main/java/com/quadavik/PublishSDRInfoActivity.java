/*
 * Sends one text note of the kind given by extra_sdrMethod through updateSdrInfo. After the server
 * accepts it, the screen shares the same text with ShareIconController and closes.
 */
package com.quadavik;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.entity.SDRMethod;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;
import com.quadavik.helper.share.ShareIconController;

import org.json.JSONObject;

/**
 * 发布供应、需求或招聘信息（extra_sdrMethod 为 SDRMethod 的序号），发布后同步分享
 */
public class PublishSDRInfoActivity extends AbstractBaseActivity {

	private EditText contentEdit;
	private ShareIconController shareIconController;
	private SDRMethod method;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ui_publish);
		super.onCreate(savedInstanceState);
		// The extra is used as an index into SDRMethod.values(); when the extra is absent,
		// SUPPLY's intValue is used as that index.
		method = SDRMethod.values()[getIntent().getIntExtra("extra_sdrMethod", SDRMethod.SUPPLY.intValue)];
		getNavigationBarHelper().titleText.setText(R.string.text_publish_sdr_info);
		getNavigationBarHelper().showBackButton();

		contentEdit = (EditText) findViewById(R.id.edit_content);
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
		// Empty or whitespace-only text returns with no message and no request.
		if (content.length() == 0) {
			return;
		}
		getActivityHelper().showLoading();
		getAppService().updateSdrInfo(method, content, 0, new CallbackProxy<JSONObject>() {
			@Override
			public void onFinish(JSONObject response, LoadCallback.CacheOptions options) throws Exception {
				getActivityHelper().hideLoading();
				// Sharing and finishing are posted to mHandler, so they run on that handler's
				// thread and not on the callback's.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						shareIconController.share(content, 0, "");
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
