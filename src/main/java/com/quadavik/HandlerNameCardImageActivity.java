/*
 * Shows one name card image sized to the screen width. When the back key closes the page, the
 * launching intent is handed back as the result.
 */
package com.quadavik;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.image.NameCardImageLoader;

/**
 * Shows a scanned name card's image (extra_nameCardImageSrc) of card extra_nameCardId.
 */
public class HandlerNameCardImageActivity extends AbstractBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_name_card_image);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_name_card_image);
		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().leftButton.setOnClickListener(new HandlerNameCardImageActivity$3(this));
		String src = getIntent().getStringExtra("extra_nameCardImageSrc");
		// A null or empty source leaves the image view as it is and starts no load.
		if (src != null && src.length() > 0) {
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			// The image is requested at full screen width and three fifths of that width in
			// height; for example, 1080 pixels wide gives 648 high. The card id defaults to 0.
			new NameCardImageLoader(this, 1, R.drawable.namecard).displayNameCard((ImageView) findViewById(R.id.image), R.drawable.namecard,
					getIntent().getIntExtra("extra_nameCardId", 0), NameCardImageLoader.resolveUrl(src), metrics.widthPixels, metrics.widthPixels * 3 / 5);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The starting intent goes back with RESULT_OK, so the caller gets its own extras
			// back. Returning true stops the default back handling.
			setResult(RESULT_OK, getIntent());
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
