/*
 * Gathers the static helpers the chat layer uses for user data, navigation and analytics. It turns
 * server JSON into user profiles, routes custom-scheme deep links to screens, refreshes cached
 * profiles of chat partners, checks a partner's client version before messaging, and reports click
 * events for message buttons. Most methods read the signed-in user through getCurrentUser or the
 * API service's default instance, so they expect a logged-in session, and several return early
 * when that user is not enabled. Network calls go through CallbackProxy subclasses whose onFinish
 * casts the result to JSONObject and passes it to handleResult. versionCache is shared across
 * calls until clearVersionCache empties it.
 */
package com.bellatro.client.android.jmessage.chat.card;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;
import android.view.View;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.quadavik.AdvancedPeopleSearchUserListActivity;
import com.quadavik.CardExchangeReqeustMessageListActivity;
import com.quadavik.CityUserListActivity;
import com.quadavik.GroupInnerMemberListActivity;
import com.quadavik.IndustryUserListActivity;
import com.quadavik.MyFriendListActivity;
import com.quadavik.MyVisitorListActivity;
import com.quadavik.R;
import com.quadavik.RMTApplication;
import com.quadavik.TrendCommentDetailActivity;
import com.quadavik.UserProfileActivity;
import com.quadavik.app.me.MeBasicInformationEditActivity;
import com.quadavik.app.meeting.MeetingCheckinUserListV213Activity;
import com.quadavik.app.meeting.MeetingListV213Activity;
import com.quadavik.app.meeting.MeetingProfileV30Activity;
import com.quadavik.app.msg.purchase.PurchaseDemandMessageListActivity;
import com.quadavik.app.product.spread.PotentialUserListChooseActivity;
import com.quadavik.app.product.spread.SpreadProductUserListActivity;
import com.quadavik.app.purchase.MyPurchaseDetailActivity;
import com.quadavik.app.purchase.PurchaseDetailActivity;
import com.quadavik.app.purchase.bid.MySendBidDetailActivity;
import com.quadavik.app.takebusiness.MyTakeBusinessListActivity;
import com.quadavik.app.takebusiness.TakeBusinessDetailActivity;
import com.quadavik.db.MyFriendsDatabase;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.NumberUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapterbean.UserAdapterBean;
import com.bellatro.client.android.helpers.AnalyticsHelper;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.app.AbstractUserListActivity;
import com.bellatro.client.android.app.ProductDetailActivity;
import com.bellatro.client.android.db.UserInfoCache;
import com.bellatro.client.android.jmessage.chat.app.group.GroupIntroInfoActivity;
import com.bellatro.client.android.jmessage.chat.db.TempImGroupInfoCache;
import com.bellatro.client.android.jmessage.chat.events.ImSessionHelper;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.BellatroApiService;
import com.bellatro.client.android.service.LoadCallback;
import com.bellatro.client.android.service.User;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import main.com.bellatro.order_lib.dao.ShoppingCartDao;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Chat Helper
 */
public final class ChatHelper {

    /**
     * Reads only the local user cache and makes no network call, so the result depends on what was
     * saved earlier, for example by syncChatUserProfiles.
     */
    public static UserProfile loadCachedUser(long userId) {
        return UserInfoCache.getUser(userId);
    }

    /**
     * Parse user
     */
    public static final UserProfile parseUser(JSONObject jsonObject) {
        // The bean is built against the application instance rather than a caller's context and is
        // returned as its UserProfile interface, so no copy or conversion takes place.
        UserAdapterBean userAdapterBean = new UserAdapterBean(RMTApplication.instance, jsonObject, false);
        return userAdapterBean;
    }

    /**
     * Parse User array
     */
    public static final ArrayList<UserProfile> parseUsers(JSONArray jsonObjects) {
        ArrayList<UserProfile> userProfiles = new ArrayList<>();
        // Each bean is added to a list of the interface type one by one, because an ArrayList of
        // UserAdapterBean cannot be assigned to an ArrayList of UserProfile.
        for (UserAdapterBean userAdapterBean : UserAdapterBean.fromJsonArray(RMTApplication.instance, jsonObjects, false)) {
            userProfiles.add(userAdapterBean);
        }
        return userProfiles;
    }

