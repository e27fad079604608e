/*
 * Backs a ListView of purchase rows in three layouts, chosen by each bean's mViewType: 0 for a
 * purchase with a state tag and an offer summary, 1 for a row with message, phone and evaluation
 * buttons, and 2 for a plaza listing with a month-day date. getView inflates the layout for a new
 * row, caches its views in a ViewHolder stored as the row's tag, and ViewHolder.bind fills them
 * from the PurchaseAdapterBean at that position. The message button carries the purchase id.
 * Clicking it fetches the other party's details, tags the button with user and bid data, then
 * hands the button to the chat click listener.
 */
package com.bellatro.client.android.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadavik.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.LogUtils;
import com.bellatro.android.util.NumberUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapterbean.BidAdapterBean;
import com.bellatro.client.android.adapterbean.PurchaseAdapterBean;
import com.bellatro.client.android.adapterbean.UserAdapterBean;
import com.bellatro.client.android.helpers.DateHelper;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.Collection;

import org.json.JSONObject;

/**
 * <b>功能描述：</b>我的采购Adapter<br />
 */
public class MyPurchaseAdapter extends AbstractBaseAdapter {

    /**
     * Assigned by the owning screen and attached by bind to the type-1 phone button, whose tag
     * holds the contact telephone. Rows bound before this field is set get a null listener, so
     * assign it before the list shows rows.
     */
    public View.OnClickListener replyClickListener;
    /**
     * Assigned by the owning screen and attached to the type-1 evaluation button, whose tag is the
     * row's whole PurchaseAdapterBean, so the handler can read any of its fields.
     */
    public View.OnClickListener evaluateClickListener;

    public MyPurchaseAdapter(Context context, ListView listView) {
        super(context, listView);
    }

    /**
     * Casts the base adapter's item to PurchaseAdapterBean; every item given to this adapter must
     * be one or this throws ClassCastException. getItemAt, getItem, getItemViewType and bind all
     * go through here.
     */
    public PurchaseAdapterBean getPurchaseBean(int index) {
        return (PurchaseAdapterBean)super.getItemAt(index);
    }

