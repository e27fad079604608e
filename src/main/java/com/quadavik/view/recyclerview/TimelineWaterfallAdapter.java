/*
 * Turns a list of timeline beans into a waterfall of cards. getItemViewType classifies each bean:
 * products are 1, market ads are 2, special beans are 3 or 4 by their special type, and anything
 * else is -1. onCreateViewHolder and onBindViewHolder both switch on that type to inflate the
 * matching layout and call a bind method. Each bind first stores the bean as the item view's tag,
 * so click listeners attached once at creation report the bean bound now. Type-3 cards nest a
 * horizontal TopicItemAdapter, and HeaderFooterAdapter gives types 3 and 4 a full grid row.
 */
package com.quadavik.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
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
import com.bellatro.client.android.adapter.AbstractBaseAdapter;
import com.bellatro.client.android.adapterbean.ProductAdapterBean;
import com.bellatro.client.android.adapterbean.timeline.SpecialBean;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.bellatro.client.android.pojos.MarketAdBeans;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

/**
 * 信息流adapter
 **/

public class TimelineWaterfallAdapter extends AbstractRecyclerAdapter {

    /**
     * Margin in pixels around each card, derived from 2 and the display density via
     * DisplayUtil.dip2px; product and ad cards use one pixel less on the left and right.
     */
    private int spacing;
    /**
     * When true, special-one cards show the specialOnly divider instead of the normal one.
     */
    private boolean specialOnly = false;

