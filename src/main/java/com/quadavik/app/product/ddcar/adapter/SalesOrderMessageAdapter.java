/*
 * Adapter for buy and sell order messages. Each row shows a product image, name and count, the
 * order amount with the number part coloured, a timestamp, and a title chosen by message type. Row
 * views come from annotated ViewHolder fields filled by the injector, and bindMessage resets every
 * field of a recycled row.
 */
package com.quadavik.app.product.ddcar.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadavik.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.android.util.NumberUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;
import com.bellatro.client.android.adapterbean.BuySalesOrderMessageAdapterBean;
import com.bellatro.client.android.helpers.DateHelper;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 买卖消息Adapter
 */
public class SalesOrderMessageAdapter extends AbstractBaseAdapter {

	public SalesOrderMessageAdapter(Context context, ViewGroup view) {
		super(context, view);
	}

	/**
	 * Every item in the base adapter must be a BuySalesOrderMessageAdapterBean, otherwise this
	 * cast fails.
	 */
	public BuySalesOrderMessageAdapterBean getMessage(int position) {
		return (BuySalesOrderMessageAdapterBean) super.getItemAt(position);
	}

	@Override
	public AdapterBean getItemAt(int position) {
		return this.getMessage(position);
	}

	@Override
	public Object getItem(int position) {
		return this.getMessage(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (null == convertView) {
			holder = new ViewHolder();
			// Passing the parent with attachToRoot set to false keeps the parent's layout
			// parameters without adding the row twice.
			convertView = this.inflater.inflate(R.layout.item_buy_sales_order_message, parent, false);
			// Fills the @ViewInject fields below from the inflated row.
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.bindMessage(position);

		return convertView;
	}

	private class ViewHolder {

		@ViewInject(R.id.image_icon)
		SimpleDraweeView iconView; // 商品图标

		@ViewInject(R.id.text_title)
		TextView titleView; // 标题

		@ViewInject(R.id.text_name)
		TextView nameView; // 商品名称

		@ViewInject(R.id.text_store)
		TextView storeView; // 商品数量

		@ViewInject(R.id.text_total)
		TextView totalView; // 金额文本框

		@ViewInject(R.id.text_time)
		TextView timeView; // 时间

		@ViewInject(R.id.content_layout)
		View contentLayout; // 内容区域布局文件

		void bindMessage(int position) {

			BuySalesOrderMessageAdapterBean messageBean = SalesOrderMessageAdapter.this.getMessage(position);

			this.timeView.setText(DateHelper.formatWithPatternFirst("yyyy-MM-dd HH:mm:ss",
					messageBean.mModifyTime));
			// INVISIBLE rather than GONE keeps the row height stable when there is no time (a
			// value of 0 or less).
			this.timeView.setVisibility(messageBean.mModifyTime > 0 ? View.VISIBLE : View.INVISIBLE);

			FrescoHelper.loadUrl(this.iconView, messageBean.mPic);
			this.nameView.setText(messageBean.mProductName);

			// For example, a count of 3 shows "x3". It is hidden when the count is 0 or less.
			this.storeView.setText("x" + messageBean.mProductCount);
			this.storeView.setVisibility(messageBean.mProductCount > 0 ? View.VISIBLE : View.INVISIBLE);

			// The prefix is 5 characters long, so the span starting at index 5 colours only the
			// formatted amount.
			SpannableString priceText = new SpannableString("订单金额：" + NumberUtils.toThousandSymbolString(messageBean.mAmount));
			priceText.setSpan(new ForegroundColorSpan(SalesOrderMessageAdapter.this.getResources().getColor(R.color.orange)), 5,
					priceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			this.totalView.setText(priceText);
			this.totalView.setVisibility(messageBean.mAmount > 0 ? View.VISIBLE : View.INVISIBLE);

			// Reset on each bind, because the default case below hides it and rows are recycled.
			this.contentLayout.setVisibility(View.VISIBLE);

			// Types 9 to 17 each have their own title. Any other type shows an upgrade hint in the
			// time view and hides the content area.
			switch (messageBean.mMsgType) {
			case 9:// 订单支付
				this.titleView.setText("\"" + messageBean.mCustomerName + "\"购买了你的商品，等待买家付款。");
				break;
			case 10:// 支付成功
				this.titleView.setText("\"" + messageBean.mCustomerName + "\"已付款，请尽快发货。");
				break;
			case 11:// 卖家发货
				this.titleView.setText("卖家已发货，快递/运单号：" + messageBean.mDeliveryNo);
				break;
			case 12:// 申请退款
				this.titleView.setText("\"" + messageBean.mCustomerName + "\"申请退款，请尽快联系买家。");
				break;
			case 13:// 退款成功
				this.titleView.setText("卖家同意退款，退款成功");
				break;
			case 14:// 交易完成
				this.titleView.setText("\"" + messageBean.mCustomerName + "\"确认收货，交易成功。");
				break;
			case 15:// 退款被拒
				this.titleView.setText("卖家已拒绝你的退款申请，请与卖家联系。");
				break;
			case 16:// 提醒发货
				this.titleView.setText("\"" + messageBean.mCustomerName + "\"提醒你尽快发货。");
				break;
			case 17:// 订单金额改变
				this.titleView.setText("卖家修改了你的订单金额。");
				break;
			default:
				// The hint replaces the time text and is forced visible even when the time is 0.
				this.timeView.setText(R.string.text_tips_the_message_is_new_please_upgrade_current_app);
				this.timeView.setVisibility(View.VISIBLE);
				this.contentLayout.setVisibility(View.GONE);
				break;
			}

		}

	}

}
