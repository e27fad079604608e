/*
 * Walks the wallet from the Me tab: balance and deal records, the bank card list, withdrawals
 * behind the pay password popup, and the pay password change. open clears earlier started intents,
 * taps, builds the next screen and settles, so each step reads only the intent its own tap
 * started. withdraw and setPassword wrap screens used more than once and leave their outcome in
 * the latest toast. The test checks that toast along with the balance text and list counts.
 */
package main.com.bellatro.order_lib.activity.mywallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bellatro.client.android.app.mywallet.PaySettingsActivity;
import com.bellatro.client.android.dialog.CommonDialog;
import com.quadavik.AppTest;
import com.quadavik.MainActivity;
import com.quadavik.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import main.com.bellatro.order_lib.activity.exportcash.ExportCashActivity;
import main.com.bellatro.order_lib.pay.PasswordPopup;

/** My wallet from the Me tab: balance and deal records, bank cards, withdrawing with the pay password. */
public class WalletTest extends AppTest {

	<T extends Activity> T open(Activity from, int id, Class<T> screen) throws Exception {
		// Without this, an intent left over from an earlier step could be built instead of the one
		// this tap starts.
		shadowOf(app).clearNextStartedActivities();
		tap(from.findViewById(id));
		T opened = Robolectric.buildActivity(screen, nextStarted()).setup().get();
		settle(800);
		return opened;
	}

	/**
	 * Opens a new ExportCashActivity from the wallet each time; nothing is confirmed after typing:
	 * setting passwordInput and settling is all that happens before the toast is read.
	 */
	void withdraw(MyWalletActivity wallet, String amount, String password) throws Exception {
		ExportCashActivity export = open(wallet, R.id.wallet_btn_export_cash, ExportCashActivity.class);
		((EditText) export.findViewById(R.id.export_cash_amount)).setText(amount);
		tap(export.findViewById(R.id.export_cash_submit));
		((PasswordPopup) shadowOf(app).getLatestPopupWindow()).passwordInput.setText(password);
		settle(800);
	}

	@Test
	public void walletShowsTheBalanceKeepsBankCardsAndWithdrawsWithThePayPassword() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("13800000001", "654321")).setup().get();
		tap(main.findViewById(R.id.tab_5));
		MyWalletActivity wallet = open(main.getLocalActivityManager().getCurrentActivity(), R.id.me_cell_wallet, MyWalletActivity.class);
		TextView balance = (TextView) wallet.findViewById(R.id.wallet_balance);
		assertEquals("余额：￥300", balance.getText().toString());
		assertEquals(4, wallet.getListView().getAdapter().getCount());

		MyBankCardActivity cards = open(wallet, R.id.wallet_btn_bank_cards, MyBankCardActivity.class);
		ListView cardList = (ListView) cards.findViewById(R.id.bank_card_list);
		assertEquals(1, cardList.getAdapter().getCount());
		tap(cards.findViewById(R.id.bank_card_add));
		settle(800);
		AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
		ListView types = (ListView) add.findViewById(R.id.bank_card_type_list);
		// The first card type in the dialog's list is picked before the number and holder are
		// filled.
		tap(shownRow(types, 0));
		((EditText) add.findViewById(R.id.bank_card_no)).setText("6222 0200 0000 5555");
		((EditText) add.findViewById(R.id.bank_card_holder)).setText("李娜");
		tap(add.getButton(AlertDialog.BUTTON_POSITIVE));
		settle(800);
		assertEquals(2, cardList.getAdapter().getCount());
		tap(shownRow(cardList, 0));
		// Tapping the card opens a CommonDialog whose button 1 removes it, taking the list back to
		// one card.
		tap(((CommonDialog) ShadowDialog.getLatestDialog()).getButton(1));
		settle(800);
		assertEquals(1, cardList.getAdapter().getCount());

		// A wrong pay password must only toast the error.
		withdraw(wallet, "100", "111111");
		assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
		withdraw(wallet, "100", "888888");
		assertEquals(wallet.getString(R.string.export_cash_success), ShadowToast.getTextOfLatestToast());
		// After the 100 withdrawal the balance shows 198, down from 300, and the deal list grows
		// from 4 to 7 rows.
		assertEquals("余额：￥198", balance.getText().toString());
		assertEquals(7, wallet.getListView().getAdapter().getCount());

		// 修改支付密码: without the current password the change is refused; with it, it is made
		PaySettingsActivity settings = open(main.getLocalActivityManager().getCurrentActivity(), R.id.pay_settings, PaySettingsActivity.class);
		// Opening the password screen directly, without the current password, must be refused with
		// this tip.
		assertEquals("请先输入当前支付密码", setPassword(new Intent(app, PasswordActivity.class), "123123"));
		tap(settings.findViewById(R.id.btn_reg_pay_change_password));
		PasswordPopup current = (PasswordPopup) shadowOf(app).getLatestPopupWindow();
		current.passwordInput.setText("111111");
		settle(800);
		assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
		// With the right current password the popup starts the password screen, read through
		// nextStarted.
		current.passwordInput.setText("888888");
		assertEquals(settings.getString(R.string.reg_pay_password_set), setPassword(nextStarted(), "123123"));
	}

	/** Types a new pay password twice on the screen the intent opens, and answers the tip it shows. */
	String setPassword(Intent intent, String password) throws Exception {
		// Expects both fields and the submit button in the screen's layout; the tip comes back
		// from the latest toast after settle.
		PasswordActivity screen = Robolectric.buildActivity(PasswordActivity.class, intent).setup().get();
		((EditText) screen.findViewById(R.id.edit_reg_pay_password)).setText(password);
		((EditText) screen.findViewById(R.id.edit_reg_pay_password_confirm)).setText(password);
		tap(screen.findViewById(R.id.btn_reg_pay_password_submit));
		settle(800);
		return ShadowToast.getTextOfLatestToast();
	}
}
