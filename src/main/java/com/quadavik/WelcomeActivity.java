package com.quadavik;

import android.content.Intent;
import android.os.Bundle;

import com.quadavik.app.reg.Index2Activity;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.entity.constant.AppConfig;
import com.bellatro.client.android.entity.constant.CityAreaConstant;
import com.bellatro.client.android.entity.constant.MultiAppConfigInfo;
import com.bellatro.client.android.entity.constant.PersonIndustry2ProductIndustry;
import com.bellatro.client.android.entity.constant.ProductFabricAndAutoPartsConstant;
import com.bellatro.client.android.entity.constant.ProductIndustryConstant;
import com.bellatro.client.android.entity.constant.ProductIndustryConstantNew;
import com.bellatro.client.android.entity.constant.SysConfigThirdAppKeySecretRedirectUrlConstant;
import com.bellatro.client.android.entity.constant.UserIdentityConstant;
import com.bellatro.client.android.entity.constant.UserImproveCityConstant;
import com.bellatro.client.android.jmessage.chat.card.ChatHelper;
import com.bellatro.client.android.entity.constant.UserIndustryConstant;

/**
 * Start screen. It loads the dictionaries, then opens the main screen for a logged-in user (and
 * the screen of the app link that opened it, if any) and the entry screen otherwise.
 */
public class WelcomeActivity extends AbstractBaseActivity {

	/**
	 * Posted by WelcomeActivity$1 250 ms after that runnable runs.
	 */
	Runnable pendingTask = new StartNextScreenTask();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_welcome);
		super.onCreate(savedInstanceState);

		// Cached copies are read at once; the requests refresh them in the background.
		AppConfig.initAppConfig(this, false);
		MultiAppConfigInfo.initRawIndustry(this, false);
		UserIndustryConstant.initRawIndustry(this, false);
		ProductIndustryConstant.initRawIndustry(this, false);
		ProductIndustryConstantNew.initRawIndustry(this, false);
		ProductFabricAndAutoPartsConstant.initRawIndustry(this, false);
		PersonIndustry2ProductIndustry.initIndustryMap(this, false);
		CityAreaConstant.initRawCityArea(this, false);
		UserIdentityConstant.initRawIdentity(this, false);
		SysConfigThirdAppKeySecretRedirectUrlConstant.initRawData(this, false);
		UserImproveCityConstant.initRawIndustry(this);

		mHandler.postDelayed(new WelcomeActivity$1(this), 750L);
	}

	private final class StartNextScreenTask implements Runnable {

		@Override
		public void run() {
			Intent intent;
			if (getCurrentUser().isLoggedIn()) {
				intent = new Intent(WelcomeActivity.this, MainActivity.class);
				// A notification tapped while logged out hands its message on to the main screen.
				intent.putExtra("extra_pushEMessageContent", getIntent().getStringExtra("extra_pushEMessageContent"));
				intent.putExtra("extra_notification_message", getIntent().getStringExtra("extra_notification_message"));
			} else {
				intent = new Intent(WelcomeActivity.this, Index2Activity.class);
			}
			startFadeActivity(intent);
			// A link that opened the app opens its screen over the main one.
			if (getCurrentUser().isLoggedIn()) {
				ChatHelper.handleDeepLink(WelcomeActivity.this);
			}
			finish();
		}
	}
}
