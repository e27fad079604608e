package com.quadavik;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.bellatro.client.android.app.AbstractBaseActivity;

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
		if (src != null) {
			((ImageView) findViewById(R.id.image)).setImageURI(Uri.parse(src));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK, getIntent());
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
