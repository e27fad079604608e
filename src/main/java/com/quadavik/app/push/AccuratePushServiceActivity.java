/*
 * Lets the user pick who an accurate push should reach, see how many users that is and what it
 * costs, and pay for it. The header's filters and the potential-customer picker set industryCode,
 * identityCode and provinceName, then call refresh. loadData sends those filters, stores the
 * reply's price and total in unitPrice and userCount, and updates the count line. The pay button
 * builds an order from these fields at that moment and opens PushServicePayDialog.
 * paySuccessListener closes the screen when the dialog reports success, and onActivityResult
 * forwards results to the open dialog.
 */
package com.quadavik.app.push;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.NumberUtils;
import com.bellatro.client.android.adapterbean.UserAdapterBean;
import com.bellatro.client.android.app.AbstractUserListActivity;
import com.bellatro.client.android.dialog.PushServicePayDialog;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;
import com.quadavik.R;
import com.quadavik.app.product.spread.PotentialUserListChooseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;

/**
 * 精准推送服务：列出可推送到的用户，确认后支付推送订单. The header filters the receivers by industry,
 * identity and province (or by the industry of a chosen potential customer) and counts them.
 */
public class AccuratePushServiceActivity extends AbstractUserListActivity {

	/** Told the push time once the push order is paid. */
	public interface OnPaySuccessListener {
		void onPaySuccess(String pushTime);
	}

	private int accurateId;
	private int pushType;
	private JSONObject shareJson;
	/**
	 * Kept from the last reply that carried a price; 0 until one arrives.
	 */
	private double unitPrice;
	/**
	 * The server's total of matching users, not the number of rows loaded so far.
	 */
	private int userCount;
	private PushServicePayDialog payDialog;

