/*
 * Lists items still waiting to be rated. Type 0 is a purchase and shows a quantity; type 1 is a
 * bid and shows a colored unit price. The typed getBean is what getItem and getItemAt both return,
 * so callers get a WaitEvaluateBean. Each row's evaluate button holds its bean as a tag for the
 * shared click listener.
 */
package com.bellatro.client.android.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quadavik.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.android.util.NumberUtils;
import com.bellatro.client.android.adapterbean.WaitEvaluateBean;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 待评价列表的适配器
 */
public class WaitEvaluateAdapter extends AbstractBaseAdapter {

	public WaitEvaluateAdapter(Context context, ViewGroup listView){
		super(context, listView);
	}
	
	public View.OnClickListener onEvaluateClickListener;
	
	public WaitEvaluateBean getBean(int position) {
		// Casts the base class's item, so any item that is not a WaitEvaluateBean fails here.
		return (WaitEvaluateBean) super.getItemAt(position);
	}
	@Override
	public AdapterBean getItemAt(int position) {
		return getBean(position);
	}
	
	@Override
	public Object getItem(int position) {
		return getBean(position);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WaitEvaluateViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new WaitEvaluateViewHolder();
			convertView = inflater.inflate(R.layout.item_wait_evaluate_purchase_or_bid, parent, false);
			// Fills the @ViewInject fields from the inflated row. The holder is then cached in the
			// tag for reuse.
			com.lidroid.xutils.ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (WaitEvaluateViewHolder) convertView.getTag();
		}

		viewHolder.bind(position);
		return convertView;
	}
	
	private class WaitEvaluateViewHolder {
		@ViewInject(R.id.text_evaluate_type)
		private TextView textEvaluateType;
		@ViewInject(R.id.img_product)
		private SimpleDraweeView imgProduct;
		@ViewInject(R.id.text_name)
		private TextView textName;
		@ViewInject(R.id.text_brand)
		private TextView textBrand;
		@ViewInject(R.id.text_count_or_price)
		private TextView textCountOrPrice;
		@ViewInject(R.id.btn_evaluate)
		private Button btnEvaluate;
		/**
		 * 视图绑定数据
		 */
		void bind(int position) {
			final WaitEvaluateBean bean = getBean(position);
			// Type 0 is a purchase row: it shows the quantity bought instead of a price.
			if(bean.mType == 0) {
				// 采购
				textEvaluateType.setText(context.getResources().getString(R.string.text_me_purchase_evaluate));
				FrescoHelper.loadUrl(imgProduct, bean.mPic);
				textName.setText(bean.mProductName);
				// An empty brand falls back to the "all" region string rather than leaving the
				// field blank.
				textBrand.setText(bean.mBrand.equals("") ? context.getResources().getString(R.string.text_region_all) : bean.mBrand);
				// The quantity gets thousands separators, then the unit is appended directly, all
				// in orange.
				textCountOrPrice.setText("采购：" + NumberUtils.toThousandString(bean.mPurchaseCount) + bean.mUnit);
				textCountOrPrice.setTextColor(context.getResources().getColor(R.color.orange));
				// The listener reads the bean back from this tag to know which item to rate.
				btnEvaluate.setTag(R.id.tag_wait_evaluate_bean, bean);
				btnEvaluate.setOnClickListener(onEvaluateClickListener);
			} else if(bean.mType == 1) {
				// 竞价
				textEvaluateType.setText(context.getResources().getString(R.string.text_me_bid_evaluate));
				FrescoHelper.loadUrl(imgProduct, bean.mPic);
				textName.setText(bean.mProductName);
				textBrand.setText(bean.mBrand.equals("") ? context.getResources().getString(R.string.text_region_all) : bean.mBrand);
				// Type 1 is a bid row: it shows the bid price with thousands grouping, followed by
				// "/unit".
				String priceStr = NumberUtils.toThousandSymbolString(bean.mBidPrice);
				String priceAndCountStr = priceStr + "/" + bean.mUnit;
				SpannableString priceAndCountSSB = new SpannableString(priceAndCountStr);
				// Colors the price orange and the "/unit" suffix gray. For example, a 6-character
				// price with unit "kg" gives 9 characters: orange covers 0 to 6 and gray covers 6
				// to 9.
				priceAndCountSSB.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orange)), 0, priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				priceAndCountSSB.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray_t)), priceStr.length(), priceAndCountStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				textCountOrPrice.setText(priceAndCountSSB);
				btnEvaluate.setTag(R.id.tag_wait_evaluate_bean, bean);
				btnEvaluate.setOnClickListener(onEvaluateClickListener);
			}
		}
	}
}
