/*
 * Handles taps on the want-buy waterfall list. Positions 0 and 1 are ignored, and any other
 * position becomes an adapter index by subtracting the list's header count. A news item opens
 * either the news of the user's parent industry or the general industry news list. An item with a
 * positive mOpType or an mOpType of -987 goes to the activity's advertisement handler and is
 * logged. Any other item with a positive id and a uid other than -1 opens product detail for a
 * result.
 */
package com.quadavik.app.mywantbuy;

import android.content.Intent;
import android.view.View;

import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapterbean.ProductAdapterBean;
import com.bellatro.client.android.adapterbean.WaterfallNewsBean;
import com.bellatro.client.android.app.ProductDetailActivity;
import com.bellatro.client.android.entity.constant.IndustryUniteCode;
import com.bellatro.client.android.entity.constant.UserIndustryConstant;
import com.bellatro.client.android.helpers.AnalyticsHelper;
import com.bellatro.client.android.news.NewsActivity;
import com.bellatro.client.android.news.NewsIndustryListActivity;
import com.bellatro.client.android.waterfall.PLA_AdapterView;

class MyWantBuyActivity$1 implements PLA_AdapterView.OnItemClickListener {
	final /* synthetic */ MyWantBuyActivity this$0;

	MyWantBuyActivity$1(MyWantBuyActivity myWantBuyActivity) {
		this.this$0 = myWantBuyActivity;
	}

	@Override
	public void onItemClick(PLA_AdapterView<?> adapterView, View view, int position,
			long id) {
		// no click event
		if (position == 0 || position == 1) {
			return;
		}

		// With two header views, position 5 reads adapter item 3.
		ProductAdapterBean item = (ProductAdapterBean) this.this$0.adapter
				.getProductItem(position - this.this$0.listView.getHeaderViewsCount());
		if (item instanceof WaterfallNewsBean) {
			IndustryUniteCode industry = UserIndustryConstant
					.getIndustryUniteCode(this.this$0.getCurrentUser().personIUCode);
			// 通过客户的id获取客户的行业标签的前两位，找出前两位若属于大行业资讯标签（前两位是0-14），
			// 则进入相对应行业的资讯列表；
			if (industry != null) {
				IndustryUniteCode parentIndustry = UserIndustryConstant
						.getIndustryUniteCode(industry.parentIUCode);
				// Example: a parent iuCode of "07" parses to 7 and opens NewsActivity with
				// extra_industryId "07", while "15" falls through to the general list. A
				// non-numeric code makes Integer.valueOf throw NumberFormatException.
				if (StringUtils.isNotEmpty(parentIndustry)
						&& Integer.valueOf(parentIndustry.iuCode).intValue() < 15) {
					this.this$0.startActivity(new Intent(this.this$0
							.getMainActivity(), NewsActivity.class)
							.putExtra("extra_industryId", parentIndustry.iuCode));
					return;
				}
			}
			// Reached when the user has no known industry, the parent lookup is empty, or the
			// parent code is 15 or more.
			this.this$0.startActivity(new Intent(this.this$0.getMainActivity(),
					NewsIndustryListActivity.class));
		} else {
			if (item.mOpType > 0 || item.mOpType == -987) {
				this.this$0.onAdvertisementClick(item);
				// The tap is logged with the AdvertisementClick event after the activity has
				// handled it.
				AnalyticsHelper.onEventWithLabel(this.this$0.getMainActivity(), "AdvertisementClick", "广告位点击");
			} else {
				// open product detail
				if (item != null && item.mId > 0 && item.mUid != -1) {
					Intent intent = new Intent(this.this$0.getMainActivity(),
							ProductDetailActivity.class);
					intent.putExtra("extra_friendUid", item.mUid);
					intent.putExtra("extra_productId", item.mId);
					intent.putExtra("extra_industryUnionCode", item.mPersonIUCode);
					// Request code 215 tags this launch, so the activity can tell which result
					// returns from product detail.
					this.this$0.startActivityForResult(intent, 215);
				}
			}
		}
	}
}
