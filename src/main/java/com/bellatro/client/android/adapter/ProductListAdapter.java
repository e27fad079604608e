/*
 * Renders ProductAdapterBean items into item_list_product rows, with ViewUtils filling the
 * @ViewInject holder fields on first inflation and the holder reused through the view tag. The
 * choose flags and the light-line mode are read on every bind, so changing them takes effect when
 * rows are next bound. The bean type picks how the status text, stock line, promotion count and
 * reward tags are presented. The price line differs depending on whether the product belongs to
 * the current user. clearImageCache extends the base cleanup with this class's own product image
 * loader.
 */
package com.bellatro.client.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadavik.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.android.util.NumberUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapterbean.ProductAdapterBean;
import com.bellatro.client.android.entity.constant.ProductIndustryConstantNew;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.bellatro.client.android.image.ProductImageLoader;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ProductListAdapter extends AbstractBaseAdapter {
    /**
     * When true, each row shows a selection indicator reflecting mIsSelected. The indicator never
     * takes clicks, so selection has to be toggled by whoever handles row clicks.
     */
    public boolean chooseMode = false;
    /**
     * Read only in choose mode: picks radio drawables instead of checkbox drawables for the
     * indicator.
     */
    public boolean useRadioStyle = false;
    public boolean showTagInfo = false;

    /**
     * Chooses which of the two divider views each row shows: false keeps the full-width cutLine,
     * true shows the left-indented one instead.
     */
    private boolean lightLineMode = false;

    /**
     * Field initialisers run after super(context, listView) returns, so this reads the inherited
     * context as the base constructor left it. Within this class only the loader's cache is ever
     * touched.
     */
    protected ProductImageLoader imageLoader4 = new ProductImageLoader(context, 8, R.drawable.product_icon);

    public ProductListAdapter(Context context, ListView listView) {
        super(context, listView);
    }

    public ProductAdapterBean getProductBean(int position) {
        // Every item in this adapter must be a ProductAdapterBean, or the cast throws
        // ClassCastException.
        return (ProductAdapterBean) super.getItemAt(position);
    }

    public void setLightLineMode(boolean lightLineMode) {
        this.lightLineMode = lightLineMode;
    }

    @Override
    public AdapterBean getItemAt(int position) {
        return getProductBean(position);
    }

    @Override
    public Object getItem(int position) {
        return getProductBean(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductViewHolder holder;
        if (convertView == null) {
            holder = new ProductViewHolder();

            convertView = inflater.inflate(R.layout.item_list_product, parent, false);
            // Fills every @ViewInject field of the holder by id from the inflated row. An id
            // absent from item_list_product leaves its field null, and bindData dereferences all
            // of them.
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ProductViewHolder) convertView.getTag();
        }
        holder.bindData(position);
        return convertView;
    }

    @Override
    public void clearImageCache() {
        // Clears the base adapter's caches first, then the product loader's cache when the loader
        // exists.
        super.clearImageCache();
        if (imageLoader4 != null) {
            imageLoader4.clearCache();
        }
    }

    private class ProductViewHolder {
        @ViewInject(R.id.image)
        SimpleDraweeView image;
        @ViewInject(R.id.text_name)
        TextView nameText;
        @ViewInject(R.id.text_state_or_desc)
        TextView stateOrDescText;
        @ViewInject(R.id.text_price)
        TextView priceText;
        @ViewInject(R.id.text_promoteCount)
        TextView promoteCountText;
        @ViewInject(R.id.text_store)
        TextView storeText;
        @ViewInject(R.id.choose_button)
        ImageView chooseButton;
        @ViewInject(R.id.ic_you)
        ImageView youIcon;
        @ViewInject(R.id.text_company_auth_tag)
        TextView companyAuthTag;
        @ViewInject(R.id.text_product_tuiguang)
        TextView promoteTag;
        @ViewInject(R.id.text_product_sell)
        TextView sellTag;
        @ViewInject(R.id.product_tuiguang_sell_layout)
        View promoteSellLayout;
        @ViewInject(R.id.app_cell_cut_line_light)
        View cutLine;
        @ViewInject(R.id.app_cell_cut_line_light_margin_left_15)
        View cutLineMarginLeft;

        void bindData(int position) {
            // Both dividers are set on every bind because a recycled row may still carry the other
            // mode's visibility.
            cutLine.setVisibility(lightLineMode ? View.GONE : View.VISIBLE);
            cutLineMarginLeft.setVisibility(lightLineMode ? View.VISIBLE : View.GONE);

            // Hidden at the start of every bind because only bean types 0 and 4 turn it back on,
            // and a recycled row may still show it from an earlier item.
            companyAuthTag.setVisibility(View.GONE);
            ProductAdapterBean bean = getProductBean(position);
            // Loads the thumbnail form of mPicUrl rather than the full picture.
            FrescoHelper.loadUrl(image, ProductImageLoader.toThumbnailUrl(bean.mPicUrl));

            nameText.setText(bean.mName);
            // The bean is kept on the name view under tag_bean so code holding only that view can
            // reach the product.
            nameText.setTag(R.id.tag_bean, bean);

            chooseButton.setVisibility(chooseMode ? View.VISIBLE : View.GONE);
            if (chooseMode) {
                if (useRadioStyle) {
                    chooseButton.setImageResource(bean.mIsSelected ? R.drawable.is_radio_ok : R.drawable.is_radio_no);
                } else {
                    chooseButton.setImageResource(bean.mIsSelected ? R.drawable.cb_mono_on : R.drawable.cb_mono_off);
                }
            }
            // Made non-clickable and non-focusable so touches fall through to the row and the
            // ListView still delivers item clicks. A focusable child inside a row would take them.
            chooseButton.setClickable(false);
            chooseButton.setFocusable(false);
            chooseButton.setFocusableInTouchMode(false);

            youIcon.setVisibility(bean.mBestCode == 1 ? View.VISIBLE : View.GONE);
            // When the bean's uid equals the current user's uid, the min/max price range is shown;
            // rows of other users show the single mPrice.
            if (bean.mUid == getUser().uid) {
                // Example: min 10 and max 10 show one formatted price with the unit. Min 10 and
                // max 20 show the formatted 10, "~", then the formatted 20 followed by the unit,
                // so the unit appears once at the end. A zero or negative bound falls through to
                // the negotiable text "面议".
                if (bean.mMinPrice > 0 && bean.mMaxPrice > 0 && bean.mMinPrice == bean.mMaxPrice) {
                    // 相同的
                    priceText.setText(NumberUtils.toProductLinePriceStyle(bean.mMinPrice, bean.mSupportUnit));
                } else if (bean.mMinPrice > 0 && bean.mMaxPrice > 0 && bean.mMinPrice != bean.mMaxPrice) {
                    // 不相同的
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    spannableStringBuilder.append(NumberUtils.toProductLinePriceStyle(bean.mMinPrice, "")).append("~").append(NumberUtils.toProductLinePriceStyle(bean.mMaxPrice, bean.mSupportUnit));
                    priceText.setText(spannableStringBuilder);
                } else {
                    priceText.setText("面议");
                }
            } else {
                // A zero or negative price shows "价格：面议" instead of a number.
                if (bean.mPrice > 0) {
                    priceText.setText(NumberUtils.toProductLinePriceStyle(bean.mPrice, bean.mSupportUnit));
                } else {
                    priceText.setText("价格：面议");
                }
            }

            // Hidden before the switch because only type 4 shows the reward tags.
            promoteSellLayout.setVisibility(View.GONE);
            // mBeanType picks the presentation. A value other than 0 to 4 matches no case and
            // changes none of the views below.
            switch (bean.mBeanType) {
                case 0:
                case 1: {

                    stateOrDescText.setTextColor(getResources().getColor(R.color.me_gray_d));
                    // Falls back to "暂无描述" when mClearImageDesc is empty.
                    stateOrDescText.setText(StringUtils.isEmpty(bean.mClearImageDesc) ? "暂无描述"
                            : bean.mClearImageDesc);
                    stateOrDescText.setBackgroundResource(R.color.transparent);
                    promoteCountText.setVisibility(View.GONE);
                    // The stock line shows only for positive stock. Its text is the count followed
                    // by the unit, e.g. 50 gives "库存 50" plus mSupportUnit.
                    storeText.setVisibility(bean.mStore > 0 ? View.VISIBLE : View.GONE);
                    storeText.setText("库存 " + bean.mStore + bean.mSupportUnit);

                    // Type 1 shares this branch but keeps the company badge hidden, as reset at
                    // the top of bindData.
                    if (bean.mBeanType == 0) {
                        companyAuthTag.setVisibility(bean.mIsCompanyAuth ? View.VISIBLE : View.GONE);
                    }
                    break;
                }
                case 2: {

                    // An industry code with no resolvable name shows a prompt to edit the product
                    // instead of any listing state, whatever mIsDelete holds.
                    if (StringUtils.isEmpty(ProductIndustryConstantNew.getCodesName(bean.mProductIUCode))) {
                        stateOrDescText.setTextColor(getResources().getColor(R.color.trend_name_color));
                        stateOrDescText.setText(R.string.text_product_suggest_edit_product);
                        stateOrDescText.setBackgroundResource(R.drawable.shape_product_state_background);
                    } else {
                        // mIsDelete values -2, -1 and 0 each choose a status string and
                        // background, and -1 gets the failure colour and background. Any other
                        // value leaves the status text unchanged.
                        switch (bean.mIsDelete) {
                            case -2: {
                                stateOrDescText.setTextColor(getResources().getColor(R.color.trend_name_color));
                                stateOrDescText.setText(R.string.text_my_purchasing_item_info4);
                                stateOrDescText.setBackgroundResource(R.drawable.shape_product_state_background);
                                break;
                            }
                            case -1: {
                                stateOrDescText.setTextColor(getResources().getColor(R.color.product_state_failure));
                                stateOrDescText.setText(R.string.text_my_purchasing_item_info3);
                                stateOrDescText.setBackgroundResource(R.drawable.shape_product_state_failure_background);
                                break;
                            }
                            case 0: {
                                stateOrDescText.setTextColor(getResources().getColor(R.color.trend_name_color));
                                stateOrDescText.setText(R.string.text_my_purchasing_item_info5);
                                stateOrDescText.setBackgroundResource(R.drawable.shape_product_state_background);

                                // In state 0 the text just set is replaced at once: positive stock
                                // shows the on-sale string, otherwise the off-shelf string. The
                                // colour and background are kept.
                                if (bean.mStore > 0) {
                                    stateOrDescText.setText(R.string.text_product_status_is_saleing);
                                } else {
                                    stateOrDescText.setText(R.string.text_product_status_is_down);
                                }
                                break;
                            }
                        }
                    }
                    // Size 12 and 2-pixel side padding apply after every branch of type 2,
                    // including the edit prompt.
                    stateOrDescText.setTextSize(12);
                    stateOrDescText.setPadding(2, 0, 2, 0);

                    promoteCountText.setVisibility(View.GONE);
                    // Same stock rule as types 0 and 1, written as a non-positive test.
                    storeText.setVisibility(bean.mStore <= 0 ? View.GONE : View.VISIBLE);
                    storeText.setText("库存 " + bean.mStore + bean.mSupportUnit);
                    break;
                }
                case 3: {
                    stateOrDescText.setTextColor(context.getResources().getColor(R.color.me_gray_d));
                    stateOrDescText.setText(StringUtils.isEmpty(bean.mClearImageDesc) ? "暂无描述"
                            : bean.mClearImageDesc);
                    stateOrDescText.setBackgroundResource(R.color.transparent);
                    storeText.setVisibility(View.GONE);
                    // The count shows only when above zero, formatted into
                    // text_spread_product_promote_count.
                    if (bean.mPromoteCount > 0) {
                        promoteCountText.setVisibility(View.VISIBLE);
                        promoteCountText.setText(context.getString(R.string.text_spread_product_promote_count,
                                bean.mPromoteCount));
                    } else {
                        promoteCountText.setVisibility(View.GONE);
                    }
                    break;
                }
                case 4: {
                    stateOrDescText.setVisibility(View.GONE);
                    promoteCountText.setVisibility(View.GONE);
                    companyAuthTag.setVisibility(bean.mIsCompanyAuth ? View.VISIBLE : View.GONE);

                    promoteSellLayout.setVisibility(View.VISIBLE);
                    promoteTag.setTextColor(Color.WHITE);
                    promoteTag.setBackgroundResource(R.drawable.shape_red_packet_background);
                    sellTag.setTextColor(Color.WHITE);
                    sellTag.setBackgroundResource(R.drawable.shape_bonus_background);

                    // Amounts go through toThousandStringWithEndZero before formatting, and a tag
                    // whose amount is exactly 0 is hidden.
                    promoteTag.setText(getResources().getString(R.string.text_product_line_red_packet, NumberUtils.toThousandStringWithEndZero(bean.mPromoteMoney)));
                    promoteTag.setVisibility(bean.mPromoteMoney == 0 ? View.GONE : View.VISIBLE);

                    sellTag.setText(getResources().getString(R.string.text_product_line_bonus, NumberUtils.toThousandStringWithEndZero(bean.mSellMoneyDiscount)));
                    sellTag.setVisibility(bean.mSellMoneyDiscount == 0 ? View.GONE : View.VISIBLE);

                    // The browse-count text is overwritten on the next line, so the stock view
                    // ends up visible with empty text.
                    storeText.setText("浏览量 "+bean.mBrowseCount);
                    storeText.setText("");
                    storeText.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }
}
