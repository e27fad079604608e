/*
 * Manages the user's bank cards. loadCards fills the cards list, which this screen and its adapter
 * share. Tapping a row asks for confirmation and deletes that card. The add button fetches the
 * bank types and opens a form to add a card. Both the add and the delete answer with a
 * DoneCallback, which reloads the list on success. CardsCallback parses any data.list into
 * BankCardModel and calls onCards on the screen's thread.
 */
package main.com.bellatro.order_lib.activity.mywallet;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.cache.ActivityHelper;
import com.bellatro.client.android.dialog.CommonDialog;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import java.util.ArrayList;
import java.util.Arrays;

import main.com.bellatro.order_lib.adapter.bankcard.BankCardTypeAdapter;
import main.com.bellatro.order_lib.adapter.bankcard.MyBankCardAdapter;
import main.com.bellatro.order_lib.adapter.bean.BankCardModel;

/**
 * 我的银行卡: the user's cards; tapping one offers to delete it, the button adds one of the banks
 * the server lists.
 */
public class MyBankCardActivity extends AbstractBaseActivity implements View.OnClickListener {

	/**
	 * The adapter is given this very list, so clearing and refilling it and then calling
	 * notifyDataSetChanged updates the rows.
	 */
	private final ArrayList<BankCardModel> cards = new ArrayList<BankCardModel>();
	private MyBankCardAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_bank_card);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().titleText.setText(R.string.wallet_bank_cards);
		adapter = new MyBankCardAdapter(this, cards);
		adapter.setClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The row's tag under R.id.logo_iv is read as the card that was tapped.
				confirmDelete((BankCardModel) v.getTag(R.id.logo_iv));
			}
		});
		((ListView) findViewById(R.id.bank_card_list)).setAdapter(adapter);
		findViewById(R.id.bank_card_add).setOnClickListener(this);
		// Called again after every successful add or delete.
		loadCards();
	}

	private void loadCards() {
		getAppService().getBankcardList(new CardsCallback() {
			@Override
			void onCards(final BankCardModel[] list) {
				// The list is cleared first, so each reload replaces it instead of appending
				// duplicates.
				cards.clear();
				cards.addAll(Arrays.asList(list));
				adapter.notifyDataSetChanged();
			}
		});
	}

	private void confirmDelete(final BankCardModel card) {
		new CommonDialog(this).setMessage(R.string.wallet_delete_card)
				.setNegativeButton(R.string.text_cancel, ActivityHelper.CANCEL_LISTENER)
				.setPositiveButton(R.string.text_delete, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The card id is sent as a decimal string, and a successful delete reloads
						// the list.
						getAppService().deleteBankCard(String.valueOf(card.getBankCardID()), new DoneCallback());
					}
				}).show();
	}

	/**
	 * Adds a card: the banks come from the server, a row picks one, then the number and holder.
	 */
	@Override
	public void onClick(View v) {
		// The bank types come back in the same list shape as cards, so CardsCallback parses them
		// as BankCardModel too.
		getAppService().getBankcardTypeList(new CardsCallback() {
			@Override
			void onCards(BankCardModel[] types) {
				showAddDialog(new ArrayList<BankCardModel>(Arrays.asList(types)));
			}
		});
	}

	private void showAddDialog(ArrayList<BankCardModel> types) {
		View form = getLayoutInflater().inflate(R.layout.dialog_add_bank_card, null);
		final TextView typeText = (TextView) form.findViewById(R.id.bank_card_type);
		final EditText cardNoEdit = (EditText) form.findViewById(R.id.bank_card_no);
		final EditText holderEdit = (EditText) form.findViewById(R.id.bank_card_holder);
		// A one-element array is used because the row listener must store the pick in a local that
		// it cannot reassign.
		final BankCardModel[] picked = new BankCardModel[1];
		((ListView) form.findViewById(R.id.bank_card_type_list)).setAdapter(new BankCardTypeAdapter(this, types,
				new View.OnClickListener() {
					@Override
					public void onClick(View row) {
						picked[0] = (BankCardModel) row.getTag(R.id.logo_iv);
						typeText.setText(picked[0].getTitle());
					}
				}));
		new AlertDialog.Builder(this).setTitle(R.string.wallet_add_bank_card).setView(form)
				.setNegativeButton(R.string.text_cancel, ActivityHelper.CANCEL_LISTENER)
				.setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// When no bank was picked, the bank type is sent as an empty string. The
						// phone is the current user's, and the three trailing fields are always
						// empty.
						getAppService().addBankcard(cardNoEdit.getText().toString().trim(),
								picked[0] == null ? "" : String.valueOf(picked[0].getBankType()),
								holderEdit.getText().toString().trim(), getCurrentUser().mobilePhone, "", "", "",
								new DoneCallback());
					}
				}).show();
	}

	/** Reads data.list as cards, on the screen's thread. */
	private abstract class CardsCallback extends CallbackProxy<ApiResponse> {

		/**
		 * Runs on the screen's thread with the parsed array, which is empty when the response has
		 * no list.
		 */
		abstract void onCards(BankCardModel[] list);

		@Override
		public void onFinish(ApiResponse response, LoadCallback.CacheOptions options) throws Exception {
			// When the server refuses, its message is shown and onCards is not called.
			if (!response.isSuccess()) {
				getActivityHelper().showErrorMessage(response, R.string.order_action_failed);
				return;
			}
			final BankCardModel[] list = new Gson().fromJson(
					JSONUtils.getJSONArray(response.data, "list", JSONUtils.EMPTY_JSONARRAY).toString(), BankCardModel[].class);
			// The array is parsed on the callback's thread, and onCards is posted through mHandler
			// so it may touch views and the adapter's list.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					onCards(list);
				}
			});
		}

		@Override
		public void onError(Exception e) {
			getActivityHelper().showError(e);
		}
	}

	/** A card added or deleted: the list is read again, a refusal shows its tip. */
	private class DoneCallback extends CallbackProxy<ApiResponse> {
		@Override
		public void onFinish(ApiResponse response, LoadCallback.CacheOptions options) throws Exception {
			if (response.isSuccess()) {
				// Success reloads the whole list from the server instead of editing the local one.
				loadCards();
			} else {
				getActivityHelper().showErrorMessage(response, R.string.order_action_failed);
			}
		}

		@Override
		public void onError(Exception e) {
			getActivityHelper().showError(e);
		}
	}
}
