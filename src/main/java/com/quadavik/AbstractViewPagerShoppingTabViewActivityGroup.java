/*
 * Styles the same kind of tab strip as a joined row, using white pieces inside a navigation bar.
 * Unlike the light-blue variant, every change here, text colour included, happens only when all
 * four tab containers exist. A strip with just tab 1 visible gets no background piece: it becomes
 * a transparent, white 18 sp title. Showing a third tab narrows the bar's left and right areas.
 * applySelectedTab recolours the chosen tab's text first and then its background, and this order
 * decides tab 1's final colour.
 */
package com.quadavik;

import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.bellatro.android.util.DisplayUtil;
import com.bellatro.client.android.app.AbstractViewPagerIOSWhiteStyleInLableTitleTabViewActivityGroup;

public class AbstractViewPagerShoppingTabViewActivityGroup extends AbstractViewPagerIOSWhiteStyleInLableTitleTabViewActivityGroup {
	
	@Override
	protected void applyTabStyles() {
		if(tab1View != null && tab2View != null && tab3View != null && tab4View != null) {
			// The text colours are inside the container null check, so a missing container leaves
			// the text unstyled.
			ColorStateList tagTextColor = getResources().getColorStateList(R.drawable.shape_nav_sub_title_white_tag_text_color);
			if(tab1TextView != null) {
				tab1TextView.setTextColor(tagTextColor);
				tab1TextView.setTextSize(14);
			}
			if(tab2TextView != null) {
				tab2TextView.setTextColor(tagTextColor);
				tab2TextView.setTextSize(14);
			}
			if(tab3TextView != null) {
				tab3TextView.setTextColor(tagTextColor);
				tab3TextView.setTextSize(14);
			}
			if(tab4TextView != null) {
				tab4TextView.setTextColor(tagTextColor);
				tab4TextView.setTextSize(14);
			}
			if(tab5TextView != null) {
				tab5TextView.setTextColor(tagTextColor);
				tab5TextView.setTextSize(14);
			}
			if(tab1View.getVisibility() == View.VISIBLE) {
				// A lone tab 1 is shown as a plain title rather than a tag. Its background is
				// transparent and its text is 18 sp and white, replacing the 14 sp state-list
				// style set just above.
				if(tab2View.getVisibility() == View.GONE) {
					tab1View.setBackgroundColor(getResources().getColor(R.color.transparent));
					tab1TextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					tab1TextView.setTextColor(getResources().getColor(R.color.white));
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)tab1View.getLayoutParams();
					lp.leftMargin = 0;
					lp.rightMargin = 0;
					tab1View.setLayoutParams(lp);
				} else if(tab2View.getVisibility() == View.VISIBLE) {
					tab1View.setBackgroundResource(R.drawable.shape_nav_sub_title_white_left_tag_background);
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)tab1View.getLayoutParams();
					lp.leftMargin = 0;
					// A right margin of -1 here and a left margin of -1 on the next tab make
					// neighbours overlap at their shared edge.
					lp.rightMargin = -1;
					tab1View.setLayoutParams(lp);
				}
			}
			
