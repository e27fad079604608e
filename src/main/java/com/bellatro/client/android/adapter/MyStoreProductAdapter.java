/*
 * Feeds the store product list with four row kinds, chosen by each bean's mViewType: 0 is a
 * product card, 1 a section title, 2 a topic banner with a horizontal RecyclerView, and 3 a
 * full-width image. getView inflates the layout for the row type, injects a ProductViewHolder and
 * keeps it as the view's tag, then calls bind. For product cards, bind writes the prices, the red
 * packet and bonus blocks, the status label and the gray styles. It also stores the bean under
 * R.id.tag_bean on each clickable view and points it at the adapter, so onClick reads the bean
 * back and opens a screen, dialog or share. The red packet icon's shake animator is kept under
 * R.id.tag_data so that a later bind of the same recycled view can cancel it.
 */
package com.bellatro.client.android.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadavik.R;
import com.quadavik.app.listener.ShareDialogClickListener;
import com.quadavik.app.product.MyProductResultActivity;
import com.quadavik.app.product.ProductSettingRedPacketAndBonusActivity;
import com.quadavik.view.recyclerview.TopicItemAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.android.util.NumberUtils;
import com.bellatro.client.android.adapterbean.MyStoreProductAdapterBean;
import com.bellatro.client.android.adapterbean.timeline.SpecialBean;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.dialog.PromotionProductDialog;
import com.bellatro.client.android.dialog.PromotionStatsDialog;
import com.bellatro.client.android.helpers.AnalyticsHelper;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.bellatro.client.android.image.ProductImageLoader;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 
 * 我的商铺的商品适配器
 * 
 */
