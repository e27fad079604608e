/*
 * Lets the user correct a push order's SMS, email and in-app texts and links. onCreate shows only
 * the sections the intent asks for and fills every field from the intent's string extras through
 * field. The submit button then sends all seven trimmed values through updateAccPushOrder. On
 * success the screen closes with RESULT_OK; otherwise it stays open with a toast, and failures
 * show the error.
 */
package com.quadavik.app.push;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.quadavik.R;

/**
 * Edits the SMS, email and in-app contents of accurate push extra_push_edit_type; which ones show
 * follows extra_push_content_type (2 both, 1 email, 0 SMS) and the in-app extras.
 */
public class EditEmailAndSmsContentActivity extends AbstractBaseActivity {

	private EditText smsContent;
	private EditText smsLink;
	private EditText emailTitle;
	private EditText emailContent;
	private EditText emailLink;
	private EditText appContent;
	private EditText appLink;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_edit_email_sms_content);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_edit_push_content);
		getNavigationBarHelper().showBackButton();
		int contentType = getIntent().getIntExtra("extra_push_content_type", -1);
		findViewById(R.id.sms_layout).setVisibility(contentType == 0 || contentType == 2 ? View.VISIBLE : View.GONE);
		findViewById(R.id.email_layout).setVisibility(contentType == 1 || contentType == 2 ? View.VISIBLE : View.GONE);
		// The in-app section shows whenever the in-app content extra exists at all, even if its
		// value is empty.
		findViewById(R.id.xms_layout).setVisibility(getIntent().hasExtra("extend_accurate_push_xms_contnet") ? View.VISIBLE : View.GONE);
		// An absent extra yields null, which leaves that field empty.
		smsContent = field(R.id.sms_content, "extend_accurate_push_sms_contnet");
		smsLink = field(R.id.sms_link, "extend_accurate_push_sms_link");
		emailTitle = field(R.id.email_title, "extend_accurate_push_email_title");
		emailContent = field(R.id.email_content, "extend_accurate_push_email_content");
		emailLink = field(R.id.email_link, "extend_accurate_push_email_link");
		appContent = field(R.id.xms_content, "extend_accurate_push_xms_contnet");
		appLink = field(R.id.xms_link, "extend_accurate_push_xms_link");
		findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivityHelper().showProgressDialog(R.string.text_saving);
				// All seven fields are sent whatever their visibility, so a hidden section sends
				// the text its extra prefilled. A missing edit type is sent as -1, and the images
				// extra is passed on unchanged.
				getAppService().updateAccPushOrder(getIntent().getIntExtra("extra_push_edit_type", -1), text(smsContent),
						text(smsLink), text(emailTitle), text(emailContent), text(emailLink),
						getIntent().getStringExtra("extend_accurate_push_images"), text(appContent), text(appLink),
						new CallbackProxy<ApiResponse>() {
							@Override
							public void onFinish(ApiResponse response, CacheOptions options) throws Exception {
								// The dialog is dismissed before either outcome, so a failed save
								// leaves the screen usable for another try.
								getActivityHelper().dismissProgressDialog();
								if (response.isSuccess()) {
									setResult(RESULT_OK);
									finish();
								} else {
									getActivityHelper().showToast(response.message);
								}
							}

							@Override
							public void onError(Exception e) {
								getActivityHelper().dismissProgressDialog();
								getActivityHelper().showError(e);
							}
						});
			}
		});
	}

	private EditText field(int id, String extra) {
		EditText editText = (EditText) findViewById(id);
		editText.setText(getIntent().getStringExtra(extra));
		return editText;
	}

	private static String text(EditText editText) {
		// Leading and trailing whitespace is dropped, so "  hi " is sent as "hi" and a blank field
		// as an empty string.
		return editText.getText().toString().trim();
	}
}