	/** The chosen filters, each a code of its values array; "" is all. */
	private String industryCode = "", identityCode = "", provinceName = "";
	private TextView industryText, identityText, provinceText, userCountText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ui_list);
		// The extras are read before super.onCreate, so they are set before any code the base
		// class runs from there.
		accurateId = getIntent().getIntExtra("extend_accurate_id", 0);
		pushType = getIntent().getIntExtra("extend_accurate_push_type", 1);
		try {
			String json = getIntent().getStringExtra("extend_accurate_share_json_str");
			// A missing or malformed share JSON becomes an empty object, so the order's title,
			// content and link fall back to empty strings.
			shareJson = json != null ? new JSONObject(json) : new JSONObject();
		} catch (JSONException e) {
			shareJson = new JSONObject();
		}
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_accurate_push_service);
		getNavigationBarHelper().showBackButton();

		View header = getLayoutInflater().inflate(R.layout.header_accurate_push_filters, getListView(), false);
		industryText = (TextView) header.findViewById(R.id.text_filter_industry);
		identityText = (TextView) header.findViewById(R.id.text_filter_identity);
		provinceText = (TextView) header.findViewById(R.id.text_filter_province);
		userCountText = (TextView) header.findViewById(R.id.text_push_user_count);
		industryText.setOnClickListener(new FilterClickListener(R.array.accurate_push_industries, R.array.accurate_push_industries_value, 0));
		identityText.setOnClickListener(new FilterClickListener(R.array.accurate_push_identities, R.array.accurate_push_identities_value, 1));
		// Provinces use one array for both names and values, so the chosen province's name is
		// itself the filter value.
		provinceText.setOnClickListener(new FilterClickListener(R.array.accurate_push_provinces, R.array.accurate_push_provinces, 2));
		header.findViewById(R.id.text_choose_potential_user).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 1 is matched in onActivityResult.
				startActivityForResult(new Intent(AccuratePushServiceActivity.this, PotentialUserListChooseActivity.class), 1);
			}
		});
		getListView().addHeaderView(header);

		Button payButton = (Button) findViewById(R.id.button_ok);
		payButton.setText(R.string.text_accurate_push_now);
		payButton.setVisibility(View.VISIBLE);
		payButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap creates a new dialog, with an order built from the current filters,
				// count and price.
				payDialog = new PushServicePayDialog(AccuratePushServiceActivity.this, buildOrderInfo(), paySuccessListener);
				payDialog.show();
			}
		});
	}

	private PushOrderInfo buildOrderInfo() {
		PushOrderInfo info = new PushOrderInfo();
		info.serviceId = accurateId;
		info.pushCount = userCount;
		// Price times the server's total: for example, 0.5 per user for 120 users gives 60.0, and
		// a userCount of 0 gives 0.
		info.totalPrice = unitPrice * userCount;
		info.industryIds = industryCode;
		info.positionLevels = identityCode;
		info.provinceIds = provinceName;
		info.pushTitle = JSONUtils.getString(shareJson, "title", "");
		info.pushContent = JSONUtils.getString(shareJson, "content", "");
		info.linkUrl = JSONUtils.getString(shareJson, "url", "");
		// pushType comes from the intent and is 1 when the extra is absent.
		info.userTypes = String.valueOf(pushType);
		info.contact = getCurrentUser().mobilePhone;
		info.contactName = getCurrentUser().getName();
		info.companyName = getCurrentUser().company;
		return info;
	}

	private final OnPaySuccessListener paySuccessListener = new OnPaySuccessListener() {
		@Override
		public void onPaySuccess(String pushTime) {
			getActivityHelper().showToast(getString(R.string.text_accurate_push_paid, pushTime));
			finish();
		}
	};

	@Override
	public void loadData(final boolean refresh) {
		prepareForLaunchData(refresh);
		// The three filters are sent as stored, along with accurateId, the base's page and a page
		// size of 20.
		getAppService().queryAccPushUsers(industryCode, identityCode, provinceName, 1, 1, accurateId, getPage(refresh), 20, new CallbackProxy<ApiResponse>() {
			@Override
			public void onFinish(ApiResponse response, LoadCallback.CacheOptions options) throws Exception {
				// A failed reply shows its message and ends loading with no further pages; the
				// rows and count already shown stay.
				if (!response.isSuccess()) {
					getActivityHelper().showErrorMessage(response, R.string.text_load_failure);
					notifyLaunchDataCompleted(false, true);
					return;
				}
				// The price falls back to its previous value when absent, and the total falls back
				// to 0.
				unitPrice = JSONUtils.getDouble(response.data, "price", unitPrice);
				userCount = JSONUtils.getInt(response.data, "total", 0);
				int count = loadUsers(refresh, response.data);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// The count line shows the total and its cost, from the same product
						// buildOrderInfo uses.
						userCountText.setText(getString(R.string.text_accurate_push_user_count, userCount, NumberUtils.toString(unitPrice * userCount)));
					}
				});
				// Paging ends on a page of fewer than 20 rows.
				notifyLaunchDataCompleted(true, count < 20);
			}

			@Override
			public void onError(Exception e) {
				notifyLaunchDataFail(e);
			}
		});
	}

	/**
	 * A potential customer chosen: the receivers are those of that customer's industry. The
	 * UnionPay result comes back here too; the pay dialog that started it shows it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (payDialog != null) {
			// Once a pay dialog exists, every result is forwarded to it, including the
			// potential-customer picker's.
			payDialog.handleResultIntent(data);
		}
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			String code = data.getStringExtra("extra_personIUCode");
			// Only the first two characters of the customer's code become the industry filter, so
			// "AB12" gives "AB"; a null or one-character code clears the filter.
			industryCode = code != null && code.length() >= 2 ? code.substring(0, 2) : "";
			// The label names the chosen customer instead of an industry.
			industryText.setText(getString(R.string.text_accurate_push_industry_of, data.getStringExtra("extra_userName")));
			refresh();
		}
	}

	/** Opens a filter's choices; the chosen one narrows the receivers. */
	final class FilterClickListener implements View.OnClickListener {

		/**
		 * The names array is what the dialog shows, the values array supplies what is sent, and
		 * filter says which field the choice sets.
		 */
		final int namesId, valuesId, filter;

		FilterClickListener(int namesId, int valuesId, int filter) {
			this.namesId = namesId;
			this.valuesId = valuesId;
			this.filter = filter;
		}

		@Override
		public void onClick(final View v) {
			new AlertDialog.Builder(AccuratePushServiceActivity.this).setItems(namesId, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Index 0 always maps to "" whatever the values array holds; any other index
					// reads the value at the same position as its name.
					String value = which == 0 ? "" : getResources().getStringArray(valuesId)[which];
					// filter is 0 for industry and 1 for identity; any other value sets the
					// province.
					if (filter == 0) {
						industryCode = value;
					} else if (filter == 1) {
						identityCode = value;
					} else {
						provinceName = value;
					}
					((TextView) v).setText(getResources().getStringArray(namesId)[which]);
					refresh();
				}
			}).show();
		}
	}

	@Override
	public Collection<? extends UserAdapterBean> parseUsers(JSONObject jsonResult) throws JSONException {
		// Users are read from the list array; a missing array gives none.
		JSONArray array = JSONUtils.getJSONArray(jsonResult, "list", JSONUtils.EMPTY_JSONARRAY);
		return UserAdapterBean.fromJsonArray(this, array, false);
	}
}