    /**
     * One shared listener serves every type-1 message button; it tells rows apart only by the
     * purchase id tag that bind puts on each button. The enter and exit calls bracket the handling
     * for the event trace engine.
     */
    final View.OnClickListener messageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            onMessageClicked(view);
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    /**
     * Reads the purchase id that bind stored on the button as an Integer, so the tag must be
     * present or unboxing fails. It then asks the user service for the other party's purchase info
     * and finishes in the callback, which runs the chat action on this same button.
     */
    public void onMessageClicked(final View view) {
        // 采购数据
        final int purchaseId = (Integer)view.getTag(R.id.tag_purchase_id);
        // onFinish forwards to onSuccess, so both completion paths run the same handling;
        // onFinish's result must be a JSONObject or the cast throws.
        final CallbackProxy callback = new CallbackProxy() {

            public void onSuccess(JSONObject result, LoadCallback.CacheOptions cache) throws Exception {
                // 关闭等待转圈
                getActivityHelper().dismissProgressDialog();

                // Each lookup falls back to an empty object, so a missing Result, data, userInfo
                // or myBidInfo key yields beans built from empty JSON instead of throwing here.
                result = JSONUtils.getJSONObject(result, "Result", JSONUtils.EMPTY_JSONOBJECT);
                final JSONObject data = JSONUtils.getJSONObject(result, "data", JSONUtils.EMPTY_JSONOBJECT);
                // 用户数据
                final JSONObject userJSON = JSONUtils.getJSONObject(data, "userInfo", JSONUtils.EMPTY_JSONOBJECT);
                // 报价
                final JSONObject bidJSON = JSONUtils.getJSONObject(data, "myBidInfo", JSONUtils.EMPTY_JSONOBJECT);

                final UserAdapterBean userInfo = new UserAdapterBean(context, userJSON, false);
                final BidAdapterBean bid = new BidAdapterBean(context, bidJSON, -1);
                // The uid and Chinese name are written onto the clicked button itself, the view
                // the chat listener receives at the end.
                view.setTag(R.id.tag_user_uid, userInfo.mUid);
                view.setTag(R.id.tag_uname, userInfo.mChineseName);

                if (bid != null) {
                    // Collects the bid fields for the chat popup. The first picture is added only
                    // when the picture list is non-empty; otherwise the key is left out.
                    final JSONObject popupJSON = new JSONObject();
                    try {
                        popupJSON.put("bidPurchaseId", purchaseId);
                        popupJSON.put("bidId", bid.mId);
                        popupJSON.put("bidProductId", bid.mProductId);
                        popupJSON.put("bidUId", bid.mUID);
                        popupJSON.put("bidProductName", bid.mProductName);
                        popupJSON.put("bidProductPrice", bid.mBidPrice);
                        popupJSON.put("bidSupporUnit", bid.mUnit);
                        popupJSON.put("bidSalesArea", bid.mCity);
                        if (bid.mPicList != null && ! bid.mPicList.isEmpty()) {
                            popupJSON.put("bidProductImageUrl", bid.mPicList.get(0));
                        }
                        popupJSON.put("bidSupportType", bid.mSupportType);
                    } catch (Exception e) {
                        LogUtils.printStackTrace(e);
                    }

                    view.setTag(R.id.tag_user_uid, userInfo.mUid);
                    view.setTag(R.id.tag_uname, userInfo.mChineseName);

                    // The popup string is attached under tag_json_3 only when the bid's purchase
                    // id is neither -1 nor 0; both branches of the conditional yield a string form
                    // of popupJSON.
                    if (bid.mPurchaseId != -1 && bid.mPurchaseId != 0) {
                        view.setTag(R.id.tag_json_3, !(popupJSON instanceof JSONObject) ? popupJSON.toString()
                                : NBSJSONObjectInstrumentation.toString((JSONObject) popupJSON));
                    }
                }

                // Runs last so every tag set above is already on the view when the chat listener
                // receives it.
                getJMessageHelper().chatClickListener.onClick(view);
            }

            @Override
            public void onFinish(Object result, LoadCallback.CacheOptions cache) throws Exception {
                onSuccess((JSONObject)result, cache);
            }
        };
        getUserService().getOtherPurchaseInfo(String.valueOf(purchaseId), callback);
    }

    @Override
    public AbstractBaseAdapter.AdapterBean getItemAt(int position) {
        return getPurchaseBean(position);
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        return getPurchaseBean(position);
    }

    /* (non-Javadoc)
     * @see android.widget.BaseAdapter#getItemViewType(int)
     */
    @Override
    public int getItemViewType(int position) {
        // The returned value selects the layout in getView. Android requires it to lie between 0
        // and getViewTypeCount()-1 (here 0, 1 or 2) and recycles convertViews only within the same
        // type.
        final PurchaseAdapterBean info = getPurchaseBean(position);
        return info.mViewType;
    }

    /**
     * Holds the views of one inflated row. getView fills only the fields that row's layout has and
     * leaves the rest null, so bind must touch only the fields used by the matching mViewType
     * branch.
     */
    private class ViewHolder {

        TextView textReason;// 采购原因
        TextView textPrice;// 采购价格
        TextView textRegion;// 采购地区
        ImageView redPoint;//小红点

        SimpleDraweeView image;
        TextView nameText;
        TextView offerText;
        TextView descText;
        TextView cityText;
        TextView dateText;
        TextView stateText;

        TextView timeText;
        TextView bidNumberText;// 报价数量
        TextView countText;// 采购数量
        TextView countBidText;// 报价数量

        ImageView completeImage;
        Button messageButton;
        Button phoneButton;
        Button evaluationButton;

