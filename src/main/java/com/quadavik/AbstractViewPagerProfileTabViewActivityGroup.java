/*
 * Styles a row of up to five tabs as a joined strip with light-blue pieces: an end piece, a left
 * piece, centre pieces and a right piece. Which piece each tab gets depends on whether the next
 * tab is VISIBLE or GONE. applyTabStyles sets the unselected look for the whole strip.
 * applySelectedTab then swaps in the focused drawable and white text for the chosen tab only. The
 * tab views and text views are inherited fields, and any of them may be null.
 */
package com.quadavik;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.LinearLayout;

import com.bellatro.client.android.app.AbstractViewPagerTabViewActivityGroup;

/**
 * Overrides only the two styling hooks of the parent tab activity group; the paging and tab logic
 * stay in the parent.
 */
public class AbstractViewPagerProfileTabViewActivityGroup extends AbstractViewPagerTabViewActivityGroup {
	
	@Override
	protected void applyTabStyles() {
		// Backgrounds are set only when all four tab containers exist. If any is null, this method
		// changes only the text colour and size below.
		if(tab1View != null && tab2View != null && tab3View != null && tab4View != null) {
			// A tab's piece comes from its right-hand neighbour. Example: tabs 1 to 3 VISIBLE and
			// tab 4 GONE gives tab1 left, tab2 centre and tab3 right. A neighbour that is
			// INVISIBLE matches neither branch, so the tab keeps its previous background.
			if(tab1View.getVisibility() == View.VISIBLE) {
				if(tab2View.getVisibility() == View.GONE) {
					tab1View.setBackgroundResource(R.drawable.shape_nav_sub_title_light_blue_tag_background);
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)tab1View.getLayoutParams();
					lp.leftMargin = 0;
					lp.rightMargin = 0;
					tab1View.setLayoutParams(lp);
				} else if(tab2View.getVisibility() == View.VISIBLE) {
					tab1View.setBackgroundResource(R.drawable.shape_nav_sub_title_light_blue_left_tag_background);
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)tab1View.getLayoutParams();
					lp.leftMargin = 0;
					// A margin of -1 on each shared side pulls neighbouring tabs together by one
					// pixel per side. The strip's outer edges keep a margin of 0.
					lp.rightMargin = -1;
					tab1View.setLayoutParams(lp);
				}
			}
			
			if(tab2View.getVisibility() == View.VISIBLE) {
				if(tab3View.getVisibility() == View.GONE) {
					tab2View.setBackgroundResource(R.drawable.shape_nav_sub_title_light_blue_right_tag_background);
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)tab2View.getLayoutParams();
					lp.leftMargin = -1;
					lp.rightMargin = 0;
					tab2View.setLayoutParams(lp);
				} else if(tab3View.getVisibility() == View.VISIBLE) {
					tab2View.setBackgroundResource(R.drawable.shape_nav_sub_title_light_blue_center_tag_background);
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)tab2View.getLayoutParams();
					lp.leftMargin = -1;
					lp.rightMargin = -1;
					tab2View.setLayoutParams(lp);
				}
			}
			
			if(tab3View.getVisibility() == View.VISIBLE) {
				if(tab4View.getVisibility() == View.GONE) {
					tab3View.setBackgroundResource(R.drawable.shape_nav_sub_title_light_blue_right_tag_background);
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)tab3View.getLayoutParams();
					lp.leftMargin = -1;
					lp.rightMargin = 0;
					tab3View.setLayoutParams(lp);
				} else if(tab4View.getVisibility() == View.VISIBLE) {
					tab3View.setBackgroundResource(R.drawable.shape_nav_sub_title_light_blue_center_tag_background);
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)tab3View.getLayoutParams();
					lp.leftMargin = -1;
					lp.rightMargin = -1;
					tab3View.setLayoutParams(lp);
				}
			}
			
			// Tab 4 always takes the right-end piece when visible, because no fifth tab container
			// is checked.
			if(tab4View.getVisibility() == View.VISIBLE) {
				tab4View.setBackgroundResource(R.drawable.shape_nav_sub_title_light_blue_right_tag_background);
			}
		}
		
		// Each text view gets the same colour state list and 14 sp text, regardless of the null
		// check above. The state list lets the colour follow the view's state.
		ColorStateList tagTextColor = getResources().getColorStateList(R.drawable.shape_nav_sub_title_light_blue_tag_text_color);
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
	}
	
	@Override
	protected void applySelectedTab(int selectedTab) {
		// Only the selected tab's background changes. Other tabs keep whatever applyTabStyles or
		// an earlier call left on them.
		if(tab1View != null && tab2View != null && tab3View != null && tab4View != null) {
			// The focused drawable mirrors the piece chosen in applyTabStyles, so the selected tab
			// keeps its position in the strip. Values outside 1 to 4 change no background.
			switch (selectedTab) {
			case 1:
				if(tab1View.getVisibility() == View.VISIBLE) {
					if(tab2View.getVisibility() == View.GONE) {
						tab1View.setBackgroundResource(R.drawable.shape_nav_sub_title_light_blue_tag_background_focused);
					} else if(tab2View.getVisibility() == View.VISIBLE) {
						tab1View.setBackgroundResource(R.drawable.shape_nav_sub_title_light_blue_left_tag_focused);
					}
				}
				
				break;
			case 2:
				if(tab2View.getVisibility() == View.VISIBLE) {
					if(tab3View.getVisibility() == View.GONE) {
						tab2View.setBackgroundResource(R.drawable.shape_nav_sub_title_light_blue_right_tag_focused);
					} else if(tab3View.getVisibility() == View.VISIBLE) {
						tab2View.setBackgroundResource(R.drawable.shape_nav_sub_title_light_blue_center_tag_focused);
					}
				}
				break;
			case 3:
				if(tab3View.getVisibility() == View.VISIBLE) {
					if(tab4View.getVisibility() == View.GONE) {
						tab3View.setBackgroundResource(R.drawable.shape_nav_sub_title_light_blue_right_tag_focused);
					} else if(tab4View.getVisibility() == View.VISIBLE) {
						tab3View.setBackgroundResource(R.drawable.shape_nav_sub_title_light_blue_center_tag_focused);
					}
				}
				break;
			case 4:
				if(tab4View.getVisibility() == View.VISIBLE) {
					tab4View.setBackgroundResource(R.drawable.shape_nav_sub_title_light_blue_right_tag_focused);
				}
				break;
			default:
				break;
			}
			
		}
		// White overrides the state-list text colour set in applyTabStyles for the selected tab
		// only. This happens even when the tab containers are null, and it covers tab 5 as well.
		final int WHITE = getResources().getColor(R.color.white);
		switch (selectedTab) {
		case 1:
			if(tab1TextView != null) {
				tab1TextView.setTextColor(WHITE);
			}
			break;
		case 2:
			if(tab2TextView != null) {
				tab2TextView.setTextColor(WHITE);
			}
			break;
		case 3:
			if(tab3TextView != null) {
				tab3TextView.setTextColor(WHITE);
			}
			break;
		case 4:
			if(tab4TextView != null) {
				tab4TextView.setTextColor(WHITE);
			}
			break;
		case 5:
			if(tab5TextView != null) {
				tab5TextView.setTextColor(WHITE);
			}
			break;
		default:
			break;
		}
		
	}
}
