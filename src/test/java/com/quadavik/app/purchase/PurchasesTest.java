package com.quadavik.app.purchase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.app.AbstractListActivity;
import com.quadavik.AppTest;
import com.quadavik.R;
import com.quadavik.MainActivity;
import com.quadavik.app.takebusiness.MyTakeBusinessListActivity;
import com.quadavik.app.takebusiness.TakeBusinessDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Purchases: the plaza, quoting on a purchase, publishing one, my purchase's bids. */
public class PurchasesTest extends AppTest {

	<T extends Activity> T open(Class<T> type) throws InterruptedException {
		T activity = Robolectric.buildActivity(type, nextStarted()).setup().get();
		settle(1500);
		return activity;
	}

	/** Taps a main tab and one of its sub-tabs, and answers the screen the sub-tab shows. */
	static Activity subTab(MainActivity main, int tab, int subTab) {
		main.findViewById(tab).performClick();
		AbstractBaseActivity group = (AbstractBaseActivity) main.getLocalActivityManager().getCurrentActivity();
		group.findViewById(subTab).performClick();
		return group.getLocalActivityManager().getCurrentActivity();
	}

	/** The rows of a list screen, without its header and footer. */
	static int rows(AbstractListActivity activity) {
		ListView list = activity.getListView();
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void quoteOnAPurchaseFromThePlaza() throws Exception {
		Activity trade = subTab(logInToMain(), R.id.tab_3, R.id.tab1);
		((LinearLayout) trade.findViewById(R.id.content_layout)).getChildAt(1).performClick();
		PurchasePlazaActivity plaza = open(PurchasePlazaActivity.class);
		assertEquals(3, rows(plaza));
		plaza.getListView().performItemClick(null, plaza.getListView().getHeaderViewsCount(), 0);
		TakeBusinessDetailActivity detail = open(TakeBusinessDetailActivity.class);
		assertEquals("刹车油", ((android.widget.TextView) detail.findViewById(R.id.detail_title)).getText().toString());

		detail.getNavigationBarHelper().rightText.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(100);
		assertEquals("请填写报价", ShadowToast.getTextOfLatestToast());
		detail.getNavigationBarHelper().rightText.performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		LinearLayout form = (LinearLayout) shadowOf(dialog).getView();
		((EditText) form.getChildAt(0)).setText("9.5");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(1500);
		assertEquals("报价成功", ShadowToast.getTextOfLatestToast());

		MyTakeBusinessListActivity mine = Robolectric.buildActivity(MyTakeBusinessListActivity.class).setup().get();
		settle(1500);
		assertEquals(4, rows(mine));
	}
}
