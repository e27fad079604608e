/*
 * Renders a mixed list of system notices, group-join applications and group invitations, picking
 * one of seven row layouts from each bean's mViewType and filling it through a ViewHolder. getView
 * inflates a layout only for a new row, and bindData refills it on every call. The agree and
 * disagree listeners find the row's bean through the R.id.tag_bean tag that bindData sets. They
 * change fields on that bean, start the server request and call listView.invalidateViews(), so the
 * next bind shows the new state. TIME_COMPARATOR sorts the beans newest first by their send time.
 */
package com.bellatro.client.android.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadavik.R;
import com.quadavik.SysNotifyMessageListActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapterbean.ApplyGroupMemberAdapterBean;
import com.bellatro.client.android.adapterbean.MidAdapterBean;
import com.bellatro.client.android.adapterbean.SysNotifyMessageAdapterBean;
import com.bellatro.client.android.badge.MessageCounter;
import com.bellatro.client.android.cache.ActivityHelper;
import com.bellatro.client.android.helpers.DateHelper;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.bellatro.client.android.image.AvatarUrls;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;
import com.bellatro.client.android.service.User;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 系统通知消息列表Adapter
 */
public class SystemMessageAdapter extends AbstractBaseAdapter {
    /**
     * Kept so the click listeners can call invalidateViews() and redraw rows after they change a
     * bean's state.
     */
    private ListView listView;

    /**
     * Set on type 0 avatars whose notice comes from a user or an invite, with the sender uid
     * stored under R.id.tag_user_uid for the listener to read. Rows bound before this field is
     * assigned keep the value it had at bind time.
     */
    public View.OnClickListener userIconClickListener;

    /**
     * The same ListView goes to the base class and is kept here for the click handlers.
     */
    public SystemMessageAdapter(Context context, ListView listView) {
        super(context, listView);
        this.listView = listView;
    }

    /**
     * 同意
     */
    final View.OnClickListener agreeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // bindData tags the button with its row bean, and the bean's class picks the action.
            // For a join application, the row's reason text becomes an "agreed" message naming the
            // applicant and the group. The handled flag hides both buttons on the next bind. The
            // approval request has a null callback, so its outcome is not observed here. The
            // fields change before invalidateViews() so that the redraw already shows the handled
            // state.
            Object object = v.getTag(R.id.tag_bean);
            if (object instanceof ApplyGroupMemberAdapterBean) {
                final ApplyGroupMemberAdapterBean bean = (ApplyGroupMemberAdapterBean) object;
                bean.mReasonMessage = context.getString(R.string.text_you_agree_member_group_apply,
                    bean.uName,
                    bean.groupName);
                bean.mIsAgreeOrDisAgress = true;
                getUserService().approveGroupMember(bean.groupId,
                    bean.uid,
                    null);

                listView.invalidateViews();

                // Each handled application lowers the system message count by one. For example, 3
                // becomes 2. Nothing here stops the count from going below zero.
                MessageCounter messageCounter = getUser().mMessageCentre;
                messageCounter.setSystemMessageCount(messageCounter.getSystemMessageCount() - 1);
            } else if (object instanceof SysNotifyMessageAdapterBean) {
                final SysNotifyMessageAdapterBean bean = (SysNotifyMessageAdapterBean) object;
                // Only invitation rows (view type 6) react. Other notice beans ignore the click.
                if (bean.mViewType == 6) {
                    getUserService().autoJoinGroup(bean.mGroupId,
                        bean.mOwner,
                        bean.mSysTime,
                        new CallbackProxy() {
                            public void onJsonResult(JSONObject json, LoadCallback.CacheOptions cacheOptions) throws Exception {
                                // If "Result" is missing, an empty object is used instead, so
                                // messageCode reads as 0 and none of the branches below runs.
                                JSONObject resultJSON = JSONUtils.getJSONObject(json, "Result", JSONUtils.EMPTY_JSONOBJECT);
                                int code = JSONUtils.getInt(resultJSON, "messageCode", 0);
                                // Codes 2 and 1090008 both tell the host activity the invitation
                                // is handled, keyed by its send time. The context must be a
                                // SysNotifyMessageListActivity, or the cast throws.
                                if (code == 2 || code == 1090008) {
                                    ((SysNotifyMessageListActivity) context).onInviteMessageHandled(bean.mSendTime);
                                } else if (code == 1090001) {
                                    ((SysNotifyMessageListActivity) context).onInviteMessageHandled(bean.mSendTime);
                                    // Code 1090001 also marks the invitation handled. It then
                                    // switches the row to state -9999, which hides the reason text
                                    // and both buttons, and shows the group-deleted dialog. The
                                    // row and dialog changes are posted through handler instead of
                                    // being made directly inside the callback.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            bean._mInviteToGroupAgree = -9999;
                                            listView.invalidateViews();
                                            new AlertDialog.Builder(context)
                                                .setMessage(R.string.error_group_is_delete_can_not_join)
                                                .setPositiveButton(R.string.text_ok, ActivityHelper.DISMISS_LISTENER)
                                                .show();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFinish(Object result, LoadCallback.CacheOptions cacheOptions) throws Exception {
                                // Casts the finished result to JSONObject and sends it down the
                                // same code path as a JSON result.
                                onJsonResult((JSONObject) result, cacheOptions);
                            }
                        });
                    // State 1 ("already accepted") is set as soon as the request is sent, before
                    // any reply. A later 1090001 reply replaces it with -9999.
                    bean._mInviteToGroupAgree = 1;

                    listView.invalidateViews();
                }
            }
        }
    };


