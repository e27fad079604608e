/*
 * Restyles the tab bar inherited from the parent activity group into a flat strip. The buttons
 * share the width equally and lose their backgrounds, the labels reset to black 14sp, and only the
 * chosen tab's label takes the highlight color. resetTabStyles first calls resetTabLayoutParams
 * and then clears the colors. highlightTab only sets one label's color, so it depends on a reset
 * having already cleared the previously selected label. onCreate runs the parent's setup, then
 * fixes the bar at 40dp with a grey background and inserts a thin separator before every existing
 * child.
 */
package com.bellatro.client.android.app;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;

import com.quadavik.R;
import com.bellatro.android.util.DisplayUtil;

/**
 * 适合有ViewPager跟TabView风格一致的页面
 */
public class AbstractViewPagerV4StyleTabViewActivityGroup extends AbstractViewPagerTabViewActivityGroup {

	/**
	 * 重写重置Tab样式
	 */
	@Override
	protected void resetTabStyles() {
		resetTabLayoutParams();
		// Clearing each background leaves text color as the only mark of selection.
		if (tabButton1 != null)
			tabButton1.setBackgroundDrawable(null);
		if (tabButton2 != null)
			tabButton2.setBackgroundDrawable(null);
		if (tabButton3 != null)
			tabButton3.setBackgroundDrawable(null);
		if (tabButton4 != null)
			tabButton4.setBackgroundDrawable(null);
		if (tabButton5 != null)
			tabButton5.setBackgroundDrawable(null);
		if (tabText1 != null) {
			tabText1.setTextColor(Color.BLACK);
			// The single-argument setTextSize is in sp.
			tabText1.setTextSize(14);
		}
		if (tabText2 != null) {
			tabText2.setTextColor(Color.BLACK);
			tabText2.setTextSize(14);
		}
		if (tabText3 != null) {
			tabText3.setTextColor(Color.BLACK);
			tabText3.setTextSize(14);
		}
		if (tabText4 != null) {
			tabText4.setTextColor(Color.BLACK);
			tabText4.setTextSize(14);
		}
		if (tabText5 != null) {
			tabText5.setTextColor(Color.BLACK);
			tabText5.setTextSize(14);
		}
	}

	/**
	 * 高亮选中Tab
	 */
	@Override
	protected void highlightTab(int tabIndex) {
		// Tab indices are 1-based; any value outside 1 to 5 matches no case and changes nothing.
		int highlightColor = getResources().getColor(R.color.trend_name_color);
		switch (tabIndex) {
			case 5: {
				if (tabText5 != null) {
					tabText5.setTextColor(highlightColor);
				}
				break;
			}

			case 4: {
				if (tabText4 != null) {
					tabText4.setTextColor(highlightColor);
				}
				break;
			}

			case 3: {
				if (tabText3 != null) {
					tabText3.setTextColor(highlightColor);
				}
				break;
			}

			case 2: {
				if (tabText2 != null) {
					tabText2.setTextColor(highlightColor);
				}
				break;
			}

			case 1: {
				if (tabText1 != null) {
					tabText1.setTextColor(highlightColor);
				}
				break;
			}
		}
	}

