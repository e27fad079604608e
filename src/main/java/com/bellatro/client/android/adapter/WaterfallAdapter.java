/*
 * Feeds a two-column waterfall list with three kinds of rows: products, news groups and market
 * ads. Each kind is reported as its own view type, so recycled views match their item. getView
 * inflates one of two layouts, stores a holder in the view tag, sets column padding from the
 * position and calls the holder's bind, which fills text, images and badges from the item.
 * Promoted products switch to an ad block whose image height comes from the first measured product
 * row, kept in mItemHeight. The favorite listener created here reaches back into this adapter for
 * its parent list, handler and user service.
 */
package com.bellatro.client.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadavik.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.android.util.DisplayUtil;
import com.bellatro.android.util.NumberUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapterbean.ProductAdapterBean;
import com.bellatro.client.android.adapterbean.WaterfallNewsBean;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.bellatro.client.android.image.ProductImageLoader;
import com.bellatro.client.android.pojos.MarketAdBeans;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/** 瀑布流适配器 */
public class WaterfallAdapter extends AbstractBaseAdapter {

    /**
     * Emptied by clearImageCache. News rows load their pictures through imageLoader, not through
     * this loader.
     */
    public ProductImageLoader mImageLoader;
    
    /**
     * Row padding in pixels, converted from 1.5 dp and 3 dp at the screen density. At density 2,
     * for example, they come to about 3 px and 6 px, depending on DisplayUtil's rounding.
     */
    private int mSmallPadding;
    private int mLargePadding;
    /**
     * Height of a measured product row. It is 0 until the first product is bound, and promoted
     * rows size their ad image from it.
     */
    int mItemHeight;

