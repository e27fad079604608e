/*
 * Sends the trimmed text of the feedback field through the news app service and reports the reply.
 * A blank entry stops before any request. Otherwise a load dialog covers the call; a reply whose
 * Message.Level is "success" closes the screen, and any other reply shows its Tips text.
 */
package com.bellatro.client.android.news;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.service.CallbackProxy;

import org.json.JSONObject;

/**
 * Sends the user's feedback on the news reader.
 */
public class FeedbackActivity extends AbstractBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.sqt_feedback);
		super.onCreate(savedInstanceState);
		mLabelTitle.setText(R.string.feedback);
		mNavLeftControl.setImageResource(R.drawable.sqt_nav_control_back);
		mNavLeftControl.setOnClickListener(BACK_CLICK_LISTENER);
		final EditText input = (EditText) findViewById(R.id.content);
		findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = input.getText().toString().trim();
				// Text of only spaces trims to length 0, so it is refused here without a request.
				if (content.length() == 0) {
					Toast.makeText(FeedbackActivity.this, R.string.text_feedback_empty, Toast.LENGTH_SHORT).show();
					return;
				}
				getNewsAppService().doFeedback(content, new CallbackProxy<JSONObject>() {
					@Override
					public void onStart() {
						showSimpleLoadDialog();
					}

					@Override
					public void onFinish(JSONObject json, CacheOptions options) throws Exception {
						// A reply without Message falls back to an empty object, so Level reads ""
						// and the feedback counts as not sent.
						JSONObject message = JSONUtils.getJSONObject(json, "Message", JSONUtils.EMPTY_JSONOBJECT);
						final boolean sent = "success".equals(JSONUtils.getString(message, "Level", ""));
						final String tips = JSONUtils.getString(message, "Tips", "");
						// The toast and finish are posted with runOnUiThread because Android views
						// may only be touched on the UI thread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (sent) {
									Toast.makeText(FeedbackActivity.this, R.string.text_feedback_sent, Toast.LENGTH_SHORT).show();
									finish();
								} else {
									Toast.makeText(FeedbackActivity.this, tips, Toast.LENGTH_SHORT).show();
								}
							}
						});
					}

					@Override
					public void onError(Exception e) {
						showServiceError(e);
					}

					@Override
					public void onComplete() {
						// Closes the dialog that onStart opened.
						dismissSimpleLoadDialog();
					}
				});
			}
		});
	}
}
