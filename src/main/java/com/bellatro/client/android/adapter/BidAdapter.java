/*
 * Renders purchase bids in a ListView using three row layouts chosen by each bean's mViewType.
 * Type 0 is a received bid with call, message, evaluate, cart and buy buttons; type 1 is a bid
 * taken as business with a contact button; type 2 is the new-bid message row. getView inflates the
 * layout for the type once, lets ViewUtils fill the holder's @ViewInject fields, and stores the
 * holder in the row tag; bind then fills it from the bean. The public listener fields are read at
 * bind time, so rows bound before they are assigned get a null listener; only the send-message
 * listener is built here.
 */
package com.bellatro.client.android.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadavik.R;
import com.quadavik.app.msg.purchase.NewBidMessageListActivity;
import com.quadavik.app.purchase.MyPurchaseDetailActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.android.util.LogUtils;
import com.bellatro.android.util.NumberUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapterbean.BidAdapterBean;
import com.bellatro.client.android.helpers.AnalyticsHelper;
import com.bellatro.client.android.helpers.DateHelper;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.bellatro.client.android.image.BaseImageLoader;
import com.bellatro.client.android.image.ProductImageLoader;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

public class BidAdapter extends AbstractBaseAdapter {

	/**
	 * Sent as bidPurchaseId in the message JSON. The JSON is attached to the clicked view only
	 * when this is neither 0 nor -1.
	 */
	public int purchaseId = 0;
	/**
	 * The view each listener receives carries the bean in its tags; the call and contact buttons
	 * also carry the contact phone as their plain tag.
	 */
	public OnClickListener callListener;
	public OnClickListener evaluateListener;
	public OnClickListener imageListener;
	public OnClickListener cartListener;
	public OnClickListener buyListener;
	/**
	 * Builds a JSON summary of the clicked bid and tags the view with the seller's uid and name.
	 * It then hands the view to the message helper's send listener and logs one of three analytics
	 * events depending on the hosting screen.
	 */
	private final OnClickListener sendMessageListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			// bind puts the bean on the button under tag_bean; without it the click is ignored.
			// Every return path calls onClickEventExit to close the enter call above.
			BidAdapterBean bean = (BidAdapterBean) v.getTag(R.id.tag_bean);
			if (null == bean) {
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("bidPurchaseId", purchaseId);
				jsonObject.put("bidId", bean.mId);
				jsonObject.put("bidProductId", bean.mProductId);
				jsonObject.put("bidUId", bean.mUID);
				jsonObject.put("bidProductName", bean.mProductName);
				jsonObject.put("bidProductPrice", bean.mBidPrice);
				jsonObject.put("bidSupporUnit", bean.mUnit);
				jsonObject.put("bidSalesArea", bean.mCity);
				// Only the first picture is sent, and the key is left out when there are no
				// pictures.
				if (null != bean.mPicList && !bean.mPicList.isEmpty()) {
					jsonObject.put("bidProductImageUrl", bean.mPicList.get(0));
				}
				jsonObject.put("bidSupportType",bean.mSupportType);
			} catch (Exception e) {
				LogUtils.printStackTrace(e);
			}
			v.setTag(R.id.tag_user_uid, bean.mUID);
			v.setTag(R.id.tag_uname, bean.mChineseName);
			// purchaseId keeps its default 0 unless the owner sets it. With 0 or -1 no JSON is
			// attached, so the helper gets only the uid and name tags.
			if(purchaseId != -1 && purchaseId != 0) {
				v.setTag(R.id.tag_json_4, ((NBSJSONObjectInstrumentation.toString(jsonObject))));
			}
			getJMessageHelper().onSendMessageClickListener.onClick(v);
			// Inside the purchase detail screen, the event depends on which screen opened it, as
			// reported by getPACN: the new-bid message list gives the message event, and anything
			// else gives the buy event. Any other host logs the seller event.
			if(context instanceof MyPurchaseDetailActivity) {
				String pacn = ((MyPurchaseDetailActivity) context).getPACN();
				if(NewBidMessageListActivity.class.getName().equals(pacn)) {
					AnalyticsHelper.onEventWithLabel(context,
							"Message_MyPurchaseList_PurchaseOfferPage_SendMessage_v170", 
							"消息_新报价_采购报价_发信息");
				} else {
					AnalyticsHelper.onEventWithLabel(context,
							"Buy_MyPurchaseList_PurchaseOfferPage_SendMessage_v170", 
							"买_我的采购列表_采购报价_发信息");
				}
				
			}else{
				
				AnalyticsHelper.onEventWithLabel(context,
						"Sell_PurchaseList_MyOfferList_MyOfferDetails_CallOtherSeller_v170", 
						"卖_抢单报价_我的报价_我的报价详情_联系其他卖家");
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	};
	private class BidViewHolder {

