package com.quadavik;

import android.os.Bundle;
import android.view.View;

import com.bellatro.client.android.app.AbstractBaseActivity;

/**
 * Fifth tab of the main screen: the settings rows and logout.
 */
public class TabView5Activity extends AbstractBaseActivity {

	/**
	 * Handed to the helper's feedback listener when the feedback row is clicked.
	 */
	View feedbackView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.tab_view5);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_settings);

		feedbackView = findViewById(R.id.feedback);
		View.OnClickListener rowClickListener = new TabView5Activity$1(this);
		findViewById(R.id.user_info_setting).setOnClickListener(rowClickListener);
		findViewById(R.id.message_setting).setOnClickListener(rowClickListener);
		findViewById(R.id.private_setting).setOnClickListener(rowClickListener);
		findViewById(R.id.pay_settings).setOnClickListener(rowClickListener);
		findViewById(R.id.check_update).setOnClickListener(rowClickListener);
		feedbackView.setOnClickListener(rowClickListener);
		findViewById(R.id.change_password).setOnClickListener(rowClickListener);
		findViewById(R.id.logout).setOnClickListener(rowClickListener);
		findViewById(R.id.service_hotline).setOnClickListener(new TabView5Activity$2(this));
	}
}
