/*
 * Shows a list of incoming business-card exchange requests and lets the user agree to or disagree
 * with each one. Each row holds a CardExchangeRequestMessageAdapterBean whose mViewType picks one
 * of two layouts: a request card or a single tip image. CardExchangeViewHolder.bind turns the
 * bean's status code mTypeOf and the user's friend and sent-exchange sets into button and text
 * visibility, and stores click data in view tags. The agree and disagree buttons lead through
 * handleRequestClickListener to respondToRequest. That method posts the answer to the user
 * service, updates the bean's mTypeOf, and redraws the list or removes the row, rolling the status
 * back when the request fails.
 */
package com.bellatro.client.android.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.im.android.api.model.Message;

import com.quadavik.CardExchangeReqeustMessageListActivity;
import com.quadavik.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.android.util.BooleanUtils;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.NumberUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapterbean.CardExchangeRequestMessageAdapterBean;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.cache.ActivityHelper;
import com.bellatro.client.android.entity.constant.UserSharedPrefferencesConstant;
import com.bellatro.client.android.helpers.AnalyticsHelper;
import com.bellatro.client.android.helpers.DateHelper;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.bellatro.client.android.image.AvatarUrls;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.jmessage.chat.events.ImSessionHelper;
import com.bellatro.client.android.jmessage.chat.message.CustomMsgType;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback.CacheOptions;
import com.bellatro.client.android.service.User;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Comparator;

import org.json.JSONObject;

/**
 * 名片交换请求消息Adapter
 */
public final class CardExchangeRequestMessageAdapter extends UserListAdapter3 {

    /**
     * Passes the context and the owning ListView to the base adapter; the ListView is later cast
     * back from parent to invalidate rows after a request is answered.
     */
    public CardExchangeRequestMessageAdapter(Context context, ListView parent) {
        super(context, parent);
    }

    /**
     * Casts the stored item to the row bean type; getItemAt, getItem and getItemViewType all route
     * through this cast, so every item added to this adapter must be a
     * CardExchangeRequestMessageAdapterBean or a ClassCastException follows.
     */
    public CardExchangeRequestMessageAdapterBean getBean(int position) {
        return (CardExchangeRequestMessageAdapterBean) super.getItemAt(position);
    }