		@ViewInject(R.id.image_send_message)
		ImageButton sendMessageButton;
		@ViewInject(R.id.image_call)
		ImageButton callButton;
		@ViewInject(R.id.tx_price_unit)
		TextView priceUnitView;
		@ViewInject(R.id.tx_content)
		TextView contentView;
		@ViewInject(R.id.tx_desc)
		TextView descView;
		@ViewInject(R.id.text_name)
		TextView nameView;
		@ViewInject(R.id.text_tel)
		TextView telView;
		@ViewInject(R.id.text_company)
		TextView companyView;
		@ViewInject(R.id.btn_add_shopping_cart)
		Button addCartButton;
		@ViewInject(R.id.btn_evaluate)
		Button evaluateButton;
		@ViewInject(R.id.btn_buy)
		Button buyButton;
		@ViewInject(R.id.tx_date)
		TextView dateView;
		@ViewInject(R.id.bt_contact)
		Button contactButton;
		@ViewInject(R.id.bid_img)
		SimpleDraweeView bidImageView;

		@ViewInject(R.id.hs_img)
		HorizontalScrollView imageScroll;

		@ViewInject(R.id.ln_img_group)
		LinearLayout imageGroup;

		@ViewInject(R.id.pic_list)
		LinearLayout picListLayout;// 报价可能没有图片

		@ViewInject(R.id.cut_line_price_top)
		View priceTopLine;// 价格上方的分割线

		@ViewInject(R.id.cut_line_price_bottom)
		View priceBottomLine;// 价格下方的分割线

