/*
 * Styles a two-segment tab bar. initTabStyles gives tab1 and tab2 left and right shaped
 * backgrounds, and gives every tab text the order_tab_color_right color list at size 14;
 * highlightTab then marks one position. highlightTab changes only the chosen tab, leaving the
 * others as initTabStyles or earlier calls set them.
 */
package main.com.bellatro.client.android.app;

import android.content.res.ColorStateList;

import com.quadavik.R;
import com.bellatro.client.android.app.AbstractViewPagerTabViewActivityGroup;

/**
 * 定单形式的Tab活动activity组（activity容器）
 */
public class AbstractViewPagerOrangeOrderParentStyleTabViewActivityGroup
		extends AbstractViewPagerTabViewActivityGroup {

	/**
	 * 按钮样式配置 <br>
	 * 重写该方法,加载时配置页面按钮的样式
	 */
	@Override
	protected void initTabStyles() {
		// 定位到左（第一个）
		if (tab1 != null) {
			tab1.setBackgroundResource(R.drawable.shape_nav_sub_title_left_order_tag);
		}
		if (tab2 != null) {
			tab2.setBackgroundResource(R.drawable.shape_nav_sub_title_right_order_tag);
		}
		
		// setTextSize(float) takes scaled pixels, so 14 follows the user's font scale.
		ColorStateList mWhite = getResources().getColorStateList(R.color.order_tab_color_right);
		if (tabText1 != null) {
			tabText1.setTextColor(mWhite);
			tabText1.setTextSize(14);
		}
		if (tabText2 != null) {
			tabText2.setTextColor(mWhite);
			tabText2.setTextSize(14);
		}
		if (tabText3 != null) {
			tabText3.setTextColor(mWhite);
			tabText3.setTextSize(14);
		}
		if (tabText4 != null) {
			tabText4.setTextColor(mWhite);
			tabText4.setTextSize(14);
		}
		if (tabText5 != null) {
			tabText5.setTextColor(mWhite);
			tabText5.setTextSize(14);
		}
	}

	/**
	 * 按钮样式配置 <br>
	 * 重写该方法,点击跳转时配置页面按钮的样式
	 * 
	 * @param position
	 *             跳转的当前下标
	 */
	@Override
	protected void highlightTab(int position) {
		// Positions count from 1. Only positions 1 and 2 have focused backgrounds, so positions 3
		// to 5 change only their text color.
		switch (position) {
		case 1:
			if (tab1 != null) {
				tab1.setBackgroundResource(R.drawable.shape_nav_sub_title_left_order_tag_focused);
			}
			break;
		case 2:
			if (tab2 != null) {
				tab2.setBackgroundResource(R.drawable.shape_nav_sub_title_right_order_tag_focused);
			}
			break;
		default:
			break;
		}

		// A plain int color replaces the state list from initTabStyles, so the highlighted text no
		// longer reacts to view states until that list is set again.
		int mBlue = getResources().getColor(R.color.order_tab_color_left);
		switch (position) {
		case 1:
			if (tabText1 != null) {
				tabText1.setTextColor(mBlue);
			}
			break;
		case 2:
			if (tabText2 != null) {
				tabText2.setTextColor(mBlue);
			}
			break;
		case 3:
			if (tabText3 != null) {
				tabText3.setTextColor(mBlue);
			}
			break;
		case 4:
			if (tabText4 != null) {
				tabText4.setTextColor(mBlue);
			}
			break;
		case 5:
			if (tabText5 != null) {
				tabText5.setTextColor(mBlue);
			}
			break;
		default:
			break;
		}
	}
}
