package com.quadavik.app.me.auth;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.service.CallbackProxy;
import com.quadavik.R;

import org.json.JSONObject;

/**
 * VIP ("V") verification: the user's card number goes to the server for review. Leaving asks first.
 */
public class UserAuthActivity extends AbstractBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_user_auth);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_user_auth);
		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().leftButton.setOnClickListener(new UserAuthActivity$2(this));
		final EditText cardInput = (EditText) findViewById(R.id.card_no);
		class SubmitClickListener implements View.OnClickListener {
			@Override
			public void onClick(View v) {
				getActivityHelper().showProgressDialog(R.string.text_submiting);
				getAppService().applyVerification(null, cardInput.getText().toString().trim(), null, null, null,
						new CallbackProxy<JSONObject>() {
							@Override
							public void onFinish(JSONObject json, CacheOptions options) throws Exception {
								getActivityHelper().dismissProgressDialog();
								getActivityHelper().showToast(R.string.text_user_auth_submitted);
							}

							@Override
							public void onError(Exception e) {
								getActivityHelper().dismissProgressDialog();
								getActivityHelper().showError(e);
							}
						});
			}
		}
		findViewById(R.id.submit).setOnClickListener(new SubmitClickListener());
	}
}
