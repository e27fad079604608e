/*
 * Builds the Me tab. meClickListener maps the header, each function cell and each record row to a
 * screen by view id. The settings rows share a second listener, and the hotline row has its own.
 * Grid cells get their icon URLs from MeGridIcons, by position. onResume fills in the name and
 * avatar again on each return to the tab.
 */
package com.quadavik;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.app.AddressListActivity;
import com.bellatro.client.android.entity.constant.MultiAppConfigInfo.MeGridIcons;
import com.bellatro.client.android.image.AvatarUrls;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quadavik.app.me.MePersonalInformationEditActivity;
import com.quadavik.app.me.account.ChangePhoneAccountActivity;
import com.quadavik.app.me.auth.UserAuthActivity;
import com.quadavik.app.me.qrcode.MeQRCodeCardActivity;
import com.quadavik.app.product.GridShopProductsActivity;
import com.quadavik.app.push.AccuratePushHistoryListActivity;

import main.com.bellatro.order_lib.activity.account.TabParentOrderList_Activity;
import main.com.bellatro.order_lib.activity.mywallet.MyWalletActivity;
import main.com.bellatro.order_lib.activity.shopping_cart.ShoppingCartActivity;

/**
 * Fifth tab of the main screen, Me: the user's header, the function cells, rows of the user's own
 * records, then the settings rows and logout.
 */
public class TabView5Activity extends AbstractBaseActivity {

	/**
	 * Handed to the helper's feedback listener when the feedback row is clicked.
	 */
	View feedbackView;

	/** Opens the screen of a header, cell or row of the Me part. */
	private final View.OnClickListener meClickListener = new View.OnClickListener() {
		// Every view has this listener, and only the id decides the target. The VIP cell opens its
		// page through the helper and leaves target null; ids not listed do nothing. The trace
		// engine calls enclose each click.
		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			Class<?> target = null;
			switch (v.getId()) {
			case R.id.me_header:
				target = MePersonalInformationEditActivity.class;
				break;
			case R.id.me_cell_orders:
				target = TabParentOrderList_Activity.class;
				break;
			case R.id.me_cell_cart:
				target = ShoppingCartActivity.class;
				break;
			case R.id.me_cell_wallet:
				target = MyWalletActivity.class;
				break;
			case R.id.me_row_addresses:
				target = AddressListActivity.class;
				break;
			case R.id.me_cell_store:
				target = GridShopProductsActivity.class;
				break;
			case R.id.me_cell_name_cards:
				target = NameCardListActivity.class;
				break;
			case R.id.me_cell_qrcode:
				target = MeQRCodeCardActivity.class;
				break;
			case R.id.me_cell_verification:
				target = UserAuthActivity.class;
				break;
			case R.id.me_cell_vip:
				getActivityHelper().openVipMemberPage();
				break;
			case R.id.me_row_accurate_push_history:
				target = AccuratePushHistoryListActivity.class;
				break;
			case R.id.me_row_change_phone:
				target = ChangePhoneAccountActivity.class;
				break;
			default:
				break;
			}
			if (target != null) {
				// Starts the target from the main activity's context.
				startActivity(new Intent(getMainActivity(), target));
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.tab_view5);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.main_tab_5);

		findViewById(R.id.me_header).setOnClickListener(meClickListener);
		ViewGroup grid = (ViewGroup) findViewById(R.id.me_grid);
		// Eight icon URLs, taken by cell position: a cell past the eighth, or one with an empty
		// URL, keeps its layout image.
		String[] icons = { MeGridIcons.icon1, MeGridIcons.icon2, MeGridIcons.icon3, MeGridIcons.icon4,
				MeGridIcons.icon5, MeGridIcons.icon6, MeGridIcons.icon7, MeGridIcons.icon8 };
		for (int i = 0; i < grid.getChildCount(); i++) {
			ViewGroup cell = (ViewGroup) grid.getChildAt(i);
			cell.setOnClickListener(meClickListener);
			// Each cell's first child must be a SimpleDraweeView, since the URL is loaded into it.
			if (i < icons.length && StringUtils.isNotEmpty(icons[i])) {
				FrescoHelper.loadUrl((SimpleDraweeView) cell.getChildAt(0), icons[i]);
			}
		}
		ViewGroup rows = (ViewGroup) findViewById(R.id.me_rows);
		// Every child of the rows container goes to meClickListener, so a new row needs a case in
		// its switch to do anything.
		for (int i = 0; i < rows.getChildCount(); i++) {
			rows.getChildAt(i).setOnClickListener(meClickListener);
		}

		// Kept in a field so the settings listener can use it when the feedback row is tapped.
		feedbackView = findViewById(R.id.feedback);
		// One listener serves the settings rows, feedback, password change and logout.
		View.OnClickListener rowClickListener = new TabView5Activity$1(this);
		findViewById(R.id.user_info_setting).setOnClickListener(rowClickListener);
		findViewById(R.id.message_setting).setOnClickListener(rowClickListener);
		findViewById(R.id.private_setting).setOnClickListener(rowClickListener);
		findViewById(R.id.pay_settings).setOnClickListener(rowClickListener);
		findViewById(R.id.check_update).setOnClickListener(rowClickListener);
		feedbackView.setOnClickListener(rowClickListener);
		findViewById(R.id.change_password).setOnClickListener(rowClickListener);
		findViewById(R.id.logout).setOnClickListener(rowClickListener);
		findViewById(R.id.service_hotline).setOnClickListener(new TabView5Activity$2(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The profile may have changed on the screens this one opens.
		((TextView) findViewById(R.id.me_name)).setText(getCurrentUser().getName());
		// The avatar URL is made from the user's uid and avatar value, in the middle size.
		FrescoHelper.loadUrl((SimpleDraweeView) findViewById(R.id.me_avatar),
				AvatarUrls.middleAvatarUrl(getCurrentUser().getUid(), getCurrentUser().getAvatar()));
	}
}
