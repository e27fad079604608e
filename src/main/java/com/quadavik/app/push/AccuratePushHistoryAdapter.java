/*
 * Shows a list of accurate-push history records, each an AccuratePushHistoryBean whose type picks
 * one of three row layouts: pushed message content (0), a product (1) or a purchase request (2).
 * getView creates a row or reuses one together with its matching holder. Every holder first runs
 * the shared BaseViewHolder.bindData for the date, title, review and push state, then fills its
 * type-specific views. Rows that failed review offer an edit action, which handleItemAction routes
 * to one of three editors by the same type value. Rows with results link their reach and click
 * counts to a user list screen.
 */
package com.quadavik.app.push;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadavik.R;
import com.quadavik.app.product.ProductEditActivityV2;
import com.quadavik.app.purchase.PublishPurchaseActivity;
import com.bellatro.android.util.NumberUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;
import com.bellatro.client.android.adapterbean.AccuratePushHistoryBean;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;
import com.bellatro.client.android.view.SquareImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

/**
 * 精准推送历史消息适配器
 */
public class AccuratePushHistoryAdapter extends AbstractBaseAdapter {

    public AccuratePushHistoryAdapter(Context context, ViewGroup listView) {
        super(context, listView);
    }

    /**
     * Reads from super.getItemAt rather than this.getItemAt, because the overriding getItemAt
     * below delegates back here and would recurse without end. The cast assumes every item held by
     * the adapter is an AccuratePushHistoryBean.
     */
    public AccuratePushHistoryBean getHistoryBean(int position) {
        return (AccuratePushHistoryBean) super.getItemAt(position);
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType can return. The list keeps one recycle pool per
        // type, so bean.type has to stay within 0 to 2.
        return 3;
    }

    @Override
    public AdapterBean getItemAt(int position) {
        // Both item accessors return the typed bean, so callers of either get the same object as
        // getHistoryBean.
        return getHistoryBean(position);
    }

    @Override
    public Object getItem(int position) {
        return getHistoryBean(position);
    }

    @Override
    public int getItemViewType(int position) {
        AccuratePushHistoryBean bean = getHistoryBean(position);
        // The bean's type is used unchanged as the view type, so the same value picks the layout
        // in getView, the title in bindData and the editor in handleItemAction.
        return bean.type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder = null;
        // A row is inflated only when the list has none to recycle. The list recycles per view
        // type, so a reused convertView already carries the holder class that matches this
        // position's type.
        if (convertView == null) {
            switch (getItemViewType(position)) {
            case 0:
                convertView = inflater.inflate(R.layout.item_accurate_push_for_diy, parent, false);
                holder = new PushContentViewHolder(convertView);
                break;
            case 1:
                convertView = inflater.inflate(R.layout.item_accurate_push_for_product, parent, false);
                holder = new ProductViewHolder(convertView);
                break;
            case 2:
                convertView = inflater.inflate(R.layout.item_accurate_push_for_purchase, parent, false);
                holder = new PurchaseViewHolder(convertView);
                break;
            }
            // The holder is stored as the tag so later calls with this recycled view skip
            // inflation and the view lookups. If the type matched no case, both stay null and no
            // tag is set.
            if (convertView != null && holder != null) {
                convertView.setTag(holder);
            }
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }
        if (holder != null) {
            // Binding runs for fresh and recycled rows alike, so every view that varies per item
            // must be set during binding each time.
            holder.bindData(position);
        }

        return convertView;
    }

    /**
     * Holds the views common to all three row layouts and the bean bound last. The click listeners
     * created in bindData read this bean field at click time, so after recycling they act on the
     * row's current item.
     */
    private class BaseViewHolder {
        AccuratePushHistoryBean bean;

        TextView dateText;

        TextView titleText;

        TextView processTypeText;

        View dateLayout;

        View updateLayout;

        View resultLayout;

        View rejectLayout;

        TextView rejectText;

        View resultPersonLayout;

        View resultClickLayout;

        TextView resultPersonNumbers;

        TextView resultClickNumbers;

