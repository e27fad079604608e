/*
 * Builds the trade menu as a column of buttons in content_layout, one per destination screen.
 * onCreate calls addEntry once per screen, and each button starts its screen with this class's
 * name as EXTRA_PARENT_ACTIVITY_CLASS_NAME.
 */
package com.quadavik;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quadavik.app.product.BargainListActivity;
import com.quadavik.app.purchase.MyPurchaseListActivity;
import com.quadavik.app.purchase.PurchasePlazaActivity;
import com.quadavik.app.purchase.WaitEvaluateListActivity;
import com.bellatro.client.android.app.AbstractBaseActivity;

/**
 * 交易：进入供求信息和采购广场
 */
public class TradeActivity extends AbstractBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ui_page);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_trade);

		LinearLayout content = (LinearLayout) findViewById(R.id.content_layout);
		// Buttons are appended in call order, so moving one of these lines moves that entry in the
		// menu.
		addEntry(content, R.string.text_sdr_plaza, SDRPlazaActivity.class);
		addEntry(content, R.string.text_purchase_plaza, PurchasePlazaActivity.class);
		addEntry(content, R.string.text_my_purchase_list, MyPurchaseListActivity.class);
		addEntry(content, R.string.text_wait_evaluate_list, WaitEvaluateListActivity.class);
		addEntry(content, R.string.text_bargain_list, BargainListActivity.class);
	}

	/**
	 * target is final because the anonymous listener captures it; each button keeps its own target
	 * class.
	 */
	private void addEntry(LinearLayout content, int titleId, final Class<?> target) {
		Button entry = new Button(this);
		entry.setText(titleId);
		entry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The intent is built on getMainActivity() rather than this screen, and the extra
				// carries TradeActivity's name to the opened screen.
				startActivity(new Intent(getMainActivity(), target).putExtra(EXTRA_PARENT_ACTIVITY_CLASS_NAME,
						TradeActivity.class.getName()));
			}
		});
		content.addView(entry);
	}
}
