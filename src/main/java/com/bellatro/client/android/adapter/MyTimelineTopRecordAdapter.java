/*
 * Lists timeline top records; each row shows a date, up to three image thumbnails with a count,
 * industry, position and time texts, and styling that depends on the record's status. getView
 * inflates item_my_timeline_top_record only when there is no row to recycle, injects a
 * TimelineTopRecordViewHolder with xUtils, and saves the constant state of the industry line's
 * layout background in that holder. bind fills the row from the MyTimelineTopRecordAdapterBean and
 * switches on mStatus. Before the switch it restores the saved line background, because the
 * forced-offline case paints that line gray and a recycled row would otherwise keep the gray.
 */
package com.bellatro.client.android.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadavik.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapterbean.MyTimelineTopRecordAdapterBean;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 我的朋友圈置顶记录适配器
 */
public class MyTimelineTopRecordAdapter extends AbstractBaseAdapter {

    public MyTimelineTopRecordAdapter(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    public MyTimelineTopRecordAdapterBean getBean(int position) {
        return (MyTimelineTopRecordAdapterBean) super.getItemAt(position);
    }

    @Override
    public AdapterBean getItemAt(int position) {
        return getBean(position);
    }

    @Override
    public Object getItem(int position) {
        return this.getBean(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TimelineTopRecordViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_timeline_top_record, parent, false);
            holder = new TimelineTopRecordViewHolder();
            ViewUtils.inject(holder, convertView);
            // The background is captured once, while the view still has its layout-defined
            // drawable; capturing it later could pick up the gray color set for status -1. A
            // missing background is kept as null.
            Drawable lineBackground = holder.industryLeftLine.getBackground();
            holder.industryLineBackground = lineBackground == null ? null : lineBackground.getConstantState();
            convertView.setTag(holder);
        }else {
            holder = (TimelineTopRecordViewHolder) convertView.getTag();
        }

        holder.bind(position);

        return convertView;
    }

    private class TimelineTopRecordViewHolder {

        @ViewInject(R.id.text_date)
        TextView dateText;

        @ViewInject(R.id.text_status)
        TextView statusText;

        @ViewInject(R.id.text_info)
        TextView infoText;

        @ViewInject(R.id.image_icons_layout)
        View imageIconsLayout;

        @ViewInject(R.id.image_icon1)
        SimpleDraweeView imageIcon1;

        @ViewInject(R.id.image_icon2)
        SimpleDraweeView imageIcon2;

        @ViewInject(R.id.image_icon3)
        SimpleDraweeView imageIcon3;

        @ViewInject(R.id.text_image_size)
        TextView imageSizeText;

        @ViewInject(R.id.text_industry)
        TextView industryText;

        @ViewInject(R.id.industry_left_line)
        View industryLeftLine;

        Drawable.ConstantState industryLineBackground;

        @ViewInject(R.id.text_position_time)
        TextView positionTimeText;

        @ViewInject(R.id.offline_reason_layout)
        View offlineReasonLayout;

        @ViewInject(R.id.text_offline_reason)
        TextView offlineReasonText;

        @ViewInject(R.id.text_time)
        TextView timeText;

        @ViewInject(R.id.text_count)
        TextView countText;