    /**
     * Passes the current user's id to the user cache, the temporary group cache and the shopping
     * cart store in turn, so it must run after the signed-in user has changed; getCurrentUser is
     * read three times and should return the same user each time.
     */
    public static void clearUserData() {
        UserInfoCache.switchUser(getCurrentUser().getUserId());
        TempImGroupInfoCache.setCurrentUid(getCurrentUser().getUserId());
        ShoppingCartDao.switchUser(getCurrentUser().getUserId());
    }

    public static void fetchUser(long userId, LoadCallback<JSONObject> callback) {
        // The result arrives asynchronously through the given callback; the third argument is
        // passed as null.
        BellatroApiService.getDefault().findUserContact(userId, callback, null);
    }

    public static final void openBidDetail(View view, Activity from) {
        // NumberUtils.getInt falls back to 0 when the tag is absent or not readable as an int, so
        // a view without a bid tag returns at the check below without opening anything.
        int bidId = NumberUtils.getInt(view.getTag(R.id.tag_bid_id), 0);
        if (bidId == -1 || bidId == 0) {
            return;
        }

        // The type tag is unboxed directly, so a missing tag throws NullPointerException and a
        // non-Integer tag throws ClassCastException. Type 28 opens the supply detail, any other
        // type the purchase detail, and both use the same extra key; for example id 15 with type
        // 28 starts TakeBusinessDetailActivity with extra_purchaseId 15.
        if ((Integer) view.getTag(R.id.tag_type) == 28) {
            // 供应
            Intent intent = new Intent(from, TakeBusinessDetailActivity.class);
            intent.putExtra("extra_purchaseId", bidId);
            from.startActivity(intent);
        } else {
            // 采购
            Intent intent = new Intent(from, PurchaseDetailActivity.class);
            intent.putExtra("extra_purchaseId", bidId);
            from.startActivity(intent);
        }
    }

    /**
     * Handle incoming text message.
     */
    public static void handleIncomingText(Message newMessage) {
        // This only applies in the QuadaVik app. It covers single-chat text messages from the
        // same id that isSpecialUser matches, and the text is sent back to that same id.
        if (ImSessionHelper.isQuadaVikApp() && newMessage != null) {
            // Group messages are skipped; only single-chat messages carry a UserInfo target, which
            // the cast below relies on.
            if (newMessage.getTargetType() == ConversationType.single) {
                UserInfo targetInfo = (UserInfo) newMessage.getTargetInfo();
                long targetUid = ImSessionHelper.toUserId(targetInfo.getUserName());
                // Checking the content type first keeps the TextContent cast below from failing on
                // images, voice or other content.
                if (targetUid == 2228595L && newMessage.getContentType() == ContentType.text) {
                    String hookVal = ((TextContent) newMessage.getContent()).getText();

                    // The text goes back unchanged; the fixed arguments after it are passed as is,
                    // and the trailing null means no callback receives the send result.
                    BellatroApiService.getDefault().sendMessage(targetUid, hookVal, 0,
                            false, -1, -1, null);
                }
            }
        }
    }

