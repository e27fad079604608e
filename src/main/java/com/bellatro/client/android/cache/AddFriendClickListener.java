/*
 * Starts an add-friend request when an add button is clicked, reading every parameter from tags
 * set on the clicked view. It first logs analytics events chosen by the current activity. It then
 * checks that the current user's profile is complete, that at least one target identifier is
 * present, and that a non-member WeiShang user is not adding someone from another industry. A
 * passing click builds an AddFriendCallback and sends it to one friend-service request, chosen by
 * which identifier is available. AddFriendCallback and AddFriendResultRunnable reach the shared
 * ActivityHelper through the helper field.
 */
package com.bellatro.client.android.cache;

import android.view.View;
import android.widget.Toast;

import com.quadavik.AdvancedPeopleSearchUserListActivity;
import com.quadavik.CityUserListActivity;
import com.quadavik.GroupInnerMemberListActivity;
import com.quadavik.IndustryUserListActivity;
import com.quadavik.MayKnowUserListActivity;
import com.quadavik.MyVisitorListActivity;
import com.quadavik.R;
import com.quadavik.SearchPeopleInnerListActivity;
import com.quadavik.UserProfileActivity;
import com.quadavik.app.msg.purchase.PurchaseDemandMessageListActivity;
import com.quadavik.app.takebusiness.CheckBusinessActivity;
import com.quadavik.app.takebusiness.MyTakeBusinessListActivity;
import com.quadavik.app.takebusiness.TakeBusinessDetailActivity;
import com.quadavik.db.MyFriendsDatabase;
import com.bellatro.android.util.BooleanUtils;
import com.bellatro.android.util.NumberUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapterbean.UserAdapterBean;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.db.UserInfoCache;
import com.bellatro.client.android.dialog.UserDataDialog;
import com.bellatro.client.android.dialog.VipPopDialog;
import com.bellatro.client.android.entity.constant.UserIndustryConstant;
import com.bellatro.client.android.helpers.AnalyticsHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Map;

import org.json.JSONArray;

@NBSInstrumented
/* package */
class AddFriendClickListener implements View.OnClickListener {

    /**
     * Shared with AddFriendCallback and AddFriendResultRunnable, which use it for loading state,
     * the handler and the user service.
     */
    final ActivityHelper helper;

    AddFriendClickListener(ActivityHelper helper) {
        this.helper = helper;
    }


    /**
     * Finds where the add came from. A list activity reports its own class name; any other
     * activity reports the parent class name passed in its launch intent extra.
     */
    final void trackParentActivity(){
        if(helper.getActivity() instanceof AbstractListActivity){
            trackPurchaseAddFriend(((AbstractListActivity)helper.getActivity()).getClass().getName());
        } else if(helper.getActivity() instanceof UserProfileActivity){
            trackPurchaseAddFriend(helper.getActivity().getIntent().getStringExtra("Base_Extra_ParentActivityClassName"));
        } else {
            trackPurchaseAddFriend(helper.getActivity().getIntent().getStringExtra("Base_Extra_ParentActivityClassName"));
        }
    }


    /**
     * Logs an event only when the source is the purchase demand message list and the host is a
     * take-business detail screen. An empty source or any other source logs nothing.
     */
    void trackPurchaseAddFriend(final String from) {
        if(!StringUtils.isEmpty(from)){
            //采购列表
            if(from.equals(PurchaseDemandMessageListActivity.class.getName())){
                if(helper.hostActivity instanceof TakeBusinessDetailActivity) {
                    AnalyticsHelper.onEventWithLabel(helper.getActivity(), "Message_PurchaseList_PurchaseDetailsPage_AddFriend_v170", "消息_采购需求_采购详情_加为人脉");
                }
            }
        }

    }


    @Override
    public void onClick(View v) {
        // Every exit from onClick must be paired with onClickEventExit, including the early return
        // in the VIP branch.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if(helper.getActivity() instanceof MyVisitorListActivity){
            String put_LABEL_NAME = "消息内谁看过我添加人脉点击";
            String put_CUSTOM_KEY = "Click_xiaoxi_kanguowo_tianjiarenmai";
            AnalyticsHelper.onEventWithLabel(helper.getActivity(),put_CUSTOM_KEY,put_LABEL_NAME);
        }
        if(helper.getActivity() instanceof CheckBusinessActivity){
            //Buy_MyPurchaseList_PurchaseOfferPage_OfferDetails_AddFriend_v170  买_我的采购列表_采购报价_报价详情_加为好友
            String put_LABEL_NAME = "买_我的采购列表_采购报价_报价详情_加为好友";
            String put_CUSTOM_KEY = "Buy_MyPurchaseList_PurchaseOfferPage_OfferDetails_AddFriend_v170";
            AnalyticsHelper.onEventWithLabel(helper.getActivity(),put_CUSTOM_KEY,put_LABEL_NAME);
        }

