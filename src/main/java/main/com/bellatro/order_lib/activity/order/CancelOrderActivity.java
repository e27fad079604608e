/*
 * Lets the buyer pick a cancellation reason from a server list and send it through CancelOrder.
 * loadData fetches the reasons the first time it runs. After that, reasonsShown makes every later
 * load end at once without a new request. The submit click sends the reason at the adapter's
 * selected position, and the screen closes once the reason is taken.
 */
package main.com.bellatro.order_lib.activity.order;

import android.os.Bundle;
import android.view.View;

import com.quadavik.R;
import com.bellatro.client.android.app.AbstractListActivity;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import main.com.bellatro.order_lib.action.CancelOrder;
import main.com.bellatro.order_lib.adapter.CancelReasonAdapter;
import main.com.bellatro.order_lib.view.contract.CancelOrderContract.CancelOrderView;

/**
 * Opened after an order is cancelled ("order_key"): the buyer picks why and sends it; the screen
 * closes once the reason is taken.
 */
public class CancelOrderActivity extends AbstractListActivity implements CancelOrderView, View.OnClickListener {

	private String orderKey;
	private CancelOrder action;
	private CancelReasonAdapter adapter;
	/**
	 * This flag is set inside the posted runnable, so only after the reasons reach the adapter. A
	 * load that starts before then requests the reasons again.
	 */
	private boolean reasonsShown;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_cancel_order);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().titleText.setText(R.string.order_cancel_reason_title);

		orderKey = getIntent().getStringExtra("order_key");
		action = new CancelOrder(this, this);
		action.bindClickListeners(findViewById(R.id.order_btn_cancel_submit));
		adapter = new CancelReasonAdapter(this, getListView());
		setListAdapter(adapter);
	}

	@Override
	protected boolean isNeedRefreshHeaderView() {
		return false;
	}

	/**
	 * The reasons are the server's list, shown once.
	 */
	@Override
	public void loadData(boolean refresh) {
		prepareForLaunchData(refresh);
		// Once the reasons are shown, a load ends immediately as complete, with no more pages.
		if (reasonsShown) {
			notifyLaunchDataCompleted(true, true);
			return;
		}
		getAppService().loadCancelReasons(new CallbackProxy<ApiResponse>() {
			@Override
			public void onFinish(ApiResponse response, LoadCallback.CacheOptions options) throws Exception {
				// Each item of the "list" array becomes a string through optString. A missing list
				// gives no reasons.
				final List<String> reasons = new ArrayList<String>();
				JSONArray list = JSONUtils.getJSONArray(response.data, "list", JSONUtils.EMPTY_JSONARRAY);
				for (int i = 0; i < list.length(); i++) {
					reasons.add(list.optString(i));
				}
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						reasonsShown = true;
						adapter.addItems(reasons);
					}
				});
				// The load is reported complete with no further pages because all reasons come in
				// one response.
				notifyLaunchDataCompleted(true, true);
			}

			@Override
			public void onError(Exception e) {
				notifyLaunchDataFail(e);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// With 4 reasons, positions 0 to 3 send a reason, and a position of 4 or more sends
		// nothing. With no reasons loaded, no position sends anything.
		if (adapter.selectedPosition < adapter.getItems2().size()) {
			action.submitCancelReason(orderKey, adapter.getItems2().get(adapter.selectedPosition));
		}
	}
}
