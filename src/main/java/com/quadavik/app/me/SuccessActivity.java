/*
 * Shows a confirmation under the change-account title; its done button sets RESULT_OK and closes,
 * so the starting activity can tell a finished change apart from other ways of leaving.
 */
package com.quadavik.app.me;

import android.os.Bundle;
import android.view.View;

import com.bellatro.client.android.app.AbstractBaseActivity;
import com.quadavik.R;

/**
 * Tells the user the bound phone has been changed; the button goes back.
 */
public class SuccessActivity extends AbstractBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_me_success);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_me_change_account);
		getNavigationBarHelper().showBackButton();
		findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}