    /**
     * handle Deep Link
     */
    public static final boolean handleDeepLink(Activity from) {
        // Returns true only when a screen was started; every unmatched scheme, host or invalid
        // parameter ends with false.
        final Intent openIntent = from.getIntent();
        Uri intentUri = openIntent.getData();
        // A launch without a data URI returns false before the user is even checked.
        if (intentUri == null) {
            return false;
        }

        boolean handled = false;
        String scheme = intentUri.getScheme();
        String host = intentUri.getHost();
        // A disabled user gets false here, before any routing, even for a well-formed link.
        if (!getCurrentUser().isEnabled()) {
            return handled;
        }

        // Schemes and hosts are compared ignoring case, but query parameter names such as id and
        // uid must match exactly.
        if ("rmt".equalsIgnoreCase(scheme)) {
            // rmt
            if ("msgcenter".equalsIgnoreCase(host)) {
                if ("cardexchangerequestlist".equalsIgnoreCase(intentUri.getQueryParameter("id"))) {
                    Intent intent = new Intent(from, CardExchangeReqeustMessageListActivity.class);
                    from.startActivity(intent);
                    handled = true;
                }
            }
        } else if ("rmtimgroup".equalsIgnoreCase(scheme)) {
            // rmtimgroup
            if ("grouppage".equalsIgnoreCase(host)) {
                String groupId = intentUri.getQueryParameter("id");
                // isDigitsOnly rejects signs, spaces and decimals, so only plain digit strings
                // reach Long.valueOf; a digit string beyond the long range still throws
                // NumberFormatException.
                if (StringUtils.isNotEmpty(groupId) && TextUtils.isDigitsOnly(groupId)) {
                    long _groupId = Long.valueOf(groupId);
                    // A group id of 0 is rejected, leaving handled false.
                    if (_groupId != 0 && _groupId != -1) {
                        Intent intent = new Intent(from, GroupIntroInfoActivity.class);
                        intent.putExtra("extra_intGroupId", _groupId);
                        from.startActivity(intent);
                        handled = true;
                    }
                }
            }
        } else if ("rmtpurchase".equalsIgnoreCase(scheme)) {
            // rmtpurchase
            if ("purchaseDetail".equalsIgnoreCase(host)) {
                String purchaseId = intentUri.getQueryParameter("id");
                String purchaseUid = intentUri.getQueryParameter("uid");
                // Both id and uid must be present and numeric; if either is missing the link is
                // not handled.
                if (StringUtils.isNotEmpty(purchaseId) && TextUtils.isDigitsOnly(purchaseId) &&
                        StringUtils.isNotEmpty(purchaseUid) && TextUtils.isDigitsOnly(purchaseUid)) {
                    // The purchase id is parsed as an int, so a digit string beyond the int range
                    // throws NumberFormatException even though the uid would parse.
                    int _purchaseId = Integer.valueOf(purchaseId);
                    long _purchaseUid = Long.valueOf(purchaseUid);
                    if (_purchaseUid == getCurrentUser().getUserId()) {
                        // 我的采购
                        Intent intent = new Intent(from, MyPurchaseDetailActivity.class);
                        intent.putExtra("extra_purchaseId", _purchaseId);
                        from.startActivity(intent);
                    } else {
                        // 供应
                        Intent intent = new Intent(from, TakeBusinessDetailActivity.class);
                        intent.putExtra("extra_purchaseId", _purchaseId);
                        from.startActivity(intent);
                    }
                    // Set after either branch, since both start a screen.
                    handled = true;
                }
            }
        } else if ("rmtproduct".equalsIgnoreCase(scheme)) {
            // rmtproduct
            if ("productDetail".equalsIgnoreCase(host)) {
                String productId = intentUri.getQueryParameter("id");
                String productUid = intentUri.getQueryParameter("uid");
                if (StringUtils.isNotEmpty(productId) && TextUtils.isDigitsOnly(productId) &&
                        StringUtils.isNotEmpty(productUid) && TextUtils.isDigitsOnly(productUid)) {
                    // The product id and its owner's uid go to the detail screen as separate
                    // extras.
                    int _productId = Integer.valueOf(productId);
                    long _productUid = Long.valueOf(productUid);
                    Intent intent = new Intent(from, ProductDetailActivity.class);
                    intent.putExtra("extra_productId", _productId);
                    intent.putExtra("extra_friendUid", _productUid);
                    from.startActivity(intent);
                    handled = true;
                }
            }
        } else if ("rmtprofile".equalsIgnoreCase(scheme)) {
            // rmtprofile
            if ("profileDetail".equalsIgnoreCase(host)) {
                String profileId = intentUri.getQueryParameter("id");
                if (StringUtils.isNotEmpty(profileId) && TextUtils.isDigitsOnly(profileId)) {
                    // Unlike group ids, a profile id of 0 is not filtered out and is passed
                    // straight to the profile screen.
                    long _profileId = Long.valueOf(profileId);
                    Intent intent = new Intent(from, UserProfileActivity.class);
                    intent.putExtra("extra_uid", _profileId);
                    from.startActivity(intent);
                    handled = true;
                }
            }
        } else if ("rmtstatus".equalsIgnoreCase(scheme)) {
            // rmtstatus
            if ("statusDetail".equalsIgnoreCase(host)) {
                String statusId = intentUri.getQueryParameter("id");
                String statusUid = intentUri.getQueryParameter("uid");
                if (StringUtils.isNotEmpty(statusId) && TextUtils.isDigitsOnly(statusId) &&
                        StringUtils.isNotEmpty(statusUid) && TextUtils.isDigitsOnly(statusUid)) {
                    // The status id is an int and the owner uid a long, matching the extra types
                    // the detail screen receives.
                    int _statusId = Integer.valueOf(statusId);
                    long _statusUid = Long.valueOf(statusUid);
                    Intent intent = new Intent(from, TrendCommentDetailActivity.class);
                    intent.putExtra("extra_Id", _statusId);
                    intent.putExtra("extra_UID", _statusUid);
                    from.startActivity(intent);
                    handled = true;
                }
            }
        } else if ("rmtmeeting".equalsIgnoreCase(scheme)) {
            // rmtmeeting
            if ("meetingDetail".equalsIgnoreCase(host)) {
                String eventId = intentUri.getQueryParameter("id");
                if (StringUtils.isNotEmpty(eventId) && TextUtils.isDigitsOnly(eventId)) {
                    int _eventId = Integer.valueOf(eventId);
                    Intent intent = new Intent(from, MeetingProfileV30Activity.class);
                    intent.putExtra("extra_meetingId", _eventId);
                    from.startActivity(intent);
                    handled = true;
                }
            } else if ("meetingUserList".equalsIgnoreCase(host)) {
                String eventId = intentUri.getQueryParameter("id");
                if (StringUtils.isNotEmpty(eventId) && TextUtils.isDigitsOnly(eventId)) {
                    int _eventId = Integer.valueOf(eventId);
                    Intent intent = new Intent(from, MeetingCheckinUserListV213Activity.class);
                    intent.putExtra("extra_meetingId", _eventId);
                    from.startActivity(intent);
                    handled = true;
                }
            } else if ("meetingList".equalsIgnoreCase(host)) {
                // The industry code is only checked for being non-empty, not for digits, and the
                // meeting type extra is always 0.
                String industryCode = intentUri.getQueryParameter("personIUCode");
                if (StringUtils.isNotEmpty(industryCode)) {
                    Intent intent = new Intent(from, MeetingListV213Activity.class);
                    intent.putExtra("extra_stringFirstIndustryUniteCode", industryCode);
                    intent.putExtra("extra_intMeetingType", 0);
                    from.startActivity(intent);
                    handled = true;
                }
            }
        }

        return handled;
    }