        /**
         * Fills the row from the bean at position. Rows are recycled, so each branch sets text
         * colours as well as texts; this keeps a greyed completed row from passing its colours to
         * an active item reusing the view.
         */
        void bind(int position) {
            final PurchaseAdapterBean info = getPurchaseBean(position);
            // For type 0, the switch on mPurchaseState (0 active, 1 complete, per the comments)
            // picks the state tag, colours and offer text. Any other state sets none of these, so
            // the reused view keeps its previous values.
            if(info.mViewType == 0) {
                switch (info.mPurchaseState) {
                    case 0 :
                        // 采购中
                        stateText.setBackgroundResource(R.drawable.tag_purchase_ing);
                        stateText.setText(R.string.text_my_purchasing_item_info6);
                        stateText.setTextColor(context.getResources().getColor(R.color.purchase_ing_color));
                        // 报价数量
                        offerText.setTextColor(context.getResources().getColor(R.color.black));
                        timeText.setTextColor(context.getResources().getColor(R.color.black));
                        //产品名字
                        nameText.setTextColor(context.getResources().getColor(R.color.black));
                        //描述
                        descText.setTextColor(context.getResources().getColor(R.color.black));
                        //数量
                        countText.setTextColor(context.getResources().getColor(R.color.purchase_ing_color));
                        // With bids present, the unread count from the message centre decides the
                        // text. Example: 2 new of 5 bids gives part1 "2个新报价，" (6 chars) and part2
                        // "2个新报价，5个报价"; the span colours chars 0 to 6, the new-bid prefix, in the
                        // active colour. With no new bids, a plain formatted count is shown.
                        if (info.mBidSum > 0) {
                            int newBidCount = getMessageCentre().getNewBidCount(info.mId);
                            if(newBidCount > 0){
                                String part1 = newBidCount +"个新报价，";
                                String part2 = part1 + info.mBidSum + "个报价";
                                final SpannableStringBuilder nspan = new SpannableStringBuilder(part2);
                                final ForegroundColorSpan pspan = new ForegroundColorSpan
                                        (context.getResources().getColor(R.color.purchase_ing_color));
                                nspan.setSpan(pspan, 0, part1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                // 报价数量
                                offerText.setText(nspan);
                            }else{
                                offerText.setText(context.getString(R.string.text_my_purchasing_item_info7, info.mBidSum));
                            }
                        } else {
                            // No bids while active uses info8; the completed branch shows info9
                            // for the same case.
                            offerText.setText(R.string.text_my_purchasing_item_info8);
                        }
                        break;
                    case 1 :
                        // 已完成
                        stateText.setBackgroundResource(R.drawable.tag_purchase_close);
                        stateText.setText(R.string.text_my_purchase_is_complete);
                        stateText.setTextColor(context.getResources().getColor(R.color.gray_t));
                        // 报价数量
                        offerText.setTextColor(context.getResources().getColor(R.color.gray_t));
                        timeText.setTextColor(context.getResources().getColor(R.color.gray_t));
                        //产品名字
                        nameText.setTextColor(context.getResources().getColor(R.color.gray_t));
                        //描述
                        descText.setTextColor(context.getResources().getColor(R.color.gray_t));
                        //数量
                        countText.setTextColor(context.getResources().getColor(R.color.gray_t));
                        // Same bid-count text as the active case; the new-bid prefix keeps the
                        // active colour even on a greyed row.
                        if (info.mBidSum > 0) {
                            int newBidCount = getMessageCentre().getNewBidCount(info.mId);
                            if(newBidCount > 0){
                                String part1 = newBidCount +"个新报价，";
                                String part2 = part1 + info.mBidSum + "个报价";
                                final SpannableStringBuilder nspan = new SpannableStringBuilder(part2);
                                final ForegroundColorSpan pspan = new ForegroundColorSpan
                                        (context.getResources().getColor(R.color.purchase_ing_color));
                                nspan.setSpan(pspan, 0, part1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                // 报价数量
                                offerText.setText(nspan);
                            }else{
                                offerText.setText(context.getString(R.string.text_my_purchasing_item_info7, info.mBidSum));
                            }
                        } else {
                            offerText.setText(R.string.text_my_purchasing_item_info9);
                        }
                        break;
                }
                // Runs after the switch, so a review status of -1 overrides whatever the state
                // branch set: the tag, the greyed colours and the offer text are all redone.
                if(info.mReviewStatus == -1){
                    stateText.setBackgroundResource(R.drawable.tag_purchase_close);
                    stateText.setText(R.string.text_my_purchasing_item_info23);
                    stateText.setTextColor(context.getResources().getColor(R.color.gray_t));
                    // 报价数量
                    offerText.setTextColor(context.getResources().getColor(R.color.gray_t));
                    timeText.setTextColor(context.getResources().getColor(R.color.gray_t));
                    //产品名字
                    nameText.setTextColor(context.getResources().getColor(R.color.gray_t));
                    //描述
                    descText.setTextColor(context.getResources().getColor(R.color.gray_t));
                    //数量
                    countText.setTextColor(context.getResources().getColor(R.color.gray_t));
                    if (info.mBidSum > 0) {
                        int newBidCount = getMessageCentre().getNewBidCount(info.mId);
                        if(newBidCount > 0){
                            String part1 = newBidCount +"个新报价，";
                            String part2 = part1 + info.mBidSum + "个报价";
                            final SpannableStringBuilder nspan = new SpannableStringBuilder(part2);
                            final ForegroundColorSpan pspan = new ForegroundColorSpan
                                    (context.getResources().getColor(R.color.purchase_ing_color));
                            nspan.setSpan(pspan, 0, part1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            // 报价数量
                            offerText.setText(nspan);
                        }else{
                            offerText.setText(context.getString(R.string.text_my_purchasing_item_info7, info.mBidSum));
                        }
                    } else {
                        offerText.setText(R.string.text_my_purchasing_item_info9);
                    }
                }
                // These texts are set for every state, after the colour choices above.
                timeText.setText(DateHelper.formatShortDate(info.mCreateTime));
                nameText.setText(info.mProductName);//产品名字
                descText.setText(info.mDescription);//描述
                // The count line is the fixed prefix 采购, then the count as NumberUtils renders it,
                // a space and the unit.
                this.countText.setText("采购 " + NumberUtils.toString(info.mPurchaseCount) + " " + info.mUnit);
                FrescoHelper.loadUrl(image, info.mPic);
            }else if( info.mViewType == 1) {
                // Type 1 greys all texts only for state 1. Every other value, including unknown
                // ones, gets the active palette, so unlike type 0 the colours are always reset.
                if(info.mPurchaseState == 1) {
                    nameText.setTextColor(context.getResources().getColor(R.color.gray_t));
                    descText.setTextColor(context.getResources().getColor(R.color.gray_t));
                    countBidText.setTextColor(context.getResources().getColor(R.color.gray_t));
                    cityText.setTextColor(context.getResources().getColor(R.color.gray_t));
                    timeText.setTextColor(context.getResources().getColor(R.color.gray_t));
                    this.countText.setTextColor(context.getResources().getColor(R.color.gray_t));
                }else{
                    nameText.setTextColor(context.getResources().getColor(R.color.black));
                    descText.setTextColor(context.getResources().getColor(R.color.black));
                    countBidText.setTextColor(context.getResources().getColor(R.color.trend_name_color));
                    cityText.setTextColor(context.getResources().getColor(R.color.black));
                    timeText.setTextColor(context.getResources().getColor(R.color.black));
                    this.countText.setTextColor(context.getResources().getColor(R.color.purchase_ing_color));
                }
                //发送方
                nameText.setText(info.mProductName);//产品名字
                // An empty description falls back to the all-regions string.
                descText.setText(StringUtils.isEmpty(info.mDescription) ?
                        context.getString(R.string.text_region_all):
                        info.mDescription);//描述
                countBidText.setText(context.getString(R.string.text_my_purchasing_item_info13, info.mBidSum));
                this.countText.setText("采购 " + NumberUtils.toString(info.mPurchaseCount) + " " + info.mUnit);
                cityText.setText(info.mCity);
                timeText.setText(DateHelper.formatShortDate(info.mCreateTime));

                // INVISIBLE rather than GONE keeps the bid count's space in the layout when there
                // are no bids.
                if(info.mBidSum == 0){
                    countBidText.setVisibility(TextView.INVISIBLE);
                }else{
                    countBidText.setVisibility(TextView.VISIBLE);
                }
                // The completed badge shows only for state 1 and is removed from the layout
                // otherwise.
                completeImage.setVisibility(info.mPurchaseState == 1 ? View.VISIBLE : View.GONE);
                FrescoHelper.loadUrl(image, info.mPic);

                // Tags and listeners are rebound on every bind because the buttons may belong to a
                // recycled row that showed another purchase; onMessageClicked reads this purchase
                // id back.
                messageButton.setTag(R.id.tag_purchase_id, info.mId);
                messageButton.setOnClickListener(messageClickListener);
                phoneButton.setTag(info.mContactTel);
                phoneButton.setOnClickListener(replyClickListener);
                evaluationButton.setTag(info);
                evaluationButton.setOnClickListener(evaluateClickListener);
                //我的采购评论
                if(info.mEvaluatePurchase){
                    evaluationButton.setText("已评价");
                    evaluationButton.setEnabled(false);
                    evaluationButton.setBackgroundResource(R.drawable.shape_gray_button_1_background);
                }else{
                    evaluationButton.setText("评价");
                    evaluationButton.setEnabled(true);
                    evaluationButton.setBackgroundResource(R.drawable.shape_orange_button_2_default_background);
                }

            }else if( info.mViewType == 2) {
                //采购广场采购信息
                nameText.setText(info.mProductName);//产品名字
                descText.setText(StringUtils.isEmpty(info.mDescription) ?
                        context.getString(R.string.text_region_all):
                        info.mDescription);//描述
                countBidText.setText(context.getString(R.string.text_my_purchasing_item_info13, info.mBidSum));
                this.countText.setText("采购 " + NumberUtils.toString(info.mPurchaseCount) + " " + info.mUnit);
                cityText.setText(info.mCity);
                // Type 2 shows the creation date as month-day through a pattern, instead of the
                // short date used by the other types.
                dateText.setText(DateHelper.formatWithPatternFirst("MM-dd", info.mCreateTime));

                if(info.mBidSum == 0){
                    countBidText.setVisibility(TextView.INVISIBLE);
                }else{
                    countBidText.setVisibility(TextView.VISIBLE);
                }
                completeImage.setVisibility(info.mPurchaseState == 1 ? View.VISIBLE : View.GONE);
                FrescoHelper.loadUrl(image, info.mPic);

                // Colours are set after the texts; as in type 0, a state other than 0 or 1 leaves
                // the previous colours.
                switch (info.mPurchaseState) {
                    case 0 :
                        nameText.setTextColor(context.getResources().getColor(R.color.black));
                        descText.setTextColor(context.getResources().getColor(R.color.black));
                        countBidText.setTextColor(context.getResources().getColor(R.color.trend_name_color));
                        countText.setTextColor(context.getResources().getColor(R.color.purchase_ing_color));
                        cityText.setTextColor(context.getResources().getColor(R.color.black));
                        dateText.setTextColor(context.getResources().getColor(R.color.black));
                        break;
                    case 1 :
                        // 已完成
                        nameText.setTextColor(context.getResources().getColor(R.color.gray_t));
                        descText.setTextColor(context.getResources().getColor(R.color.gray_t));
                        countBidText.setTextColor(context.getResources().getColor(R.color.gray_t));
                        countText.setTextColor(context.getResources().getColor(R.color.gray_t));
                        cityText.setTextColor(context.getResources().getColor(R.color.gray_t));
                        dateText.setTextColor(context.getResources().getColor(R.color.gray_t));
                        break;
                }
            }
        }
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated for its view type and its holder is stored as the row's tag. A
        // recycled convertView already carries a holder for the same type, since Android hands
        // back only views of matching type. Either way, bind then fills the holder.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            switch (getItemViewType(position)) {
                case 0:
                    // Inflated with a null parent, so the layout root's XML layout params are not
                    // resolved against the list.
                    convertView = inflater.inflate(R.layout.item_mypurchase, null);
                    holder.textReason = (TextView) convertView.findViewById(R.id.text_reason);
                    holder.textPrice = (TextView) convertView.findViewById(R.id.text_price);
                    holder.textRegion = (TextView) convertView.findViewById(R.id.text_region);
                    holder.redPoint = (ImageView) convertView.findViewById(R.id.red_point);
                    holder.bidNumberText = (TextView) convertView.findViewById(R.id.purchase_bid_number);
                    holder.stateText = (TextView) convertView.findViewById(R.id.text_state);
                    holder.offerText = (TextView) convertView.findViewById(R.id.text_offer);
                    holder.timeText = (TextView) convertView.findViewById(R.id.text_time);
                    holder.nameText = (TextView) convertView.findViewById(R.id.text_name);
                    holder.image = (SimpleDraweeView) convertView.findViewById(R.id.image);
                    holder.descText = (TextView) convertView.findViewById(R.id.text_desc);
                    holder.countText = (TextView) convertView.findViewById(R.id.text_count);
                    convertView.setTag(holder);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.item_bid_send, null);
                    //发送方
                    holder.image = (SimpleDraweeView) convertView.findViewById(R.id.image);
                    holder.nameText = (TextView) convertView.findViewById(R.id.text_name);
                    holder.descText = (TextView) convertView.findViewById(R.id.text_desc);
                    holder.countBidText = (TextView) convertView.findViewById(R.id.text_count_bid);
                    holder.cityText = (TextView) convertView.findViewById(R.id.text_city);
                    holder.timeText = (TextView) convertView.findViewById(R.id.text_time);
                    holder.countText = (TextView) convertView.findViewById(R.id.text_count_unit);
                    holder.completeImage = (ImageView) convertView.findViewById(R.id.img_complete);
                    holder.messageButton = (Button) convertView.findViewById(R.id.bt_message);
                    holder.phoneButton = (Button) convertView.findViewById(R.id.bt_phone);
                    //我的采购评论
                    holder.evaluationButton = (Button) convertView.findViewById(R.id.bt_evaluation);

                    convertView.setTag(holder);
                    break;
                case 2:
                    holder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.item_plaza_purchase, null);
                    //采购广场采购信息
                    holder.image = (SimpleDraweeView) convertView.findViewById(R.id.image);
                    holder.nameText = (TextView) convertView.findViewById(R.id.text_name);
                    holder.descText = (TextView) convertView.findViewById(R.id.text_desc);
                    holder.countBidText = (TextView) convertView.findViewById(R.id.text_count_bid);
                    holder.cityText = (TextView) convertView.findViewById(R.id.text_city);
                    holder.dateText = (TextView) convertView.findViewById(R.id.text_date);
                    holder.countText = (TextView) convertView.findViewById(R.id.text_count_unit);
                    holder.completeImage = (ImageView) convertView.findViewById(R.id.img_complete);
                    convertView.setTag(holder);
                    break;
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind(position);
        return convertView;
    }

    /* (non-Javadoc)
     * @see android.widget.BaseAdapter#getViewTypeCount()
     */
    @Override
    public int getViewTypeCount() {
        // Must cover every mViewType that getItemViewType returns; a bean with type 3 or more
        // falls outside this range.
        return 3;
    }

    @Override
    public Collection<? extends PurchaseAdapterBean> getItems() {
        // Unchecked cast of the base collection; it holds only if every item added is a
        // PurchaseAdapterBean.
        return (Collection<? extends PurchaseAdapterBean>) super.getItems();
    }
}
