/*
 * Shows products as ListView rows, each with a thumbnail, name, state badge, two-color price and
 * stock line. getView inflates item_my_product only when the ListView offers no row to recycle,
 * fills a ProductViewHolder through xUtils view injection and keeps it as the row's tag; bind then
 * writes the row from the ProductAdapterBean at that position. Every row shares the one listener
 * passed to setItemClickListener, and bind reads that field on each call, so rows bound before it
 * is set get a null listener until rebound. clearImageCache empties the parent's caches and then
 * the product loader's.
 */
package com.bellatro.client.android.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadavik.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.android.util.DisplayUtil;
import com.bellatro.android.util.NumberUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapterbean.ProductAdapterBean;
import com.bellatro.client.android.entity.constant.ProductIndustryConstantNew;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.bellatro.client.android.image.ProductImageLoader;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class MyProductAdapter extends AbstractBaseAdapter {

    protected ProductImageLoader imageLoader2;

    private int iconSize;
    View.OnClickListener itemClickListener;

    public MyProductAdapter(Context context, ListView view) {
        super(context, view);
        this.imageLoader2 = new ProductImageLoader(this.context, 8,
                R.drawable.product_icon);
        // 图片的高度是60dp，这里要计算图片像素的真实尺寸
        int imageRealHeight = DisplayUtil.dip2px(60, this.context.getResources()
                .getDisplayMetrics().density);
        this.iconSize = imageRealHeight;
    }

    public ProductAdapterBean getBean(int position) {
        return (ProductAdapterBean) super.getItemAt(position);
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * getBean reads through super.getItemAt, so this override only narrows the result type; if
     * getBean called this.getItemAt instead, the two methods would recurse without end.
     */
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

        ProductViewHolder viewHolder;

        // A null convertView means there is no row to reuse; otherwise its tag already holds an
        // injected holder, so injection runs once per row view and not once per bind.
        if (convertView == null) {
            viewHolder = new ProductViewHolder();
            convertView = inflater
                    .inflate(R.layout.item_my_product, parent, false);
            ViewUtils.inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ProductViewHolder) convertView.getTag();
        }

        viewHolder.bind(position);
        return convertView;
    }

    private class ProductViewHolder {

        @ViewInject(R.id.image)
        protected SimpleDraweeView image;

        @ViewInject(R.id.text_name)
        protected TextView nameText;

        @ViewInject(R.id.text_state_or_desc)
        protected TextView stateText;

        @ViewInject(R.id.text_price)
        protected TextView priceText;

        @ViewInject(R.id.text_store)
        protected TextView storeText;

        @ViewInject(R.id.product_item_spread)
        protected ViewGroup spreadLayout;

        @ViewInject(R.id.product_item_push)
        protected ViewGroup pushLayout;

        @ViewInject(R.id.ic_you)
        protected ImageView youIcon;

        /**
         * The row may still show another product, so bind rewrites its views on every call.
         */
        void bind(int position) {
            ProductAdapterBean itemBean = getBean(position);
            String imageUrl = ProductImageLoader.toThumbnailUrl(itemBean.mPicUrl);
            FrescoHelper.loadUrl(image, imageUrl);
            nameText.setText(itemBean.mName);

            // The shared listener finds the row through tag_position; only spreadLayout also
            // carries the row's image view under tag_image_set, so only a click there can reach
            // the thumbnail.
            spreadLayout.setTag(R.id.tag_position, position);
            spreadLayout.setTag(R.id.tag_image_set, image);
            pushLayout.setTag(R.id.tag_position, position);

            spreadLayout.setOnClickListener(itemClickListener);
            pushLayout.setOnClickListener(itemClickListener);

            // The badge shows only when mBestCode is exactly 1; any other value hides it and frees
            // its space.
            youIcon.setVisibility(itemBean.mBestCode == 1 ? View.VISIBLE : View.GONE);

            // This check runs before the mIsDelete switch, so a product whose industry code
            // resolves to no name shows the edit prompt whatever its delete state.
            if (StringUtils.isEmpty(ProductIndustryConstantNew.getCodesName(itemBean.mProductIUCode))) { // 无行业名称，建议编辑

                stateText.setTextColor(context.getResources().getColor(
                        R.color.trend_name_color));
                stateText.setText(R.string.text_product_suggest_edit_product);
                stateText
                        .setBackgroundResource(R.drawable.shape_product_state_background);

            } else {
                switch (itemBean.mIsDelete) {
                    case 0:

                        stateText.setTextColor(context.getResources().getColor(
                                R.color.trend_name_color));
                        stateText.setText(R.string.text_my_purchasing_item_info5);
                        stateText
                                .setBackgroundResource(R.drawable.shape_product_state_background);
                        // With mIsDelete 0 the text set just above is replaced at once: a stock
                        // above zero shows text_product_status_is_saleing, and a stock of zero or
                        // less shows text_product_status_is_down.
                        if (itemBean.mStore > 0) {
                            stateText.setText(R.string.text_product_status_is_saleing);
                        } else {
                            stateText.setText(R.string.text_product_status_is_down);
                        }
                        break;
                    case -1: // 失败

                        stateText.setTextColor(context.getResources().getColor(
                                R.color.product_state_failure));
                        stateText.setText(R.string.text_my_purchasing_item_info3);
                        stateText
                                .setBackgroundResource(R.drawable.shape_product_state_failure_background);
                        break;
                    case -2:

                        stateText.setTextColor(context.getResources().getColor(
                                R.color.trend_name_color));
                        stateText.setText(R.string.text_my_purchasing_item_info4);
                        stateText
                                .setBackgroundResource(R.drawable.shape_product_state_background);
                        break;
                    default:
                        break;
                }
            }
            // setTextSize(float) takes sp while setPadding takes raw pixels, so this gives 12sp
            // text with 2px side padding on every screen density.
            stateText.setTextSize(12);
            stateText.setPadding(2, 0, 2, 0);

            //价格
            String oPrice = NumberUtils.toThousandSymbolString(itemBean.mPrice);
            // If oPrice were "1,200" and mSupportUnit "kg", pricestr is "1,200/kg": span1 colors
            // indices 0 to 5 orange and span2 colors 5 to 8 gray, so the slash takes the unit's
            // color.
            String pricestr = oPrice + "/" + itemBean.mSupportUnit;
            SpannableString spantStr = new SpannableString(pricestr);
            ForegroundColorSpan span1 = new ForegroundColorSpan(context.getResources().getColor(R.color.orange));
            ForegroundColorSpan span2 = new ForegroundColorSpan(context.getResources().getColor(R.color.gray_t));

            spantStr.setSpan(span1, 0, oPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spantStr.setSpan(span2, oPrice.length(), pricestr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceText.setText(spantStr);

            //库存
            storeText.setVisibility(itemBean.mStore > 0 ? View.VISIBLE : View.GONE);
            // The text is set even while hidden; stock and unit are joined with no space, so stock
            // 30 with unit "kg" reads "库存 30kg".
            storeText.setText("库存 " + itemBean.mStore + itemBean.mSupportUnit);
        }

    }

    @Override
    public void clearImageCache() {
        // The parent's caches are cleared first, then those of the product loader built in the
        // constructor.
        super.clearImageCache();
        if (imageLoader2 != null) {
            imageLoader2.clearCache();
        }
    }

}