    /**
     * 拒绝
     */
    final View.OnClickListener disagreeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Refusing an application mirrors the agree path. The reason text becomes a fixed
            // "disagreed" message, the refusal request carries a one-element JSONArray with the
            // applicant uid, and the system message count drops by one.
            Object object = v.getTag(R.id.tag_bean);
            if (object instanceof ApplyGroupMemberAdapterBean) {
                final ApplyGroupMemberAdapterBean bean = (ApplyGroupMemberAdapterBean) object;
                bean.mReasonMessage = context.getString(R.string.text_you_disagree_member_group_apply);
                bean.mIsAgreeOrDisAgress = true;
                getUserService().refuseGroupApply(bean.groupId,
                    new JSONArray().put(bean.uid),
                    null);

                listView.invalidateViews();

                MessageCounter messageCounter = getUser().mMessageCentre;
                messageCounter.setSystemMessageCount(messageCounter.getSystemMessageCount() - 1);
            } else if (object instanceof SysNotifyMessageAdapterBean) {
                final SysNotifyMessageAdapterBean bean = (SysNotifyMessageAdapterBean) object;
                // Refusing an invitation sends no request. The host activity is told the
                // invitation is handled, and the row moves to state 2 ("already refused").
                if (bean.mViewType == 6) {
                    ((SysNotifyMessageListActivity) context).onInviteMessageHandled(bean.mSendTime);
                    bean._mInviteToGroupAgree = 2;
                    listView.invalidateViews();
                }
            }
        }
    };


    @Override
    public int getViewTypeCount() {
        // Types 0 to 6 match the cases in getView. ListView uses each row's type to choose which
        // recycled views it passes back, so every bean's mViewType must fall within this range.
        return 7;
    }

    @Override
    public int getItemViewType(int position) {
        // Every item must be a MidAdapterBean. Its mViewType is returned as the view type.
        MidAdapterBean bean = (MidAdapterBean) getItemAt(position);
        return bean.mViewType;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A layout is inflated only when no recycled view is supplied. A recycled view always
        // comes from the same type, so its holder already has the right fields filled. Types 0 and
        // 5 share one layout, and types 3 and 4 share another. A type outside 0 to 6 matches no
        // case, which leaves view null when setTag is called.
        if (view == null) {
            viewHolder = new ViewHolder();
            switch (getItemViewType(position)) {
                case 0:
                case 5:
                    view = inflater.inflate(R.layout.item_sysnotifymessage, parent, false);
                    // For type 0 rows, bindData casts this view to SimpleDraweeView before loading
                    // the avatar.
                    viewHolder.avatarView = (ImageView) view.findViewById(R.id.user_icon);
                    viewHolder.textView = (TextView) view.findViewById(R.id.text);
                    viewHolder.timeText = (TextView) view.findViewById(R.id.text_time);
                    break;
                case 1:
                    view = inflater.inflate(R.layout.item_user_group_apply, parent, false);
                    viewHolder.avatarDraweeView = (SimpleDraweeView) view.findViewById(R.id.user_icon);
                    viewHolder.vipIcon = (ImageView) view.findViewById(R.id.ic_vip);
                    viewHolder.nameText = (TextView) view.findViewById(R.id.text_name);
                    viewHolder.identityLabel = (TextView) view.findViewById(R.id.lable_identity);
                    viewHolder.cityIndustryText = (TextView) view.findViewById(R.id.text_city_and_industry);
                    viewHolder.memberVipIcon = (ImageView) view.findViewById(R.id.ic_member_vip);
                    viewHolder.sinaWeiboIcon = (ImageView) view.findViewById(R.id.ic_sina_weibo);
                    viewHolder.tencentQqIcon = (ImageView) view.findViewById(R.id.ic_tencent_qq);
                    viewHolder.wechatIcon = (ImageView) view.findViewById(R.id.ic_wechat);
                    viewHolder.linkedInIcon = (ImageView) view.findViewById(R.id.ic_linkedin);
                    viewHolder.companyText = (TextView) view.findViewById(R.id.text_company);
                    viewHolder.jobText = (TextView) view.findViewById(R.id.text_job);
                    viewHolder.reasonText = (TextView) view.findViewById(R.id.text_reason);
                    viewHolder.distanceText = (TextView) view.findViewById(R.id.text_distance);
                    viewHolder.supplyLayout = (ViewGroup) view.findViewById(R.id.supply_layout);
                    // The mark icons are kept as plain Views because binding only changes their
                    // visibility.
                    viewHolder.supplyMarkIcon = view.findViewById(R.id.ic_you_supply);
                    viewHolder.supplyText = (TextView) view.findViewById(R.id.text_supply);
                    viewHolder.demandLayout = (ViewGroup) view.findViewById(R.id.demand_layout);
                    viewHolder.demandMarkIcon = view.findViewById(R.id.ic_you_demand);
                    viewHolder.demandText = (TextView) view.findViewById(R.id.text_demand);
                    viewHolder.recruitLayout = (ViewGroup) view.findViewById(R.id.recruit_layout);
                    viewHolder.recruitMarkIcon = view.findViewById(R.id.ic_you_recruit);
                    viewHolder.recruitText = (TextView) view.findViewById(R.id.text_recruit);
                    viewHolder.timeText = (TextView) view.findViewById(R.id.text_time);
                    viewHolder.agreeButton = (ImageView) view.findViewById(R.id.agree);
                    viewHolder.disagreeButton = (ImageView) view.findViewById(R.id.disagree);
                    break;
                case 2:
                    view = inflater.inflate(R.layout.item_system_supply, parent, false);
                    viewHolder.monthText = (TextView) view.findViewById(R.id.text_month);
                    viewHolder.dateText = (TextView) view.findViewById(R.id.text_date);
                    viewHolder.dayText = (TextView) view.findViewById(R.id.text_day);
                    break;
                case 3:
                case 4:
                    view = inflater.inflate(R.layout.item_system_profile, parent, false);
                    viewHolder.avatarView = (ImageView) view.findViewById(R.id.image);
                    viewHolder.nameText = (TextView) view.findViewById(R.id.text1);
                    viewHolder.reasonText = (TextView) view.findViewById(R.id.text2);
                    break;
                case 6:
                    view = inflater.inflate(R.layout.item_sysnotify_invite_to_group, parent, false);
                    viewHolder.avatarView = (ImageView) view.findViewById(R.id.user_icon);
                    viewHolder.textView = (TextView) view.findViewById(R.id.text);
                    viewHolder.reasonText = (TextView) view.findViewById(R.id.text_reason);
                    viewHolder.timeText = (TextView) view.findViewById(R.id.text_time);
                    // The holder declares both buttons as View, so no cast is needed here.
                    viewHolder.agreeButton = view.findViewById(R.id.agree);
                    viewHolder.disagreeButton = view.findViewById(R.id.disagree);
                    break;
            }

            // The holder travels with the row view. The recycled branch reads it back instead of
            // looking up each subview again.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Binding runs on every call, for new and recycled rows alike, so each type's binding must
        // reset whatever an earlier row may have changed.
        viewHolder.bindData(position);
        return view;
    }

    /**
     * Orders beans newest first. For example, a bean at time 100 against another at 200 returns 1,
     * so the later bean sorts ahead. Any bean that is not a SysNotifyMessageAdapterBean is cast to
     * ApplyGroupMemberAdapterBean, so another MidAdapterBean subclass throws ClassCastException.
     */
    public final static Comparator<MidAdapterBean> TIME_COMPARATOR = new Comparator() {
        public int compareSendTime(MidAdapterBean bean, MidAdapterBean otherBean) {
            long time = 0;
            if (bean instanceof SysNotifyMessageAdapterBean) {
                time = ((SysNotifyMessageAdapterBean) bean).mSendTime;
            } else {
                time = ((ApplyGroupMemberAdapterBean) bean).time;
            }

            long otherTime = 0;
            if (otherBean instanceof SysNotifyMessageAdapterBean) {
                otherTime = ((SysNotifyMessageAdapterBean) otherBean).mSendTime;
            } else {
                otherTime = ((ApplyGroupMemberAdapterBean) otherBean).time;
            }

            // Compares the two times directly instead of subtracting them, so a large difference
            // cannot overflow the int result. Equal times return 0.
            return (otherTime > time) ? 1 : ((otherTime < time) ? -1 : 0);
        }

        @Override
        public int compare(Object object, Object other) {
            return compareSendTime((MidAdapterBean) object,
                (MidAdapterBean) other);
        }
    };

    /**
     * 获取星期
     */
    @SuppressLint("SimpleDateFormat")
    private final String getWeekdayName(String pTime) {
        // Returned unchanged when parsing fails.
        String weekday = "";

        // Parses the date in the default time zone. Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7
        // (Saturday), so the switch covers every value it can return.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(pTime));
            int _weekday = calendar.get(Calendar.DAY_OF_WEEK);
            switch (_weekday) {
                case 1:
                    weekday = "星期天";
                    break;
                case 2:
                    weekday = "星期一";
                    break;
                case 3:
                    weekday = "星期二";
                    break;
                case 4:
                    weekday = "星期三";
                    break;
                case 5:
                    weekday = "星期四";
                    break;
                case 6:
                    weekday = "星期五";
                    break;
                case 7:
                    weekday = "星期六";
                    break;
            }
        } catch (Exception e) {
            // A bad date string is logged and not rethrown, and the caller gets the empty default.
            e.printStackTrace();
        }
        return weekday;
    }

    /**
     * Holds the subviews of all row layouts together. For any given row, only the fields its
     * layout filled in getView are non-null, and bindData reads only those.
     */
    private class ViewHolder {
        SimpleDraweeView avatarDraweeView;
        ImageView vipIcon;
        TextView nameText;
        TextView identityLabel;
        TextView cityIndustryText;
        ImageView memberVipIcon;
        ImageView sinaWeiboIcon;
        ImageView tencentQqIcon;
        ImageView wechatIcon;
        ImageView linkedInIcon;
        TextView companyText;
        TextView jobText;
        TextView reasonText;
        TextView distanceText;
        ViewGroup supplyLayout;
        View supplyMarkIcon;
        TextView supplyText;
        ViewGroup demandLayout;
        View demandMarkIcon;
        TextView demandText;
        ViewGroup recruitLayout;
        View recruitMarkIcon;
        TextView recruitText;
        TextView timeText;

        ImageView avatarView;
        TextView textView;

        TextView monthText;
        TextView dateText;
        TextView dayText;

        View agreeButton;
        View disagreeButton;

        /**
         * Looks up the same bean and mViewType that getItemViewType used, so this case matches the
         * layout the holder was built from.
         */
        void bindData(int position) {
            MidAdapterBean bean = (MidAdapterBean) getItemAt(position);
            switch (bean.mViewType) {
                case 0: {
                    SysNotifyMessageAdapterBean _bean = (SysNotifyMessageAdapterBean) bean;
                    textView.setText(_bean.mText);
                    // Type 0 rows never show a time.
                    timeText.setVisibility(View.GONE);
                    // Clears the uid tag and the click listener first, because a recycled view may
                    // still carry them from a user row. Only the user and invite branches set them
                    // again.
                    avatarView.setTag(R.id.tag_user_uid, null);
                    avatarView.setOnClickListener(null);
                    // Branch order decides the icon. For example, a bean that has both mIsUser and
                    // mIsMeeting shows the user avatar.
                    if (_bean.mIsUser) {
                        FrescoHelper.loadUrl((SimpleDraweeView) avatarView, AvatarUrls.smallAvatarUrl(_bean.mUid, _bean.mAvatar));
                        avatarView.setBackgroundResource(R.drawable.user_icon_background);
                        avatarView.setTag(R.id.tag_user_uid, _bean.mUid);
                        avatarView.setOnClickListener(userIconClickListener);
                    } else if (_bean.mIsMeeting) {
                        avatarView.setBackgroundResource(R.color.transparent);
                        avatarView.setImageResource(R.drawable.hy_w);
                    } else if (_bean.mIsInvite) {
                        FrescoHelper.loadUrl((SimpleDraweeView) avatarView, AvatarUrls.smallAvatarUrl(_bean.mUid, _bean.mAvatar));
                        avatarView.setBackgroundResource(R.drawable.user_icon_background);
                        avatarView.setTag(R.id.tag_user_uid, _bean.mUid);
                        avatarView.setOnClickListener(userIconClickListener);
                    } else if (_bean.mIsSDRRecommend) {
                        avatarView.setBackgroundResource(R.color.transparent);
                        avatarView.setImageResource(R.drawable.hy_w);
                    } else if (_bean.mRectype) {
                        avatarView.setBackgroundResource(R.color.transparent);
                        avatarView.setImageResource(R.drawable.hy_w);
                    } else {
                        // As a last fallback, the icon is loaded from mImg with a transparent
                        // placeholder, or the launcher icon is shown when mImg is empty.
                        avatarView.setBackgroundResource(R.color.transparent);
                        avatarView.setImageResource(R.color.transparent);
                        if (StringUtils.isNotEmpty(_bean.mImg)) {
                            imageLoader.displayImage(avatarView, R.drawable.transparent, _bean.mImg);
                        } else {
                            avatarView.setImageResource(R.drawable.ic_launcher_2_bp);
                        }
                    }

                    break;
                }

                case 1: {
                    ApplyGroupMemberAdapterBean _bean = (ApplyGroupMemberAdapterBean) bean;

                    // The applicant avatar comes from their uid and avatar value.
                    FrescoHelper.loadUrl(avatarDraweeView, AvatarUrls.smallAvatarUrl(_bean.uid, _bean.avatar));

                    // 是否是认证用户
                    vipIcon.setVisibility(_bean.vAuth == 1 ? View.VISIBLE : View.GONE);

                    // 显示昵称
                    if (StringUtils.isNotEmpty(_bean.uName)) {
                        nameText.setVisibility(View.VISIBLE);
                        nameText.setText(_bean.uName);
                        nameText.setTextColor(User.MemberColors.getColor(_bean.member));
                    } else {
                        nameText.setVisibility(View.GONE);
                    }

                    // A shared static helper on UserListAdapter3 fills the identity label from the
                    // identity code and source type.
                    UserListAdapter3.setIdentityLabel(identityLabel, _bean.mIdentityCode, _bean.mSourceType);

                    cityIndustryText.setText(_bean.mShowCityAndIndustryInfo);
                    cityIndustryText.setVisibility(StringUtils.isEmpty(_bean.mShowCityAndIndustryInfo) ? View.GONE : View.VISIBLE);

                    // 显示公司
                    if (StringUtils.isNotEmpty(_bean.company)) {
                        companyText.setVisibility(View.VISIBLE);
                        companyText.setText(_bean.company);
                    } else {
                        companyText.setVisibility(View.GONE);
                    }

                    // 显示职位
                    if (StringUtils.isNotEmpty(_bean.job)) {
                        jobText.setVisibility(View.VISIBLE);
                        jobText.setText(_bean.job);
                    } else {
                        jobText.setVisibility(View.GONE);
                    }

                    // 供应
                    if (StringUtils.isNotEmpty(_bean.supplyInfo)) {
                        supplyLayout.setVisibility(View.VISIBLE);
                        // markCode holds one flag per section: bit 0 for supply, bit 1 for demand
                        // and bit 2 for recruit. For example, with markCode 5 (binary 101), 5>>0
                        // is 5 and 5%2 is 1, so the supply mark shows. 5>>1 is 2 and 2%2 is 0, so
                        // the demand mark is hidden. 5>>2 is 1, so the recruit mark shows. Each
                        // whole section is hidden when its text is empty.
                        supplyMarkIcon.setVisibility(((_bean.markCode >> 0) % 2 == 1) ? View.VISIBLE
                                : View.GONE);
                        supplyText.setText(_bean.supplyInfo);
                    } else {
                        supplyLayout.setVisibility(View.GONE);
                    }

                    // 需求
                    if (StringUtils.isNotEmpty(_bean.demandInfo)) {
                        demandLayout.setVisibility(View.VISIBLE);
                        demandMarkIcon.setVisibility(((_bean.markCode >> 1) % 2 == 1) ? View.VISIBLE
                                : View.GONE);
                        demandText.setText(_bean.demandInfo);
                    } else {
                        demandLayout.setVisibility(View.GONE);
                    }

                    // 招聘
                    if (StringUtils.isNotEmpty(_bean.recruitInfo)) {
                        recruitLayout.setVisibility(View.VISIBLE);
                        recruitMarkIcon.setVisibility(((_bean.markCode >> 2) % 2 == 1) ? View.VISIBLE
                                : View.GONE);
                        recruitText.setText(_bean.recruitInfo);
                    } else {
                        recruitLayout.setVisibility(View.GONE);
                    }

                    // Distance is always hidden in this list.
                    distanceText.setVisibility(View.GONE);

                    // 会员标识
                    memberVipIcon.setVisibility(_bean.member > 0 ? View.VISIBLE : View.GONE);

                    // 新浪微博标识
                    if (_bean.mHasSinaWeibo) {
                        sinaWeiboIcon.setVisibility(View.VISIBLE);
                        if (_bean.mSinaWeiboverified) {
                            sinaWeiboIcon.setImageResource(R.drawable.wb_v_icon);
                        } else {
                            sinaWeiboIcon.setImageResource(R.drawable.wb_icon);
                        }
                    } else {
                        sinaWeiboIcon.setVisibility(View.GONE);
                    }

                    // TencentQQ标识
                    tencentQqIcon.setVisibility(_bean.mHasBindTencentQQ ? View.VISIBLE : View.GONE);

                    // 微信标识
                    wechatIcon.setVisibility(StringUtils.isNotEmpty(_bean.weChat) ? View.VISIBLE : View.GONE);

                    // 领英标识
                    linkedInIcon.setVisibility(_bean.mLinkedInIsBinded ? View.VISIBLE : View.GONE);

                    // Both buttons are shown, tagged with this bean and given their listeners on
                    // every bind. They are hidden again below once the application is handled, so
                    // a recycled row never keeps another row's bean or visibility.
                    reasonText.setVisibility(View.VISIBLE);
                    reasonText.setText(_bean.mReasonMessage);
                    agreeButton.setVisibility(View.VISIBLE);
                    agreeButton.setTag(R.id.tag_bean, _bean);
                    agreeButton.setOnClickListener(agreeClickListener);
                    disagreeButton.setVisibility(View.VISIBLE);
                    disagreeButton.setTag(R.id.tag_bean, _bean);
                    disagreeButton.setOnClickListener(disagreeClickListener);

                    if (_bean.mIsAgreeOrDisAgress) {
                        agreeButton.setVisibility(View.GONE);
                        disagreeButton.setVisibility(View.GONE);
                    }

                    // 时间
                    if (_bean.time > 0) {
                        // A time is shown only when it is positive. Otherwise the time view is
                        // hidden.
                        timeText.setText(DateHelper.formatWithPattern(_bean.time, "MM-dd HH:mm"));
                        timeText.setVisibility(View.VISIBLE);
                    } else {
                        timeText.setVisibility(View.GONE);
                    }

                    break;
                }

                case 3: {
                    nameText.setText(R.string.text_system_user_profile);
                    // setFlags replaces all of the paint's flags, and the next call clears
                    // anti-aliasing again. The result is underlined text without anti-aliasing.
                    // Type 4 does the same.
                    reasonText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    reasonText.getPaint().setAntiAlias(false);
                    break;
                }

                case 4: {
                    nameText.setText(R.string.text_system_user_profile_email);
                    reasonText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    reasonText.getPaint().setAntiAlias(false);
                    break;
                }

                case 2: {
                    SysNotifyMessageAdapterBean _bean = (SysNotifyMessageAdapterBean) bean;

                    try {
                        // The send time is formatted as yyyy-MM-dd and split on '-'. Part 1 gives
                        // the month with the 月 suffix, part 2 the day of the month, and the whole
                        // string gives the weekday name.
                        String dateString = DateHelper.formatWithPatternFirst("yyyy-MM-dd", _bean.mSendTime);

                        String dateSplit[] = dateString.split("-");

                        String dayText = getWeekdayName(dateString);

                        monthText.setText(dateSplit[1] + "月");
                        dateText.setText(dateSplit[2]);
                        this.dayText.setText(dayText);
                    } catch (Exception e) {
                        // Any failure while formatting or splitting, such as fewer than three
                        // parts, puts "??" in all three fields.
                        monthText.setText("??");
                        dateText.setText("??");
                        this.dayText.setText("??");
                    }

                    break;
                }

                case 5: {
                    // Type 5 always shows the launcher icon, with no uid tag or click listener.
                    avatarView.setBackgroundResource(R.color.transparent);
                    avatarView.setImageResource(R.drawable.ic_launcher_2_bp);
                    SysNotifyMessageAdapterBean _bean = (SysNotifyMessageAdapterBean) bean;
                    textView.setText(_bean != null ? _bean.mText : "");

                    // 发送时间
                    if (_bean.mSendTime > 0) {
                        timeText.setText(DateHelper.formatWithPattern(_bean.mSendTime, "MM-dd HH:mm"));
                        timeText.setVisibility(View.VISIBLE);
                    } else {
                        timeText.setVisibility(View.GONE);
                    }

                    break;
                }

                case 6: {
                    SysNotifyMessageAdapterBean _bean = (SysNotifyMessageAdapterBean) bean;
                    // The avatar is cleared first, so an invitation with an empty mImg stays blank
                    // instead of showing the previous row's image.
                    avatarView.setBackgroundResource(R.color.transparent);
                    avatarView.setImageResource(R.color.transparent);
                    if (StringUtils.isNotEmpty(_bean.mImg)) {
                        imageLoader.displayImage(avatarView, R.drawable.transparent, _bean.mImg);
                    }

                    textView.setText(_bean.mText);
                    // 邀请状态
                    if (_bean._mInviteToGroupAgree == 0) {
                        reasonText.setVisibility(View.GONE);
                        agreeButton.setVisibility(View.VISIBLE);
                        agreeButton.setTag(R.id.tag_bean, _bean);
                        agreeButton.setOnClickListener(agreeClickListener);
                        disagreeButton.setVisibility(View.VISIBLE);
                        disagreeButton.setTag(R.id.tag_bean, _bean);
                        disagreeButton.setOnClickListener(disagreeClickListener);
                    } else if (_bean._mInviteToGroupAgree == 1) {
                        reasonText.setText(R.string.text_already_accept);
                        reasonText.setVisibility(View.VISIBLE);
                        agreeButton.setVisibility(View.GONE);
                        disagreeButton.setVisibility(View.GONE);
                    } else if (_bean._mInviteToGroupAgree == 2) {
                        reasonText.setText(R.string.text_already_refusal);
                        reasonText.setVisibility(View.VISIBLE);
                        agreeButton.setVisibility(View.GONE);
                        disagreeButton.setVisibility(View.GONE);
                    } else if (_bean._mInviteToGroupAgree == -9999) {
                        reasonText.setVisibility(View.GONE);
                        agreeButton.setVisibility(View.GONE);
                        disagreeButton.setVisibility(View.GONE);
                    }

                    // 发送时间
                    if (_bean.mSendTime > 0) {
                        timeText.setText(DateHelper.formatWithPattern(_bean.mSendTime, "MM-dd HH:mm"));
                        timeText.setVisibility(View.VISIBLE);
                    } else {
                        timeText.setVisibility(View.GONE);
                    }

                    break;
                }
            }
        }
    }
}
