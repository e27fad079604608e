/*
 * Styles up to five tabs as flat white cells. initTabStyles gives each present tab a white
 * background and the R.color.black color list at size 14, and highlightTab marks the chosen
 * position with a bottom split-line drawable and an accent text color. For both the drawable and
 * the color, BellatroApiService.isProductBuild() chooses between two variants. highlightTab
 * touches only the chosen tab, so the other tabs keep whatever was set before.
 */
package main.com.bellatro.client.android.app;

import android.content.res.ColorStateList;
import android.graphics.Color;

import com.quadavik.R;
import com.bellatro.client.android.app.AbstractViewPagerTabViewActivityGroup;
import com.bellatro.client.android.service.BellatroApiService;

/**
 * 橙/蓝色定单的形式Tab活动activity组（activity容器）
 */
public class AbstractViewPagerOrangeOrderStyleTabViewActivityGroup
		extends AbstractViewPagerTabViewActivityGroup {

	/**
	 * 按钮样式配置 <br>
	 * 重写该方法,加载时配置页面按钮的样式
	 */
	@Override
	protected void initTabStyles() {
		// 定位到左（第一个）
		if (tab1 != null) {
			tab1.setBackgroundResource(R.color.white);
		}
		// Every branch here, and those for tab3 and tab4, sets the same R.color.white, so a tab's
		// neighbours never change its background.
		if (tab2 != null) {
			if (tab3 == null) {
				tab2.setBackgroundResource(R.color.white);
			} else if (tab1 == null) {
				tab2.setBackgroundResource(R.color.white);
			} else {
				tab2.setBackgroundResource(R.color.white);
			}
		}
		if (tab3 != null) {
			if (tab4 == null) {
				tab3.setBackgroundResource(R.color.white);
			} else {
				tab3.setBackgroundResource(R.color.white);
			}
		}
		if (tab4 != null) {
			if (tab5 == null) {
				tab4.setBackgroundResource(R.color.white);
			} else {
				tab4.setBackgroundResource(R.color.white);
			}
		}
		if (tab5 != null) {
			tab5.setBackgroundResource(R.color.white);
		}

		// mWhite holds the list from R.color.black, and all five texts share it at 14 scaled
		// pixels.
		ColorStateList mWhite = getResources().getColorStateList(R.color.black);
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
		// Positions count from 1 to 5, and any other value changes no background. Product builds
		// use rmt_blue_bottom_split_line; other builds use blue_bottom_split_line.
		switch (position) {
		case 1:
			if (tab1 != null) {
				if (BellatroApiService.isProductBuild()) {
					tab1.setBackgroundResource(R.drawable.rmt_blue_bottom_split_line);
				} else {
					tab1.setBackgroundResource(R.drawable.blue_bottom_split_line);
				}
			}
			break;
		case 2:
			if (tab2 != null) {
				if (BellatroApiService.isProductBuild()) {
					tab2.setBackgroundResource(R.drawable.rmt_blue_bottom_split_line);
				} else {
					tab2.setBackgroundResource(R.drawable.blue_bottom_split_line);
				}
			}
			break;
		case 3:
			if (tab3 != null) {
				if (BellatroApiService.isProductBuild()) {
					tab3.setBackgroundResource(R.drawable.rmt_blue_bottom_split_line);
				} else {
					tab3.setBackgroundResource(R.drawable.blue_bottom_split_line);
				}
			}
			break;
		case 4:
			if (tab4 != null) {
				if (BellatroApiService.isProductBuild()) {
					tab4.setBackgroundResource(R.drawable.rmt_blue_bottom_split_line);
				} else {
					tab4.setBackgroundResource(R.drawable.blue_bottom_split_line);
				}
			}
			break;
		case 5:
			if (tab5 != null) {
				if (BellatroApiService.isProductBuild()) {
					tab5.setBackgroundResource(R.drawable.rmt_blue_bottom_split_line);
				} else {
					tab5.setBackgroundResource(R.drawable.blue_bottom_split_line);
				}
			}
			break;
		default:
			break;
		}

		// Product builds replace R.color.orange with a fixed color whose leading FF alpha makes it
		// fully opaque.
		int mOrange = getResources().getColor(R.color.orange);
		if (BellatroApiService.isProductBuild()) {
			mOrange = Color.parseColor("#FF48ABFF");//rgb(72, 171, 255)
		}
		// The int color replaces the black list from initTabStyles on the chosen text only; the
		// texts at other positions keep what they had.
		switch (position) {
		case 1:
			if (tabText1 != null) {
				tabText1.setTextColor(mOrange);
			}
			break;
		case 2:
			if (tabText2 != null) {
				tabText2.setTextColor(mOrange);
			}
			break;
		case 3:
			if (tabText3 != null) {
				tabText3.setTextColor(mOrange);
			}
			break;
		case 4:
			if (tabText4 != null) {
				tabText4.setTextColor(mOrange);
			}
			break;
		case 5:
			if (tabText5 != null) {
				tabText5.setTextColor(mOrange);
			}
			break;
		default:
			break;
		}
	}
}
