/*
 * Shows the welcome layout and starts the cache cleanup task, then after 1250 ms loads industry
 * icons and replaces itself with IndustryActivity using a fade.
 */
package com.bellatro.client.android.news;

import android.content.Intent;
import android.os.Bundle;

public class WelcomeActivity extends AbstractBaseActivity implements Runnable {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.sqt_welcome);
		super.onCreate(savedInstanceState);
		
		getNewsAppService().startRemoveExcessCacheFileTask();
		
		int delay = 1250;
		// The activity is its own Runnable, posted once on the base class handler.
		mHandler.postDelayed(this, delay);
	}

	@Override
	public void run() {

		getNewsAppService().initIndustryIcons(WelcomeActivity.this);
		
		Intent intent = new Intent(this,IndustryActivity.class);
		startFadeActivity(intent);
		finish();
	
	}

}
