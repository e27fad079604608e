/*
 * Shows the image at extra_url in the image view. A callback object built with this activity goes
 * into the view's tag_callback tag before the loader starts. loadingView is a package-visible
 * field that the callback class can reach.
 */
package com.quadavik;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.image.BaseImageLoader;

/**
 * A user's avatar at full size (extra_url); the loading view hides once the image is in.
 */
public class ViewUserIconActivity extends AbstractBaseActivity {

	View loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_view_user_icon);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_view_user_icon);
		getNavigationBarHelper().showBackButton();
		loadingView = findViewById(R.id.loading);
		ImageView image = (ImageView) findViewById(R.id.image);
		image.setTag(R.id.tag_callback, new ViewUserIconActivity$1(this));
		// The loader gets 4 * 1024 * 1024 = 4194304 as its size argument; a missing extra_url
		// passes null.
		new BaseImageLoader(this, 4 * 1024 * 1024).displayImage(image, getIntent().getStringExtra("extra_url"));
	}
}
