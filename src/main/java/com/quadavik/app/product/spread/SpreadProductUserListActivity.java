/*
 * Shows the users a product was promoted to, for the product id passed in extra_productId. Each
 * load makes one request with createTime 0. The users under Result.list fill the list, and every
 * completed load is reported with both flags true.
 */
package com.quadavik.app.product.spread;

import android.os.Bundle;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapterbean.UserAdapterBean;
import com.bellatro.client.android.app.AbstractUserListActivity;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;
import com.quadavik.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;

/**
 * Users a product was promoted to.
 */
public class SpreadProductUserListActivity extends AbstractUserListActivity {

	/** The promoted product, from extra_productId. */
	int productId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.people_user_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_spread_product_users);
		getNavigationBarHelper().showBackButton();
		// Falls back to -1 when the extra is absent, and that value is sent as is.
		productId = getIntent().getIntExtra("extra_productId", -1);
	}

	@Override
	public Collection<? extends UserAdapterBean> parseUsers(JSONObject jsonResult) throws JSONException {
		return UserAdapterBean.fromJsonArray(this, JSONUtils.getJSONArray(jsonResult, "list", JSONUtils.EMPTY_JSONARRAY), false);
	}

	@Override
	public void loadData(final boolean refresh) {
		prepareForLaunchData(refresh);
		// createTime 0 asks for all the product's promoted users at once, so this is the only page.
		getPage(refresh);
		getAppService().getPromotedUsers(productId, 0, new CallbackProxy<JSONObject>() {
			@Override
			public void onFinish(JSONObject response, LoadCallback.CacheOptions options) throws Exception {
				// A response without "Result" is read as an empty object, which leaves the list
				// empty.
				loadUsers(refresh, JSONUtils.getJSONObject(response, "Result", JSONUtils.EMPTY_JSONOBJECT));
				// Unlike the paged lists, the second flag is always true, whatever number of users
				// arrived.
				notifyLaunchDataCompleted(true, true);
			}

			@Override
			public void onError(Exception e) {
				notifyLaunchDataFail(e);
			}
		});
	}
}
