/*
 * Drives delivery addresses from the Me tab after logging in. It opens the list, which starts with
 * two entries, then adds one after a refused mobile number, edits it, and deletes the first row.
 * After each step it checks the row count and the row text.
 */
package com.bellatro.client.android.app;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bellatro.client.android.dialog.CommonDialog;
import com.quadavik.AppTest;
import com.quadavik.MainActivity;
import com.quadavik.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Delivery addresses from the Me tab: add, change and delete. */
public class AddressTest extends AppTest {

	/**
	 * Types name, mobile and detail into the dialog, taps the positive button, and settles before
	 * any check reads the list or a toast.
	 */
	void fill(AlertDialog form, String name, String mobile, String detail) throws Exception {
		((EditText) form.findViewById(R.id.address_name)).setText(name);
		((EditText) form.findViewById(R.id.address_mobile)).setText(mobile);
		((EditText) form.findViewById(R.id.address_detail)).setText(detail);
		tap(form.getButton(AlertDialog.BUTTON_POSITIVE));
		settle(800);
	}

	String text(ListView list, int position) {
		// A fresh row view is built from the adapter, so the text reflects the adapter's current
		// data rather than a view already on screen.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.consignee_tv)).getText() + " " + ((TextView) row.findViewById(R.id.address_tv)).getText();
	}

	@Test
	public void addressesAreAddedChangedAndDeleted() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("13800000000", "123456")).setup().get();
		tap(main.findViewById(R.id.tab_5));
		tap(main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.me_row_addresses));
		AddressListActivity addresses = Robolectric.buildActivity(AddressListActivity.class, nextStarted()).setup().get();
		settle(800);
		ListView list = (ListView) addresses.findViewById(R.id.address_list);
		assertEquals(2, list.getAdapter().getCount());

		tap(addresses.findViewById(R.id.address_add));
		// The five-digit mobile is refused with a toast, so the form is opened again for the
		// second attempt.
		fill(ShadowAlertDialog.getLatestAlertDialog(), "王芳", "12345", "解放路8号");
		assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
		tap(addresses.findViewById(R.id.address_add));
		fill(ShadowAlertDialog.getLatestAlertDialog(), "王芳", "13900000000", "解放路8号");
		assertEquals(3, list.getAdapter().getCount());
		// The expected text is the consignee view and the address view joined by one space.
		assertEquals("王芳 13900000000 浙江省 杭州市 西湖区  解放路8号", text(list, 2));

		tap(shownRow(list, 2).findViewById(R.id.edit_btn));
		fill(ShadowAlertDialog.getLatestAlertDialog(), "王芳", "13900000000", "解放路9号");
		assertEquals("王芳 13900000000 浙江省 杭州市 西湖区  解放路9号", text(list, 2));

		// A long press on the first row opens the confirm dialog, and its button 1 deletes the
		// row. The edited address then moves from position 2 to 1.
		list.getAdapter().getView(0, null, list).performLongClick();
		tap(((CommonDialog) ShadowDialog.getLatestDialog()).getButton(1));
		settle(800);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("王芳 13900000000 浙江省 杭州市 西湖区  解放路9号", text(list, 1));
	}
}