			if(tab2View.getVisibility() == View.VISIBLE) {
				if(tab3View.getVisibility() == View.GONE) {
					tab2View.setBackgroundResource(R.drawable.shape_nav_sub_title_white_right_tag_background);
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)tab2View.getLayoutParams();
					lp.leftMargin = -1;
					lp.rightMargin = 0;
					tab2View.setLayoutParams(lp);
				} else if(tab3View.getVisibility() == View.VISIBLE) {
					tab2View.setBackgroundResource(R.drawable.shape_nav_sub_title_white_center_tag_background);
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)tab2View.getLayoutParams();
					lp.leftMargin = -1;
					lp.rightMargin = -1;
					tab2View.setLayoutParams(lp);
				}
			}
			
			if(tab3View.getVisibility() == View.VISIBLE) {
				// A visible third tab sets both the left and right navigation bar areas to a 50 dp
				// width, scaled to pixels by the display density. This applies whether or not tab
				// 4 is shown. The widths are written straight into the existing layout params.
				int dp_50 = DisplayUtil.dip2px(50, getResources().getDisplayMetrics().density);
				getNavigationBarHelper().leftLayout.getLayoutParams().width = dp_50;
				getNavigationBarHelper().rightLayout.getLayoutParams().width = dp_50;
				if(tab4View.getVisibility() == View.GONE) {
					tab3View.setBackgroundResource(R.drawable.shape_nav_sub_title_white_right_tag_background);
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)tab3View.getLayoutParams();
					lp.leftMargin = -1;
					lp.rightMargin = 0;
					tab3View.setLayoutParams(lp);
				} else if(tab4View.getVisibility() == View.VISIBLE) {
					tab3View.setBackgroundResource(R.drawable.shape_nav_sub_title_white_center_tag_background);
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)tab3View.getLayoutParams();
					lp.leftMargin = -1;
					lp.rightMargin = -1;
					tab3View.setLayoutParams(lp);
				}
			}
			
			// Tab 4 always ends the strip when visible, because no fifth container is checked.
			if(tab4View.getVisibility() == View.VISIBLE) {
				tab4View.setBackgroundResource(R.drawable.shape_nav_sub_title_white_right_tag_background);
			}
		}
	}
	
	@Override
	protected void applySelectedTab(int selectedTab) {
		if(tab1View != null && tab2View != null && tab3View != null && tab4View != null) {
			// The selected tab's text takes the trend colour first. Values outside 1 to 5 change
			// nothing.
			final int TREND_NAME_COLOR = getResources().getColor(R.color.trend_name_color);
			switch (selectedTab) {
			case 1:
				if(tab1TextView != null) {
					tab1TextView.setTextColor(TREND_NAME_COLOR);
				}
				break;
			case 2:
				if(tab2TextView != null) {
					tab2TextView.setTextColor(TREND_NAME_COLOR);
				}
				break;
			case 3:
				if(tab3TextView != null) {
					tab3TextView.setTextColor(TREND_NAME_COLOR);
				}
				break;
			case 4:
				if(tab4TextView != null) {
					tab4TextView.setTextColor(TREND_NAME_COLOR);
				}
				break;
			case 5:
				if(tab5TextView != null) {
					tab5TextView.setTextColor(TREND_NAME_COLOR);
				}
				break;
			default:
				break;
			}
			// The second switch runs after the colour switch, so its colour change wins. Example:
			// selectedTab 1 with tab 2 GONE ends with white text, not the trend colour.
			switch (selectedTab) {
			case 1:
				if(tab1View.getVisibility() == View.VISIBLE) {
					if(tab2View.getVisibility() == View.GONE) {
						tab1View.setBackgroundColor(getResources().getColor(R.color.transparent));
						tab1TextView.setTextColor(getResources().getColor(R.color.white));
					} else if(tab2View.getVisibility() == View.VISIBLE) {
						// Only the selected tab's background is replaced. The other tabs keep the
						// unfocused pieces from applyTabStyles.
						tab1View.setBackgroundResource(R.drawable.shape_nav_sub_title_white_left_tag_focused);
					}
				}
				
				break;
			case 2:
				if(tab2View.getVisibility() == View.VISIBLE) {
					if(tab3View.getVisibility() == View.GONE) {
						tab2View.setBackgroundResource(R.drawable.shape_nav_sub_title_white_right_tag_focused);
					} else if(tab3View.getVisibility() == View.VISIBLE) {
						tab2View.setBackgroundResource(R.drawable.shape_nav_sub_title_white_center_tag_focused);
					}
				}
				break;
			case 3:
				if(tab3View.getVisibility() == View.VISIBLE) {
					if(tab4View.getVisibility() == View.GONE) {
						tab3View.setBackgroundResource(R.drawable.shape_nav_sub_title_white_right_tag_focused);
					} else if(tab4View.getVisibility() == View.VISIBLE) {
						tab3View.setBackgroundResource(R.drawable.shape_nav_sub_title_white_center_tag_focused);
					}
				}
				break;
			case 4:
				if(tab4View.getVisibility() == View.VISIBLE) {
					tab4View.setBackgroundResource(R.drawable.shape_nav_sub_title_white_right_tag_focused);
				}
				break;
			default:
				break;
			}
			
		}
	}
	
}