    /**
     * Requests the profiles of the chat users and stores them in the user cache.
     */
    public static synchronized boolean syncChatUserProfiles(final Context context, LoadCallback<JSONObject> callback) {
        // The class-level lock serializes calls to this method only while the request is issued;
        // the response arrives later, outside the lock.
        List<Long> chatUserIds = ImSessionHelper.getChatUserIds();
        boolean requested;
        if (chatUserIds != null && !chatUserIds.isEmpty()) {
            // The id list is converted to a JSON array, the form findUsersByUids takes.
            JSONArray uidArray = JSONUtils.newJSONArray(chatUserIds);
            BellatroApiService.getDefault().findUsersByUids(uidArray, new CallbackProxy() {

                public void handleResult(JSONObject jsonObject, LoadCallback.CacheOptions cacheOptions) throws Exception {
                    // A missing Result object or FriendsArray falls back to empty defaults, so a
                    // malformed response saves no users instead of throwing.
                    JSONArray friends = JSONUtils.getJSONArray(JSONUtils.getJSONObject(jsonObject, "Result",
                            JSONUtils.EMPTY_JSONOBJECT), "FriendsArray", JSONUtils.EMPTY_JSONARRAY);
                    for (UserAdapterBean userAdapterBean : UserAdapterBean.fromJsonArray(context, friends, false)) {
                        // Each parsed user overwrites or adds its entry in the shared user cache,
                        // which loadCachedUser later reads.
                        UserInfoCache.saveUser(userAdapterBean);
                    }
                    // super.onFinish runs only after every user is saved, so whatever it triggers
                    // sees the updated cache.
                    super.onFinish(jsonObject, cacheOptions);
                }

                @Override
                public void onFinish(Object result, LoadCallback.CacheOptions cacheOptions) throws Exception {
                    // The result is cast to JSONObject; any other result type throws
                    // ClassCastException.
                    handleResult((JSONObject) result, cacheOptions);
                }
            }.setCallback(callback));
            // true means a request was sent, not that it succeeded; with no chat users nothing is
            // sent and false is returned.
            requested = true;
        } else {
            requested = false;
        }
        return requested;
    }

