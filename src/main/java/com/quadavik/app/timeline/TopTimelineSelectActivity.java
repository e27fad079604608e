/*
 * Lets the user pay to pin one news item. onCreate reads the news id and the two permission flags
 * from the Intent, falling back to the published event's newsId. It then asks getFreePosition for
 * the places on offer. parseTopTypes keeps only the places the flags allow, and showTopTypes
 * builds a heading and one price button per duration. A tap opens a ServicePayDialog, which stays
 * in payDialog so that the payment result arriving in onActivityResult can be handed to it.
 */
package com.quadavik.app.timeline;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.dialog.ServicePayDialog;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;
import com.quadavik.R;
import com.quadavik.event.ProfileEvent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态置顶：选择置顶范围（我的行业或全部）和时长，然后支付
 */
public class TopTimelineSelectActivity extends AbstractBaseActivity {

	/** A place to pin to, with the durations it sells. */
	public static class TopType {
		/**
		 * Filled from the "position" field, where 1 pins within the user's industry and any other
		 * value needs canTopAll.
		 */
		public int typeId;
		public String name;
		public final List<PriceItem> priceItems = new ArrayList<PriceItem>();

		/** A pin duration and its price. */
		public static class PriceItem {
			/**
			 * Filled from the price entry's "hour" field and shown as the first value in the
			 * button text.
			 */
			public int itemId;
			public double price;
		}
	}

	/**
	 * Taken from "extra_intNewsId", or from the published event when the extra is absent (0).
	 */
	private int newsId;
	private boolean canTopMyPersonIuCode;
	private boolean canTopAll;
	private ProfileEvent publishedEvent;
	private LinearLayout contentLayout;
	private ServicePayDialog payDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ui_page);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_top_timeline);
		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().showRightText(getString(R.string.text_my_timeline_top_record), new TopTimelineSelectActivity$1(this));

		newsId = getIntent().getIntExtra("extra_intNewsId", 0);
		canTopMyPersonIuCode = getIntent().getBooleanExtra("extra_booleanCanTopMyPersonIuCode", false);
		canTopAll = getIntent().getBooleanExtra("extra_booleanCanTopAll", false);
		publishedEvent = (ProfileEvent) getIntent().getSerializableExtra("extra_busSignaturePublishedEvent");
		// The event's id is used only when no id came as an extra and the event carries a
		// non-empty one.
		if (publishedEvent != null && newsId == 0 && publishedEvent.newsId != null && publishedEvent.newsId.length() > 0) {
			newsId = Integer.parseInt(publishedEvent.newsId);
		}
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);

		getActivityHelper().showLoading();
		getAppService().getFreePosition(getPersonIUCode(), new CallbackProxy<ApiResponse>() {
			@Override
			public void onFinish(ApiResponse response, LoadCallback.CacheOptions options) throws Exception {
				getActivityHelper().hideLoading();
				// A refused request shows its message and leaves the content empty.
				if (!response.isSuccess()) {
					getActivityHelper().showErrorMessage(response, R.string.text_operate_failure);
					return;
				}
				// The list is parsed on the callback's thread, and the views are built only in the
				// posted Runnable.
				final List<TopType> types = parseTopTypes(JSONUtils.getJSONArray(response.data, "list", JSONUtils.EMPTY_JSONARRAY));
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						showTopTypes(types);
					}
				});
			}

			@Override
			public void onError(Exception e) {
				getActivityHelper().showError(e);
			}
		});
	}

	private String getPersonIUCode() {
		return getCurrentUser().personIUCode;
	}

	/** Type 1 pins within my industry, type 2 everywhere; each is offered only when allowed. */
	private List<TopType> parseTopTypes(JSONArray array) throws Exception {
		// Each place is read from the server's list. For example, position 2 with canTopAll false
		// is skipped, and position 1 with canTopMyPersonIuCode true is kept along with all its
		// prices.
		List<TopType> types = new ArrayList<TopType>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject jo = array.getJSONObject(i);
			TopType type = new TopType();
			type.typeId = JSONUtils.getInt(jo, "position", 0);
			type.name = JSONUtils.getString(jo, "name", "");
			if ((type.typeId == 1 && !canTopMyPersonIuCode) || (type.typeId != 1 && !canTopAll)) {
				continue;
			}
			JSONArray prices = JSONUtils.getJSONArray(jo, "prices", JSONUtils.EMPTY_JSONARRAY);
			for (int j = 0; j < prices.length(); j++) {
				TopType.PriceItem item = new TopType.PriceItem();
				item.itemId = JSONUtils.getInt(prices.getJSONObject(j), "hour", 0);
				item.price = JSONUtils.getDouble(prices.getJSONObject(j), "price", 0);
				type.priceItems.add(item);
			}
			types.add(type);
		}
		return types;
	}

	private void showTopTypes(List<TopType> types) {
		// Old rows are removed first, so a second call does not stack a second set.
		contentLayout.removeAllViews();
		// With no allowed place, a single tip row is shown and the loop below adds nothing.
		if (types.isEmpty()) {
			TextView empty = (TextView) getLayoutInflater().inflate(R.layout.item_top_timeline_type, contentLayout, false);
			empty.setText(R.string.tips_timeline_top_no_position);
			contentLayout.addView(empty);
		}
		for (final TopType type : types) {
			TextView name = (TextView) getLayoutInflater().inflate(R.layout.item_top_timeline_type, contentLayout, false);
			name.setText(type.name);
			contentLayout.addView(name);
			for (final TopType.PriceItem item : type.priceItems) {
				Button button = (Button) getLayoutInflater().inflate(R.layout.item_top_timeline_price, contentLayout, false);
				// For example, a duration of 24 with a price of 5.0 gives text_top_price_item
				// formatted with 24 and 5.0.
				button.setText(getString(R.string.text_top_price_item, item.itemId, item.price));
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only an industry pin sends the user's own code, and every other place
						// sends an empty string.
						String personIUCode = type.typeId == 1 ? getPersonIUCode() : "";
						payDialog = new ServicePayDialog(TopTimelineSelectActivity.this, newsId, personIUCode, type, item)
								.withPayTarget(publishedEvent);
						payDialog.show();
					}
				});
				contentLayout.addView(button);
			}
		}
	}

	/** The UnionPay result comes back to this screen; the dialog that started it shows it. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the most recently opened dialog gets the result, and nothing happens if no price
		// was tapped.
		if (payDialog != null) {
			payDialog.handleResultIntent(data);
		}
	}
}
