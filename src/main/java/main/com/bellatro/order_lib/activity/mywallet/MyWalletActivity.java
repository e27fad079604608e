/*
 * Shows the wallet: the balance comes from loadBalance, and a paged list of deal records comes
 * from loadData. Each page is added to records, and the adapter is rebuilt from the whole list
 * through insertTitleDate, so the day titles are worked out over every record kept rather than per
 * page. The two buttons open the withdrawal and bank-card screens. Both event handlers reload the
 * balance and the records after a withdrawal or after red packets are opened.
 */
package main.com.bellatro.order_lib.activity.mywallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quadavik.R;
import com.quadavik.event.ActivityEvent;
import com.quadavik.event.IdListEvent;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.NumberUtils;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import java.util.ArrayList;

import main.com.bellatro.order_lib.activity.exportcash.ExportCashActivity;
import main.com.bellatro.order_lib.adapter.DealRecordAdapter;
import main.com.bellatro.order_lib.adapter.bean.DealRecordAdapterBean;

/**
 * 我的钱包: the balance, withdrawing it, the bank cards, and the deal records by day.
 */
public class MyWalletActivity extends AbstractListActivity implements View.OnClickListener {

	/**
	 * Rows asked for per page. A page with fewer rows than this is reported as the last one.
	 */
	private static final int PAGE_SIZE = 20;

	private DealRecordAdapter adapter;
	private TextView balanceText;
	/** The records loaded so far, without the day titles. */
	private final ArrayList<DealRecordAdapterBean> records = new ArrayList<DealRecordAdapterBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_wallet);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().titleText.setText(R.string.wallet_title);
		balanceText = (TextView) findViewById(R.id.wallet_balance);
		findViewById(R.id.wallet_btn_export_cash).setOnClickListener(this);
		findViewById(R.id.wallet_btn_bank_cards).setOnClickListener(this);
		adapter = new DealRecordAdapter(this, getListView());
		setListAdapter(adapter);
		// Only the balance is requested here; the deal records are loaded through loadData.
		loadBalance();
	}

	@Override
	protected String getStringOfEmptyViewIfAdapterDataIsEmpty() {
		return getString(R.string.wallet_records_empty);
	}

	private void loadBalance() {
		getAppService().loadBalance(new CallbackProxy<ApiResponse>() {
			@Override
			public void onFinish(final ApiResponse response, LoadCallback.CacheOptions options) throws Exception {
				// On failure the balance text keeps whatever it showed before.
				if (!response.isSuccess()) {
					getActivityHelper().showErrorMessage(response, R.string.order_action_failed);
					return;
				}
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// The balance is the "balance" field of the response data, or 0 when that
						// field is missing.
						balanceText.setText(getString(R.string.wallet_balance,
								NumberUtils.toThousandStringWithEndZero(JSONUtils.getDouble(response.data, "balance", 0))));
					}
				});
			}

			@Override
			public void onError(Exception e) {
				getActivityHelper().showError(e);
			}
		});
	}

	@Override
	public void loadData(final boolean refresh) {
		prepareForLaunchData(refresh);
		getAppService().getTradingRecord(getPage(refresh), PAGE_SIZE, new CallbackProxy<ApiResponse>() {
			@Override
			public void onFinish(ApiResponse response, LoadCallback.CacheOptions options) throws Exception {
				if (!response.isSuccess()) {
					// A failed page still ends the load and marks it as the last page, so paging
					// stops rather than asking again.
					notifyLaunchDataCompleted(true, true);
					getActivityHelper().showErrorMessage(response, R.string.order_action_failed);
					return;
				}
				// Rows come from the "list" array, or from an empty array when it is absent, so a
				// response without a list gives an empty page.
				final ArrayList<DealRecordAdapterBean> page = DealRecordAdapterBean.convertData(MyWalletActivity.this,
						JSONUtils.getJSONArray(response.data, "list", JSONUtils.EMPTY_JSONARRAY), 1);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// A refresh drops the records kept so far; any other load appends this
						// page after them.
						if (refresh) {
							records.clear();
						}
						records.addAll(page);
						// The adapter is emptied and refilled from all kept records, so
						// insertTitleDate places the day titles over the full list each time.
						adapter.clearItems();
						adapter.addAllItems(DealRecordAdapterBean.insertTitleDate(records));
						adapter.notifyDataSetChanged();
					}
				});
				// With PAGE_SIZE 20, a page of 20 rows leaves more to load and a page of 13 ends
				// paging. This call sits outside the posted runnable, so it can run before the
				// adapter is updated.
				notifyLaunchDataCompleted(true, page.size() < PAGE_SIZE);
			}

			@Override
			public void onError(Exception e) {
				notifyLaunchDataFail(e);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Any click that is not the withdrawal button, which here means the bank-card button,
		// opens the bank-card list.
		if (v.getId() == R.id.wallet_btn_export_cash) {
			startActivity(new Intent(this, ExportCashActivity.class));
		} else {
			startActivity(new Intent(this, MyBankCardActivity.class));
		}
	}

	/** PasswordPopup posts type 9 once a withdrawal is taken: the balance and records change. */
	public void onEventMainThread(ActivityEvent event) {
		// ActivityEvents of any other type are ignored.
		if (event != null && event.type == 9) {
			loadBalance();
			postRefresh();
		}
	}

	/** HongBaoOpenDialog posts the ids of the red packets it opened from a record: the balance and records change. */
	public void onEventMainThread(IdListEvent event) {
		// Any IdListEvent triggers the reload, whatever ids it carries.
		loadBalance();
		postRefresh();
	}
}
