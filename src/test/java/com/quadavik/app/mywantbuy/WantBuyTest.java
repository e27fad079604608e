/*
 * Robolectric tests drive the want-buy screen, reached from the main screen's third tab and then
 * the second sub-tab of the trade group. They check its recommended product grid, and how choosing
 * an industry changes the product rows, either through the chooser screen or through the title's
 * popup. wantBuy must run first, because it also stores the trade group in a field, and the
 * industry test needs that field to find which activity started the chooser. products and list
 * read what the screens show.
 */
package com.quadavik.app.mywantbuy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bellatro.client.android.adapterbean.WaterfallNewsBean;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.quadavik.AppTest;
import com.quadavik.MainActivity;
import com.quadavik.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Want-buy: products recommended by product industry. */
public class WantBuyTest extends AppTest {

	/** The product rows, without the news cell of my industry. */
	static int products(MyWantBuyActivity wantBuy) {
		// Each position is tested rather than trusting getCount, since the adapter mixes a news
		// bean in with the products; four positions holding one news bean give 3.
		int count = 0;
		for (int i = 0; i < wantBuy.adapter.getCount(); i++) {
			count += wantBuy.adapter.getProductItem(i) instanceof WaterfallNewsBean ? 0 : 1;
		}
		return count;
	}

	/**
	 * Set only as a side effect of wantBuy, so it is null until that call.
	 */
	AbstractBaseActivity trade;

	MyWantBuyActivity wantBuy() throws Exception {
		MainActivity main = logInToMain();
		tap(main.findViewById(R.id.tab_3));
		// The main tab hosts a child activity; that child is the trade group, which hosts its own
		// sub-tabs in turn.
		trade = (AbstractBaseActivity) main.getLocalActivityManager().getCurrentActivity();
		tap(trade.findViewById(R.id.tab2));
		settle(1500);
		// The sub-tab's current activity is the want-buy screen; the cast fails if the tap led
		// elsewhere.
		return (MyWantBuyActivity) trade.getLocalActivityManager().getCurrentActivity();
	}

	@Test
	public void theRecommendedGridShowsProductCellsThatOpenTheProduct() throws Exception {
		ProductGridPanel grid = wantBuy().productGridPanel;
		assertEquals(3, grid.getAdapter().getCount());
		// A null convertView makes the adapter inflate a fresh cell for position 1, the second
		// product.
		View cell = grid.getAdapter().getView(1, null, grid);
		assertEquals("刹车盘", ((TextView) cell.findViewById(R.id.text_name)).getText().toString());
		assertEquals("￥420元/个", ((TextView) cell.findViewById(R.id.text_info)).getText().toString());
		grid.performItemClick(cell, 1, 0);
		assertEquals(4, nextStarted().getIntExtra("extra_productId", -1));
	}

	@Test
	public void wantBuyListsOthersProductsOfTheChosenIndustry() throws Exception {
		MyWantBuyActivity wantBuy = wantBuy();
		assertEquals(3, products(wantBuy));
		tap(wantBuy.getNavigationBarHelper().rightText);
		// Inside an activity group, the start for result may be recorded on the parent or on the
		// child; peeking does not consume it, so the next line takes it from whichever holds it.
		Activity starter = shadowOf(trade).peekNextStartedActivityForResult() != null ? trade : wantBuy;
		Intent choose = shadowOf(starter).getNextStartedActivityForResult().intent;
		// Robolectric does not launch started activities, so the chooser is built from the
		// captured intent.
		IndustryChooseActivity chooser = Robolectric.buildActivity(IndustryChooseActivity.class, choose).setup().get();
		ListView industries = list(chooser, R.id.fragment_container);
		assertEquals("面料", industries.getItemAtPosition(0));
		industries.performItemClick(null, 1, 0); // 汽车配件: its second level shows beside it
		settle(100);
		// A first-level item with children must keep the chooser open and fill the second list.
		assertEquals(false, chooser.isFinishing());
		ListView second = list(chooser, R.id.child_fragment_container);
		assertEquals("刹车系统", second.getItemAtPosition(0));
		second.performItemClick(null, 0, 0);
		assertEquals("1110", shadowOf(chooser).getResultIntent().getStringExtra("result_iu_code"));
		// The result goes back through the same starter and request intent, so its result handling
		// runs as on a device.
		shadowOf(starter).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
		settle(1500);
		assertEquals(2, products(wantBuy));

		tap(wantBuy.getNavigationBarHelper().titleText); // the title's industry popup
		// The title tap shows a popup window, not a dialog, so it is read from the application's
		// shadow.
		View popup = shadowOf(app).getLatestPopupWindow().getContentView();
		((ListView) popup.findViewById(R.id.list1)).performItemClick(null, 0, 0); // 面料
		ViewGroup tags = (ViewGroup) popup.findViewById(R.id.business_tagview);
		assertEquals("针织面料", ((TextView) tags.getChildAt(0)).getText().toString());
		tap(tags.getChildAt(0));
		settle(1500);
		assertEquals(1, products(wantBuy));
	}

	static ListView list(IndustryChooseActivity chooser, int container) {
		// The container's first child is the fragment's root view group, whose first child is the
		// ListView; any other layout fails with ClassCastException.
		return (ListView) ((ViewGroup) ((ViewGroup) chooser.findViewById(container)).getChildAt(0)).getChildAt(0);
	}
}
