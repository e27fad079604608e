/*
 * An abstract list screen that loads one user's orders page by page and shows them through an
 * OrderListAdapter. Subclasses supply the status filter and the role. loadData calls listOrders
 * and parses the JSON body into an OrderListEntity. It then posts a RefreshTask through mHandler
 * so the adapter is changed there, and tells the list base class whether the page was empty. For
 * payment, the adapter hands over an OrderPayDialog through onPaymentReady, and that dialog then
 * receives activity results and CountModel pay events.
 */
package main.com.bellatro.order_lib.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import cn.jpush.im.android.eventbus.EventBus;

import com.quadavik.R;
import com.quadavik.app.takebusiness.TakeBusinessListActivity;
import com.quadavik.event.ActivityEvent;
import com.google.gson.Gson;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.entity.constant.App20Utils;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.BellatroApiService;
import com.bellatro.client.android.service.LoadCallback;

import main.com.bellatro.order_lib.activity.order.OrderDetailActivity;
import main.com.bellatro.order_lib.adapter.OrderListAdapter;
import main.com.bellatro.order_lib.adapter.bean.EventTempEntity;
import main.com.bellatro.order_lib.adapter.bean.OrderListEntity;
import main.com.bellatro.order_lib.adapter.bean.OrderListItemEntity;
import main.com.bellatro.order_lib.model.CountModel;
import main.com.bellatro.order_lib.model.OrderPositionModel;
import main.com.bellatro.order_lib.pay.OrderPayDialog;
import main.com.bellatro.order_lib.view.order.OrderView;

/**
 * 订单列表
 * 
 */