    @Override
    public AdapterBean getItemAt(int position) {
        return getBean(position);
    }

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The bean itself carries the layout choice, so rows of both kinds can be mixed in any
        // order; the value must be 0 (request card) or 1 (tip image) to match getViewTypeCount.
        return getBean(position).mViewType;
    }

    @Override
    public int getViewTypeCount() {
        // Two layouts: the request card (type 0) and the tip image (type 1). ListView recycles
        // convertView only among rows of the same type, which keeps the ViewHolder cast in getView
        // valid.
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only request cards react to list taps; the tip image row (type 1) is disabled.
        return (getItemViewType(position) == 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardExchangeViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new CardExchangeViewHolder();
            switch (getItemViewType(position)) {
                case 0:
                    convertView = inflater.inflate(R.layout.item_card_exchange, parent, false);

                    // Bind xUtils ViewUtils
                    ViewUtils.inject(viewHolder, convertView);

                    viewHolder.userIcon = (SimpleDraweeView) convertView.findViewById(R.id.user_icon);
                    viewHolder.vipIcon = (ImageView) convertView.findViewById(R.id.ic_vip);
                    viewHolder.nameText = (TextView) convertView.findViewById(R.id.text_name);
                    viewHolder.cityIndustryText = (TextView) convertView.findViewById(R.id.text_city_and_industry);
                    viewHolder.memberVipIcon = (ImageView) convertView.findViewById(R.id.ic_member_vip);
                    viewHolder.sinaWeiboIcon = (ImageView) convertView.findViewById(R.id.ic_sina_weibo);
                    viewHolder.tencentQqIcon = (ImageView) convertView.findViewById(R.id.ic_tencent_qq);
                    viewHolder.wechatIcon = (ImageView) convertView.findViewById(R.id.ic_wechat);
                    viewHolder.linkedInIcon = (ImageView) convertView.findViewById(R.id.ic_linkedin);
                    viewHolder.companyText = (TextView) convertView.findViewById(R.id.text_company);
                    viewHolder.jobText = (TextView) convertView.findViewById(R.id.text_job);
                    viewHolder.reasonText = (TextView) convertView.findViewById(R.id.text_reason);
                    viewHolder.distanceText = (TextView) convertView.findViewById(R.id.text_distance);
                    viewHolder.complaintText = (TextView) convertView.findViewById(R.id.text_complaint);// 投诉信息

                    viewHolder.supplyLayout = (ViewGroup) convertView.findViewById(R.id.supply_layout);
                    viewHolder.supplyMarkIcon = convertView.findViewById(R.id.ic_you_supply);
                    viewHolder.supplyText = (TextView) convertView.findViewById(R.id.text_supply);

                    viewHolder.demandLayout = (ViewGroup) convertView.findViewById(R.id.demand_layout);
                    viewHolder.demandMarkIcon = convertView.findViewById(R.id.ic_you_demand);
                    viewHolder.demandText = (TextView) convertView.findViewById(R.id.text_demand);

                    viewHolder.recruitLayout = (ViewGroup) convertView.findViewById(R.id.recruit_layout);
                    viewHolder.recruitMarkIcon = convertView.findViewById(R.id.ic_you_recruit);
                    viewHolder.recruitText = (TextView) convertView.findViewById(R.id.text_recruit);

                    viewHolder.cutLine = (ImageView) convertView.findViewById(R.id.cut_line);
                    viewHolder.timeText = (TextView) convertView.findViewById(R.id.text_time);
                    viewHolder.cardExchangeButton = convertView.findViewById(R.id.card_exchange);
                    viewHolder.sendMessageButton = convertView.findViewById(R.id.send_message);
                    viewHolder.agreeButton2 = convertView.findViewById(R.id.agree);
                    viewHolder.disagreeButton = convertView.findViewById(R.id.disagree);
                    break;

                case 1:
                    convertView = inflater.inflate(R.layout.image_tip, parent, false);
                    // The tip layout's root view is the ImageView itself, so the inflated view is
                    // cast directly rather than searched for a child.
                    viewHolder.tipImage2 = (ImageView) convertView;
                    break;

            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CardExchangeViewHolder) convertView.getTag();
        }
        // Runs for new and recycled views alike, so bind must set every visibility and text it
        // touches, or a recycled row shows the previous bean's state.
        viewHolder.bind(position);
        return convertView;
    }

    @Override
    public void clearImageCache() {
        super.clearImageCache();
    }

    /**
     * Holds the child views of one row and redraws them from a bean; the same holder is rebound to
     * other positions as the ListView recycles views.
     */
    private class CardExchangeViewHolder extends ViewHolder {
        /**
         * Set on each bind; onCardExchangeSent reads it when it runs, so it acts on whichever bean
         * this holder shows at that moment.
         */
        private CardExchangeRequestMessageAdapterBean currentBean;

        /**
         * 公司认证标示符
         */
        @ViewInject(R.id.ic_company_auth)
        public ImageView companyAuthIcon2;

        TextView complaintText;
        TextView timeText;
        View agreeButton2;
        View disagreeButton;
        View sendMessageButton;
        View cardExchangeButton;

        // 提示图片
        ImageView tipImage2;

        /**
         * 发送名片交换请求回调
         */
        Runnable onCardExchangeSent = new Runnable() {
            // Passed to the card-exchange click handler as the start callback. It records the uid
            // in the user's sent set and flags the bean, then swaps the exchange button for the
            // "sent" text. A later bind reads that same set back through hasCardExchangeUid, so
            // the row stays in the sent state after recycling.
            @Override
            public void run() {
                getUser().addCardExchangeUid(currentBean.mUid);
                // 标记已发送名片交换请求
                currentBean.mIsCardExchage = true;
                cardExchangeButton.setVisibility(View.GONE);
                reasonText.setVisibility(View.VISIBLE);
                reasonText.setText(R.string.text_card_exchange_sent);
            }
        };

        @Override
        public void bind(int position) {
            CardExchangeRequestMessageAdapterBean bean = getBean(position);
            this.currentBean = bean;

            switch (getItemViewType(position)) {
                case 0:
                    // Avatar URL is built from the uid and the avatar field in its small size and
                    // loaded through Fresco.
                    FrescoHelper.loadUrl(userIcon, AvatarUrls.smallAvatarUrl(bean.mUid, bean.mAvatar));

                    vipIcon.setVisibility(bean.mVAuth == 1 ? View.VISIBLE : View.GONE);
                    // 名称
                    if (StringUtils.isNotEmpty(bean.mUName)) {
                        nameText.setVisibility(View.VISIBLE);
                        nameText.setText(bean.mUName);
                        // Name colour follows the bean's membership level, so members and
                        // non-members read differently.
                        nameText.setTextColor(User.MemberColors.getNameColor(bean.mMember));
                    } else {
                        nameText.setVisibility(View.GONE);
                    }

                    cityIndustryText.setText(bean.mShowCityAndIndustryInfo);
                    cityIndustryText.setVisibility(StringUtils.isEmpty(bean.mShowCityAndIndustryInfo) ? View.GONE
                            : View.VISIBLE);

                    // 公司
                    if (StringUtils.isNotEmpty(bean.mCompany)) {
                        companyText.setVisibility(View.VISIBLE);
                        companyText.setText(bean.mCompany);
                    } else {
                        companyText.setVisibility(View.GONE);
                    }

                    // 职位
                    if (StringUtils.isNotEmpty(bean.mJob)) {
                        jobText.setVisibility(View.VISIBLE);
                        jobText.setText(bean.mJob);
                    } else {
                        jobText.setVisibility(View.GONE);
                    }

                    // 供求信息
                    if (StringUtils.isNotEmpty(bean.mSupplyInfo)) {
                        supplyLayout.setVisibility(View.VISIBLE);
                        // mMarkCode is a bit field: bit 0 marks supply, bit 1 demand, bit 2
                        // recruit. For mMarkCode 5 (binary 101), supply gives 5 % 2 = 1 (shown),
                        // demand gives (5 >> 1) = 2, 2 % 2 = 0 (hidden), recruit gives (5 >> 2) =
                        // 1 (shown). For a negative value the remainder is 0 or -1, so no mark
                        // shows.
                        supplyMarkIcon.setVisibility((bean.mMarkCode >> 0) % 2 == 1 ? View.VISIBLE : View.GONE);
                        supplyText.setText(bean.mSupplyInfo);
                    } else {
                        supplyLayout.setVisibility(View.GONE);
                    }
                    if (StringUtils.isNotEmpty(bean.mDemandInfo)) {
                        demandLayout.setVisibility(View.VISIBLE);
                        demandMarkIcon.setVisibility((bean.mMarkCode >> 1) % 2 == 1 ? View.VISIBLE : View.GONE);
                        demandText.setText(bean.mDemandInfo);
                    } else {
                        demandLayout.setVisibility(View.GONE);
                    }
                    if (StringUtils.isNotEmpty(bean.mRecruitInfo)) {
                        recruitLayout.setVisibility(View.VISIBLE);
                        recruitMarkIcon.setVisibility((bean.mMarkCode >> 2) % 2 == 1 ? View.VISIBLE : View.GONE);
                        recruitText.setText(bean.mRecruitInfo);
                    } else {
                        recruitLayout.setVisibility(View.GONE);
                    }

                    // 好友类型
                    distanceText.setVisibility(View.VISIBLE);
                    // Source types 3 to 6 map to a fixed "from your … friends" label; any other
                    // value hides the line entirely.
                    switch (bean.mSourceType) {
                        case 3:
                            distanceText.setText("来自你的通讯录好友");
                            break;
                        case 4:
                            distanceText.setText("来自你的微博好友");
                            break;
                        case 5:
                            distanceText.setText("来自你的LinkedIn好友");
                            break;
                        case 6:
                            distanceText.setText("来自你的QQ好友");
                            break;
                        default:
                            distanceText.setVisibility(View.GONE);
                            break;
                    }

                    // VIP
                    if (memberVipIcon != null) {
                        // Guarded because this icon may be absent from the inflated layout, in
                        // which case findViewById returned null.
                        memberVipIcon.setVisibility(bean.mMember > 0 ? View.VISIBLE : View.GONE);
                    }

                    if (bean.mHasSinaWeibo) {
                        sinaWeiboIcon.setVisibility(View.VISIBLE);
                        // A verified Weibo account gets the verified badge drawable; an unverified
                        // one gets the plain icon.
                        sinaWeiboIcon
                                .setImageResource(bean.mSinaWeiboverified ? R.drawable.wb_v_icon : R.drawable.wb_icon);
                    } else {
                        sinaWeiboIcon.setVisibility(View.GONE);
                    }
                    tencentQqIcon.setVisibility(bean.mHasBindTencentQQ ? View.VISIBLE : View.GONE);
                    wechatIcon.setVisibility(StringUtils.isEmpty(bean.mWeChat) ? View.GONE : View.VISIBLE);
                    linkedInIcon.setVisibility(bean.mLinkedInIsBinded ? View.VISIBLE : View.GONE);

                    // Sets the V badge again, now with INVISIBLE so it keeps its space in the row.
                    // If company auth is also set, the company badge below replaces it and the V
                    // badge is hidden.
                    vipIcon.setVisibility(bean.mVAuth == 1 ? View.VISIBLE : View.INVISIBLE);
                    // 公司认证标示符
                    if (companyAuthIcon2 != null) {
                        companyAuthIcon2.setVisibility(bean.mIsCompanyAuth ? View.VISIBLE : View.INVISIBLE);
                        if (bean.mVAuth == 1 && bean.mIsCompanyAuth) {
                            vipIcon.setVisibility(View.INVISIBLE);
                        }
                    }

                    // 处理请求操作
                    if (bean.mTypeOf == 0) {
                        // 仅仅当待定的状态才显示审核按钮
                        agreeButton2.setVisibility(View.VISIBLE);
                        disagreeButton.setVisibility(View.VISIBLE);
                        sendMessageButton.setVisibility(View.GONE);
                        cardExchangeButton.setVisibility(View.GONE);
                        if (StringUtils.isNotEmpty(bean.mMessage)) {
                            reasonText.setVisibility(View.VISIBLE);
                            reasonText.setText(bean.mMessage);
                            // Pending requests show the applicant's message in bold; the
                            // non-pending branch resets this, since a recycled row keeps its paint
                            // settings.
                            reasonText.getPaint().setFakeBoldText(true);
                        } else {
                            reasonText.setVisibility(View.GONE);
                        }
                        // The click handler reads uid, name, agree flag and position back from
                        // these tags; the agree and disagree buttons differ only in tag_boolean.
                        agreeButton2.setTag(R.id.tag_user_uid, bean.mUid);
                        agreeButton2.setTag(R.id.tag_uname, bean.mUName);
                        agreeButton2.setTag(R.id.tag_boolean, true);
                        agreeButton2.setTag(R.id.tag_position, position);
                        agreeButton2.setOnClickListener(handleRequestClickListener);
                        disagreeButton.setTag(R.id.tag_user_uid, bean.mUid);
                        disagreeButton.setTag(R.id.tag_uname, bean.mUName);
                        disagreeButton.setTag(R.id.tag_boolean, false);
                        disagreeButton.setTag(R.id.tag_position, position);
                        disagreeButton.setOnClickListener(handleRequestClickListener);
                    } else {
                        agreeButton2.setVisibility(View.GONE);
                        disagreeButton.setVisibility(View.GONE);
                        // Initial choice from the friend set; the status branches below may
                        // override both buttons.
                        sendMessageButton.setVisibility(getUser().isFriend(bean.mUid) ? View.VISIBLE : View.GONE);
                        cardExchangeButton.setVisibility(View.GONE);
                        reasonText.setVisibility(View.VISIBLE);
                        reasonText.getPaint().setFakeBoldText(false);
                        // Statuses 1 and 3 show the "accepted" text, and 2 shows the "disagreed"
                        // text. For these three, a non-friend gets the exchange button in place of
                        // the text.
                        if (bean.mTypeOf == 1) {
                            reasonText.setText(context
                                    .getString(R.string.text_who_is_accepted_your_card_exchange_request, bean.mUName));
                            if (getUser().isFriend(bean.mUid)) {
                                sendMessageButton.setVisibility(View.VISIBLE);
                                cardExchangeButton.setVisibility(View.GONE);
                            } else {
                                reasonText.setVisibility(View.GONE);
                                sendMessageButton.setVisibility(View.GONE);
                                cardExchangeButton.setVisibility(View.VISIBLE);
                            }
                        } else if (bean.mTypeOf == 2) {
                            reasonText.setText(R.string.text_other_side_disagree_your_card_exchange_request);
                            if (getUser().isFriend(bean.mUid)) {
                                sendMessageButton.setVisibility(View.VISIBLE);
                                cardExchangeButton.setVisibility(View.GONE);
                            } else {
                                reasonText.setVisibility(View.GONE);
                                sendMessageButton.setVisibility(View.GONE);
                                cardExchangeButton.setVisibility(View.VISIBLE);
                            }
                        } else if (bean.mTypeOf == 3) {
                            // "xxx同意了你的交换名片请求"
                            reasonText.setText(context
                                    .getString(R.string.text_who_is_accepted_your_card_exchange_request, bean.mUName));
                            if (getUser().isFriend(bean.mUid)) {
                                sendMessageButton.setVisibility(View.VISIBLE);
                                cardExchangeButton.setVisibility(View.GONE);

                            } else {
                                reasonText.setVisibility(View.GONE);
                                sendMessageButton.setVisibility(View.GONE);
                                cardExchangeButton.setVisibility(View.VISIBLE);
                            }
                        } else if (bean.mTypeOf == 4) {
                            // Status 4 (ignored) never offers a follow-up action, only the ignored
                            // text.
                            reasonText.setText(R.string.text_you_ignore_card_exchange);
                            reasonText.setVisibility(View.VISIBLE);
                            sendMessageButton.setVisibility(View.GONE);
                            cardExchangeButton.setVisibility(View.GONE);
                        } else if (bean.mTypeOf == 5) {
                            // Status 5 shows the bean's own message when present and offers chat
                            // or exchange depending on friendship, without hiding the text.
                            if (StringUtils.isNotEmpty(bean.mMessage)) {
                                reasonText.setVisibility(View.VISIBLE);
                                reasonText.setText(bean.mMessage);
                            } else {
                                reasonText.setVisibility(View.GONE);
                            }

                            if (getUser().isFriend(bean.mUid)) {
                                sendMessageButton.setVisibility(View.VISIBLE);
                                cardExchangeButton.setVisibility(View.GONE);
                            } else {
                                sendMessageButton.setVisibility(View.GONE);
                                cardExchangeButton.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Unknown status codes hide the text; buttons keep the values set
                            // above the status branches.
                            reasonText.setVisibility(View.GONE);
                        }
                        // 判断发送信息按钮是否需要显示
                        if (sendMessageButton.getVisibility() == View.VISIBLE) {
                            // The chat listener needs the uid and name from these tags to open the
                            // conversation.
                            sendMessageButton.setTag(R.id.tag_user_uid, bean.mUid);
                            sendMessageButton.setTag(R.id.tag_uname, bean.mUName);
                            sendMessageButton.setOnClickListener(getJMessageHelper().sendMessageClickListener);
                        } else {
                            // 判断名片交换按钮是否需要显示
                            bean.mIsCardExchage = getUser().hasCardExchangeUid(bean.mUid);
                            if (bean.mIsCardExchage) {
                                reasonText.setVisibility(View.VISIBLE);
                                reasonText.setText(R.string.text_card_exchange_sent);
                                if (getUser().isFriend(bean.mUid)) {
                                    reasonText.setText(context.getString(
                                            R.string.text_who_is_accepted_your_card_exchange_request, bean.mUName));
                                    sendMessageButton.setVisibility(View.VISIBLE);
                                    sendMessageButton.setTag(R.id.tag_user_uid, bean.mUid);
                                    sendMessageButton.setTag(R.id.tag_uname, bean.mUName);
                                    sendMessageButton.setOnClickListener(getJMessageHelper().sendMessageClickListener);
                                    cardExchangeButton.setVisibility(View.GONE);
                                }
                            }
                        }
                        // 判断是否需要交换名片
                        if (cardExchangeButton.getVisibility() == View.VISIBLE) {
                            if (bean.mIsCardExchage) {// 取决于已交换的状态
                                cardExchangeButton.setVisibility(View.GONE);
                            } else if (cardExchangeClickListener != null) {
                                cardExchangeButton.setTag(R.id.tag_user_uid, bean.mUid);
                                // Server id, account, message and notification flag take fixed
                                // placeholder values here. Note tag_uname carries mUserName, not
                                // the mUName used by the other buttons.
                                cardExchangeButton.setTag(R.id.tag_user_serverid, -1);
                                cardExchangeButton.setTag(R.id.tag_user_account, null);
                                cardExchangeButton.setTag(R.id.tag_uname, bean.mUserName);
                                cardExchangeButton.setTag(R.id.tag_message, null);
                                cardExchangeButton.setTag(R.id.tag_notification, false);
                                // Three callbacks go with the click: onCardExchangeSent at start,
                                // and the bean's own success and failure runnables afterwards.
                                cardExchangeButton.setTag(R.id.tag_callback_start, onCardExchangeSent);
                                cardExchangeButton.setTag(R.id.tag_callback_successful, bean.mCardExchangeSuccessfulRunnable);
                                cardExchangeButton.setTag(R.id.tag_callback_failure, bean.mCardExchangeFailureRunnable);
                                cardExchangeButton.setTag(R.id.tag_personiucode, bean.mPersonIUCode);
                                cardExchangeButton.setOnClickListener(cardExchangeClickListener);
                            } else {
                                cardExchangeButton.setVisibility(View.GONE);
                            }
                        }
                    }
                    // ------------处理自己的申请
                    if (getUser().uid == bean.mUid) {
                        agreeButton2.setVisibility(View.GONE);
                        disagreeButton.setVisibility(View.GONE);
                        sendMessageButton.setVisibility(View.GONE);
                        cardExchangeButton.setVisibility(View.GONE);
                    }

                    // 请求的时间
                    if (bean.mRequestTime > 0) {
                        timeText.setVisibility(View.VISIBLE);
                        timeText.setText(DateHelper.formatWithPattern(bean.mRequestTime, "MM-dd HH:mm"));
                    } else {
                        timeText.setVisibility(View.GONE);
                    }

                    // 设置投诉信息
                    complaintText.setText(bean.mComplaint);
                    // The complaint line is shown only when the bean carries complaint text.
                    complaintText.setVisibility(StringUtils.isEmpty(bean.mComplaint) ? View.GONE : View.VISIBLE);
                    break;

                case 1:
                    // Tip rows always show the same drawable; the bean's data is not read for this
                    // type.
                    tipImage2.setImageResource(R.drawable.tz_tip);
                    break;

            }

        }
    }

    /**
     * 处理请求
     */
    public void respondToRequest(long uid, String account, boolean agree, final int position) {
        // -1 and an empty name are the defaults the click handler uses when a tag is missing, so
        // an incompletely tagged button sends nothing.
        if (uid == -1 || StringUtils.isEmpty(account) || position == -1) {
            return;
        }
        UserSharedPrefferencesConstant sharedPreferences;
        // On the first disagree for this user, a dialog explains the consequence and the flag is
        // saved per uid. Every later disagree goes straight to the server.
        if (!agree) {
            // 忽略添加好友的请求时，提示(提示不再提示)
            sharedPreferences = UserSharedPrefferencesConstant.getCurrentConstant(context, getUser().uid);
            // The flag is cleared and saved right after the dialog is shown, so the dialog appears
            // at most once per user unless the stored preference is reset.
            if (sharedPreferences.mCardExchangeFirstDisagree) {
                new AlertDialog.Builder(context).setMessage(R.string.tips_card_exchange_disagree_not_connect_people).setPositiveButton(R.string.text_ok, ActivityHelper.OK_LISTENER).show().setCanceledOnTouchOutside(false);
                // 保存首次引导信息
                sharedPreferences.mCardExchangeFirstDisagree = false;
                sharedPreferences.saveInstance(context, getUser().uid);
            }

        }
        // 向服务器请求
        getUserService().sendRequestProgress(uid, agree ? 1 : 2, new CallbackProxy<JSONObject>() {

            // These three fields are filled in onStart and read by onFinish, onError and
            // refreshRunnable; they are null until onStart has run.
            private CardExchangeRequestMessageAdapterBean bean;
            private AbstractBaseActivity activity;
            private int previousType;

            // Posted through handler after every state change. A confirmed disagree (status 4)
            // removes the row; any other outcome just redraws the visible rows so bind picks up
            // the new mTypeOf.
            Runnable refreshRunnable = new Runnable() {
                @Override
                public void run() {
                    // The row is removed only when disagree is confirmed by the server; a failed
                    // disagree restores previousType and falls to the redraw branch.
                    if (!agree && bean.mTypeOf == 4) {
                        // 忽略掉的直接移除
                        removeItem(bean);
                        notifyDataSetChanged();
                        // 好友申请 加载更多
                        if (getCount() <= 10 && activity instanceof CardExchangeReqeustMessageListActivity) {
                            // With ten rows or fewer left, the list activity is asked for the next
                            // page so the screen does not empty out while more requests exist.
                            CardExchangeReqeustMessageListActivity cardExchangeReqeustMessageListActivity = (CardExchangeReqeustMessageListActivity) activity;
                            // On the last page nothing more can load; if removal emptied the list,
                            // a tip bean fills it so the empty state is visible.
                            if (cardExchangeReqeustMessageListActivity.isLastPage()) {
                                if(getCount() == 0) {
                                    addItem(CardExchangeRequestMessageAdapterBean.createEmptyTips(R.drawable.tz_tip));
                                    notifyDataSetChanged();
                                }
                            } else {
                                // Not on the last page, so the next page is loaded.
                                cardExchangeReqeustMessageListActivity.loadMore();
                            }
                        }
                    } else {
                        ((ListView) parent).invalidateViews();
                    }
                }
            };

            // Reads the bean by position at request start; the position was tagged at bind time,
            // so the list must not have changed between the click and this call.
            @Override
            public void onStart() {
                // The adapter's context must be an AbstractBaseActivity, or this cast fails.
                activity = (AbstractBaseActivity) context;
                bean = getBean(position);
                previousType = bean.mTypeOf;
                // For agree, the row changes to its final state (3) before the server answers. For
                // disagree, the row keeps its state until the server confirms 4. previousType is
                // kept so onFinish and onError can roll the row back when the request fails.
                bean.mTypeOf = agree ? 3 : previousType;
                // Adding the friend here lets the immediate redraw show the chat button for the
                // accepted row before the server answers.
                if (agree) {
                    getUser().addFriend(bean.mUid);
                }
                handler.post(refreshRunnable);
            }

            @Override
            public void onFinish(JSONObject data, CacheOptions cacheOptions) throws Exception {
                // The result code sits at Result.message in the response; a missing object or key
                // yields -1, which counts as failure. Only 0 means success.
                int code = JSONUtils.getInt(
                        JSONUtils.getJSONObject(data, "Result", JSONUtils.EMPTY_JSONOBJECT),
                        "message", -1);
                // The processing mark is cleared on both success and failure; onError clears it
                // too.
                getUser().removeProcessingRequest(bean.mUid);
                // On a non-zero code, the bean goes back to previousType and the row is redrawn,
                // undoing the early state set in onStart.
                if (code == 0) {
                    // 拒绝或同意
                    bean.mTypeOf = agree ? 3 : 4;

                    // 同意
                    if (agree) {
                        // Adds the friend again on success, matching the early add in onStart.
                        getUser().addFriend(bean.mUid);
                        // My contacts get the new friend from the server: their list reloads when the sync ends.
                        com.quadavik.db.MyFriendsDatabase.getInstance(context).startSync();
                        // After accepting, the server supplies an opening text and optionally a
                        // product; each one present is sent to the new friend as a chat message.
                        getUserService().getFirstMsg(bean.mUid, new CallbackProxy<ApiResponse>() {
                            @Override
                            public void onFinish(ApiResponse response, CacheOptions cacheOptions) throws Exception {
                                if (response.isSuccess()) {
                                    // The text is trimmed and defaults to empty, so a blank or
                                    // missing value sends nothing.
                                    String text = JSONUtils.getString(response.data, "text", "").trim();
                                    if (StringUtils.isNotEmpty(text)) {
                                        ImSessionHelper.sendMessage(null, ImSessionHelper.createTextMessage(bean.mUid, null, text));
                                    }
                                    // 发送链接消息
                                    JSONObject product = JSONUtils.getJSONObject(response.data, "product", JSONUtils.EMPTY_JSONOBJECT);
                                    // A non-empty product object becomes a text message tagged
                                    // with the browse-product custom type and carrying the product
                                    // JSON.
                                    if (JSONUtils.isNotEmpty(product)) {
                                        Message message = ImSessionHelper.createTextMessage(bean.mUid, null, "[链接]我正在出售该商品");
                                        ImSessionHelper.customMsgHelper.setCustomMsg(message, CustomMsgType.JMSGCustomMsgType_BrowseProduct.code, ImSessionHelper.buildProductJson(product));
                                        ImSessionHelper.sendMessage(null, message);
                                    }
                                }
                            }

                            // The name card is sent from onComplete, apart from the success check
                            // in onFinish.
                            @Override
                            public void onComplete() {
                                // 发送名片
                                ImSessionHelper.sendNameCard(null, getUser(), bean.mUid, 0L);
                            }
                        });
                    }

                    // These analytics events fire only when the bean has complaint text.
                    if (StringUtils.isNotEmpty(bean.mComplaint)) {
                        // '同意', '拒绝'名片交换统计
                        if (agree) {
                            AnalyticsHelper.onEventWithLabel(context, "yesToask", "同意请求点击数");
                        } else {
                            AnalyticsHelper.onEventWithLabel(context, "noToAdk", "拒绝请求点击数");
                        }
                    }

                    // 刷新消息中心
                    getUser().mMessageCentre.refreshMessageCount(1);
                    // 设置本地的数据库状态
                    if (agree) {
                        // Only an accepted request writes its new status to the local database
                        // record; a disagree is removed from the list instead.
                        bean.mDBObject.updateTypeOf(getUser().uid, bean.mTypeOf);
                    }
                    // 刷新视图
                    handler.post(refreshRunnable);
                } else {
                    // 处理失败
                    bean.mTypeOf = previousType;
                    // 刷新视图
                    handler.post(refreshRunnable);
                }
            }

            @Override
            public void onError(Exception ex) {
                // The error is shown only while the activity is alive, so no dialog is raised on a
                // finishing screen; the rollback below runs either way.
                if (activity != null && !activity.isFinishing()) {
                    activity.getActivityHelper().handleException(ex);
                }
                getUser().removeProcessingRequest(bean.mUid);
                // Restores the status saved in onStart so the row shows its buttons again after a
                // failed request.
                bean.mTypeOf = previousType;
                // 刷新视图
                handler.post(refreshRunnable);
            }
        });

    }

    /**
     * 同意/拒绝按钮点击
     */
    public final View.OnClickListener handleRequestClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Missing or unreadable tags fall back to -1, "" and false, which respondToRequest
            // then rejects, except for agree, where false simply means disagree.
            long uid = NumberUtils.getInt(view.getTag(R.id.tag_user_uid), -1);
            String account = StringUtils.getString(view.getTag(R.id.tag_uname), "").trim();
            boolean agree = BooleanUtils.getBoolean(view.getTag(R.id.tag_boolean), false);
            int position = NumberUtils.getInt(view.getTag(R.id.tag_position), -1);

            // Agree logs two analytics events and disagree logs one, before the request is made.
            if (agree) {
                // 统计 同意请求点击数
                AnalyticsHelper.onEventWithLabel(context, "Click_xiaoxi_jiaohuanmingpian", "消息内名片交换请求添加点击");

                // 统计 加人请求同意点击
                AnalyticsHelper.onEventWithLabel(context, "HP_AddRequest_Agree_v1635", "首页_加人请求_点击同意");
            } else {
                // 统计 加人请求拒绝点击
                AnalyticsHelper.onEventWithLabel(context, "HP_AddRequest_Disagree_v1635", "首页_加人请求_点击拒绝");
            }
            // All validation, the first-disagree dialog and the server call happen in
            // respondToRequest.
            respondToRequest(uid, account, agree, position);
        }
    };

    /**
     * 请求时间逆序排序比较器
     */
    public static final Comparator<CardExchangeRequestMessageAdapterBean> requestTimeComparator = new Comparator<CardExchangeRequestMessageAdapterBean>() {
        // Sorts newest first: for times 200 and 300 it returns 1, so the bean with 300 comes
        // first. It compares rather than subtracts, so large long times cannot overflow an int
        // result.
        public int compare(CardExchangeRequestMessageAdapterBean object1, CardExchangeRequestMessageAdapterBean object2) {
            return object2.mRequestTime > object1.mRequestTime ? 1 : (object2.mRequestTime < object1.mRequestTime ? -1
                    : 0);
        }
    };

}
