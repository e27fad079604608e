/*
 * Shows the current user's name and calls ShareHelper.shareDownloadLink for the user's uid with
 * "qrcode", together with mHandler and a MeQRCodeCardActivity$2 built from a target width.
 */
package com.quadavik.app.me.qrcode;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.cache.ShareHelper;
import com.quadavik.R;

/**
 * My QR card: a QR code of my profile's share link, with the app logo in its middle.
 */
public class MeQRCodeCardActivity extends AbstractBaseActivity {

	ImageView qrImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_me_qrcode_card);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_me_qrcode_card);
		getNavigationBarHelper().showBackButton();
		qrImageView = (ImageView) findViewById(R.id.qr_image);
		((TextView) findViewById(R.id.name)).setText(getCurrentUser().chineseName);
		// Multiplying before dividing keeps the integer math from collapsing: 1080 × 2 = 2160, / 3
		// = 720, while 2 / 3 first would give 0.
		int widthPixel = getResources().getDisplayMetrics().widthPixels * 2 / 3;
		ShareHelper.shareDownloadLink(getActivityHelper(), "user", String.valueOf(getCurrentUser().uid),
				getCurrentUser().uid, "qrcode", new MeQRCodeCardActivity$2(this, widthPixel), mHandler);
	}

	int getLogoResId() {
		return R.drawable.ic_launcher_2;
	}
}
