/*
 * Withdraws an amount to one of the user's bank cards. onCreate loads the cards from
 * getBankcardList into the cards list and preselects the first one. Tapping the card text opens
 * pickCard, a dialog over the same list that replaces the choice. The submit button checks that
 * both an amount and a card are present and then hands the amount and the card's id to
 * PasswordPopup.
 */
package main.com.bellatro.order_lib.activity.exportcash;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import main.com.bellatro.order_lib.adapter.bankcard.MyBankCardAdapter;
import main.com.bellatro.order_lib.adapter.bean.BankCardModel;
import main.com.bellatro.order_lib.pay.PasswordPopup;
import main.com.bellatro.order_lib.util.FormatUtils;

/**
 * 提现: the amount goes to the bank card picked (the first one unless another is tapped) once the pay password is typed in
 * PasswordPopup, which closes this screen on success.
 */
public class ExportCashActivity extends AbstractBaseActivity implements View.OnClickListener {

	private EditText amountEdit;
	private TextView cardText;
	private BankCardModel bankCard;
	/**
	 * Filled once by the onCreate request, then read by the picker dialog.
	 */
	private final List<BankCardModel> cards = new ArrayList<BankCardModel>();
	/**
	 * Kept in a field so the row listener, created before the dialog exists, can dismiss it.
	 */
	private AlertDialog cardDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_export_cash);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().titleText.setText(R.string.export_cash_title);

		amountEdit = (EditText) findViewById(R.id.export_cash_amount);
		cardText = (TextView) findViewById(R.id.bank_card_num_tv);
		findViewById(R.id.export_cash_submit).setOnClickListener(this);
		cardText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickCard();
			}
		});
		getAppService().getBankcardList(new CallbackProxy<ApiResponse>() {
			@Override
			public void onFinish(ApiResponse response, LoadCallback.CacheOptions options) throws Exception {
				if (!response.isSuccess()) {
					getActivityHelper().showErrorMessage(response, R.string.order_action_failed);
					return;
				}
				// The "list" array is converted back to text and read by Gson into BankCardModel
				// objects, and a missing list gives an empty array.
				final BankCardModel[] list = new Gson().fromJson(
						JSONUtils.getJSONArray(response.data, "list", JSONUtils.EMPTY_JSONARRAY).toString(), BankCardModel[].class);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// The cards are added on the screen's thread, the same thread as the
						// picker that reads them.
						cards.addAll(Arrays.asList(list));
						// With no cards, bankCard stays null, so submitting shows the input hint
						// instead of opening the password popup.
						if (list.length > 0) {
							showCard(list[0]);
						}
					}
				});
			}

			@Override
			public void onError(Exception e) {
				getActivityHelper().showError(e);
			}
		});
	}

	private void showCard(BankCardModel card) {
		bankCard = card;
		// The label is the bank title and the card number as formatted by FormatUtils, separated
		// by a space.
		cardText.setText(bankCard.getBankTitle() + " " + FormatUtils.formatCardNo(bankCard.getCardNo()));
	}

	/** The user's cards, as on 我的银行卡: a row picks the card to withdraw to. */
	private void pickCard() {
		MyBankCardAdapter adapter = new MyBankCardAdapter(this, cards);
		adapter.setClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View row) {
				// The row's tag under R.id.logo_iv is read as the chosen card.
				showCard((BankCardModel) row.getTag(R.id.logo_iv));
				cardDialog.dismiss();
			}
		});
		// No list listener is given here, so row taps reach only the adapter's listener. Before
		// the cards arrive, the dialog shows an empty list.
		cardDialog = new AlertDialog.Builder(this).setTitle(R.string.wallet_bank_cards).setAdapter(adapter, null).show();
	}

	@Override
	public void onClick(View v) {
		String amount = amountEdit.getText().toString().trim();
		// The amount is only trimmed and checked for being non-empty, and it is passed on as text.
		if (amount.length() == 0 || bankCard == null) {
			getActivityHelper().showToast(R.string.export_cash_input_hint);
			return;
		}
		new PasswordPopup(this, amount, bankCard.getBankCardID()).showWithKeyboard();
	}
}