	/**
	 * 重置Button布局参数
	 */
	public void resetTabLayoutParams() {
		LayoutParams paramsl1;
		if (tabButton1 != null) {
			tabButton1.setPadding(0, 0, 0, 0);
			// This cast requires each button to sit inside a LinearLayout, or it throws
			// ClassCastException.
			paramsl1 = (LayoutParams) tabButton1.getLayoutParams();
			// A width of 0 with weight 1 splits the free width equally, e.g. three buttons each
			// take a third.
			paramsl1.width = 0;
			paramsl1.weight = 1;
			paramsl1.topMargin = 0;
			paramsl1.leftMargin = 0;
			paramsl1.rightMargin = 0;
			paramsl1.bottomMargin = 0;
			tabButton1.setLayoutParams(paramsl1);
		}

		if (tabButton2 != null) {
			tabButton2.setPadding(0, 0, 0, 0);
			paramsl1 = (LayoutParams) tabButton2.getLayoutParams();
			paramsl1.width = 0;
			paramsl1.weight = 1;
			paramsl1.topMargin = 0;
			paramsl1.leftMargin = 0;
			paramsl1.rightMargin = 0;
			paramsl1.bottomMargin = 0;
			tabButton2.setLayoutParams(paramsl1);
		}

		if (tabButton3 != null) {
			tabButton3.setPadding(0, 0, 0, 0);
			paramsl1 = (LayoutParams) tabButton3.getLayoutParams();
			paramsl1.width = 0;
			paramsl1.weight = 1;
			paramsl1.topMargin = 0;
			paramsl1.leftMargin = 0;
			paramsl1.rightMargin = 0;
			paramsl1.bottomMargin = 0;
			tabButton3.setLayoutParams(paramsl1);
		}

		if (tabButton4 != null) {
			tabButton4.setPadding(0, 0, 0, 0);
			paramsl1 = (LayoutParams) tabButton4.getLayoutParams();
			paramsl1.width = 0;
			paramsl1.weight = 1;
			paramsl1.topMargin = 0;
			paramsl1.leftMargin = 0;
			paramsl1.rightMargin = 0;
			paramsl1.bottomMargin = 0;
			tabButton4.setLayoutParams(paramsl1);
		}

		if (tabButton5 != null) {
			tabButton5.setPadding(0, 0, 0, 0);
			paramsl1 = (LayoutParams) tabButton5.getLayoutParams();
			paramsl1.width = 0;
			paramsl1.weight = 1;
			paramsl1.topMargin = 0;
			paramsl1.leftMargin = 0;
			paramsl1.rightMargin = 0;
			paramsl1.bottomMargin = 0;
			tabButton5.setLayoutParams(paramsl1);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// tabViewLayout is examined only after the parent's onCreate has run; if it is still null,
		// the bar is left as is.
		super.onCreate(savedInstanceState);

		LayoutParams lp;
		RelativeLayout.LayoutParams rlp;
		int tabViewLayoutHeight;
		if (tabViewLayout != null) {
			tabViewLayout.setBackgroundColor(0xffefefef);
			tabViewLayout.setPadding(0, 0, 0, 0);
			
			// 在ActivityGroup里，Tab栏默认高度设定为40dp
			tabViewLayoutHeight = DisplayUtil.dip2px(40, getResources().getDisplayMetrics().density);
			// LinearLayout and RelativeLayout params are sibling classes, so at most one of these
			// two branches applies.
			if (tabViewLayout.getLayoutParams() instanceof LayoutParams) {
				lp = (LayoutParams) tabViewLayout.getLayoutParams();
				lp.gravity = Gravity.CENTER;
				lp.height = tabViewLayoutHeight;
				tabViewLayout.setLayoutParams(lp);
			}

			if (tabViewLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
				rlp = (RelativeLayout.LayoutParams) tabViewLayout.getLayoutParams();
				rlp.alignWithParent = true;
				rlp.height = tabViewLayoutHeight;
				tabViewLayout.setLayoutParams(rlp);
			}

			if (tabViewLayout instanceof LinearLayout) {
				((LinearLayout) tabViewLayout).setGravity(Gravity.CENTER);
			}

			// The minimum height keeps the 40dp bar even when neither params branch matched.
			tabViewLayout.setMinimumHeight(tabViewLayoutHeight);

			// 在Tab按钮之间添加分隔条
			ImageView separatorStrip;
			// The loop inserts at childIdx while walking from the end, so the indices still to
			// visit stay unshifted. For children A, B, C, inserting at 2, 1, then 0 gives S A S B
			// S C: a strip before every child and none after the last.
			int childIdx = tabViewLayout.getChildCount() - 1;
			int separatorStripMargin = DisplayUtil.dip2px(0, getResources().getDisplayMetrics().density);

			int separatorStripWidth = DisplayUtil.dip2px(0.3f, getResources().getDisplayMetrics().density);
			// A result below 1 is replaced by 1, so the strip stays visible.
			separatorStripWidth = separatorStripWidth < 1 ? 1 : separatorStripWidth;
			
			while (childIdx >= 0) {
				separatorStrip = new ImageView(this);
				// Params are built to match the container type; any other container gets its
				// default params when the strip is added.
				if (tabViewLayout instanceof LinearLayout) {
					lp = new LinearLayout.LayoutParams(separatorStripWidth, LayoutParams.MATCH_PARENT);
					lp.topMargin = separatorStripMargin;
					lp.bottomMargin = separatorStripMargin;
					lp.gravity = Gravity.CENTER_VERTICAL;
					separatorStrip.setLayoutParams(lp);
				} else if (tabViewLayout instanceof RelativeLayout) {
					rlp = new RelativeLayout.LayoutParams(separatorStripWidth, LayoutParams.MATCH_PARENT);
					rlp.topMargin = separatorStripMargin;
					rlp.bottomMargin = separatorStripMargin;
					separatorStrip.setLayoutParams(rlp);
				}

				// A solid grey ColorDrawable fills the strip across its full height.
				separatorStrip.setImageDrawable(new ColorDrawable(0xffc3c3c3));

				tabViewLayout.addView(separatorStrip, childIdx);

				childIdx--;
			}
		}
	}
}