public abstract class AbstractOrderList_Activity extends AbstractListActivity implements
		OrderListAdapter.OnPayCreatedListener, OrderView.OrderViewListener {

	/**
	 * Set only by onPaymentReady with a non-null dialog, and kept until another one arrives.
	 * onActivityResult and the CountModel event handler read it, and both skip their step while it
	 * is null.
	 */
	private OrderPayDialog resultHandler;

	/**
	 * Number of orders asked for in each listOrders request, for both refreshes and later pages.
	 */
	private final int pageSize = 20;
	private OrderListAdapter adapter;

	/**
	 * 获取订单状态
	 */
	public abstract int getOrderStatus();

	/**
	 * 获取角色(0买家，1卖家)
	 */
	public abstract int getRole();

	@Override
	public void onPrimaryActionResult(ApiResponse response, boolean isBuyNow) {

		// 最新的数据到达
		if (response.isSuccess()) {
			// A successful primary action reloads from the first page so the list shows the
			// changed order.
			loadData(true);
		} else {
			getActivityHelper().showErrorMessage(response, "刷新失败请重试");
		}
	}

	@Override
	public void onSecondaryActionResult(ApiResponse response, boolean isBuyNow) {

	}

	@Override
	public void onPaymentReady(OrderPayDialog payHelper) {
		if (payHelper != null) {
			this.resultHandler = payHelper;
		}
	}

	@Override
	protected View getDefaultEmptyView() {
		// Only product builds get the custom empty layout with a hint button; other builds fall
		// back to the base class view.
		if (BellatroApiService.isProductBuild()) {
			View emptyView = getLayoutInflater().inflate(R.layout.order_empty_layout, null, false);
			TextView emptyTextView = (TextView)emptyView.findViewById(R.id.text_hint);
			Button mTextView = (Button) emptyView.findViewById(R.id.btn_hint);
			// The button is hidden only when the app id is non-zero and the role is 1. In every
			// other case it is visible.
			if(App20Utils.getCurrentAppId() != 0){
				if(getRole() == 1){
					mTextView.setVisibility(View.GONE);
				}else{
					mTextView.setVisibility(View.VISIBLE);
				}
			}else{
				mTextView.setVisibility(View.VISIBLE);
			}
			emptyTextView.setText(getStringOfEmptyViewIfAdapterDataIsEmpty());
			if(getRole() == 0){
				mTextView.setText(R.string.text_my_order_empty_button);
			}else{
				mTextView.setText(R.string.text_bid);
			}
			// A click with role 0 posts ActivityEvent(1) and finishes the main activity; any other
			// role opens TakeBusinessListActivity.
			emptyView.findViewById(R.id.btn_hint).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (getRole() == 0) {
						EventBus.getDefault().post(new ActivityEvent(1));
						getMainActivity().finish();
					} else {
						startActivity(new Intent(getMainActivity(), TakeBusinessListActivity.class));
					}
				}
			});
			return emptyView;
		}else{
			return super.getDefaultEmptyView();
		}
	}

	@Override
	public Activity getMainActivity() {
		return getPowerMainActivity();
	}

	@Override
	protected String getStringOfEmptyViewIfAdapterDataIsEmpty() {
		return getString(R.string.order_empty_order_list_str);
	}

	@Override
	protected boolean isNeedScrollTopAtPrepareForLaunchData() {
		return false;
	}

	@Override
	public void loadData(boolean refresh) {
		prepareForLaunchData(refresh);
		// The status sent for a seller on status 4 is 5; every other case sends getOrderStatus()
		// unchanged. For example, role 1 with status 4 sends 5, and role 0 with status 4 sends 4.
		getAppService().listOrders(getRole(),
				getRole() == 1 && getOrderStatus() == 4 ? 5 : getOrderStatus(),
				getPage(refresh), pageSize, new CallbackProxy() {
					public void handleResponse(ApiResponse ar, LoadCallback.CacheOptions cacheOptions)
							throws Exception {
						if (ar.isSuccess()) {
							OrderListEntity orderList = null;
							// The body is parsed only when data is present. Otherwise
							// orderList stays null and the page counts as empty.
							if (ar.data != null) {
								orderList = new Gson().fromJson(ar.data.toString(),
										OrderListEntity.class);
							}
							// The buyer flag is set before the task is posted, so item clicks pass
							// the matching value to the detail screen.
							adapter.buyer = getRole() == 0;
							mHandler.post(new RefreshTask(refresh, adapter, orderList));
							// The empty flag is true when no body came back or its data list is
							// empty, even though the RefreshTask still runs.
							notifyLaunchDataCompleted(refresh, orderList == null || orderList.getData().isEmpty());
						} else {
							// A failed response is still reported as completed, with the empty
							// flag set, before the error message is shown.
							notifyLaunchDataCompleted(refresh, true);
							getActivityHelper().showErrorMessage(ar, "刷新失败请重试");
						}
					}

					@Override
					public void onError(Exception e) {
						notifyLaunchDataFail(e);
					}

					@Override
					public void onFinish(Object result, LoadCallback.CacheOptions cacheOptions) throws Exception {
						// The result is cast straight to ApiResponse, so any other type throws
						// here.
						handleResponse((ApiResponse) result, cacheOptions);
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The result goes both to the stored pay dialog and to the adapter's own payHelper, each
		// only when it exists.
		if (resultHandler != null) {
			resultHandler.handleResultIntent(data);
		}

		if (adapter != null && adapter.payHelper != null) {
			adapter.payHelper.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 在super.onCreate之前设置contentView
		super.setContentView(R.layout.pull_to_refresh_listview);
		super.onCreate(savedInstanceState);
		// Statuses above 4 reach the adapter as 0 and the rest pass unchanged: 5 becomes 0, while
		// 3 stays 3.
		adapter = new OrderListAdapter(getMainActivity(), getListView(), getOrderStatus() > 4 ? 0
				: getOrderStatus(), this);
		adapter.setPayCallback(this);
		setListAdapter(adapter);

		getListView().setOnItemClickListener(itemClickListener);
	}

	/**
	 * The clicked position is used directly as an index into the adapter's order list. The order
	 * id is sent as a string, together with the adapter's buyer flag and tabNum.
	 */
	private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent();
			intent.setClass(AbstractOrderList_Activity.this, OrderDetailActivity.class);
			intent.putExtra("order_key",
					String.valueOf(((OrderListItemEntity) adapter.getOrderList().get(position)).getOrderID()));

			intent.putExtra("buyer", adapter.buyer);
			intent.putExtra("tab_num", adapter.tabNum);
			startActivity(intent);
		}
	};

	/**
	 * Applies one loaded page to the adapter: on a refresh it clears first, then appends the page,
	 * then notifies. When entity is null, a refresh leaves an empty list and a later page leaves
	 * the list as it was.
	 */
	private static class RefreshTask implements Runnable {

		private boolean clearFirst;
		private OrderListAdapter adapter;
		private OrderListEntity entity;

		public RefreshTask(boolean clearFirst, OrderListAdapter adapter, OrderListEntity entity) {
			this.clearFirst = clearFirst;
			this.adapter = adapter;
			this.entity = entity;
		}

		@Override
		public void run() {
			if (clearFirst) {
				adapter.clearItems();
			}

			if (entity != null) {
				adapter.addAllItems(entity.getData());
			}

			adapter.notifyDataSetChanged();
		}
	}

	public void onEventMainThread(EventTempEntity eventTempEntity) {
		if (eventTempEntity != null) {
			String toastMessage = eventTempEntity.toastMessage;
			if (StringUtils.isNotEmpty(toastMessage)) {
				getActivityHelper().showToast(toastMessage);
			}
		}
	}

	public void onEventMainThread(OrderPositionModel model) {
		// Refreshes only when both first and second equal 1. Any other pair is ignored.
		if (model != null && model.second == 1
				&& model.first == 1) {
			postRefresh();
		}
	}

	/** 支付回调 **/
	public void onEventMainThread(CountModel countModel) {
		// The pay count is forwarded only when a pay dialog has already been received.
		if (countModel != null && resultHandler != null) {
			resultHandler.handlePayResult(countModel.count);
		}
	}

}
