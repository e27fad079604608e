/*
 * Fills a chat row's views from the JSON body of custom card messages, and handles taps on the
 * accept and refuse buttons of contact-exchange requests. Each bind method reads fields with
 * ImSessionHelper.CustomMsgHelper.getCustomMsgBody, writes them into the MessageViewHolder, and
 * puts ids on messageLayout as view tags, because the click listener it attaches comes from a
 * helper shared by the adapter rather than being made per row. The two handle methods act only on
 * received single-conversation messages whose "isDone" extra is not true. They call
 * holder.respondExchangeRequest directly or from a dialog callback. bindRecommendedPurchases fills
 * each of its three rows through fillPurchaseItem.
 */
package com.bellatro.client.android.jmessage.chat.card;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.quadavik.R;
import com.quadavik.RMTApplication;
import com.quadavik.app.me.MeEditorMyPhoneActivity;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.NumberUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapterbean.PurchaseAdapterBean;
import com.bellatro.client.android.cache.ActivityHelper;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.bellatro.client.android.image.AvatarUrls;
import com.bellatro.client.android.jmessage.chat.adapter.ChatMessageAdapter;
import com.bellatro.client.android.jmessage.chat.adapter.bean.ImMessageBean;
import com.bellatro.client.android.jmessage.chat.events.ImSessionHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 名片消息绑定
 *
 */
public class CardMessageBinder {

    /**
     * Fills one of the three recommended-purchase rows. mPurchaseType 0 picks the company label
     * and background, and any other value picks the personal ones. The region shows mCity, or
     * mProvince when the city is empty.
     */
    private static final void fillPurchaseItem(PurchaseAdapterBean item, TextView typeText, TextView nameTextView, TextView requisitionPriceTextView, TextView provinceTextView, TextView provider) {
        typeText.setText((int) (item.mPurchaseType==0 ? R.string.text_purchase_company_purchase : R.string.text_purchase_person_purchase));
        typeText.setBackgroundResource( item.mPurchaseType==0 ? R.drawable.shape_text_purchase : R.drawable.shape_text_purchase_personal);
        nameTextView.setText(item.mProductName);

        // Shows the total ceiling cost rather than the unit price. For example, mPriceCeiling 20
        // with mPurchaseCount 50 formats 1000 through toThousandSymbolString, then appends "元/",
        // "50" and mUnit.
        String priceString = NumberUtils.toThousandSymbolString(item.mPriceCeiling * item.mPurchaseCount) + "元/" + NumberUtils.toString(item.mPurchaseCount) + item.mUnit;
        requisitionPriceTextView.setText(RMTApplication.appContext.getString(R.string.text_my_purchase_all_price, priceString));

        // 如果市没有则显示省
        if(StringUtils.isEmpty(item.mCity)) {
            provinceTextView.setText(RMTApplication.appContext.getString(R.string.text_my_purchase_region, item.mProvince));
        } else {
            provinceTextView.setText(RMTApplication.appContext.getString(R.string.text_my_purchase_region,item.mCity));
        }

        // An mUid of -1, or the signed-in user's own id, shows only mBidSum. Otherwise
        // mVSupplierCount is added in too; Java evaluates + from left to right, so if both fields
        // are numeric they are summed before the text is appended.
        if(item.mUid == -1 || item.mUid == ChatHelper.getCurrentUser().getUserId()){
            provider.setText( item.mBidSum + RMTApplication.appContext.getString(R.string.text_my_purchasing_item_info1));
        }else{
            provider.setText(item.mBidSum + item.mVSupplierCount + RMTApplication.appContext.getString(R.string.text_my_purchasing_item_info1));
        }

    }