    /**
     * Sends an empty message to a single-chat partner whose client version is below 1.64, fetching
     * that version from the server once and reusing it from versionCache afterwards.
     */
    public static final void checkUserVersion(Message message) {
        if (message == null) {
            return;
        }

        final Object targetInfo = message.getTargetInfo();
        // Null messages, group chats and targets that are not UserInfo are skipped.
        if (targetInfo == null || message.getTargetType() != ConversationType.single || !(targetInfo instanceof UserInfo)) {
            return;
        }

        final long userId = ImSessionHelper.toUserId(((UserInfo) targetInfo).getUserName());
        // The same fixed id that isSpecialUser matches is excluded from the version check.
        if (userId == 2228595L) {
            return;
        }

        // 0.0f marks an unknown version. A cached 1.5 triggers the empty message, a cached 1.7
        // sends nothing; a stored 0 fails the check above, so that user is looked up again on the
        // next call.
        float version = versionCache.get(userId, 0.0f);
        if (version > 0) {
            if (version < 1.64F) {
                BellatroApiService.getDefault().sendMessage(userId, "", 0,false,
                        -1, -1, null);
            }
        } else {
            BellatroApiService.getDefault().findUserContact(userId, new CallbackProxy() {

                public void handleResult(JSONObject jsonObject, LoadCallback.CacheOptions cacheOptions) throws Exception {
                    String resultKey = "Result";
                    JSONObject content = JSONUtils.getJSONObject(jsonObject, resultKey, JSONUtils.EMPTY_JSONOBJECT);
                    float version = JSONUtils.getFloat(content, "version", 0.0f);
                    // The fetched value is stored even when it is 0, which still counts as unknown
                    // on later calls.
                    versionCache.put(userId, version);
                    // With the value just fetched, 0 (no version in the response) is also below
                    // 1.64 and triggers the empty message.
                    if (version < 1.64F) {
                        BellatroApiService.getDefault().sendMessage(userId, "", 0,false,
                                -1, -1, null);
                    }
                }

                @Override
                public void onFinish(Object result, LoadCallback.CacheOptions cacheOptions) throws Exception {
                    handleResult((JSONObject) result, cacheOptions);
                }
            }, null);
        }
    }

    /**
     * Once emptied, the next checkUserVersion call for each user asks the server again.
     */
    public static final void clearVersionCache() {
        versionCache.clear();
    }

    /**
     * Maps a user id to the client version last fetched for it; static, so it is shared by every
     * caller for the life of the process.
     */
    private static final LongSparseArray<Float> versionCache = new LongSparseArray<Float>();

    public static final void openBasicInfoEdit(Activity from) {
        Intent intent = new Intent(from, MeBasicInformationEditActivity.class);
        from.startActivity(intent);
    }

    /**
     * A null profile counts as not a friend.
     */
    public static final boolean isFriendUser(UserProfile userProfile) {
        if (userProfile != null) {
            return isFriend(userProfile.getUserId());
        }
        return false;
    }

    /**
     * Get Current User
     */
    public static UserProfile getCurrentUser() {
        // Uses getInstance with the application instance, while most other methods use getDefault.
        return BellatroApiService.getInstance(RMTApplication.instance).getUser();
    }

    /**
     * Load User by Id
     */
    public static UserProfile loadUserById(long userId) {
        // Looks up the friend database under the current user's uid and the given id; any profile
        // found means a stored friend record exists.
        UserProfile userProfile = MyFriendsDatabase.getFriend(BellatroApiService.getDefault().getUser().uid, userId);
        return userProfile;
    }

    public static final boolean isSpecialUser(long userId) {
        // The same literal id is compared in handleIncomingText and checkUserVersion.
        return userId == 2228595L;
    }