        void bind(int position) {
            MyTimelineTopRecordAdapterBean itemBean = getBean(position);
            // A null bean leaves every view as the recycled row last showed it.
            if (itemBean != null) {
                infoText.setText(itemBean.mMessageInfo);
                dateText.setText(itemBean.mShowDate);

                // The icons and counter are made INVISIBLE rather than GONE, so empty slots keep
                // their space; the checks below show one icon per available URL, up to three.
                imageIcon1.setVisibility(View.INVISIBLE);
                imageIcon2.setVisibility(View.INVISIBLE);
                imageIcon3.setVisibility(View.INVISIBLE);
                imageSizeText.setVisibility(View.INVISIBLE);

                // mImageUrls must not be null; an empty list hides the whole icon strip.
                imageIconsLayout.setVisibility(itemBean.mImageUrls.isEmpty() ? View.GONE : View.VISIBLE);
                if(itemBean.mImageUrls.size() >= 1) {
                    imageIcon1.setVisibility(View.VISIBLE);
                    FrescoHelper.loadUrl(imageIcon1, itemBean.mImageUrls.get(0));
                }

                if(itemBean.mImageUrls.size() >= 2) {
                    imageIcon2.setVisibility(View.VISIBLE);
                    FrescoHelper.loadUrl(imageIcon2, itemBean.mImageUrls.get(1));
                }

                if(itemBean.mImageUrls.size() >= 3) {
                    imageIcon3.setVisibility(View.VISIBLE);
                    FrescoHelper.loadUrl(imageIcon3, itemBean.mImageUrls.get(2));
                    // The counter shows the total number of URLs, not the extra ones: five URLs
                    // show the first three images and "5+", while exactly three show no counter.
                    if(itemBean.mImageUrls.size() >= 4) {
                        imageSizeText.setVisibility(View.VISIBLE);
                        imageSizeText.setText(itemBean.mImageUrls.size() + "+");
                    }
                }

                industryText.setText(itemBean.mShowIndustryName);
                positionTimeText.setText(itemBean.mShowPositionAndTime);
                offlineReasonText.setText(itemBean.mOfflineReason);
                timeText.setText(itemBean.mShowTopStartEndTime);
                countText.setText(itemBean.mShowCount);

                // statusText starts hidden; cases 0, 2 and -1 show it again with their own text
                // and color, and case 1 leaves it hidden.
                statusText.setVisibility(View.GONE);
                // newDrawable gives this row its own drawable from the saved state, so the line
                // regains its layout look before the switch may paint it gray again.
                industryLeftLine.setBackgroundDrawable(industryLineBackground == null ? null : industryLineBackground.newDrawable());
                // Each case sets the date background, text colors, reason layout and the
                // visibility of the time and count texts itself, because a recycled row may still
                // carry another status's styling.
                switch (itemBean.mStatus) {
                    case 0: // 审核中
                        dateText.setBackgroundColor(getResources().getColor(R.color.gray_color_888888));

                        statusText.setText(R.string.text_verify_checking);
                        statusText.setTextColor(getResources().getColor(R.color.light_blue_theme_color));
                        statusText.setVisibility(View.VISIBLE);
                        offlineReasonLayout.setVisibility(View.GONE);

                        industryText.setTextColor(getResources().getColor(R.color.text_dark_color));
                        positionTimeText.setTextColor(getResources().getColor(R.color.text_dark_color));

                        timeText.setVisibility(View.GONE);
                        countText.setVisibility(View.GONE);

                        break;

                    case 1: // 展示中
                        dateText.setBackgroundColor(getResources().getColor(R.color.light_blue_theme_color));

                        statusText.setVisibility(View.GONE);
                        offlineReasonLayout.setVisibility(View.GONE);

                        industryText.setTextColor(getResources().getColor(R.color.text_dark_color));
                        positionTimeText.setTextColor(getResources().getColor(R.color.text_dark_color));

                        timeText.setVisibility(View.VISIBLE);
                        countText.setVisibility(View.VISIBLE);

                        break;

                    case 2: // 已过期
                        dateText.setBackgroundColor(getResources().getColor(R.color.gray_color_888888));

                        statusText.setText(R.string.text_is_over);
                        statusText.setTextColor(getResources().getColor(R.color.text_dark_color));
                        statusText.setVisibility(View.VISIBLE);
                        offlineReasonLayout.setVisibility(View.GONE);

                        industryText.setTextColor(getResources().getColor(R.color.text_dark_color));
                        positionTimeText.setTextColor(getResources().getColor(R.color.text_dark_color));

                        timeText.setVisibility(View.VISIBLE);
                        countText.setVisibility(View.VISIBLE);

                        break;

                    // Only this case repaints industryLeftLine, replacing its drawable with a gray
                    // color, which the restore before the switch undoes on the next bind.
                    case -1: // 强制下线
                        dateText.setBackgroundColor(getResources().getColor(R.color.gray_color_888888));
                        industryLeftLine.setBackgroundColor(getResources().getColor(R.color.gray_color_888888));

                        statusText.setText(R.string.text_compulsion_offline);
                        statusText.setTextColor(getResources().getColor(R.color.orange));
                        statusText.setVisibility(View.VISIBLE);
                        // The reason text was filled for every status above, but its layout shows
                        // only for a forced-offline record whose reason is not empty.
                        offlineReasonLayout.setVisibility(StringUtils.isEmpty(itemBean.mOfflineReason) ? View.GONE : View.VISIBLE);

                        industryText.setTextColor(getResources().getColor(R.color.gray_color_888888));
                        positionTimeText.setTextColor(getResources().getColor(R.color.gray_color_888888));

                        timeText.setVisibility(View.GONE);
                        countText.setVisibility(View.GONE);

                        break;
                }
            }
        }
    }

}
