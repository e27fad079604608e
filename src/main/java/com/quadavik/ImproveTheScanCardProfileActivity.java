package com.quadavik;

import android.os.Bundle;
import android.widget.TextView;

import com.bellatro.client.android.adapterbean.NameCardAdapterBean;
import com.bellatro.client.android.app.AbstractBaseActivity;

/**
 * A scanned name card (extra_nameCard) to complete; the card image opens in HandlerNameCardImageActivity.
 */
public class ImproveTheScanCardProfileActivity extends AbstractBaseActivity {

	NameCardAdapterBean nameCard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_scan_card_profile);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_scan_card_profile);
		getNavigationBarHelper().showBackButton();
		nameCard = (NameCardAdapterBean) getIntent().getSerializableExtra("extra_nameCard");
		if (nameCard == null) {
			finish();
			return;
		}
		((TextView) findViewById(R.id.name)).setText(nameCard.mUName);
		((TextView) findViewById(R.id.company)).setText(nameCard.mCompany);
		findViewById(R.id.card_image).setOnClickListener(new ImproveTheScanCardProfileActivity$25(this));
	}
}