    public TimelineWaterfallAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        spacing = DisplayUtil.dip2px(2, context.getResources().getDisplayMetrics().density);
    }

    public TimelineWaterfallAdapter(Context context, RecyclerView recyclerView, boolean specialOnly) {
        super(context, recyclerView);
        spacing = DisplayUtil.dip2px(2, context.getResources().getDisplayMetrics().density);
        this.specialOnly = specialOnly;
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.item)
        View container;
        @ViewInject(R.id.ad_item) View adContainer;
        @ViewInject(R.id.image)
        SimpleDraweeView image;
        @ViewInject(R.id.text_name)
        TextView name;
        @ViewInject(R.id.text_info)
        TextView info;
        @ViewInject(R.id.tab2)
        View tab;
        @ViewInject(R.id.tab2_text)
        TextView tabText;
        @ViewInject(R.id.ic_you)
        View youIcon;
        @ViewInject(R.id.ic_tuiguang) View promoteIcon;
        @ViewInject(R.id.text_red_packet) TextView redPacketText;
        @ViewInject(R.id.text_bonus) TextView bonusText;
        @ViewInject(R.id.ic_company_auch_tag)
        ImageView companyAuthIcon;
        @ViewInject(R.id.icon_pin)
        ImageView pinIcon;

        public ProductViewHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(this, itemView);
            // 瀑布流产品推荐的图片宽高是1:1
            image.setAspectRatio(1);
        }
    }

    /**
     * Holder for view type 3: title, text, banner and a nested horizontal list of topic items.
     */
    class SpecialOneViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.text_special_title) TextView title;
        @ViewInject(R.id.text_special_content) TextView content;
        @ViewInject(R.id.image_special_0) SimpleDraweeView banner;
        @ViewInject(R.id.recyclerview) RecyclerView list;
        @ViewInject(R.id.v3_list_item_split_empty) View divider;
        @ViewInject(R.id.v3_list_item_split_empty_only_special) View specialOnlyDivider;

        public SpecialOneViewHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(this, itemView);
        }
    }

    /**
     * Holder for view type 4: a single image sized to the screen width.
     */
    class SpecialImageViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.simple_drawee_view) SimpleDraweeView image;
        @ViewInject(R.id.v3_list_item_split_empty) View divider;

        public SpecialImageViewHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(this, itemView);
        }
    }

    /**
     * Holders are recycled, so the red-packet and bonus labels are hidden first. Each is shown
     * again only for a product that is not deleted (mIsDelete 0), is in stock (mStore above 0) and
     * has a positive amount for that label.
     */
    private void bindProduct(final ProductViewHolder viewHolder, ProductAdapterBean productAdapterBean) {
        if (viewHolder.redPacketText != null) {
            viewHolder.redPacketText.setVisibility(View.GONE);
        }
        if (viewHolder.bonusText != null) {
            viewHolder.bonusText.setVisibility(View.GONE);
        }
        if (productAdapterBean.mIsDelete == 0 && productAdapterBean.mStore > 0) {
            // 未删除的，有货的，绑定红包和奖励
            viewHolder.redPacketText.setText(context.getResources().getString(R.string
                    .text_product_line_red_packet,
                    NumberUtils.toThousandStringWithEndZero(productAdapterBean.mPromoteMoney)));
            viewHolder.redPacketText.setVisibility(productAdapterBean.mPromoteMoney > 0.0 &&
                    productAdapterBean.mIsDelete == 0 && productAdapterBean.mStore > 0 ? View
                    .VISIBLE : View
                    .GONE);
            viewHolder.bonusText.setText(context.getResources().getString(R.string
                    .text_product_line_bonus,
                    NumberUtils.toThousandStringWithEndZero(productAdapterBean.
                            mSellMoneyDiscount)));
            viewHolder.bonusText.setVisibility(productAdapterBean.mSellMoneyDiscount > 0.0 &&
                    productAdapterBean.mIsDelete == 0 && productAdapterBean.mStore > 0 ?
                    View
                            .VISIBLE : View
                    .GONE);
        }
        FrescoHelper.loadUrl(viewHolder.image,
                productAdapterBean.mPicInWaterFallUrl);
        // A non-positive price or an empty waterfall info string shows "面议", enlarged 1.3 times
        // across both characters (span 0 to 2); otherwise the price is formatted with the
        // product's unit.
        if (productAdapterBean.mPrice <= 0 || StringUtils.isEmpty
                (productAdapterBean.mWaterfallShowInfo)) {
            SpannableString spannableString = new SpannableString("面议");
            RelativeSizeSpan span = new RelativeSizeSpan(1.3F);
            spannableString.setSpan(span, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.info.setText(spannableString);
        } else {
            viewHolder.info.setText(NumberUtils.toProductLinePriceStyle(productAdapterBean.mPrice,
                    productAdapterBean.mSupportUnit));
        }
        viewHolder.adContainer.setVisibility(View.GONE);
        viewHolder.container.setVisibility(View.VISIBLE);
        // The browse-count text is filled in, but the label stays hidden.
        viewHolder.tabText.setVisibility(View.GONE);
        viewHolder.tabText
                .setText(
                        "浏览量 " + NumberUtils.toBrowseCountStyle(productAdapterBean.mBrowseCount));
        if (viewHolder.youIcon != null) {
            viewHolder.youIcon
                    .setVisibility(productAdapterBean.mBestCode == 1 ? View.VISIBLE : View.GONE);
        }
        if (viewHolder.promoteIcon != null) {
            viewHolder.promoteIcon.setVisibility(View.GONE);
        }
        if (viewHolder.companyAuthIcon != null) {
            viewHolder.companyAuthIcon.setVisibility(
                    productAdapterBean.mIsCompanyAuth ? View.VISIBLE : View.GONE);
        }
        // 判断是否是拼团的产品
        if (productAdapterBean.mIsPinTuan) {
            // Five leading spaces are added to the name only while the pin icon shows; the else
            // branch restores the plain name and hides the icon for a recycled holder.
            viewHolder.pinIcon.setVisibility(View.VISIBLE);
            viewHolder.name.setText("     " + productAdapterBean.mName);
        } else {
            viewHolder.name.setText(productAdapterBean.mName);
            viewHolder.pinIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Ads reuse the product card but hide the product-only parts: the red-packet and bonus labels,
     * the best and company badges, and the whole tab. A positive price is formatted with the unit
     * "件"; otherwise the info line reads "推广".
     */
    private void bindMarketAd(ProductViewHolder viewHolder, MarketAdBeans.MarketAdBean marketAdBean) {
        if (viewHolder.redPacketText != null) {
            viewHolder.redPacketText.setVisibility(View.GONE);
        }
        if (viewHolder.bonusText != null) {
            viewHolder.bonusText.setVisibility(View.GONE);
        }
        FrescoHelper.loadUrl(viewHolder.image,
                marketAdBean.imgHref);
        viewHolder.name.setText(marketAdBean.adName);
        viewHolder.info.setText(marketAdBean.price > 0 ?
                NumberUtils.toProductLinePriceStyle(marketAdBean.price, "件") : "推广");
        viewHolder.adContainer.setVisibility(View.GONE);
        viewHolder.container.setVisibility(View.VISIBLE);
        viewHolder.tabText.setText("");
        viewHolder.tab.setVisibility(View.GONE);
        if (viewHolder.youIcon != null) {
            viewHolder.youIcon.setVisibility(View.GONE);
        }
        if (viewHolder.companyAuthIcon != null) {
            viewHolder.companyAuthIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Exactly one of the two dividers is shown, chosen by specialOnly; the nested topic list is
     * rebuilt by bindSpecialList.
     */
    private void bindSpecialOne(SpecialOneViewHolder holder, SpecialBean specialBean) {
        if (specialOnly) {
            holder.divider.setVisibility(View.GONE);
            holder.specialOnlyDivider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
            holder.specialOnlyDivider.setVisibility(View.GONE);
        }
        holder.title.setText(specialBean.mSpecialOneTitle);
        holder.content.setText(specialBean.mSpecialOneContent);
        FrescoHelper.loadUrl(holder.banner, specialBean.mBannerPic);
        bindSpecialList(holder, specialBean);
    }

    private void bindSpecialImage(SpecialImageViewHolder holder, SpecialBean specialBean) {
        holder.divider.setVisibility(View.GONE);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // The image takes the screen width, and its height is scaled in float arithmetic to keep
        // the bean's width-to-height ratio. A 1080-pixel screen and a 750x300 image give 1080 *
        // 300 / 750 = 432.
        int imageHeight = (int) ((float) screenWidth * specialBean.mTwoImageHeight / specialBean
                .mTwoImageWidth);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth,
                imageHeight);
        holder.image.setLayoutParams(layoutParams);
        FrescoHelper.loadUrl(holder.image, specialBean.mBannerPic);
    }

    /**
     * A new horizontal LinearLayoutManager and TopicItemAdapter are created on every bind, so a
     * recycled card shows the current bean's topics. A null or empty topic list hides the nested
     * RecyclerView.
     */
    private void bindSpecialList(SpecialOneViewHolder holder, SpecialBean specialBean) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayout.HORIZONTAL);
        ArrayList<SpecialBean.SpecialBeanItem> list = specialBean.specialBeanItemForTopics;
        if (list != null && list.size() > 0) {
            holder.list.setVisibility(View.VISIBLE);
            holder.list.setLayoutManager(linearLayoutManager);
            TopicItemAdapter adapter = new TopicItemAdapter(list, context,
                    specialBean.mSpecialLinkUrl, specialBean.
                    mId, specialBean.mDetailListRemaining);
            holder.list.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            holder.list.setLayoutManager(linearLayoutManager);
            holder.list.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Counts only the beans in items; header and footer rows are added by HeaderFooterAdapter
        // when this adapter is wrapped.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        final int viewType;
        AbstractBaseAdapter.AdapterBean adapterBean = getItem(position);
        if (adapterBean instanceof ProductAdapterBean) {
            viewType = 1;
        } else if (adapterBean instanceof MarketAdBeans.MarketAdBean) {
            viewType = 2;
        } else if (adapterBean instanceof SpecialBean) {
            SpecialBean specialBean = (SpecialBean) adapterBean;
            // Special type 3 maps to view type 3, but special type 2 maps to view type 4. Any
            // other special type, like an unknown bean, gets -1 and the empty holder.
            if (specialBean.mSpecialType == 3) {
                return 3;
            } else if (specialBean.mSpecialType == 2) {
                return 4;
            }
            viewType = -1;
        } else {
            viewType = -1;
        }
        return viewType;
    }

    /**
     * Types 1 and 2 inflate the same layout. Any other type gets an empty zero-size view with no
     * listeners.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        switch (viewType) {
            case 1: {
                view = LayoutInflater.from(context).inflate(R.layout
                        .item_list_waterfall_product, parent, false);
                holder = new ProductViewHolder(view);
                break;
            }
            case 2: { // 市场活动
                view = LayoutInflater.from(context).inflate(R.layout
                        .item_list_waterfall_product, parent, false);
                holder = new ProductViewHolder(view);
                break;
            }
            case 3: {
                view = LayoutInflater.from(context).inflate(R.layout
                        .item_timeline_v2_type_special_one, parent, false);
                holder = new SpecialOneViewHolder(view);
                break;
            }
            case 4: {
                view = LayoutInflater.from(context).inflate(R.layout
                        .item_time_line_simple_drawee_view, parent, false);
                holder = new SpecialImageViewHolder(view);
                break;
            }
            default: {
                View emptyView = new View(context);
                emptyView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                holder = new RecyclerView.ViewHolder(emptyView) {
                };
                break;
            }
        }
        // Only inflated layouts get listeners. The viewType given to the listeners is fixed at
        // creation, while the bean is read from the tag that onBindViewHolder sets on each bind.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, viewType, (AbstractBaseAdapter.AdapterBean) v
                                .getTag(R.id.tag_bean));
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // With no long-click listener the method returns false, so the event is not
                    // consumed.
                    if (itemLongClickListener != null) {
                        return itemLongClickListener.onItemLongClick(v, viewType, (AbstractBaseAdapter.AdapterBean) v
                                .getTag(R.id
                                        .tag_bean));
                    }
                    return false;
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag is set before binding, so the listeners attached in onCreateViewHolder see the
        // bean now at this position.
        holder.itemView.setTag(R.id.tag_bean, getItem(position));
        // Item views are expected to carry MarginLayoutParams, which RecyclerView.LayoutParams
        // are. Margins are reset to spacing on every bind because a recycled holder keeps the
        // margins of its last binding.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup
                .MarginLayoutParams) holder.itemView.getLayoutParams();
        layoutParams.setMargins(spacing, spacing, spacing, spacing);
        switch (getItemViewType(position)) {
            case 1:
                // Product and ad cards trim one pixel from each side: with spacing 6 the margins
                // become 5, 6, 5, 6.
                layoutParams.setMargins(spacing - 1, spacing, spacing - 1, spacing);
                bindProduct((ProductViewHolder) holder, (ProductAdapterBean) getItem(position));
                break;
            case 2:
                layoutParams.setMargins(spacing - 1, spacing, spacing - 1, spacing);
                bindMarketAd((ProductViewHolder) holder, (MarketAdBeans.MarketAdBean) getItem
                        (position));
                break;
            case 3:
                bindSpecialOne((SpecialOneViewHolder) holder, (SpecialBean) getItem(position));
                break;
            case 4:
                bindSpecialImage((SpecialImageViewHolder) holder, (SpecialBean) getItem(position));
                break;
            // Type -1 rows keep the zero-size empty view with spacing margins and no binding.
            default:
                break;
        }
    }
}