    public WaterfallAdapter(Context context, ViewGroup parent) {
        super(context, parent);

        this.mImageLoader = new ProductImageLoader(context, 12, R.drawable.product_icon);
        this.mSmallPadding = DisplayUtil.dip2px(1.5f, context.getResources().getDisplayMetrics().density);
        this.mLargePadding = DisplayUtil.dip2px(3.0f, context.getResources().getDisplayMetrics().density);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match getItemViewType: 0 for products, 1 for news, 2 for market ads. Types 0 and 2
        // share the product layout but are recycled separately.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        
        // Any item that is neither news nor a market ad, including a product, falls back to type
        // 0.
        Object item = getItemAt(position);
        if (item instanceof WaterfallNewsBean) {
            type = 1;
        } else if (item instanceof MarketAdBeans.MarketAdBean) {
            type = 2;
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WaterfallProductHolder holder = null;

        // New rows pick their layout from the item class: news gets the news layout and holder,
        // and every other item gets the product layout, so market ads are bound by the product
        // holder.
        if (convertView == null) {
            if (getItemAt(position) instanceof WaterfallNewsBean) {
                holder = new WaterfallNewsHolder();
                convertView = inflater.inflate(R.layout.item_list_waterfall_news, parent, false);

                ViewUtils.inject(null, convertView);

                ((WaterfallNewsHolder) holder).text1View = (TextView) convertView.findViewById(R.id.text1);
                ((WaterfallNewsHolder) holder).text2View = (TextView) convertView.findViewById(R.id.text2);
                ((WaterfallNewsHolder) holder).text3View = (TextView) convertView.findViewById(R.id.text3);
                ((WaterfallNewsHolder) holder).image1View = (ImageView) convertView.findViewById(R.id.image1);
                ((WaterfallNewsHolder) holder).image2View = (ImageView) convertView.findViewById(R.id.image2);
                ((WaterfallNewsHolder) holder).image3View = (ImageView) convertView.findViewById(R.id.image3);

                convertView.setTag(holder);
            } else {
                holder = new WaterfallProductHolder();
                convertView = inflater.inflate(R.layout.item_list_waterfall_product, parent, false);

                // Fills the holder's @ViewInject fields; the remaining views are looked up by id
                // below.
                ViewUtils.inject(holder, convertView);

                holder.adItemView = convertView.findViewById(R.id.ad_item);
                holder.imageView = (SimpleDraweeView) convertView.findViewById(R.id.image);
                holder.adImageIconView = (SimpleDraweeView) convertView.findViewById(R.id.ad_image_icon);
                holder.adImageView = (ImageView) convertView.findViewById(R.id.ad_image);
                holder.nameView = (TextView) convertView.findViewById(R.id.text_name);
                holder.infoView = (TextView) convertView.findViewById(R.id.text_info);

                // An aspect ratio of 1 makes the product image as tall as it is wide.
                holder.imageView.setAspectRatio(1f);
                
                convertView.setTag(holder);
            }
        } else {
            // The cast also works for news rows because WaterfallNewsHolder extends the product
            // holder. The list recycles views per view type, so the stored holder fits the item.
            holder = (WaterfallProductHolder) convertView.getTag();
        }

        // 偶数位在左列、奇数位在右列，首行顶部和外侧使用较大间距
        if (position % 2 == 0)
            convertView.setPadding(mLargePadding, position == 0 ? mLargePadding : mSmallPadding, mSmallPadding,
                    mSmallPadding);
        else
            convertView.setPadding(mSmallPadding, position == 1 ? mLargePadding : mSmallPadding, mLargePadding,
                    mSmallPadding);

        // With the padding above, position 0 gets a large left and top and a small right, and
        // position 3 gets a small left and top and a large right. bind then runs the news override
        // for news rows.
        holder.bind(position);

        return convertView;
    }

    /**
     * 展现瀑布流产品
     * 
     */
    private class WaterfallProductHolder {

        /**
         * Filled by ViewUtils.inject in getView; the plain fields further down are set there by
         * findViewById.
         */
        @ViewInject(R.id.item)
        View itemView;
        @ViewInject(R.id.tab2)
        View tab2View;
        @ViewInject(R.id.tab2_text)
        TextView tab2TextView;
        @ViewInject(R.id.ic_you)
        View youView;
        @ViewInject(R.id.ic_tuiguang)
        View tuiguangView;

        View adItemView;
        SimpleDraweeView imageView;
        SimpleDraweeView adImageIconView;
        ImageView adImageView;
        TextView nameView;
        TextView infoView;

        @ViewInject(R.id.text_red_packet)
        TextView redPacketView;

        @ViewInject(R.id.text_bonus)
        TextView bonusView;
        
        @ViewInject(R.id.ic_company_auch_tag)
        ImageView companyAuthTagView;

        /**
         * Hides the red-packet and bonus labels first because a recycled view may still show them
         * from another product. Market ads, and products that are delisted or out of stock, rely
         * on this reset.
         */
        void bind(int position) {
            if (redPacketView != null) {
                redPacketView.setVisibility(View.GONE);
            }
            
            if (bonusView != null) {
                bonusView.setVisibility(View.GONE);
            }
            
            // Market ads use the normal item block and hide the ad block and the browse-count tab.
            // A positive price is shown per 件; otherwise the info line reads 推广.
            if (getItemAt(position) instanceof MarketAdBeans.MarketAdBean) {
                MarketAdBeans.MarketAdBean adBean = (MarketAdBeans.MarketAdBean) getItemAt(position);

                FrescoHelper.loadUrl(imageView, adBean.imgHref);
                
                nameView.setText(adBean.adName);
                infoView.setText(adBean.price>0 ? NumberUtils.toProductLinePriceStyle(adBean.price, "件"): "推广");

                adItemView.setVisibility(View.GONE);
                itemView.setVisibility(View.VISIBLE);

                this.tab2TextView.setText("");
                tab2View.setVisibility(View.GONE);
                if(null!=companyAuthTagView)
                    companyAuthTagView.setVisibility(View.GONE);
            }
            
            // Products choose between the normal block and the ad block. mOpType above 0, or equal
            // to -987, selects the ad block.
            if (getItemAt(position) instanceof ProductAdapterBean) {
                ProductAdapterBean item = (ProductAdapterBean) getItemAt(position);

                if(item.mIsDelete == 0 && item.mStore > 0){//只有未下架且有库存的产品才显示“红包”和奖金
                    String moneyRed = NumberUtils.toThousandStringWithEndZero(item.mPromoteMoney);
                    redPacketView.setText(getResources().getString(
                            R.string.text_product_line_red_packet,
                            moneyRed));
                    // Each label shows only when its own amount is above 0. For example,
                    // mPromoteMoney 0 with a positive mSellMoneyDiscount shows only the bonus.
                    redPacketView.setVisibility((item.mPromoteMoney > 0 && item.mIsDelete == 0 && item.mStore > 0) ? View.VISIBLE : View.GONE);

                    String moneyBonus = NumberUtils.toThousandStringWithEndZero(item.mSellMoneyDiscount);
                    bonusView.setText(getResources().getString(
                            R.string.text_product_line_bonus,
                            moneyBonus));
                    bonusView.setVisibility((item.mSellMoneyDiscount > 0 && item.mIsDelete == 0 && item.mStore > 0) ? View.VISIBLE : View.GONE);
                }
                
                
                // mOpType 为 -987 时是名片推广
                if ((item.mOpType > 0) || (item.mOpType == -987)) {
                    // Promoted products load mPicUrl into the ad icon, with a placeholder chosen
                    // by kind; other products load mPicInWaterFallUrl into the square image.
                    if (item.mOpType == -987) {
                        adImageIconView.getHierarchy().setPlaceholderImage(R.drawable.business_card_in_waterfall);
                        FrescoHelper.loadUrl(adImageIconView, item.mPicUrl);
                    } else {
                        adImageIconView.getHierarchy().setPlaceholderImage(R.drawable.cpp_bg2);
                        FrescoHelper.loadUrl(adImageIconView, item.mPicUrl);
                    }
                } else {
                    FrescoHelper.loadUrl(imageView, item.mPicInWaterFallUrl);
                }
                nameView.setText(item.mName);
                
                // 价格信息非法时显示“面议”，否则显示“价格/单位”
                if ((item.mPrice <= 0) || StringUtils.isEmpty(item.mWaterfallShowInfo)) {
                    infoView.setText(R.string.text_product_price_mianyi);
                } else {
                    infoView.setText(NumberUtils.toProductLinePriceStyle(item.mPrice, item.mSupportUnit));
                }

                // 推广项使用广告布局，高度与普通项一致
                if ((item.mOpType > 0) || (item.mOpType == -987)) {
                    adItemView.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps the item block's space in the layout, so
                    // the row keeps the size of a normal row.
                    itemView.setVisibility(View.INVISIBLE);

                    ViewGroup.LayoutParams params = adImageIconView.getLayoutParams();
                    // Two pixels less than a measured product row. While mItemHeight is still 0
                    // this gives -2, which is the value of LayoutParams.WRAP_CONTENT.
                    params.height = mItemHeight - 2;
                    adImageIconView.setLayoutParams(params);
                    if (item.mOpType == -987) {
                        // Business-card promotions hide the extra ad image; other promotions show
                        // it.
                        adImageView.setVisibility(View.GONE);
                    } else {
                        adImageView.setVisibility(View.VISIBLE);
                    }
                } else {
                    adItemView.setVisibility(View.GONE);
                    itemView.setVisibility(View.VISIBLE);

                }
                // The browse count is set on every product row, while market ads clear this text.
                this.tab2TextView.setText("浏览量 " + NumberUtils.toBrowseCountStyle(item.mBrowseCount));

                // Measured once, with measure specs of 0 (unspecified), from the first product
                // bound. Every later row reuses that first height.
                if (mItemHeight == 0) {
                    itemView.measure(0, 0);
                    mItemHeight = itemView.getMeasuredHeight();
                }
                
                // youView shows only when mBestCode is 1, the tuiguang badge is always hidden, and
                // the company tag follows mIsCompanyAuth.
                if(null!=youView)
                    youView.setVisibility(item.mBestCode == 1 ? View.VISIBLE : View.GONE);
                
                if(null!=tuiguangView)
                    tuiguangView.setVisibility(View.GONE);
                
                if(null!=companyAuthTagView)
                    companyAuthTagView.setVisibility(item.mIsCompanyAuth?View.VISIBLE:View.GONE);
            }
        }
    }

    public int mAddedCount = 0;

    @Override
    public void clearImageCache() {
        // Clears the base class cache first, then the product loader created in the constructor.
        super.clearImageCache();

        if (mImageLoader != null) {
            mImageLoader.clearCache();
        }
    }

    /**
     * One listener instance serves every row, because it reads the product from the clicked view's
     * R.id.tag_bean tag.
     */
    public View.OnClickListener mFavoriteClickListener = new FavoriteClickListener(this);
	private int mPendingCount = 0;

    /**
     * 瀑布流新闻
     * 
     */
    private class WaterfallNewsHolder extends WaterfallProductHolder {

        /**
         * One text view and one image view per article slot, matching mBean1 to mBean3 of the news
         * item.
         */
        TextView text1View;
        TextView text2View;
        TextView text3View;

        ImageView image1View;
        ImageView image2View;
        ImageView image3View;

        @Override
        void bind(int position) {

            WaterfallNewsBean item = (WaterfallNewsBean) getItemAt(position);
            // A null item leaves the recycled row exactly as it was.
            if (item == null)
                return;

            // Every slot is hidden first, so a row reused from a fuller news item does not keep
            // showing old articles.
            text1View.setVisibility(View.GONE);
            text2View.setVisibility(View.GONE);
            text3View.setVisibility(View.GONE);

            image1View.setVisibility(View.GONE);
            image2View.setVisibility(View.GONE);
            image3View.setVisibility(View.GONE);

            // Each image takes the item's size before loading, and a white placeholder covers any
            // picture left over from the view's earlier use.
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) image1View.getLayoutParams();
            params1.width = item.mImageWidth;
            params1.height = item.mImageHeight;
            image1View.setLayoutParams(params1);

            image1View.setImageResource(R.color.white);

            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) image2View.getLayoutParams();
            params2.width = item.mImageWidth;
            params2.height = item.mImageHeight;
            image2View.setLayoutParams(params2);

            image2View.setImageResource(R.color.white);

            LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) image3View.getLayoutParams();
            params3.width = item.mImageWidth;
            params3.height = item.mImageHeight;
            image3View.setLayoutParams(params3);
            
            image3View.setImageResource(R.color.white);
            
            // A slot becomes visible only when its bean is present. For example, an item with
            // mBean1 and mBean2 but no mBean3 shows two articles.
            if (item.mBean1 != null) {
                text1View.setText(item.mBean1.mArticleName);
                imageLoader.displayImage(image1View, item.mBean1.mPic, item.mImageWidth,
                        item.mImageHeight);

                text1View.setVisibility(View.VISIBLE);
                image1View.setVisibility(View.VISIBLE);
            }

            if (item.mBean2 != null) {
                text2View.setText(item.mBean2.mArticleName);
                imageLoader.displayImage(image2View, item.mBean2.mPic, item.mImageWidth,
                        item.mImageHeight);

                text2View.setVisibility(View.VISIBLE);
                image2View.setVisibility(View.VISIBLE);
            }

            if (item.mBean3 != null) {
                text3View.setText(item.mBean3.mArticleName);
                imageLoader.displayImage(image3View, item.mBean3.mPic, item.mImageWidth,
                        item.mImageHeight);
                
                text3View.setVisibility(View.VISIBLE);
                image3View.setVisibility(View.VISIBLE);
            }
        }
    }
}
