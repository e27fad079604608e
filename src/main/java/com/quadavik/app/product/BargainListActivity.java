/*
 * Lists bargain requests page by page through the purchase-row list base, which calls request,
 * parseRows and open. Opening a row that waits for a quote (state 2) on my own product shows a
 * quote form; any other row shows a read-only summary with the quote or a no-quote note.
 * showBargainDialog lets another screen send a new bargain request. form and TipCallback serve
 * both dialogs, and after a successful quote the list reloads.
 */
package com.quadavik.app.product;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;
import com.bellatro.client.android.adapter.BargainBidAdapter;
import com.bellatro.client.android.adapterbean.BargainBidAdapterBean;
import com.bellatro.client.android.adapterbean.ProductDetail;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.service.CallbackProxy;
import com.quadavik.R;
import com.quadavik.app.takebusiness.AbstractPurchaseRowListActivity;

import org.json.JSONObject;

import java.util.List;

/**
 * Bargains on my products and those I asked on others': the owner quotes on one waiting for it, a
 * buyer sees the owner's quote.
 */
public class BargainListActivity extends AbstractPurchaseRowListActivity<BargainBidAdapterBean> {

	@Override
	protected int getTitleId() {
		return R.string.text_bargain_list;
	}

	@Override
	protected AbstractBaseAdapter createAdapter() {
		return new BargainBidAdapter(this, getListView());
	}

	@Override
	protected void request(boolean refresh, CallbackProxy<JSONObject> callback) {
		// The base picks the page from refresh; the page size is the base's PAGE_SIZE.
		getAppService().getBargainList(getPage(refresh), PAGE_SIZE, callback);
	}

	@Override
	protected List<BargainBidAdapterBean> parseRows(JSONObject result) throws Exception {
		// Rows come from the result's list array, empty when it is missing, and are passed with
		// the current user to filterBids.
		return BargainBidAdapterBean.filterBids(this, JSONUtils.getJSONArray(result, "list", JSONUtils.EMPTY_JSONARRAY),
				getCurrentUser());
	}

	@Override
	protected void open(final BargainBidAdapterBean bargain) {
		// Both conditions must hold: the row is in state 2 and the product owner is me; a buyer
		// looking at their own request gets the summary instead.
		if (bargain.mState == 2 && bargain.mProductOwner == getCurrentUser().getUid()) {
			final EditText[] inputs = form(this, R.string.hint_bargain_price, R.string.hint_bargain_amount);
			inputs[1].setText(bargain.mPurchaseCount);
			new AlertDialog.Builder(this).setTitle(bargain.mProductName).setMessage(bargain.mProductDesc)
					.setView((LinearLayout) inputs[0].getParent())
					.setPositiveButton(R.string.text_quote, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// A blank price only shows a toast and sends nothing.
							if (StringUtils.isEmpty(inputs[0].getText().toString().trim())) {
								getActivityHelper().showToast(R.string.text_quote_no_price);
								return;
							}
							// The quote names the product, the bargain and its asker, with the
							// trimmed price and quantity; refresh true makes this list reload on
							// success.
							getAppService().deployQuotation(bargain.mProductId, bargain.mId, bargain.mUid,
									inputs[0].getText().toString().trim(), inputs[1].getText().toString().trim(),
									new TipCallback(BargainListActivity.this, true));
						}
					}).setNegativeButton(R.string.text_cancel, null).show();
		} else {
			// The summary shows quantity, unit and note, then the price per unit, such as 12/kg,
			// or the no-quote text while mPrice is empty.
			new AlertDialog.Builder(this).setTitle(bargain.mProductName).setMessage(getString(R.string.text_bargain_summary,
					bargain.mPurchaseCount, bargain.mUnit, bargain.mProductDesc, StringUtils.isEmpty(bargain.mPrice)
							? getString(R.string.text_bargain_no_quote) : bargain.mPrice + "/" + bargain.mUnit))
					.setPositiveButton(R.string.text_ok, null).show();
		}
	}

	/** Asks the owner of a product for a price: quantity, unit and a note. */
	public static void showBargainDialog(final AbstractBaseActivity activity, final ProductDetail product) {
		final EditText[] inputs = form(activity, R.string.hint_bargain_count, R.string.hint_bargain_desc);
		new AlertDialog.Builder(activity).setTitle(R.string.text_bargain).setView((LinearLayout) inputs[0].getParent())
				.setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String count = inputs[0].getText().toString().trim();
						// Quantity is required; the note may be empty.
						if (StringUtils.isEmpty(count)) {
							activity.getActivityHelper().showToast(R.string.text_bargain_no_count);
							return;
						}
						// The request carries my mobile phone along with the product's id, owner,
						// name and unit; refresh is false because the caller can be any activity.
						activity.getAppService().deployBargain(product.id, product.uid, product.productName, count,
								product.supportUnit, inputs[1].getText().toString().trim(),
								activity.getCurrentUser().mobilePhone, new TipCallback(activity, false));
					}
				}).setNegativeButton(R.string.text_cancel, null).show();
	}

	/** Two fields in a column, the first a number; their parent is the form. */
	static EditText[] form(AbstractBaseActivity activity, int firstHint, int secondHint) {
		// Only the fields are returned, so callers reach this layout through inputs[0].getParent()
		// to use it as the dialog's view.
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		EditText[] inputs = { new EditText(activity), new EditText(activity) };
		inputs[0].setHint(firstHint);
		// Numeric with a decimal point, so values such as 3.5 can be typed.
		inputs[0].setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		inputs[1].setHint(secondHint);
		layout.addView(inputs[0]);
		layout.addView(inputs[1]);
		return inputs;
	}

	/** Shows the server's tip of a write; a list screen loads again after a success. */
	static class TipCallback extends CallbackProxy<JSONObject> {
		final AbstractBaseActivity activity;
		final boolean refresh;

		TipCallback(AbstractBaseActivity activity, boolean refresh) {
			this.activity = activity;
			this.refresh = refresh;
		}

		@Override
		public void onFinish(JSONObject data, CacheOptions options) throws Exception {
			JSONObject message = JSONUtils.getJSONObject(data, "Message", JSONUtils.EMPTY_JSONOBJECT);
			activity.getActivityHelper().handleMessageObject(message);
			// Only a success Level reloads; any other message is still shown by
			// handleMessageObject above. The cast holds because refresh is true only for the
			// TipCallback made in open.
			if (refresh && "success".equals(JSONUtils.getString(message, "Level", ""))) {
				activity.mHandler.post(new Runnable() {
					@Override
					public void run() {
						((BargainListActivity) activity).refresh();
					}
				});
			}
		}

		@Override
		public void onError(Exception e) {
			activity.getActivityHelper().handleException(e);
		}
	}
}
