/*
 * Shows promotion records in a list. Each row shows a ProductPromotionBean's creation date, fee,
 * promotion count, page views and unique visitors. Rows use the view-holder pattern: the holder is
 * created and injected once per inflated view and then bound on every getView call. Each value
 * sits after a fixed Chinese label and is coloured with a span whose start is that label's
 * character length.
 */
package com.bellatro.client.android.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadavik.R;
import com.bellatro.android.util.NumberUtils;
import com.bellatro.client.android.adapterbean.ProductPromotionBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 方法功能描述 : 推广记录 adapter
 */
public class PromotionRecordAdapter extends AbstractBaseAdapter {

    public PromotionRecordAdapter(Context context, ViewGroup rootView) {
        super(context, rootView);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PromotionRecordViewHolder viewHolder;
        View view;
        if (convertView == null) {
            // Inflation and injection happen only for new rows. Recycled rows reuse the holder
            // stored in the tag.
            convertView = inflater.inflate(R.layout.item_promotion_record, parent, false);
            view = convertView;
            viewHolder = new PromotionRecordViewHolder();

            ViewUtils.inject(viewHolder, view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (PromotionRecordViewHolder) view.getTag();
        }

        viewHolder.bind(position);

        return view;
    }

    class PromotionRecordViewHolder {

        @ViewInject(R.id.text_create_date)
        public TextView createDateText;

        @ViewInject(R.id.text_promotion_price)
        public TextView priceText;

        @ViewInject(R.id.text_promotion_count)
        public TextView countText;

        @ViewInject(R.id.browse_total_num)
        public TextView browseTotalText;

        @ViewInject(R.id.text_browse_person_num)
        public TextView browsePersonText;

        public void bind(int position) {
            // The cast requires every item in the base adapter to be a ProductPromotionBean.
            ProductPromotionBean bean = (ProductPromotionBean) getItemAt(position);

            // new Date(long) reads createDT as epoch milliseconds. The format uses the device's
            // default time zone, so a value near midnight can show a different day on different
            // devices.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            createDateText.setText(sdf.format(new Date(bean.createDT)));

            SpannableString promotionString = new SpannableString("推广费："  + NumberUtils
                    .toThousandString(bean.promoteMoney) + "元/次");
            // "推广费：" is 4 characters, so the span starts at 4 and runs over the formatted amount
            // plus one more character, "元". For example, "1,200" has length 5 and gives span 4 to
            // 10.
            promotionString.setSpan(new ForegroundColorSpan(context.getResources()
                    .getColor(R.color.light_blue_color)), 4, NumberUtils.toThousandString(bean
                    .promoteMoney).length() + 1 + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceText.setText(promotionString);

            SpannableString promotionCountString = new SpannableString("推广次数：" + bean.promoteCount
                    + "次");
            // "推广次数：" is 5 characters. Here the span covers only the count's digits and leaves "次"
            // uncoloured. A count of 12 gives span 5 to 7.
            promotionCountString.setSpan(new ForegroundColorSpan(context.getResources().getColor
                    (R.color.light_blue_color)), 5, (bean.promoteCount + "").length() + 5,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            countText.setText(promotionCountString);

            SpannableString browseString = new SpannableString("浏览量：" + bean.pv);
            // "浏览量：" is 4 characters, so the span from 4 covers exactly the digits of pv.
            browseString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color
                    .light_blue_color)), 4, (bean.pv + "").length() + 4, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            browseTotalText.setText(browseString);

            SpannableString browsePersonString = new SpannableString("浏览人数：" + bean.uv);
            // "浏览人数：" is 5 characters, so the span from 5 covers exactly the digits of uv.
            browsePersonString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R
                    .color.light_blue_color)), 5, (bean.uv + "").length() + 5, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            browsePersonText.setText(browsePersonString);
        }
    }
}