@NBSInstrumented
public class MyStoreProductAdapter extends AbstractBaseAdapter implements
		View.OnClickListener {
	public View.OnClickListener shareListener = null;

	// QQ空间分享结果回调
	public final IUiListener shareListener2 = new IUiListener() {
		@Override
		public void onCancel() {
		}

		// Passed to shareToQzone in onClick, so a finished Qzone share shows the success toast and
		// an error shows the failure toast; a cancel shows nothing.
		@Override
		public void onComplete(Object response) {
			getActivityHelper().showToast(R.string.text_share_successfully);
		}

		@Override
		public void onError(UiError error) {
			getActivityHelper().showToast(R.string.text_share_failure);
		}
	};

	/**
	 * Cleared at the start of every onClick and then set from the clicked view's R.id.tag_bean, so
	 * it only ever holds the bean of the click being handled.
	 */
	private MyStoreProductAdapterBean clickedBean;
	/**
	 * Kept typed so onClick can reach getThirdPartShareTools without a cast; the share dialog path
	 * instead casts the base class context.
	 */
	private AbstractBaseActivity activity;
	public MyStoreProductAdapter(AbstractBaseActivity activity,
			ViewGroup layoutGroup) {
		super(activity, layoutGroup);
		this.activity = activity;
	}
	
	/****************Start 处理专题****************/
	private void bindTopics(RecyclerView recyclerView, SpecialBean specialBean) {
		// A new horizontal layout manager and TopicItemAdapter are built on every bind, so a
		// recycled row never keeps the previous topic's items. A null or empty topic list hides
		// the RecyclerView entirely.
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		final ArrayList<SpecialBean.SpecialBeanItem> specialBeanItems = specialBean.specialBeanItemForTopics;
		if (specialBeanItems != null && specialBeanItems.size() > 0) {
			recyclerView.setVisibility(View.VISIBLE);
			recyclerView.setLayoutManager(layoutManager);
			TopicItemAdapter adapter = new TopicItemAdapter(specialBeanItems,
					context, specialBean.mSpecialLinkUrl, specialBean.mId,
					specialBean.mDetailListRemaining);
			recyclerView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} else {
			recyclerView.setVisibility(View.GONE);
		}
	}
	/******************End******************/

	public MyStoreProductAdapterBean getBean(int position) {
		// Casts the base class item, so every item added to this adapter must be a
		// MyStoreProductAdapterBean or this throws ClassCastException.
		return (MyStoreProductAdapterBean) super.getItemAt(position);
	}
	
	@Override
	public Collection<? extends MyStoreProductAdapterBean> getItems() {
		return (Collection<? extends MyStoreProductAdapterBean>) super.getItems();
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
	public boolean isEnabled(int position) {
		boolean result = true;
		// Title rows (type 1) report as disabled so the list does not treat them as clickable;
		// every other type is enabled.
		int itemType = getItemViewType(position);
		if(itemType == 1){
			result = false;
		}else{
			result  = true;
		}
		return result;
	}

	@Override
	public int getViewTypeCount() {
		// Matches the four layouts in getView's switch; ListView requires every getItemViewType
		// result to lie from 0 up to this count minus one.
		return 4;
	}
	
	@Override
	public int getItemViewType(int position) {
		MyStoreProductAdapterBean bean = getBean(position);
		// The row type comes straight from the bean, so it decides both the layout picked in
		// getView and the branch taken in bind.
		return bean.mViewType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductViewHolder viewHolder = null;
		// ListView recycles views per type, so a non-null convertView already has the layout for
		// this position's type and only needs its holder back.
		if (convertView == null) {
			int viewType = getItemViewType(position);
			int layoutId;
			// For a type outside 0 to 3, no layout is inflated, convertView stays null, no holder
			// is made and getView returns null.
			switch (viewType) {
			case 0:
				layoutId = R.layout.item_my_store_product;
				convertView = inflater.inflate(layoutId, parent, false);
				break;
			case 1:
				layoutId = R.layout.item_my_store_product_title;
				convertView = inflater.inflate(layoutId, parent, false);
				break;
			case 2:
				layoutId = R.layout.item_timeline_v2_type_special_one;
				convertView = inflater.inflate(layoutId, parent, false);
				break;
			case 3:
				layoutId = R.layout.item_time_line_simple_drawee_view;
				convertView = inflater.inflate(layoutId, parent, false);
				break;
			}
			if (convertView != null) {
				viewHolder = new ProductViewHolder();
				// Fills the annotated holder fields from the inflated layout; bind then only
				// touches the fields that belong to the row's type.
				ViewUtils.inject(viewHolder, convertView);
				// Keeping the holder as the tag lets recycled rows skip both inflation and
				// injection.
				convertView.setTag(viewHolder);
			}
		} else {
			viewHolder = (ProductViewHolder) convertView.getTag();
		}

		if (viewHolder != null) {
			viewHolder.bind(position);
		}

		return convertView;
	}

	/**
	 * One holder class serves all four layouts, and which of its fields are usable depends on the
	 * layout it was injected from.
	 */
	private final class ProductViewHolder {
		// View
		@ViewInject(R.id.text_title) TextView titleText;
		
		@ViewInject(R.id.product_icon) SimpleDraweeView productIcon;
		@ViewInject(R.id.text_product_state) TextView productStateText;
		@ViewInject(R.id.text_product_name) TextView productNameText;
		@ViewInject(R.id.text_product_tuiguang)	TextView tuiguangText;
		@ViewInject(R.id.text_product_sell) TextView sellText;
		@ViewInject(R.id.text_product_price) TextView priceText;
		@ViewInject(R.id.text_product_store) TextView storeText;
		@ViewInject(R.id.text_red_packet) TextView redPacketText;
		@ViewInject(R.id.text_bonus) TextView bonusText;

		@ViewInject(R.id.share_attach) View shareAttachView;
		@ViewInject(R.id.share_group_layout) View shareGroupLayout;
		@ViewInject(R.id.ln_promotion_result) View promotionResultLayout;
		@ViewInject(R.id.ln_my_product_promo_setting) View promoSettingLayout;
		
		@ViewInject(R.id.view_tuiguang_arrow) ImageView tuiguangArrow;
		@ViewInject(R.id.icon_hongbao) ImageView hongbaoIcon;	// 有待领取推广费的图标
		
		// 色块
		@ViewInject(R.id.mystore_card_hongbao_kit_view) private ImageView  hongbaoKitView;
		@ViewInject(R.id.mystore_card_hongbao_kit_view_left_layout) private View hongbaoLeftLayout;
		@ViewInject(R.id.mystore_card_hongbao_kit_view_left_layout_text) private TextView hongbaoLeftText;
		@ViewInject(R.id.mystore_card_hongbao_kit_view_right_layout) private  View hongbaoRightLayout;
		@ViewInject(R.id.mystore_card_sell_kit_view) private ImageView  sellKitView;
		@ViewInject(R.id.mystore_card_sell_kit_view_left_layout) private  View sellLeftLayout;
		@ViewInject(R.id.mystore_card_sell_kit_view_left_layout_text) private TextView sellLeftText;
		@ViewInject(R.id.mystore_card_sell_kit_view_right_layout) private View sellRightLayout;
		@ViewInject(R.id.view_tuiguang_arrow_layout) private View tuiguangArrowLayout;
		
		// 分享
	    @ViewInject(R.id.product_image_share_weibo) private View weiboShareView;
	    @ViewInject(R.id.product_image_share_qzone) private View qzoneShareView;
	    @ViewInject(R.id.product_image_share_weixin_moments) private View weixinMomentsShareView;

	    //Topic and Special
	    @ViewInject(R.id.simple_drawee_view)
	    SimpleDraweeView simpleDraweeView;	//one big img
	    
	    @ViewInject(R.id.pingtuan_tag_mystore) ImageView pintuanTag;
	 	@ViewInject(R.id.image_special_0)SimpleDraweeView bannerImage;
	 	@ViewInject(R.id.recyclerview)RecyclerView recyclerView;
		
		/**
		 * Resets names, price blocks and labels to the normal orange and dark style. It must run
		 * first in bind because a recycled card may still carry the gray look from bindGrayStyle,
		 * bindZeroSell or bindZeroPromo; the price text set here is later replaced by the price
		 * block in bind.
		 */
		private void bindPrices(MyStoreProductAdapterBean bean) {
			priceText.setText(NumberUtils.toProductLinePriceStyle(bean.mMinPrice,bean.mSupportUnit));
			
			priceText.setText(NumberUtils.toProductLinePriceStyle(bean.mMinPrice, bean.mSupportUnit));
			productNameText.setTextColor(getResources().getColor(R.color.font_color_ff363636));
			hongbaoKitView.setImageResource(R.drawable.img_bg_tik_mid_3x);
			sellKitView.setImageResource(R.drawable.img_bg_tik_mid_3x);
			hongbaoLeftLayout.setBackgroundResource(R.drawable.shape_tuiguang_hongbao_background_left);
			hongbaoRightLayout.setBackgroundResource(R.drawable.shape_tuiguang_hongbao_background_right);
			sellLeftLayout.setBackgroundResource(R.drawable.shape_tuiguang_hongbao_background_left);
			sellRightLayout.setBackgroundResource(R.drawable.shape_tuiguang_hongbao_background_right);
			hongbaoLeftText.setTextColor(getResources().getColor(R.color.orange_color_FF7817));
			sellLeftText.setTextColor(getResources().getColor(R.color.orange_color_FF7817));
			redPacketText.setTextColor(getResources().getColor(R.color.font_color_707070));
			bonusText.setTextColor(getResources().getColor(R.color.font_color_707070));
			tuiguangText.setTextColor(getResources().getColor(R.color.font_color_ff363636));
			sellText.setTextColor(getResources().getColor(R.color.font_color_ff363636));
		}

		/**
		 * 灰色样式
		 */
		private void bindGrayStyle(MyStoreProductAdapterBean bean){
			// Grays a card whose product is invalid. It runs after bind's own price block, so its
			// gray price replaces the orange one. Distinct positive min and max give the min
			// without a unit, then "~", then the max with the unit; equal positive values give a
			// single price; anything else gives the negotiable label, spanned gray over its full
			// length.
			int gray = getResources().getColor(R.color.font_color_ffa9a9a9);
			if (bean.mMinPrice > 0 && bean.mMaxPrice > 0 && !(bean.mMinPrice == bean.mMaxPrice)) {
				SpannableStringBuilder priceBuilder = new SpannableStringBuilder();
				priceBuilder.append(NumberUtils.toProductLinePriceStyle(bean.mMinPrice, "", gray)).append("~").append(NumberUtils.toProductLinePriceStyle(bean.mMaxPrice, bean.mSupportUnit, gray));
				priceText.setText(priceBuilder);
			} else if (bean.mMinPrice > 0 && bean.mMaxPrice > 0) {
				SpannableString priceSpannableString =NumberUtils.toProductLinePriceStyle(bean.mMinPrice, bean.mSupportUnit,gray);
				priceText.setText(priceSpannableString);
			} else {
				SpannableString negotiable = new SpannableString("面议");
				negotiable.setSpan(new ForegroundColorSpan(gray), 0, negotiable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				priceText.setText(negotiable);
			}
			productNameText.setTextColor(getResources().getColor(R.color.font_color_ffa9a9a9));
			hongbaoKitView.setImageResource(R.drawable.img_bg_tik_midg_3x);
			sellKitView.setImageResource(R.drawable.img_bg_tik_midg_3x);
			hongbaoLeftLayout.setBackgroundResource(R.drawable.shape_tuiguang_hongbao_background_left_gary);
			hongbaoRightLayout.setBackgroundResource(R.drawable.shape_tuiguang_hongbao_background_right_gary);
			sellLeftLayout.setBackgroundResource(R.drawable.shape_tuiguang_hongbao_background_left_gary);
			sellRightLayout.setBackgroundResource(R.drawable.shape_tuiguang_hongbao_background_right_gary);
			hongbaoLeftText.setTextColor(getResources().getColor(R.color.font_color_ffa9a9a9));
			sellLeftText.setTextColor(getResources().getColor(R.color.font_color_ffa9a9a9));
			redPacketText.setTextColor(getResources().getColor(R.color.font_color_ffa9a9a9));
			bonusText.setTextColor(getResources().getColor(R.color.font_color_ffa9a9a9));
			tuiguangText.setTextColor(getResources().getColor(R.color.font_color_ffa9a9a9));
			sellText.setTextColor(getResources().getColor(R.color.font_color_ffa9a9a9));
		}

		/**
		 * 佣金为零
		 */
		private void bindZeroSell(MyStoreProductAdapterBean bean){
			// Grays only the bonus block. It runs after bind has written the bonus texts, so its
			// "¥0" and "not set" texts overwrite the amounts just set.
			sellLeftLayout.setBackgroundResource(R.drawable.shape_tuiguang_hongbao_background_left_gary);
			sellKitView.setImageResource(R.drawable.img_bg_tik_midg_3x);
			sellRightLayout.setBackgroundResource(R.drawable.shape_tuiguang_hongbao_background_right_gary);
			sellLeftText.setTextColor(getResources().getColor(R.color.font_color_ffa9a9a9));
			bonusText.setTextColor(getResources().getColor(R.color.font_color_ffa9a9a9));

			bonusText.setText("¥0");
			sellText.setText("未设置");
			sellText.setTextColor(getResources().getColor(R.color.font_color_ffa9a9a9));
		}
		
		/**
		 * 红包为零
		 */
		private void bindZeroPromo(MyStoreProductAdapterBean bean){
			// Same as bindZeroSell but for the red packet block. It also runs after bind writes
			// the amounts, so its texts win.
			hongbaoLeftLayout.setBackgroundResource(R.drawable.shape_tuiguang_hongbao_background_left_gary);
			hongbaoKitView.setImageResource(R.drawable.img_bg_tik_midg_3x);
			hongbaoRightLayout.setBackgroundResource(R.drawable.shape_tuiguang_hongbao_background_right_gary);
			hongbaoLeftText.setTextColor(getResources().getColor(R.color.font_color_ffa9a9a9));
			redPacketText.setTextColor(getResources().getColor(R.color.font_color_ffa9a9a9));
			redPacketText.setText("¥0");
			tuiguangText.setText("未设置");
			tuiguangText.setTextColor(getResources().getColor(R.color.font_color_ffa9a9a9));
		}
		
		private void bindShareListeners(MyStoreProductAdapterBean bean) {
			// Each share view carries the bean under R.id.tag_bean because onClick is shared by
			// all rows and finds the product only through that tag. It is only called for products
			// the user does not own.
			weiboShareView.setOnClickListener(MyStoreProductAdapter.this);
			weiboShareView.setTag(R.id.tag_bean, bean);

			qzoneShareView.setOnClickListener(MyStoreProductAdapter.this);
			qzoneShareView.setTag(R.id.tag_bean, bean);

			weixinMomentsShareView.setOnClickListener(MyStoreProductAdapter.this);
			weixinMomentsShareView.setTag(R.id.tag_bean, bean);
		}

		final void bind(int position) {
			// A null bean leaves the recycled view showing whatever it was last bound to.
			MyStoreProductAdapterBean bean = getBean(position);
			if (bean != null) {
				if(bean.mViewType == 1){
					titleText.setText(bean.mPromoText);
				}else if(bean.mViewType == 0){
					// Product card path. The order matters: bindPrices resets the style, the
					// amounts are written, then the zero and gray helpers override parts of both.
					FrescoHelper.loadUrl(productIcon, ProductImageLoader.toThumbnailUrl(bean.mPicUrl));
					// 价格
					bindPrices(bean);

					// 商品名称
					if (bean.mIsPinTuan) {
						// When pintuan is set, the name is prefixed with five spaces while
						// pintuanTag is shown, and the tag is hidden again otherwise because the
						// view may be recycled.
						productNameText.setText("     " + bean.mName);
						pintuanTag.setVisibility(View.VISIBLE);
					} else {
						productNameText.setText(bean.mName);
						pintuanTag.setVisibility(View.GONE);
					}
					// 推广
					tuiguangText.setText(getResources().getString(R.string.text_mystore_line_red_packet, NumberUtils.toThousandStringWithEndZero(bean.mPromoteMoney)));
					sellText.setText(getResources().getString(R.string.text_mystore_line_bonus, NumberUtils.toThousandStringWithEndZero(bean.mSellMoneyDiscount)));
					
					redPacketText.setText("最高¥" + NumberUtils.toThousandStringWithEndZero(bean.mPromoteMoney));
					bonusText.setText("¥" + NumberUtils.toThousandStringWithEndZero(bean.mSellMoneyDiscount));
					
					// Exact comparison with zero: only a value of exactly 0 switches to the unset
					// style, so any nonzero amount keeps the normal block.
					if(bean.mSellMoneyDiscount == 0D){
						bindZeroSell(bean);
					}
					
					if(bean.mPromoteMoney == 0D){
						bindZeroPromo(bean);
					}
					
					// Picks the price text. For example, min 20 and max 20 show one price; min 10
					// and max 20 show an orange range with the unit only after the max; a min or
					// max of 0 or below shows the negotiable label.
					if (bean.mMinPrice > 0 && bean.mMaxPrice > 0 && bean.mMinPrice == bean.mMaxPrice) {
						priceText.setText(NumberUtils.toProductLinePriceStyle(bean.mMinPrice, bean.mSupportUnit));
						priceText.setText(NumberUtils.toProductLinePriceStyle(bean.mMinPrice, bean.mSupportUnit));
					} else if (bean.mMinPrice > 0 && bean.mMaxPrice > 0 && !(bean.mMinPrice == bean.mMaxPrice)) {
						SpannableString priceSpannableString_start = NumberUtils.toProductLinePriceStyle(bean.mMinPrice, "", getResources().getColor(R.color.orange_color_FF7817));
						SpannableString priceSpannableString_end = NumberUtils.toProductLinePriceStyle(bean.mMaxPrice, bean.mSupportUnit, getResources().getColor(R.color.orange_color_FF7817));
						SpannableStringBuilder priceBuilder = new SpannableStringBuilder();
						priceBuilder.append(priceSpannableString_start).append("~").append(priceSpannableString_end);
						priceText.setText(priceBuilder);
					} else {
						priceText.setText("面议");
					}

					// Owners get the promotion setting entry and the share attach button, with the
					// share icons and arrow hidden; other users get the share icons and arrow.
					// Every branch sets visibility explicitly because rows are recycled.
					if (bean.mIsMyProduct) {
						shareGroupLayout.setVisibility(View.GONE);
						promoSettingLayout.setVisibility(View.VISIBLE);
						tuiguangArrow.setVisibility(View.GONE);
						shareAttachView.setVisibility(View.VISIBLE);
						storeText.setVisibility(View.GONE);
						promoSettingLayout.setVisibility(View.VISIBLE);
						promoSettingLayout.setTag(R.id.tag_bean, bean);
						promoSettingLayout.setOnClickListener(MyStoreProductAdapter.this);
					} else {
						shareGroupLayout.setVisibility(View.VISIBLE);
						promoSettingLayout.setVisibility(View.GONE);
						tuiguangArrow.setVisibility(View.VISIBLE);
						shareAttachView.setVisibility(View.GONE);
						promoSettingLayout.setVisibility(View.GONE);
					}
					// The label is made visible with the blue background on every bind, because
					// the owner's default case hides it and the invalid cases turn it gray on a
					// view that may be reused.
					productStateText.setVisibility(View.VISIBLE);// 显示状态栏
					productStateText.setBackgroundColor(getResources().getColor(R.color.font_color_cc48abff));
					if (!bean.mIsMyProduct) {
						// For non-owners a product counts as on sale only when mIsDelete is 0 and
						// the stock is positive; any other combination shows the invalid label and
						// grays the card.
						if (bean.mIsDelete == 0 && bean.mStore > 0) {
							productStateText.setText(R.string.text_product_status_is_saleing);
						} else {
							productStateText.setBackgroundColor(getResources().getColor(R.color.font_color_cc7a7a7a));
							productStateText.setText(R.string.text_product_status_is_invalid);
							bindGrayStyle(bean);
						}
						bindShareListeners(bean);
					} else {
						// For owners, mIsDelete values -2, -1 and 0 each pick a label, with -1
						// also graying the card; 0 further depends on stock being positive; any
						// other value hides the label.
						switch (bean.mIsDelete) {
						case -2:
							productStateText.setText(R.string.text_my_purchasing_item_info4);
							break;
						case -1:
							productStateText.setBackgroundColor(getResources().getColor(R.color.font_color_cc7a7a7a));
							productStateText.setText(R.string.text_my_purchasing_item_info3);
							bindGrayStyle(bean);
							break;
						case 0:
							productStateText.setText(R.string.text_my_purchasing_item_info5);
							if (bean.mStore > 0) {
								productStateText.setText(R.string.text_product_status_is_saleing);
							} else {
								productStateText.setText(R.string.text_product_status_is_down);
							}
							break;
						default:
							productStateText.setVisibility(View.GONE);
							break;
						}
					}

					// These views are tagged and wired on every product card whatever the owner
					// state, and onClick decides what each click means.
					shareAttachView.setTag(R.id.tag_bean, bean);
					shareAttachView.setOnClickListener(MyStoreProductAdapter.this);
					promotionResultLayout.setTag(R.id.tag_bean, bean);
					promotionResultLayout.setOnClickListener(MyStoreProductAdapter.this);
					// The icon shows only when there are income ids still waiting to be opened;
					// the list must not be null here, since isEmpty is called on it directly.
					hongbaoIcon.setVisibility(!bean.mWaitingOpenIncomeIds.isEmpty() ? View.VISIBLE : View.GONE);
					hongbaoIcon.setTag(R.id.tag_bean, bean);
					hongbaoIcon.setOnClickListener(MyStoreProductAdapter.this);

					tuiguangArrowLayout.setTag(R.id.tag_bean, bean);
					tuiguangArrowLayout.setOnClickListener(MyStoreProductAdapter.this);
					// 停止动画
					ObjectAnimator animator = (ObjectAnimator) hongbaoIcon.getTag(R.id.tag_data);
					if (animator != null) {
						hongbaoIcon.setTag(R.id.tag_data, null);
						animator.cancel();
					}
					if (hongbaoIcon.getVisibility() == View.VISIBLE) {// 开启动画
						// Scales between 0.9 and 1.1 and rocks by 10 degrees either way over 1000
						// ms, after the 5000 ms start delay.
						startShakeAnimation(hongbaoIcon, 0.9f, 1.1f, 10, 1000);
					}
				}else if(bean.mViewType == 2){
					// Topic rows need mSpecialBean; without it the recycled view keeps its old
					// topic content.
					if(bean.mSpecialBean != null){
						bindTopics(recyclerView, bean.mSpecialBean);
						FrescoHelper.loadUrl(bannerImage, bean.mSpecialBean.mBannerPic);
					}
				}else if(bean.mViewType == 3){					
					if(bean.mSpecialBean != null){
						// The height keeps the image's aspect ratio at full screen width. For
						// example, a 1080-pixel screen and a 750 by 300 image give 1080 × 300 /
						// 750 = 432 pixels.
						int screenWidth = getResources().getDisplayMetrics().widthPixels;// 屏幕宽度;
						int screenHight = (int) (((float) screenWidth * bean.mSpecialBean.mTwoImageHeight / bean.mSpecialBean.mTwoImageWidth));
						LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(screenWidth, screenHight);
						simpleDraweeView.setLayoutParams(imgLayoutParams);
						FrescoHelper.loadUrl(simpleDraweeView, bean.mSpecialBean.mBannerPic);
					}
				}
			}
		}

	}
	
	/**
	 * Builds one shake cycle. Scale goes from 1 to startScale at a quarter, reaches scale at half,
	 * holds it until three quarters and returns to 1. Rotation alternates -deg and +deg every
	 * tenth of the cycle and ends at 0. With the 5000 ms delay and a 1000 ms duration, the icon
	 * shakes about once every six seconds.
	 */
	private void startShakeAnimation(final View view, final float startScale, final float scale, final float deg, final long duration){
		if (view != null) {
			ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
					PropertyValuesHolder.ofKeyframe(View.SCALE_X,Keyframe.ofFloat(0f, 1f), Keyframe.ofFloat(0.25f, startScale), Keyframe.ofFloat(0.5f, scale),
							Keyframe.ofFloat(0.75f, scale), Keyframe.ofFloat(1f, 1f)),
					PropertyValuesHolder.ofKeyframe(View.SCALE_Y,Keyframe.ofFloat(0f, 1f), Keyframe.ofFloat(0.25f, startScale), Keyframe.ofFloat(0.5f, scale),
							Keyframe.ofFloat(0.75f, scale), Keyframe.ofFloat(1f, 1f)),
					PropertyValuesHolder.ofKeyframe(View.ROTATION,Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(0.1f, -deg), Keyframe.ofFloat(0.2f, deg),
							Keyframe.ofFloat(0.3f, -deg), Keyframe.ofFloat(0.4f, deg),
							Keyframe.ofFloat(0.5f, -deg), Keyframe.ofFloat(0.6f, deg),
							Keyframe.ofFloat(0.7f, -deg), Keyframe.ofFloat(0.8f, deg),
							Keyframe.ofFloat(0.9f, -deg), Keyframe.ofFloat(1f, 0)
							));
			animator.setDuration(duration);
			animator.setStartDelay(5000);
			animator.start();
			// Each cycle overwrites the tag with its new animator, so bind always finds and
			// cancels the one currently scheduled or running.
			view.setTag(R.id.tag_data, animator);
			// cancel() reports onAnimationCancel before onAnimationEnd, so the flag stops the
			// restart. Only an uncancelled run on a view still attached to a window schedules the
			// next cycle, which is a fresh animator with the same delay.
			animator.addListener(new AnimatorListenerAdapter() {
				boolean cancelled;

				@Override
				public void onAnimationCancel(Animator animation) {
					cancelled = true;
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					if (!cancelled && view.getWindowToken() != null) {
						startShakeAnimation(view, startScale, scale, deg, duration);
					}
				}
			});
		}
	}
	
	@Override
	public void onClick(View v) {
		// Every return path below calls onClickEventExit, so each enter is paired with exactly one
		// exit.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		if (v == null) {
			NBSEventTraceEngine.onClickEventExit();
			return;
		}
		final int viewId = v.getId();
		Object tag = v.getTag(R.id.tag_bean);
		// Resetting first means a click on a view without a bean tag never acts on the bean of an
		// earlier click.
		clickedBean = null;
		if (tag != null && tag instanceof MyStoreProductAdapterBean) {
			clickedBean = (MyStoreProductAdapterBean) tag;
		}
		// Both the promotion result area and the arrow lead here. Owners open
		// MyProductResultActivity for the product id; other users get PromotionStatsDialog, built
		// from the product's state, stock and id.
		if (viewId == R.id.ln_promotion_result || viewId == R.id.view_tuiguang_arrow_layout) {
			if (clickedBean == null) {
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			if (clickedBean.mIsMyProduct) {// 商家，看浏览量
				Intent intent = new Intent(context, MyProductResultActivity.class);
				intent.putExtra("extra_product_id", clickedBean.mId);
				context.startActivity(intent);
				AnalyticsHelper.onEventWithLabel(context, "Mystore_PageViewClick_V206", "我的店铺_浏览量推广入口点击");
			} else {// 普通用户，看推广效果
				new PromotionStatsDialog(getContext(), clickedBean.mIsDelete, clickedBean.mStore, clickedBean.mId, clickedBean.mIsMyProduct).show();
				AnalyticsHelper.onEventWithLabel(context, "Mystore_PromotionSet_PromotionEffectClick_V206", "我的店铺_推广设置_推广效果点击");
			}
		} else if (viewId == R.id.share_attach) {
			if (clickedBean != null) {//分享
				// Requires the adapter's context to be an AbstractBaseActivity, since it is cast
				// for both the activity and its main activity.
				ShareDialogClickListener dialogClickListener = new ShareDialogClickListener((AbstractBaseActivity) context, ((AbstractBaseActivity) context).getMainActivity());
				dialogClickListener.setTopicShare("product", clickedBean.mName, clickedBean.mClearImageDesc, clickedBean.mId, clickedBean.mUid, clickedBean.mPicUrl);// 分享
				new PromotionProductDialog(context, dialogClickListener, "0", false, false).show();
			}
		}else if (viewId == R.id.product_image_share_weibo) {
			if (clickedBean != null) {
				// Only the Qzone share below passes a result listener; the Weibo and Moments
				// shares report no outcome back to this adapter.
				activity.getThirdPartShareTools().shareToWeibo("product", clickedBean.mName, clickedBean.mId, null, clickedBean.mPicUrl, clickedBean.mUid, null);
			}
		} else if (viewId == R.id.product_image_share_qzone) {
			if (clickedBean != null) {
				activity.getThirdPartShareTools().shareToQzone("product", clickedBean.mName, clickedBean.mDesc, clickedBean.mId, clickedBean.mPicUrl, clickedBean.mUid, shareListener2);
			}
		} else if (viewId == R.id.product_image_share_weixin_moments) {
			if (clickedBean != null) {
				activity.getThirdPartShareTools().shareToWeixinMoments("product", clickedBean.mName, clickedBean.mDesc, clickedBean.mId, clickedBean.mPicUrl, clickedBean.mUid);
			}
		} else if (viewId == R.id.ln_my_product_promo_setting) {// 推广设置
			if (clickedBean != null) {
				// Hands the product's details to the promotion settings screen. The price is
				// widened to double, and the red packet flag is true when the promote money is
				// zero or less.
				Intent intent = new Intent(context, ProductSettingRedPacketAndBonusActivity.class);
				intent.putExtra("extra_product_image", clickedBean.mPicUrl);
				intent.putExtra("extra_product_name", clickedBean.mName);
				intent.putExtra("extra_product_store", clickedBean.mStore);
				intent.putExtra("extra_product_price", (double) clickedBean.mPrice);
				intent.putExtra("extra_product_unit", clickedBean.mSupportUnit);
				intent.putExtra("extra_product_id", clickedBean.mId);
				intent.putExtra("extra_product_current_bonus", clickedBean.mSellMoney);
				intent.putExtra("extra_product_last_modify_bonus", clickedBean.mSellMoneyLastModify);
				intent.putExtra("extra_need_setting_red_packet",clickedBean.mPromoteMoney <= 0);
				intent.putExtra("extra_product_state", clickedBean.mIsDelete);
				intent.putExtra("extra_product_owner_uid", clickedBean.mUid);
				intent.putExtra("extra_product_desc", clickedBean.mClearImageDesc);
				context.startActivity(intent);
				AnalyticsHelper.onEventWithLabel(context, "Mystore_PromotionSetClick_V206", "我的店铺_推广设置点击");
			}
		} else if (viewId == R.id.icon_hongbao) {// 红包icon
			if (clickedBean != null) {
				// Opens the red packet detail for the ids still waiting on this product, labelled
				// with the product name.
				getActivityHelper().openIncomeRedPackageDetailTaskMessageActivity(clickedBean.mWaitingOpenIncomeIds, clickedBean.mName);
			}
		}
		// Reached by every click that did not return early, including clicks on views that match
		// no branch.
		NBSEventTraceEngine.onClickEventExit();
	}
}
