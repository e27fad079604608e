/*
 * Shows an industry news feed with four view types. Types 0 and 3 share a news row that shows
 * either an article or an inserted ad. Type 1 is a row with two shortcut buttons, and type 2 is a
 * banner gallery. The holder's child views are filled in by xUtils' ViewUtils.inject from its
 * @ViewInject fields. The two button listeners must be set through the setters before a type 1 row
 * is first inflated, because they are attached only then.
 */
package com.bellatro.client.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadavik.R;
import com.bellatro.client.android.adapterbean.IndustryNewsAdapterBean;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.helpers.DateHelper;
import com.bellatro.client.android.pojos.MarketAdBeans;
import com.bellatro.client.android.widget.ImageGalleryViewPagerLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 行业资讯适配
 *
 */
public class IndustryNewsAdapter extends AbstractBaseAdapter {

    private View.OnClickListener onNewsClickListener;

    private View.OnClickListener onQuotedPriceClickListener;

    public IndustryNewsAdapter(AbstractBaseActivity context, ViewGroup parent) {
        super(context, parent);
    }

    public IndustryNewsAdapterBean getBean(int position) {
        return (IndustryNewsAdapterBean) super.getItemAt(position);
    }

    @Override
    public AdapterBean getItemAt(int position) {
        return getBean(position);
    }

    public void setOnNewsClickListener(View.OnClickListener onNewsClickListener) {
        this.onNewsClickListener = onNewsClickListener;
    }

    public void setOnQuotedPriceClickListener(View.OnClickListener onQuotedPriceClickListener) {
        this.onQuotedPriceClickListener = onQuotedPriceClickListener;
    }

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    @Override
    public int getViewTypeCount() {
        // Item viewType values must lie from 0 to 3.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        return getBean(position).viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IndustryNewsViewHolder holder = null;
        if (convertView == null) {
            holder = new IndustryNewsViewHolder();
            switch (getItemViewType(position)) {
                case 0:
                case 3:
                    convertView = inflater.inflate(R.layout.item_industry_news, parent, false);
                    ViewUtils.inject(holder, convertView);
                    convertView.setTag(holder);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.item_industry_show_and_quoted_price, parent, false);
                    // Attached only at inflation; a recycled type 1 row keeps the listeners it got
                    // then.
                    convertView.findViewById(R.id.industry_new_show).setOnClickListener(onNewsClickListener);
                    convertView.findViewById(R.id.industry_today_quoted_price).setOnClickListener(onQuotedPriceClickListener);
                    // This holder has no injected views and bind does nothing for type 1.
                    convertView.setTag(holder);
                    break;
                case 2:
                    convertView = inflater.inflate(R.layout.banner, parent, false);
                    // The banner layout's empty view is hidden because the gallery is shown
                    // instead.
                    convertView.findViewById(R.id.empty).setVisibility(View.GONE);
                    ViewUtils.inject(holder, convertView);
                    convertView.setTag(holder);
                    break;
            }
        } else {
            holder = (IndustryNewsViewHolder) convertView.getTag();
        }
        holder.bind(position);
        return convertView;
    }

    private class IndustryNewsViewHolder {
        //标题
        @ViewInject(R.id.industry_news_title)
        TextView titleText;

        //描述
        @ViewInject(R.id.industry_news_desc)
        TextView descText;

        //时间
        @ViewInject(R.id.industry_news_time)
        TextView timeText;

        //站点
        @ViewInject(R.id.industry_news_site)
        TextView siteText;

        //轮播
        @ViewInject(R.id.gallery)
        ImageGalleryViewPagerLayout galleryLayout;

        void bind(int position) {
            IndustryNewsAdapterBean bean = getBean(position);
            switch (bean.viewType) {
                case 0:
                case 3:
                    // Both branches set all four text fields and the site colour, so a recycled
                    // row switching between article and ad shows nothing stale.
                    if (bean.mInsertMarketAdBean == null) {
                        titleText.setText(bean.articleName);
                        descText.setText(bean.introduction);
                        // Article rows show a relative time built from crawleTime.
                        timeText.setText(DateHelper.timeAgo(bean.crawleTime));
                        siteText.setText(bean.websitName);
                        siteText.setTextColor(getResources().getColor(R.color.gray));
                    } else {
                        MarketAdBeans.MarketAdBean mInsertMarketAdBean = bean.mInsertMarketAdBean;
                        titleText.setText(mInsertMarketAdBean.adName);
                        descText.setText(mInsertMarketAdBean.description);
                        timeText.setText("");
                        siteText.setText("商业推广");
                        siteText.setTextColor(getResources().getColor(R.color.trend_name_color));
                    }
                    break;
                case 2:
                    // The gallery is set up again on every bind, sized from the first ad's picture
                    // width and height.
                    if (bean.mBannerMarketAdBeans != null) {
                        galleryLayout.init((AbstractBaseActivity) context);
                        galleryLayout.setPlaceholderImage(R.color.app_bgcolor);
                        galleryLayout.setWidthAndHeight(bean.mBannerMarketAdBeans.first().picWidth, bean.mBannerMarketAdBeans.first().picHeight);
                        galleryLayout.setImageUrls(bean.mBannerMarketAdBeans);
                        galleryLayout.startScroll();
                        int width = galleryLayout.getWidth();
                        int height = galleryLayout.getHeight();
                        // A gallery not laid out yet reports zero size; measure(0, 0) uses
                        // unspecified specs so that a measured size can be read instead.
                        if (width <= 0 || height <= 0) {
                            galleryLayout.measure(0, 0);
                        }
                        if (width <= 0) {
                            width = galleryLayout.getMeasuredWidth();
                        }
                        if (height <= 0) {
                            height = galleryLayout.getMeasuredHeight();
                        }
                        ((AbstractListActivity) context).mPtrFrameLayout.a(galleryLayout, width, height);
                    }
                    break;
            }
        }
    }
}