    /**
     * 处理请求交换联系方式（同意/拒绝）
     */
    public static final void handleContactClick(final ChatMessageAdapter adapter, final ChatMessageAdapter.MessageViewHolder holder, View clickView, final Message currentMessage) {
        // A null message yields null content, so isSingleMessage is false and the whole method
        // does nothing.
        final MessageContent content = currentMessage!=null ? currentMessage.getContent() : null;
        final boolean isSingleMessage = content!=null && currentMessage.getTargetType()== ConversationType.single;
        if (isSingleMessage && currentMessage.getDirect() == MessageDirect.receive) { // Also, there is an additional limit to getting address info that it's a received message going to single conversation
            // getBooleanExtra returns a Boolean that is null when the extra is absent, and that
            // counts as not done. Only an explicit true blocks a second answer.
            boolean isDone = content.getBooleanExtra("isDone") != null ? content.getBooleanExtra("isDone") : false;
            final JSONObject customInfo = ImSessionHelper.CustomMsgHelper.getCustomMsgBody(content);

            if (!isDone) {
                // The requester's "contact" value from the card body, trimmed, and "" when the key
                // is missing. It is passed through unchanged to every respondExchangeRequest call
                // below.
                final String addressString = JSONUtils.getString(customInfo, "contact", "").trim();

                // Any clicked view other than holder.positiveButton is treated as a refusal.
                boolean positive = clickView==holder.positiveButton;
                if (positive) {
                    // Accepting answers at once when the user's address is non-empty. Otherwise a
                    // dialog first collects a WeChat number, and the answer is sent only after
                    // valid input.
                    if (!StringUtils.isEmpty(adapter.getUser().getAddress())) {
                        holder.respondExchangeRequest(currentMessage, addressString, positive, false);

                    } else {
                        // The anonymous listener can only capture final locals, so the flag is
                        // copied here.
                        final boolean fPositive = positive;
                        final EditText input = new EditText(adapter.getContext());
                        input.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        input.setHintTextColor(Color.GRAY);
                        input.setHint(R.string.text_please_input_your_wechat_number);
                        AlertDialog.Builder editDialog = new AlertDialog.Builder(adapter.getContext());
                        editDialog.setTitle(R.string.text_please_input_your_wechat_number);

                        editDialog.setView(input);

                        editDialog.setNegativeButton(R.string.text_cancel, ActivityHelper.DISMISS_LISTENER);
                        editDialog.setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog closes on OK before validation. Blank input shows a
                                // toast and sends no answer, so the request stays open and can be
                                // tapped again.
                                dialog.dismiss();
                                String weChatString = input.getText().toString().trim();
                                if (StringUtils.isEmpty(weChatString)) {
                                    Toast.makeText(RMTApplication.appContext, R.string.text_please_input_your_wechat_number, Toast.LENGTH_SHORT).show();
                                } else {
                                    // The WeChat number is stored on the user object and saved
                                    // with updateUserProfile before the acceptance goes out.
                                    // Cancelling with the negative button leaves both the profile
                                    // and the request untouched.
                                    adapter.getUser().weChat = weChatString;
                                    adapter.getUserService().updateUserProfile(false, null);
                                    holder.respondExchangeRequest(currentMessage, addressString, fPositive, false);
                                }
                            }
                        });
                        editDialog.show();
                    }
                } else {
                    // A refusal is answered at once, with no dialog. The last argument is false
                    // here, while handleRefuseContact passes true.
                    holder.respondExchangeRequest(currentMessage, addressString, positive, false);

                    // 向对方反馈拒绝交换名片
                    UserInfo otherSideInfo = currentMessage.getFromUser();
                    if(otherSideInfo != null) {
                        // The sender's IM user name is turned into a numeric uid for
                        // saveContactRefuse, which records the refusal with type 1 and an empty
                        // reason. No record is saved when the sender is unknown.
                        long uid = ImSessionHelper.toUserId(otherSideInfo.getUserName());
                        adapter.getUserService().saveContactRefuse(uid, adapter.getUser().getUserId(), 1, "", null);
                    }

                }

            }
        }
    }


    /**
     * 绑定[我正在围观]
     */
    public static final void bindBrowsingQuote(final ChatMessageAdapter adapter, final ChatMessageAdapter.MessageViewHolder holder, final MessageContent content) {
        // With null content, nothing on the row is changed. Missing keys fall back to the org.json
        // defaults: 0 for the ids, "" for the strings, and NaN for bidProductPrice.
        if(content != null) {
            final JSONObject body = ImSessionHelper.CustomMsgHelper.getCustomMsgBody(content);
            final int _purchaseId = body.optInt("bidPurchaseId");
            final long _uid = body.optLong("bidUId");
            final String _productName = body.optString("bidProductName");
            final double _productPrice = body.optDouble("bidProductPrice");
            final String _salesArea = body.optString("bidSalesArea");
            final String _productImageUrl = body.optString("bidProductImageUrl");

            // 消息内容
            holder.contentText.setText(R.string.text_I_am_browsing_the_quote);

            // 产品图标
            if(holder.productIcon != null) {
                // Each view is checked for null, so this binder also works with layouts that leave
                // out some product views. contentText is not checked and must exist.
                FrescoHelper.loadUrl(holder.productIcon, _productImageUrl);
            }

            // 产品名称
            if(holder.productNameText != null) {
                holder.productNameText.setText(_productName);
            }

            // 产品价格
            if(holder.productPriceText != null) {
                holder.productPriceText.setText(NumberUtils.toThousandSymbolString(_productPrice));
            }

            // 产品区域
            if(holder.productAreaText != null) {
                // An empty sales area sets "" instead of skipping the call, so text from an
                // earlier bind on the same view does not remain.
                holder.productAreaText.setText(StringUtils.isNotEmpty(_salesArea) ? "销往" + _salesArea : "");
            }

            // The listener is shared across rows, so this row's purchase id and bid uid travel
            // with the clicked view as tags.
            if(holder.messageLayout != null) {
                holder.messageLayout.setTag(R.id.tag_purchase_id, _purchaseId);
                holder.messageLayout.setTag(R.id.tag_bid_uid, _uid);
                holder.messageLayout.setOnClickListener(adapter.getActivityHelper().onPurchaseBidClickListener);
            }
        }
    }

    /**
     * 绑定[求购详情-感兴趣的报价]
     */
    public static final void bindInterestedBid(final ChatMessageAdapter adapter, final ChatMessageAdapter.MessageViewHolder holder, final MessageContent content, final ImMessageBean item) {
        // Binds the "interested in your bid" card. Its keys have no "bid" prefix, unlike
        // bindBrowsingQuote.
        if(content != null) {
            final JSONObject body = ImSessionHelper.CustomMsgHelper.getCustomMsgBody(content);
            final long _bidId = body.optLong("bidId");
            final String _productName = body.optString("productName");
            final double _bidPrice = body.optDouble("bidPrice");
            final String _salesArea = body.optString("salesArea");
            final JSONArray _picsArray = body.optJSONArray("pics");
            // Only the first entry of "pics" is shown. A missing or empty array gives an empty
            // URL.
            final String _productImageUrl = (_picsArray != null && _picsArray.length() > 0) ? _picsArray.optString(0) : "";

            // 消息内容
            holder.contentText.setText(R.string.text_i_am_interested_in_your_product_bid);

            // 产品图标
            if(holder.productIcon != null) {
                FrescoHelper.loadUrl(holder.productIcon, _productImageUrl);
            }

            // 产品名称
            if(holder.productNameText != null) {
                holder.productNameText.setText(_productName);
            }
            
            // 产品价格
            if(holder.productPriceText != null) {
                holder.productPriceText.setText(NumberUtils.toThousandSymbolString(_bidPrice));
            }

            // 产品区域
            if(holder.productAreaText != null) {
                holder.productAreaText.setText(StringUtils.isNotEmpty(_salesArea) ? "销往" + _salesArea : "");
            }

            // The tags carry the bid id and the row's own view type, and the click goes to
            // JMessageHelper's userInfoClickListener instead of the purchase-bid listener.
            if(holder.messageLayout != null) {
                holder.messageLayout.setTag(R.id.tag_bid_id, _bidId);
                holder.messageLayout.setTag(R.id.tag_type, item.mViewType);
                holder.messageLayout.setOnClickListener(adapter.getJMessageHelper().userInfoClickListener);
            }

        }
    }

    /**
     * 处理请求交换联系方式（同意时需已设置手机号，拒绝时选择原因）
     */
    public static final void handleRefuseContact(final ChatMessageAdapter adapter, final ChatMessageAdapter.MessageViewHolder holder, View positiveView, Message currentMessage) {
        // The same gate as handleContactClick applies. Accepting here requires a phone number on
        // the profile, and refusing asks for a reason.
        final MessageContent content = currentMessage!=null ? currentMessage.getContent() : null;
        final boolean isSingleMessage = content!=null && currentMessage.getTargetType()== ConversationType.single;
        // currentMessage is not final, so this final copy is what the reason dialog's listener
        // uses.
        final Message message = currentMessage;
        if (isSingleMessage && currentMessage.getDirect() == MessageDirect.receive) { // Also, there is an additional limit to getting address info that it's a received message going to single conversation
            boolean isDone = content.getBooleanExtra("isDone") != null ? content.getBooleanExtra("isDone") : false;
            final JSONObject customInfo = ImSessionHelper.CustomMsgHelper.getCustomMsgBody(content);

            if (!isDone) {
                final String addressString = JSONUtils.getString(customInfo, "contact", "").trim();
                boolean positive = positiveView==holder.positiveButton;

                if (positive) {
                    // 判断个人信息中是否已设置手机号，若没有设置则打开手机号编辑页面
                    if (adapter.getUser().hasPhoneNumber()) {
                        // The last argument is true here, while handleContactClick passes false.
                        holder.respondExchangeRequest(currentMessage, addressString, positive, true);
                    } else {
                        Intent meEditorMyPhoneIntent = new Intent(adapter.getContext(), MeEditorMyPhoneActivity.class);
                        adapter.getContext().startActivity(meEditorMyPhoneIntent);
                    }
                } else {
                    // The reasons come from the refused_contact_reasons array. The chosen text
                    // itself, not its index, is saved as the refusal reason.
                    final String[] options = adapter.getContext().getResources().getStringArray(R.array.refused_contact_reasons);
                    final boolean fPositive = positive;
                    AlertDialog.Builder builder = new AlertDialog.Builder(adapter.getContext());
                    builder.setItems(options, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Picking a reason sends the refusal and records it with type 0 and
                            // options[which]. Cancel closes the list and sends nothing.
                            holder.respondExchangeRequest(message, addressString, fPositive, true);

                            // 向对方反馈拒绝交换名片
                            UserInfo otherSideInfo = message.getFromUser();
                            if(otherSideInfo != null) {
                                long uid = ImSessionHelper.toUserId(otherSideInfo.getUserName());
                                adapter.getUserService().saveContactRefuse(uid, adapter.getUser().getUserId(), 0, options[which], null);
                            }
                        }
                    });
                    builder.setNegativeButton(R.string.text_cancel, ActivityHelper.DISMISS_LISTENER);
                    builder.show();
                }
            }
        }
    }

    /**
     * 绑定[我的报价]
     */
    public static final void bindMyBid(final ChatMessageAdapter adapter, final ChatMessageAdapter.MessageViewHolder holder, final MessageContent content) {
        if(content != null) {
            // Keys match bindBrowsingQuote apart from the unit and support type, which replace the
            // sales area. Spelling such as "bidSupporUnit" must match the sender exactly.
            final JSONObject body = ImSessionHelper.CustomMsgHelper.getCustomMsgBody(content);
            final int _purchaseId = body.optInt("bidPurchaseId");
            final long _uid = body.optLong("bidUId");
            final String _productName = body.optString("bidProductName");
            final double _productPrice = body.optDouble("bidProductPrice");
            final String _productImageUrl = body.optString("bidProductImageUrl");
            final String _bidSupporUnit = body.optString("bidSupporUnit");
            final int _bidSupportType = body.optInt("bidSupportType");

            // 消息内容
            holder.contentText.setText(R.string.text_this_is_my_bid_if_your_interested_connect_me);
            if(holder.productIcon != null) {
                FrescoHelper.loadUrl(holder.productIcon, _productImageUrl);
            }

            // 产品名称
            if(holder.productNameText != null) {
                holder.productNameText.setText(_productName);
            }

            // 产品价格
            String priceText;
            // A unit adds a "元/" suffix. Price 1200 with unit "吨" shows the formatted 1200
            // followed by "元/吨", while an empty unit shows the formatted number alone.
            if(StringUtils.isEmpty(_bidSupporUnit)){
                priceText = NumberUtils.toThousandSymbolString(_productPrice);
            }else{
                priceText = NumberUtils.toThousandSymbolString(_productPrice) + "元/" + _bidSupporUnit;
            }

            if(holder.productPriceText != null) {
                holder.productPriceText.setText(priceText);
            }

            // 产品报价类型
            if(holder.productAreaText != null) {
                // The area view shows the bid type instead of a region. 0 is spot, 1 is booking,
                // and any other value, including a missing key read as 0… no: a missing key reads
                // as 0 and therefore shows spot, and only other values clear the text.
                if(_bidSupportType == 0){
                    holder.productAreaText.setText("(" + RMTApplication.appContext.getString(R.string.text_offer_spot) + ")");
                }else if(_bidSupportType == 1){
                    holder.productAreaText.setText("(" + RMTApplication.appContext.getString(R.string.text_offer_booking) + ")");
                }else{
                    holder.productAreaText.setText("");
                }

            }

            if(holder.messageLayout != null) {
                // Besides the purchase id and uid, the holder's current message is tagged, so the
                // purchase-bid listener can reach the message itself.
                holder.messageLayout.setTag(R.id.tag_bean, holder.currentMessage);
                holder.messageLayout.setTag(R.id.tag_purchase_id, _purchaseId);
                holder.messageLayout.setTag(R.id.tag_bid_uid, _uid);
                holder.messageLayout.setOnClickListener(adapter.getActivityHelper().onPurchaseBidClickListener);
            }

        }
    }

    /**
     * 绑定[多个推荐好友]
     */
    public static final void bindRecommendedUsers(final ChatMessageAdapter adapter, final ChatMessageAdapter.MessageViewHolder holder, final MessageContent content) {
        if(content != null) {
            final JSONObject body = ImSessionHelper.CustomMsgHelper.getCustomMsgBody(content);

            // A missing "userList" falls back to JSONUtils.EMPTY_JSONARRAY, so the rows hide and
            // the loop does not run.
            final JSONArray _userList = JSONUtils.getJSONArray(body, "userList", JSONUtils.EMPTY_JSONARRAY);
            // "count" is the total number of recommended users for the check-all button, and it
            // can be larger than the at most three entries shown.
            final int _totalCount = body.optInt("count");
            final int _supplyOrDemand = body.optInt("supplyOrDemand");
            final int _recommendType = body.optInt("recType");
            final int _itemCount = _userList.length();

            // 第1项
            holder.userLayout1.setVisibility(_itemCount >= 1 ? View.VISIBLE : View.GONE);

            // 第2项
            holder.userLayout2.setVisibility(_itemCount >= 2 ? View.VISIBLE : View.GONE);

            // 第3项
            holder.userLayout3.setVisibility(_itemCount >= 3 ? View.VISIBLE : View.GONE);

            // 查看所有好友按钮
            holder.checkAllUserText.setText(RMTApplication.appContext.getString(R.string.text_message_recommend_bt_content, _totalCount));

            // Loop using index, and limit index to be lower than 3
            for (int i=0; i<_itemCount; i++) {
                JSONObject recommendedUser = _userList.optJSONObject(i);
                final String _userIcon = recommendedUser.optString("avatar");
                final long _userId = recommendedUser.optLong("uid");
                final String _userName = recommendedUser.optString("chineseName");
                final String _userCompany = recommendedUser.optString("company");
                if (i==0) {
                    // The avatar URL is built from the uid and the "avatar" value.
                    FrescoHelper.loadUrl(holder.userIcon1, AvatarUrls.middleAvatarUrl(_userId, _userIcon));;
                    holder.nameText1.setText(_userName);
                    holder.companyText1.setText(_userCompany);

                } else if (i==1) {
                    FrescoHelper.loadUrl(holder.userIcon2, AvatarUrls.middleAvatarUrl(_userId, _userIcon));;
                    holder.nameText2.setText(_userName);
                    holder.companyText2.setText(_userCompany);

                } else if (i==2) {
                    FrescoHelper.loadUrl(holder.userIcon3, AvatarUrls.middleAvatarUrl(_userId, _userIcon));;
                    holder.nameText3.setText(_userName);
                    holder.companyText3.setText(_userCompany);

                } else { // else "i" should've been 3, so it's safe to break the loop
                    break;
                }
            }

            // supplyOrDemand and recType ride on the tags for onRecommendUsersClickListener.
            if(holder.messageLayout != null) {
                holder.messageLayout.setTag(R.id.tag_type, _supplyOrDemand);
                holder.messageLayout.setTag(R.id.tag_data, _recommendType);
                holder.messageLayout.setOnClickListener(adapter.getActivityHelper().onRecommendUsersClickListener);
            }
        }
    }

    /**
     * 绑定[多个推荐产品]
     */
    public static final void bindRecommendedPurchases(final ChatMessageAdapter adapter, final ChatMessageAdapter.MessageViewHolder holder, final MessageContent content) {
        if(content != null) {
            final JSONObject body = ImSessionHelper.CustomMsgHelper.getCustomMsgBody(content);
            // "purchaseList" drives the three visible rows. "purchaseIds" drives the count on the
            // check-all button and the id string tagged for the click.
            final JSONArray _purchaseList = JSONUtils.getJSONArray(body, "purchaseList", JSONUtils.EMPTY_JSONARRAY);
            final JSONArray _purchaseIds = JSONUtils.getJSONArray(body, "purchaseIds", JSONUtils.EMPTY_JSONARRAY);
            final int _itemCount = _purchaseList.length();

            // 第1项
            holder.purchaseLayout1.setVisibility(_itemCount >= 1 ? View.VISIBLE : View.GONE);

            // 第2项
            holder.purchaseLayout2.setVisibility(_itemCount >= 2 ? View.VISIBLE : View.GONE);

            // 第3项
            holder.purchaseLayout3.setVisibility(_itemCount >= 3 ? View.VISIBLE : View.GONE);

            // 查看所有产品按钮
            holder.checkAllPurchaseText.setText(RMTApplication.appContext.getString(R.string.text_message_recommend_bt_product, _purchaseIds.length()));

            for (int i=0; i<_purchaseList.length(); i++) {
                JSONObject recommendedPurchase = _purchaseList.optJSONObject(i);

                try {
                    // Building the bean can throw JSONException. It is printed and the loop goes
                    // on to the next entry, so that row is left unfilled while its visibility, set
                    // above, is unchanged.
                    PurchaseAdapterBean purchaseItem = new PurchaseAdapterBean(recommendedPurchase, 0);

                    if (i == 0) {
                        fillPurchaseItem(purchaseItem, holder.purchaseLabel1, holder.purchaseName1, holder.purchasePrice1, holder.purchaseRegion1, holder.purchaseReason1);

                    } else if (i == 1) {
                        fillPurchaseItem(purchaseItem, holder.purchaseLabel2, holder.purchaseName2, holder.purchasePrice2, holder.purchaseRegion2, holder.purchaseReason2);

                    } else if (i == 2) {
                        fillPurchaseItem(purchaseItem, holder.purchaseLabel3, holder.purchaseName3, holder.purchasePrice3, holder.purchaseRegion3, holder.purchaseReason3);

                    } else { // else "i" should've been 3, so it's safe to break the loop
                        break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if(holder.messageLayout != null) {
                // Joins every id, not just the first three, with commas. For example, ids [12, 34,
                // 56] become "12,34,56", and an empty array gives "".
                String _purchaseIdsString = "";
                for(int i=0; i<_purchaseIds.length(); i++) {
                    String item = _purchaseIds.optString(i);
                    if(i == 0) {
                        _purchaseIdsString += item;
                    } else {
                        _purchaseIdsString += "," + item;
                    }
                }
                holder.messageLayout.setTag(R.id.tag_data, _purchaseIdsString);
                holder.messageLayout.setOnClickListener(adapter.getActivityHelper().onRecommendPurchasesClickListener);
            }
        }
    }
}
