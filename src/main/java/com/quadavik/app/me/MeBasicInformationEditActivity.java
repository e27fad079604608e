/*
 * Edits the current user's name, company and job. onCreate fills the fields from getCurrentUser().
 * The save listener writes the trimmed text into that same User object and calls updateUserProfile
 * under a loading dialog. On success it saves the user locally and closes the screen; on error it
 * hands the exception to the activity helper.
 */
package com.quadavik.app.me;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;
import com.bellatro.client.android.service.User;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quadavik.R;

/**
 * Edits my name, company and job; Save sends the profile to the server, keeps it locally and
 * closes the screen.
 */
public class MeBasicInformationEditActivity extends AbstractBaseActivity {

	private EditText nameEdit;

	private EditText companyEdit;

	private EditText jobEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.me_basic_information_edit);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_basic_information);
		getNavigationBarHelper().showBackButton();
		// saveClickListener is a field initializer, which runs during construction, before
		// onCreate, so it is already set here.
		getNavigationBarHelper().showRightText(getString(R.string.text_save_basic_information), saveClickListener);

		User user = getCurrentUser();
		nameEdit = (EditText) findViewById(R.id.edit_name);
		companyEdit = (EditText) findViewById(R.id.edit_company);
		jobEdit = (EditText) findViewById(R.id.edit_job);
		nameEdit.setText(user.chineseName);
		companyEdit.setText(user.company);
		jobEdit.setText(user.job);
	}

	private final View.OnClickListener saveClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The trace enter and exit bracket only the click itself; exit runs right after the
			// request is started, not when it ends.
			NBSEventTraceEngine.onClickEventEnter(v, this);
			final User user = getCurrentUser();
			// Trimming turns "  Li " into "Li". The fields change in memory before the request,
			// and on error they stay changed but user.save() is not called.
			user.chineseName = nameEdit.getText().toString().trim();
			user.company = companyEdit.getText().toString().trim();
			user.job = jobEdit.getText().toString().trim();
			getActivityHelper().showLoadingDialog(R.string.text_saving_basic_information);
			getAppService().updateUserProfile(false, new CallbackProxy() {
				@Override
				public void onFinish(Object response, LoadCallback.CacheOptions options) throws Exception {
					getActivityHelper().dismissLoadingDialog();
					// The local copy is written only after the server accepts the update.
					user.save();
					finish();
				}

				@Override
				public void onError(Exception e) {
					getActivityHelper().dismissLoadingDialog();
					getActivityHelper().handleException(e);
				}
			});
			NBSEventTraceEngine.onClickEventExit();
		}
	};
}