        if(helper.getActivity() instanceof TakeBusinessDetailActivity){
            //Sell_PurchaseList_MyOfferList_MyOfferDetails_AddFriend_v170  卖_抢单报价_我的报价_我的报价详情_加为人脉
            //Sell_PurchaseList_PurchaseDetailsPage_AddFriend_v170  卖_抢单报价_采购需求_加为人脉
            String referActivityName = (String) v.getTag(R.id.tag_data);
            if(MyTakeBusinessListActivity.class.getName().equals(referActivityName)){
                String put_LABEL_NAME = "卖_抢单报价_我的报价_我的报价详情_加为人脉";
                String put_CUSTOM_KEY = "Sell_PurchaseList_MyOfferList_MyOfferDetails_AddFriend_v170";
                AnalyticsHelper.onEventWithLabel(helper.getActivity(),put_CUSTOM_KEY,put_LABEL_NAME);
            }else{
                String put_LABEL_NAME = "卖_抢单报价_采购需求_加为人脉";
                String put_CUSTOM_KEY = "Sell_PurchaseList_PurchaseDetailsPage_AddFriend_v170";
                AnalyticsHelper.onEventWithLabel(helper.getActivity(),put_CUSTOM_KEY,put_LABEL_NAME);
            }
        }

        // && binds tighter than ||, so the profile counts as incomplete when both names are empty,
        // or the company is empty, or the job is empty. One of the two names is enough.
        if (StringUtils.isEmpty(helper.getUserService().chineseName) &&
                StringUtils.isEmpty(helper.getUserService().englishName) ||
                StringUtils.isEmpty(helper.getUserService().company) || StringUtils.isEmpty(helper.getUserService().job)) {
            new UserDataDialog(helper.getActivity(), helper.getActivity().getString(R.string.text_perfect_person_info_can_namecard_card_exchange)).show2();
        } else {
            // Numeric ids missing from the view's tags fall back to -1. Callers use both -1 and 0
            // to mean no uid.
            final long uid = NumberUtils.getLong(v.getTag(R.id.tag_user_uid), -1);
            final long serverId = NumberUtils.getLong(v.getTag(R.id.tag_user_serverid), -1);
            final String account = StringUtils.getString(v.getTag(R.id.tag_user_account), null);
            final String message = StringUtils.getString(v.getTag(R.id.tag_message), null);
            // Without a tag_notification tag the request shows progress and result dialogs.
            final boolean notification = BooleanUtils.getBoolean(v.getTag(R.id.tag_notification), true);
            final Runnable startCallback = v.getTag(R.id.tag_callback_start) != null ? (Runnable) v.getTag(R.id.tag_callback_start) : null;
            final Runnable successCallback = v.getTag(R.id.tag_callback_successful) != null ? (Runnable) v.getTag(R.id.tag_callback_successful) : null;
            final Runnable failureCallback = v.getTag(R.id.tag_callback_failure) != null ? (Runnable) v.getTag(R.id.tag_callback_failure) : null;
            /**设备联系人手机号名片添加*/
            final String mobilePhone = StringUtils.getString(v.getTag(R.id.tag_mobile_phone), null);

            // The target's IU code comes from the view tag first, then the in-memory user cache,
            // then the local friends database of the current user. It stays empty when none has
            // it, or when there is no real uid.
            String targetUserIUCode = StringUtils.getString(v.getTag(R.id.tag_personiucode), null);
            // 如果目标人脉iucode为空则查询
            if(StringUtils.isEmpty(targetUserIUCode) && uid != 0 && uid != -1){
                // 先从缓存中查询
                UserAdapterBean targetContact = UserInfoCache.getUser(uid);
                if(targetContact == null){
                    // 缓存中都不在,则从本地列表中查
                    targetContact = MyFriendsDatabase.getFriend(helper.getUserService().getUserId(), uid);
                }
                if(targetContact != null){
                    targetUserIUCode = targetContact.mPersonIUCode;
                }
            }

            // True when the target is not yet a friend. It tells the callback and result runnable
            // to remove the friend entry on failure. A uid of 0 is passed as is, since only -1
            // switches to serverId.
            final boolean needsUpdate = !helper.getUserService().isFriend(uid != -1 ? uid : serverId);
            final int pid = NumberUtils.getInt(v.getTag(R.id.tag_purchase_id), -1);
            final int bid = NumberUtils.getInt(v.getTag(R.id.tag_bid_id), -1);

            // At least one identifier is required: a uid other than -1 or 0, a serverId other than
            // -1, or a non-empty account. Otherwise a toast is shown and no request is sent.
            if (((uid == -1 || uid == 0) && serverId == -1 && !StringUtils.isNotEmpty(account))) {
                Toast.makeText(helper.getActivity(), helper.getActivity().getString(R.string.text_input_can_not_be_empty), Toast.LENGTH_SHORT).show();
            } else {

                //event tracking
                final String activityName = helper.hostActivity.getClass().getName();
                if (SearchPeopleInnerListActivity.class.getName().equals(activityName)) {
                    AnalyticsHelper.onEventWithLabel(helper.getActivity(), "HP_Search_Contacts_Add_v1635", "首页_综合搜索_人脉_点击加为人脉");
                } else if (MyVisitorListActivity.class.getName().equals(activityName)) {
                    AnalyticsHelper.onEventWithLabel(helper.getActivity(), "HP_Browsing_Add_v1635", "首页_谁看过我_点击加为人脉");
                } else if (AdvancedPeopleSearchUserListActivity.class.getName().equals(activityName)) {
                    AnalyticsHelper.onEventWithLabel(helper.getActivity(), "SC_Search_Add_v1635", "搜人脉_人脉搜索_点击加为人脉");
                } else if (CityUserListActivity.class.getName().equals(activityName)) {
                    AnalyticsHelper.onEventWithLabel(helper.getActivity(), "SC_Nearby_Add_v1635", "搜人脉_附近人脉_点击加为人脉");
                } else if (IndustryUserListActivity.class.getName().equals(activityName)) {
                    AnalyticsHelper.onEventWithLabel(helper.getActivity(), "SC_TradeContacts_Add_v1635", "搜人脉_行业人脉_点击加为人脉");
                } else if (GroupInnerMemberListActivity.class.getName().equals(activityName)) {
                    AnalyticsHelper.onEventWithLabel(helper.getActivity(), "SC_GroupMember_Add_v1635", "搜人脉_群成员_点击加为人脉");
                } else if (MayKnowUserListActivity.class.getName().equals(activityName)) {
                    AnalyticsHelper.onEventWithLabel(helper.getActivity(), "Contacts_Recommend_AddFriendsClick_V203", "人脉页面_推荐人脉_添加人脉");
                }
                // Built before the VIP check, so the same callback serves whichever request branch
                // runs below.
                final AddFriendCallback callback = new AddFriendCallback(this, notification, needsUpdate, uid, serverId, failureCallback, v, successCallback);

                // non-member WeiShang users may not add contacts from other industries
                if(uid != -1 && uid != 0 && helper.getUserService().isWeiShang() && helper.getUserService().member == 0
                         && StringUtils.isNotEmpty(targetUserIUCode)  && !UserIndustryConstant.isWeiShang(targetUserIUCode)){
                    VipPopDialog vipPopDialog = new VipPopDialog(helper, helper.getActivity());
                    vipPopDialog.setTips(R.string.text_tips_member_weishang_is_add_other_industry_people).show();

                    // The normal exit at the end of onClick is skipped by this return, so the
                    // trace is closed here.
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }


                // Runs only after every check has passed, just before a request is sent.
                if (startCallback != null) {
                    startCallback.run();
                }

                // Identifiers are tried in order: uid, then serverId, then account. With uid=0,
                // serverId=42 and a mobile phone tag, the phone card-exchange request is sent.
                // Without the phone tag, findContacts(42, ...) is sent.
                if (uid != -1 && uid != 0) {

                    // Set to "recListAdd" for adds from the may-know list, and to "recProfileAdd"
                    // for a profile opened from that list (checked through getPACN). It stays null
                    // otherwise.
                    String eventSource = null;
                    if (MayKnowUserListActivity.class.getName().equals(activityName)) {
                        eventSource = "recListAdd";
                    } else if (UserProfileActivity.class.getName().equals(activityName) &&
                            MayKnowUserListActivity.class.getName().equals(((AbstractBaseActivity) helper.hostActivity).getPACN())) {
                        eventSource = "recProfileAdd";
                    }
                    // Optional extra request parameters attached to the view as a Map; without the
                    // tag, null is passed.
                    final Object attachAddParams = v.getTag(R.id.tag_attach_params);
                    final Map<String, Object> addMap = attachAddParams == null ? null : (Map<String, Object>) attachAddParams;
                    helper.getFriendService().queryByFromUidWithParams(eventSource, uid, message, pid, bid, callback, (Map) addMap);
                } else if (serverId != -1) {
                    // A device contact's phone number turns the add into a card exchange by mobile
                    // number, sent with the current user's Chinese name.
                    if (StringUtils.isNotEmpty(mobilePhone)) {//根据手机号名片交换
                        helper.getFriendService().addContactsFromRecommend(new JSONArray().put(mobilePhone), new JSONArray(), helper.getUserService().chineseName, callback);
                    } else {
                        helper.getFriendService().findContacts(serverId, message, pid, bid, callback);
                    }
                } else if (StringUtils.isNotEmpty(account)) {
                    helper.getFriendService().queryByFromAccount(account, message, pid, bid, callback);
                }
            }
        }
        // Reached after a completed request, the validation toast, or the incomplete-profile
        // dialog.
        NBSEventTraceEngine.onClickEventExit();
    }

}
