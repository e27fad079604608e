package com.quadavik.app.product.spread;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.bellatro.client.android.app.AbstractListActivity;
import com.quadavik.R;
import com.quadavik.UserListPageCallback;

/**
 * Users a product was promoted to.
 */
public class SpreadProductUserListActivity extends AbstractListActivity {

	/** The promoted product, from extra_productId. */
	int productId;

	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.people_user_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_spread_product_users);
		getNavigationBarHelper().showBackButton();
		productId = getIntent().getIntExtra("extra_productId", -1);
		adapter = new ArrayAdapter<String>(this, R.layout.people_user_list_item);
		setListAdapter(adapter);
	}

	@Override
	public void loadData(boolean refresh) {
		prepareForLaunchData(refresh);
		// createTime 0 asks for all the product's promoted users at once, so this is the only page.
		getPage(refresh);
		getAppService().getPromotedUsers(productId, 0, new UserListPageCallback(this, adapter, refresh, Integer.MAX_VALUE));
	}
}
