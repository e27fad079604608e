package com.bellatro.client.android.news;

import android.app.Activity;
import android.os.Bundle;

public class GuideActivity extends Activity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sqt_guide);
	}
}