        /**
         * Each of the three layouts must contain these ids. Subclasses add their own views by
         * annotation injection after this constructor returns.
         */
        BaseViewHolder(View itemView) {
            dateText = (TextView) itemView.findViewById(R.id.text_date);
            titleText = (TextView) itemView.findViewById(R.id.text_title);
            processTypeText = (TextView) itemView.findViewById(R.id.text_process_type);
            dateLayout = itemView.findViewById(R.id.date_layout);
            updateLayout = itemView.findViewById(R.id.update_layout);
            resultLayout = itemView.findViewById(R.id.result_layout);
            rejectLayout = itemView.findViewById(R.id.reject_layout);
            rejectText = (TextView) itemView.findViewById(R.id.text_reject);
            resultPersonLayout = itemView.findViewById(R.id.result_person_layout);
            resultClickLayout = itemView.findViewById(R.id.result_click_layout);
            resultPersonNumbers = (TextView) itemView.findViewById(R.id.result_person_numbers);
            resultClickNumbers = (TextView) itemView.findViewById(R.id.result_click_numbers);
        }

        void bindData(int position) {
            // The bean is refreshed first because each subclass override calls super and then
            // reads this field.
            bean = getHistoryBean(position);
            dateText.setText(bean.pushTime);
            // Title text follows the same 0, 1, 2 type values as the layouts.
            switch (bean.type) {
            case 0:
                titleText.setText(getResources().getString(R.string.accurate_sell));
                break;
            case 1:
                titleText.setText(getResources().getString(R.string.type_product));
                break;
            case 2:
                titleText.setText(getResources().getString(R.string.type_purchase));
                break;
            }

            // reviewStatus selects one of three displays: 0 in review, 1 with push results, -1
            // failed review. Each case sets the visibility of all three sections (update, result,
            // reject), so a recycled row shows no section left over from another state.
            switch (bean.reviewStatus) {
            case 0:
                processTypeText.setText(getResources().getString(R.string.review_status_process));
                processTypeText.setTextColor(getResources().getColor(R.color.app_theme_color));
                dateText.setBackgroundColor(getResources().getColor(R.color.gray_color_888888));
                // 审核中状态
                updateLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.GONE);
                rejectLayout.setVisibility(View.GONE);
                break;
            case 1:
                // Inside this case pushStatus 0 shows the waiting label in the theme color.
                // pushStatus 1 shows the pushed label and switches the color to gray.
                processTypeText.setVisibility(View.VISIBLE);
                processTypeText.setTextColor(getResources().getColor(R.color.app_theme_color));
                switch (bean.pushStatus) {
                case 0:
                    processTypeText.setText(getResources().getString(R.string.wait_push));
                    break;
                case 1:
                    processTypeText.setTextColor(getResources().getColor(R.color.gray_color_888888));
                    processTypeText.setText(getResources().getString(R.string.pushed));
                    break;
                }
                dateText.setBackgroundColor(getResources().getColor(R.color.app_theme_color));
                // 显示推送结果
                resultLayout.setVisibility(View.VISIBLE);
                updateLayout.setVisibility(View.GONE);
                rejectLayout.setVisibility(View.GONE);
                // The count is turned into text by concatenation; passing an int straight to
                // setText would pick the resource-id overload instead.
                resultPersonNumbers.setText(bean.pushUserCount + "");

                // Both result sections open the same user list for this push id. They differ only
                // in the special-type extra: -1 here for the person count, 1 below for the click
                // count.
                resultPersonLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        Intent intent = new Intent(context, AccuratePushResultUserListActivity.class);
                        intent.putExtra("extra_intPushId", bean.id);
                        intent.putExtra("extra_intTypeUserSpecial", -1);
                        context.startActivity(intent);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                resultClickLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        Intent intent = new Intent(context, AccuratePushResultUserListActivity.class);
                        intent.putExtra("extra_intPushId", bean.id);
                        intent.putExtra("extra_intTypeUserSpecial", 1);
                        context.startActivity(intent);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                resultClickNumbers.setText(bean.clickCount + "");
                break;
            case -1:
                processTypeText.setText(getResources().getString(R.string.review_status_fail));
                processTypeText.setTextColor(getResources().getColor(R.color.orange));
                dateText.setBackgroundColor(getResources().getColor(R.color.gray_color_888888));
                // 修改状态
                resultLayout.setVisibility(View.GONE);
                updateLayout.setVisibility(View.VISIBLE);
                // The edit action goes through handleItemAction, which chooses the editor from the
                // bean's type.
                updateLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        handleItemAction(bean);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                // 填写驳回原因
                rejectLayout.setVisibility(StringUtils.isNotEmpty(bean.rejectReason) ? View.VISIBLE : View.GONE);
                rejectText.setText(bean.rejectReason);
                break;
            }

        }
    }

    /**
     * Adds three message sections to the shared row: SMS, email and in-app. Each is filled only
     * when its channel flag on the bean equals 1.
     */
    private class PushContentViewHolder extends BaseViewHolder {
      
        @ViewInject(R.id.sms_layout)
        LinearLayout smsLayout;
        
        @ViewInject(R.id.text_sms_content)
        TextView smsContentText;

        @ViewInject(R.id.text_sms_link)
        TextView smsLinkText;
        
        @ViewInject(R.id.email_layout)
        RelativeLayout emailLayout;
        
        @ViewInject(R.id.email_image)
        SquareImageView emailImage;
        
        @ViewInject(R.id.text_email_content)
        TextView emailContentText;

        @ViewInject(R.id.text_email_link)
        TextView emailLinkText;
        
        @ViewInject(R.id.xms_layout)
        LinearLayout xmsLayout;
        
        @ViewInject(R.id.text_xms_content)
        TextView xmsContentText;

        @ViewInject(R.id.text_xms_link)
        TextView xmsLinkText;
        
        public PushContentViewHolder(View itemView) {
            super(itemView);
            // Injection binds the @ViewInject fields from itemView; it runs after super, so the
            // base fields are already set.
            ViewUtils.inject(this, itemView);
        }

        /**
         * With false, hides the email block and its link. With true, shows the block, then hides
         * the link or the image on its own when its value is empty.
         */
        private void setEmailVisible(boolean bool, AccuratePushHistoryBean bean){
            emailLayout.setVisibility(bool ? View.VISIBLE : View.GONE);
            emailLinkText.setVisibility(bool ? View.VISIBLE : View.GONE);
            if(bool){
                emailContentText.setText(bean.pushEmailTitle);
                emailLinkText.setText(bean.pushEmailUrl);
                emailLinkText.setVisibility(StringUtils.isEmpty(bean.pushEmailUrl) ? View.GONE : View.VISIBLE);
                emailImage.setVisibility(StringUtils.isEmpty(bean.pushEmailPicArr) ? View.GONE : View.VISIBLE);
                if (StringUtils.isNotEmpty(bean.pushEmailPicArr)) {
                    // Only the first comma-separated picture URL is loaded, so "a.jpg,b.jpg" loads
                    // a.jpg.
                    String [] commerceImages = bean.pushEmailPicArr.split(",");
                    FrescoHelper.loadUrl(emailImage, commerceImages[0]);
                }
            }
        }
        
        /**
         * Unlike the email block, the SMS block is hidden again when its content is empty, even
         * with the channel on. The link is hidden separately when its URL is empty.
         */
        private void setSmsVisible(boolean bool,AccuratePushHistoryBean bean){
            smsLayout.setVisibility(bool ? View.VISIBLE : View.GONE);
            smsLinkText.setVisibility(bool ? View.VISIBLE : View.GONE);
            if(bool){
                smsContentText.setText(bean.pushSmsContent);
                smsLayout.setVisibility(StringUtils.isEmpty(bean.pushSmsContent) ? View.GONE : View.VISIBLE);
                smsLinkText.setText(bean.pushSmsUrl);
                smsLinkText.setVisibility(StringUtils.isEmpty(bean.pushSmsUrl) ? View.GONE : View.VISIBLE);
            }
        }
        
        /**
         * Follows the SMS pattern for the in-app message: with the channel on, the block depends
         * on the content and the link on the URL.
         */
        private void setAppVisible(boolean bool,AccuratePushHistoryBean bean){
            xmsLayout.setVisibility(bool ? View.VISIBLE : View.GONE);
            xmsLinkText.setVisibility(bool ? View.VISIBLE : View.GONE);
            if(bool){
                xmsLayout.setVisibility(StringUtils.isEmpty(bean.pushAppContent) ? View.GONE : View.VISIBLE);
                xmsContentText.setText(bean.pushAppContent);
                xmsLinkText.setVisibility(StringUtils.isEmpty(bean.pushAppUrl) ? View.GONE : View.VISIBLE);
                xmsLinkText.setText(bean.pushAppUrl);
            }
        }
        
        @Override
        public void bindData(int position) {
            super.bindData(position);
            //按推送渠道显示短信、邮件和应用内消息
            if(bean.pushSms == 1 && bean.pushEmail == 1 && bean.pushApp == 1){
                setSmsVisible(true, bean);
                setEmailVisible(true, bean);
                setAppVisible(true, bean);
            }else if(bean.pushSms == 1 && bean.pushApp == 1){
                setSmsVisible(true, bean);
                setEmailVisible(false, bean);
                setAppVisible(true, bean);
            }else if(bean.pushSms == 1 && bean.pushEmail == 1){
                setSmsVisible(true, bean);
                setEmailVisible(true, bean);
                setAppVisible(false, bean);
            }else if(bean.pushEmail == 1 && bean.pushApp == 1){
                setSmsVisible(false, bean);
                setEmailVisible(true, bean);
                setAppVisible(true, bean);
            }else if(bean.pushSms == 1){
                setSmsVisible(true, bean);
                setEmailVisible(false, bean);
                setAppVisible(false, bean);
            }else if(bean.pushEmail == 1){
                setSmsVisible(false, bean);
                setEmailVisible(true, bean);
                setAppVisible(false, bean);
            }else if(bean.pushApp == 1){
                setSmsVisible(false, bean);
                setEmailVisible(false, bean);
                setAppVisible(true, bean);
            }
        }

    }

    /**
     * Adds the product picture, name and formatted price; bean.productInfo must be non-null for
     * type 1 rows.
     */
    private class ProductViewHolder extends BaseViewHolder {
        @ViewInject(R.id.product_image)
        SquareImageView productImage;

        @ViewInject(R.id.product_title)
        TextView titleText2;

        @ViewInject(R.id.product_price)
        TextView priceText;

        public ProductViewHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(this, itemView);
        }

        @Override
        void bindData(int position) {
            super.bindData(position);
            // The image is loaded only when a URL is present. Otherwise the view is left alone, so
            // a recycled row keeps its earlier image.
            if (StringUtils.isNotEmpty(bean.productInfo.picUrl)) {
                FrescoHelper.loadUrl(productImage, bean.productInfo.picUrl);
            }
            titleText2.setText(bean.productInfo.name);
            // NumberUtils combines the price and its supported unit into the display text.
            priceText.setText(NumberUtils.toProductLinePriceStyle(bean.productInfo.price, bean.productInfo.supportUnit));
        }
    }

    /**
     * Uses the same view ids as the product row but fills them from bean.purchaseInfo, which must
     * be non-null. Quantity and unit take the place of a price.
     */
    private class PurchaseViewHolder extends BaseViewHolder {
        @ViewInject(R.id.product_image)
        SquareImageView productImage;

        @ViewInject(R.id.product_title)
        TextView titleText3;

        @ViewInject(R.id.product_price)
        TextView priceText;

        public PurchaseViewHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(this, itemView);
        }

        @Override
        void bindData(int position) {
            super.bindData(position);
            if (StringUtils.isNotEmpty(bean.purchaseInfo.picUrl)) {
                FrescoHelper.loadUrl(productImage, bean.purchaseInfo.picUrl);
            }
            titleText3.setText(bean.purchaseInfo.productName);
            // The purchase description resource is formatted with the count and the unit as its
            // two arguments, and the text is colored orange.
            priceText.setText(getResources().getString(R.string.text_purchase_desc, bean.purchaseInfo.purchaseCount,
                    bean.purchaseInfo.unit));
            priceText.setTextColor(getResources().getColor(R.color.orange));
        }
    }

    /**
     * Called only from the update section of a row that failed review; type values outside 0 to 2
     * do nothing.
     */
    private void handleItemAction(AccuratePushHistoryBean bean) {
        switch (bean.type) {
        case 0:
            openPushContentEditor(bean);
            break;
        case 1:
            openProductEditor(bean);
            break;
        case 2:
            openPurchaseEditor(bean);
            break;
        }
    }

    private void openProductEditor(AccuratePushHistoryBean bean) {
        // The id is copied to a final local so the anonymous callback can use it. bean.productInfo
        // must be non-null for the owner uid.
        final int productId = bean.productId;
        // Fetches the product detail first, passing the owner's uid as a string, the product id
        // and the current user's uid. The editor opens only when that request finishes, and it
        // receives the response as a JSON string.
        getUserService().getProductDetail(String.valueOf(bean.productInfo.ownerUid), bean.productId, getUser().uid, new CallbackProxy() {
            @Override
            public void onFinish(Object bytes, LoadCallback.CacheOptions cacheMode) throws Exception {
                super.onFinish(bytes, cacheMode);
                Intent intent = new Intent();
                intent.setClass(context, ProductEditActivityV2.class);
                intent.putExtra("extra_productId", productId);
				// A JSONObject response is serialized through the monitoring agent's toString
				// wrapper; any other response falls back to its own toString.
				intent.putExtra("extra_product_json", bytes instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) bytes) : bytes.toString());
                context.startActivity(intent);
            }
        }, null);
    }

    /**
     * Opens the purchase publishing screen with the stored purchase bean and the redeploy flag
     * set. setFlags replaces all flags with FLAG_ACTIVITY_CLEAR_TOP, so if that screen is already
     * in the task, the activities above it are closed.
     */
    private void openPurchaseEditor(AccuratePushHistoryBean bean) {
        Intent intent = new Intent();
        intent.setClass(context, PublishPurchaseActivity.class);
        intent.putExtra("extra_purchase_obj", bean.purchaseAdapterBean);
        intent.putExtra("extra_is_redeploypurchase", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 打开修改推送页面
     */
    private void openPushContentEditor(AccuratePushHistoryBean bean) {
        Intent intent = new Intent(context, EditEmailAndSmsContentActivity.class);
        // The record id is sent under the extra_push_edit_type key.
        intent.putExtra("extra_push_edit_type", bean.id);
        intent.putExtra("extra_push_activity", true);
        //扩展属性
        if(bean.pushEmail == 1 && bean.pushSms == 1){
            intent.putExtra("extra_push_content_type", 2);
            intent.putExtra("extend_accurate_push_sms_contnet", bean.pushSmsContent);
            intent.putExtra("extend_accurate_push_sms_link", bean.pushSmsUrl);
            intent.putExtra("extend_accurate_push_email_title", bean.pushEmailTitle);
            intent.putExtra("extend_accurate_push_email_content", bean.pushEmailContent);
            intent.putExtra("extend_accurate_push_email_link", bean.pushEmailUrl);
            intent.putExtra("extend_accurate_push_images", bean.pushEmailPicArr);
        }else if(bean.pushEmail == 1){
            intent.putExtra("extra_push_content_type", 1);
            intent.putExtra("extend_accurate_push_email_title", bean.pushEmailTitle);
            intent.putExtra("extend_accurate_push_email_content", bean.pushEmailContent);
            intent.putExtra("extend_accurate_push_email_link", bean.pushEmailUrl);
            intent.putExtra("extend_accurate_push_images", bean.pushEmailPicArr);
        }else if(bean.pushSms == 1){
            intent.putExtra("extra_push_content_type", 0);
            intent.putExtra("extend_accurate_push_sms_contnet", bean.pushSmsContent);
            intent.putExtra("extend_accurate_push_sms_link", bean.pushSmsUrl);
        }
        if(bean.pushApp == 1){
            intent.putExtra("extend_accurate_push_xms_contnet", bean.pushAppContent);
            intent.putExtra("extend_accurate_push_xms_link", bean.pushAppUrl);
        }
        context.startActivity(intent);
    }

}