    /**
     * Returns at once; a background thread waits five seconds, checks the user again, then
     * requests an auto reply only when no single conversation with the fixed id exists yet.
     */
    public final static void ensureServiceConversation() {
        if (!getCurrentUser().isEnabled()) {
            return;
        }

        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // An interrupted sleep is only logged, and the thread carries on with the
                    // check straight away.
                    Thread.sleep(5000);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Checked again because the user may have logged out or been disabled during the
                // wait.
                if (!getCurrentUser().isEnabled()) {
                    return;
                }

                // The conversation is looked up by the fixed id as a string under the app key that
                // JCoreInterface reports.
                final Conversation conversation = JMessageClient.getSingleConversation(String.valueOf(6685785),
                        JCoreInterface.getAppKey());
                if (conversation == null) {
                    BellatroApiService.getDefault().requestAutoReply(null);
                }
            }
        }).start();
    }

    public static final boolean isFriend(long uid) {
        // The in-memory friend check runs first; the database lookup runs only when it says no,
        // and a record found there also counts as a friend.
        boolean isFriend = BellatroApiService.getDefault().getUser().isFriend(uid);
        if (!isFriend) {
            if (loadUserById(uid) != null) {
                isFriend = true;
            }
        }
        return isFriend;
    }

    public static final boolean isBlockedUser(long userId) {
        // Delegates to the signed-in user's own block check.
        return BellatroApiService.getDefault().getUser().isBlocked(userId);
    }

    public static final void trackPrivateLetterClick(Activity from) {
        // Events are chosen by exact runtime class name, so a subclass does not match its parent's
        // entry, and the first matching branch wins.
        String classCanonicalName = from.getClass().getName();
        if (AbstractUserListActivity.class.getName().equals(classCanonicalName)) {
            AnalyticsHelper.onEventWithLabel(from, "PrivateLetter", "人脉列表中私信按钮点击数");
         } else if (AbstractListActivity.class.getName().equals(classCanonicalName)) {
            AnalyticsHelper.onEventWithLabel(from, "PrivateLetter", "人脉列表中私信按钮点击数");
         } else if (TakeBusinessDetailActivity.class.getName().equals(classCanonicalName)) {
            // 供应
            AnalyticsHelper.onEventWithLabel(from, "Sell_PurchaseList_PurchaseDetailsPage_SendMessage_v170",
                    "卖_抢单报价_采购需求_发消息");
            // One click here reports two events.
            AnalyticsHelper.onEventWithLabel(from, "Sell_PurchaseList_MyOfferList_MyOfferDetails_SendMessage_v170",
                    "卖_抢单报价_我的报价_我的报价详情_发消息");
         } else if (MyTakeBusinessListActivity.class.getName().equals(classCanonicalName)) {
             // 供应
             AnalyticsHelper.onEventWithLabel(from, "Sell_PurchaseList_MyOfferList_SendMessage_v170",
                     "卖_抢单报价_我的报价_发信息");
         } else if (UserProfileActivity.class.getName().equals(classCanonicalName)) {
            AnalyticsHelper.onEventWithLabel(from, "PrivateLetter", "人脉profile中私信按钮点击数");

            // A state above 0 reports the member event; 0 or below reports the non-member event.
            if (ChatHelper.getCurrentUser().getState() > 0) {
                // 会员
                AnalyticsHelper.onEventWithLabel(from, "MemberClickSuperMessage", "会员点击超级私信");
            } else {
                // 非会员
                AnalyticsHelper.onEventWithLabel(from, "NonmemberClickSuperMessage", "非会员点击超级私信");
            }
        } else if (PotentialUserListChooseActivity.class.getName().equals(classCanonicalName)) {
            // 潜在人脉列表私信点击
        } else if (MySendBidDetailActivity.class.getName().equals(classCanonicalName)) {
            // 我的竞价详情页
            if (ChatHelper.getCurrentUser().getState() > 0) {
                // vip
            } else {
                // 非VIP
            }
        } else if (SpreadProductUserListActivity.class.getName().equals(classCanonicalName)) {
            // 精准推广用户列表页
         } else if (MyVisitorListActivity.class.getName().equals(classCanonicalName)) {
            // Each list screen below reports its own event id and label.
            AnalyticsHelper.onEventWithLabel(from, "HP_Browsing_Message_v1635", "首页_谁看过我_点击私信");
        } else if (AdvancedPeopleSearchUserListActivity.class.getName().equals(classCanonicalName)) {
            AnalyticsHelper.onEventWithLabel(from, "SC_Search_Message_v1635", "搜人脉_人脉搜索_点击私信");
        } else if (MyFriendListActivity.class.getName().equals(classCanonicalName)) {
            AnalyticsHelper.onEventWithLabel(from, "SC_MyContacts_Message_v1635", "搜人脉_我的人脉_点击私信");
        } else if (CityUserListActivity.class.getName().equals(classCanonicalName)) {
            AnalyticsHelper.onEventWithLabel(from, "SC_Nearby_Message_v1635", "搜人脉_附近人脉_点击私信");
        } else if (IndustryUserListActivity.class.getName().equals(classCanonicalName)) {
            AnalyticsHelper.onEventWithLabel(from, "SC_TradeContacts_Message_v1635", "搜人脉_行业人脉_点击私信");
        } else if (GroupInnerMemberListActivity.class.getName().equals(classCanonicalName)) {
            AnalyticsHelper.onEventWithLabel(from, "SC_GroupMember_Message_v1635", "搜人脉_群成员_点击私信");
        } else if (TakeBusinessDetailActivity.class.getName().equals(classCanonicalName)) {
            if (from instanceof AbstractBaseActivity) {
                AbstractBaseActivity act = (AbstractBaseActivity) from;
                if (PurchaseDemandMessageListActivity.class.getName().equals(act.getPACN())) {
                    AnalyticsHelper.onEventWithLabel(from, "Message_PurchaseList_PurchaseDetailsPage_SendMessage_v170", "消息_采购需求_采购详情_发消息");
                    return;
                }
            }
            AnalyticsHelper.onEventWithLabel(from, "PrivateLetter", "其他私信按钮点击数");
        } else {
            // Any activity not matched above reports the generic label.
            AnalyticsHelper.onEventWithLabel(from, "PrivateLetter", "其他私信按钮点击数");
        }
    }

    public final static class TagHelper {

        /**
         * Builds the push tag set for the signed-in user from the app version, industry code,
         * province and city, plus one fixed tag. For example version "1.6.3" gives VER163, and
         * industry code "0102" gives ONEPIUCODE02 and TWOPIUCODE0102.
         */
        public static final Set<String> buildTagSet(Application app) {
            final User currentUser = BellatroApiService.getInstance(app.getApplicationContext()).getUser();

            // 1) 版本号
            final Set<String> tags = new HashSet<String>(4);
            // BUILD_VERSION
            tags.add("VER" + app.getString(R.string.app_version).replace(".", "").toString());

            // 2) 行业与地区
            if (StringUtils.isNotEmpty(currentUser.personIUCode)) {
                // 行业：最后两位数字
                int personIUCodeLen = currentUser.personIUCode.length();
                // Codes shorter than two characters get only the full-code tag.
                if (personIUCodeLen >= 2) {
                    tags.add("ONEPIUCODE" + currentUser.personIUCode.substring(personIUCodeLen - 2, personIUCodeLen));
                }

                // 行业：完整编码
                tags.add("TWOPIUCODE" + currentUser.personIUCode);
            }
            // An empty province or city adds no tag, so the set can hold from two to six entries.
            if (StringUtils.isNotEmpty(currentUser.province)) {
                tags.add("PROVINCE" + currentUser.province);
            }
            if (StringUtils.isNotEmpty(currentUser.city)) {
                tags.add("CITY" + currentUser.city);
            }
            // Added for every user, whatever the profile holds.
            tags.add("NEWS_FLAG");
            return tags;
        }

        public static final int getDefaultCount(long userId, int type) {
            // Returns 0 for any userId and type.
            return 0;
        }

        public static final void trackMessageDetail(Activity from) {
            // Reports the same fixed event and label on every call.
            AnalyticsHelper.onEventWithLabel(from, "HP_Message_MessageDetail_v1635",
                    "首页_私信_查看私信详情");
        }
    }
}