		void bind(int position) {
			BidAdapterBean bean = getBean(position);
			// Type 2 uses only the image, name, content, description and date views; the other
			// holder fields are not touched for it.
			if(bean.mViewType == 2) {
                // An empty picture list passes an empty URL instead of indexing into the list.
                BaseImageLoader.display(bidImageView, bean.mPicList.isEmpty() ? "": bean.mPicList.get(0));
                nameView.setText(bean.mProductName);
                // The price part is colored orange, and the unit and stock-type suffix black.
                // Spans are measured from specialPrice, so if it has 6 characters, orange covers 0
                // to 6 and black covers 6 to the end.
                String specialPrice = NumberUtils.toThousandString(bean.mBidPrice) + "元";
                // mSupportType 0 selects the first stock-type label; any other value selects the
                // second.
                String priceSupportUnit = specialPrice + "/" + bean.mUnit + " (" + (bean.mSupportType == 0 ? "现货": "预定") + ")";
                SpannableString ss = new SpannableString(priceSupportUnit);
                ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orange)), 
                        0, specialPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black)), 
                        specialPrice.length(), priceSupportUnit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentView.setText(ss);
                descView.setText(bean.mDescription);
                descView.setTextColor(context.getResources().getColor(R.color.black));
                dateView.setText(DateHelper.formatShortDate(bean.mCreateTime));
                dateView.setTextColor(context.getResources().getColor(R.color.black));
                descView.setVisibility(StringUtils.isEmpty(bean.mDescription) ? View.GONE: View.VISIBLE);
			} else {
			    // Rows are recycled per view type, so each type's own views are set again on every
			    // bind.
			    if(bean.mViewType == 0) {
	                sendMessageButton.setTag(R.id.tag_bean, bean);
	                sendMessageButton.setOnClickListener(sendMessageListener);
	                // The call listener reads the phone number from the plain tag and the bean
	                // from tag_bean.
	                callButton.setTag(bean.mContactTel);
	                callButton.setTag(R.id.tag_bean, bean);
	                callButton.setOnClickListener(callListener);
	                evaluateButton.setTag(bean);
	                evaluateButton.setOnClickListener(evaluateListener);
	                // Both branches set the text, enabled state and color, so a recycled row never
	                // keeps the previous bid's evaluated state.
	                if (bean.mEvaluateBid) {// 评价过
	                    evaluateButton.setText("已评价");
	                    evaluateButton.setEnabled(false);
	                    evaluateButton.setTextColor(getResources().getColor(R.color.gray_t));
	                } else {
	                    evaluateButton.setText("评价");
	                    evaluateButton.setEnabled(true);
	                    evaluateButton.setTextColor(getResources().getColor(R.color.is_share_dialog_bottom_text_color));
	                }
	                priceUnitView.setText(NumberUtils.toCommonPriceStyle(bean.mBidPrice, bean.mUnit));
	                // The cart button stays hidden but is still wired, with the row position
	                // stored under tag_position.
	                addCartButton.setVisibility(View.GONE);
	                addCartButton.setTag(bean);
	                addCartButton.setTag(R.id.tag_position, position);
	                addCartButton.setOnClickListener(cartListener);
	                buyButton.setTag(bean);
	                buyButton.setOnClickListener(buyListener);
	                // The dividers around the price show only when the bid has pictures.
	                if (bean.mPicList == null || bean.mPicList.size() == 0) {
	                    priceTopLine.setVisibility(View.GONE);
	                    priceBottomLine.setVisibility(View.GONE);
	                } else {
	                    priceTopLine.setVisibility(View.VISIBLE);
	                    priceBottomLine.setVisibility(View.VISIBLE);
	                }
	            }else if(bean.mViewType == 1){
	                // Type 1 shows a fixed quoted label instead of a price. Its contact button
	                // reuses callListener with the same tags as the call button.
	                priceUnitView.setText("已报价");
	                contactButton.setTag(bean.mContactTel);
	                contactButton.setTag(R.id.tag_bean, bean);
	                contactButton.setOnClickListener(callListener);
	            }
			    if (bean.mPicList == null || bean.mPicList.size() == 0) {
			        picListLayout.setVisibility(View.GONE);
			    }else{
			        picListLayout.setVisibility(View.VISIBLE);
			    }
			    // Support type 0 shows the spot-goods text; any other value shows the booking
			    // text.
			    contentView.setText(bean.mSupportType == 0  
			            ? R.string.text_offer_spot_2 : R.string.text_offer_booking_2);
			    descView.setText(bean.mDescription);
			    descView.setVisibility(StringUtils.isEmpty(bean.mDescription) ? View.GONE: View.VISIBLE);
			    nameView.setText(bean.mUName);
			    telView.setText(bean.mContactTel);
			    companyView.setText(bean.mCompany);
			    // Exactly one picture goes in the single image view; zero or several switch to the
			    // scroll strip. With zero pictures the strip is shown empty, while picListLayout
			    // above is hidden.
			    if (bean.mPicList.size() == 1) {
			        bidImageView.setVisibility(View.VISIBLE);
			        imageScroll.setVisibility(View.GONE);
			        FrescoHelper.loadUrl(bidImageView, bean.mPicList.get(0));
			        bidImageView.setTag(R.id.tag_click_bid_image_url, bean.mPicList.get(0));
			        bidImageView.setTag(R.id.tag_click_bid_image_bean, bean);
			        bidImageView.setOnClickListener(imageListener);
			    } else {
			        bidImageView.setVisibility(View.GONE);
			        imageScroll.setVisibility(View.VISIBLE);
			        // Recycled rows still hold the previous bid's thumbnails, so the group is
			        // emptied before new ones are added.
			        imageGroup.removeAllViews();
			        // 最多显示4张图片
			        for (int i = 0; i < bean.mPicList.size(); i++) {
			            String picUrl = bean.mPicList.get(i);
			            // Returning at the fifth picture caps the strip at four. With 6 pictures,
			            // indices 0 to 3 are added and bind ends; nothing follows the loop, so no
			            // other work is skipped.
			            if (i >= 4) {
			                return;
			            }
			            // Each thumbnail gets its own inflated item, which carries the URL and
			            // bean in tags for imageListener.
			            LinearLayout layout2 = (LinearLayout) LinearLayout.inflate(context, R.layout.item_bid_image, null);
			            SimpleDraweeView item_img = (SimpleDraweeView) layout2.findViewById(R.id.image);
			            item_img.setTag(R.id.tag_click_bid_image_url, picUrl);
			            item_img.setTag(R.id.tag_click_bid_image_bean, bean);
			            item_img.setOnClickListener(imageListener);
			            imageGroup.addView(layout2);
			            FrescoHelper.loadUrl(item_img, picUrl);
			        }
			    }
			}
		}
	}

	public BidAdapter(Context context, ListView listView) {
		super(context, listView);
	}

	public BidAdapterBean getBean(int index) {
		return (BidAdapterBean) super.getItemAt(index);
	}

	@Override
	public AdapterBean getItemAt(int position) {
		return getBean(position);
	}

	@Override
	public Object getItem(int position) {
		return getBean(position);
	}

	/**
	 * The value must stay within 0 to 2 to match getViewTypeCount. getView's switch has no
	 * default, so any other value leaves convertView null.
	 */
	@Override
	public int getItemViewType(int position) {
		return getBean(position).mViewType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BidViewHolder holder;
		if (convertView == null) {
			holder = new BidViewHolder();
			switch (getItemViewType(position)) {
			case 0:
				convertView = inflater.inflate(R.layout.item_bid_receive, parent, false);
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
				break;
			case 1:
				convertView = inflater.inflate(R.layout.item_bid_takebusiness, parent, false);
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
				break;
			case 2: // 新报价的ui
			    convertView = inflater.inflate(R.layout.item_new_bid_message, parent, false);
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
                break;
			}
		} else {
			// The recycled view came from the same view type, so its holder matches the layout for
			// this position.
			holder = (BidViewHolder) convertView.getTag();
		}

		holder.bind(position);
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	/**
	 * Cleared together with the base class caches in clearImageCache.
	 */
	protected ProductImageLoader imageLoader6 = new ProductImageLoader(context, 8, R.drawable.product_icon);

	@Override
	public void clearImageCache() {
		super.clearImageCache();
		if (imageLoader6 != null) {
			imageLoader6.clearCache();
		}
	}
}
