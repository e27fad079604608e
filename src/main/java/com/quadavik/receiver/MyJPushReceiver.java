/*
 * Handles JPush broadcasts: custom messages and received notifications update counters, friend
 * state and event-bus listeners through handlePushMessage, while a tapped notification opens a
 * screen chosen from its extras. Both paths parse the EXTRA_EXTRA string as JSON, and most routing
 * reads a nested JSON object carried as the string field "content", using its pushType.typeId and
 * data fields. Every use of the current user and the API service goes through the two small
 * getters, which look up the shared BellatroApiService instance again on each call.
 */
package com.quadavik.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.eventbus.EventBus;

import com.quadavik.MainActivity;
import com.quadavik.WelcomeActivity;
import com.quadavik.app.purchase.MyPurchaseDetailActivity;
import com.quadavik.app.takebusiness.TakeBusinessDetailActivity;
import com.quadavik.db.MyFriendsDatabase;
import com.quadavik.event.ClearEvent;
import com.quadavik.event.UserIdEvent;
import com.quadavik.model.SyncMark;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.LogUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.badge.MessageCounter;
import com.bellatro.client.android.jmessage.chat.app.ChatListActivity;
import com.bellatro.client.android.jmessage.chat.app.OrderMessageListActivity;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.jmessage.chat.events.ImSessionHelper;
import com.bellatro.client.android.jmessage.chat.message.JMSGCustomMsgType;
import com.bellatro.client.android.news.WebNewsActivity;
import com.bellatro.client.android.payloads.CharStringPair;
import com.bellatro.client.android.service.BellatroApiService;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;
import com.bellatro.client.android.service.User;

import main.com.bellatro.order_lib.model.OrderBaseModel;

import org.json.JSONObject;

public class MyJPushReceiver extends BroadcastReceiver {
    private static final String TAG = MyJPushReceiver.class.getName();
    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * receiver; only the delayed greeting step in handlePushMessage uses it.
     */
    private final Handler handler = new Handler();

    private User getCurrentUser(final Context context) {
        return getService(context).getUser();
    }

    private BellatroApiService getService(final Context context) {
        return BellatroApiService.getInstance(context);
    }

    /**
     * Returns early on a missing context, intent, extras bundle or action, so the branches below
     * can read the bundle and action without null checks.
     */
    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null || intent.getAction() == null) {
            return;
        }

        LogUtils.d(TAG, "onReceive - " + intent.getAction());
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // 收到了自定义消息
            final String msg = bundle.getString(JPushInterface.EXTRA_EXTRA);
            // Counters and events are updated first, and then the same raw string goes to
            // ImSessionHelper.handleCustomCommand.
            handlePushMessage(context, msg);

            ImSessionHelper.handleCustomCommand(context, msg);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            // 收到了通知
            final String msg = bundle.getString(JPushInterface.EXTRA_EXTRA);
            handlePushMessage(context, msg);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // 用户点击打开了通知
            if (!getCurrentUser(context).isLoggedIn()) {
                // A tapped notification for a logged-out user always lands on WelcomeActivity,
                // before any extras are read.
                Intent launch = new Intent(context, WelcomeActivity.class);
                // Each launch here adds FLAG_ACTIVITY_NEW_TASK because the receiver's context is
                // not an Activity.
                launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launch);
                return;
            }

            JSONObject extras = JSONUtils.newJSONObject(bundle
                    .getString(JPushInterface.EXTRA_EXTRA));
            // The top-level type is checked first and defaults to -1, so an extras string without
            // it falls through to the content-based routing below.
            int type = JSONUtils.getInt(extras, "type", -1);
            if (type == 1) {
                Intent launch = new Intent(context, ChatListActivity.class);
                launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launch);
                return;
            } else if (type == 13) {
                Intent launch = new Intent(context, MainActivity.class);
                // Type 13 opens MainActivity with tab index 2 and item index 3 passed as extras.
                launch.putExtra("extra_tabbarIndex", 2);
                launch.putExtra("extra_intItemIndexAtNavTabbar2", 3);
                launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launch);
                return;
            }
            // content is JSON text held in a string field; a missing field becomes an empty
            // string, and absent pushType or data fall back to the empty JSON object, so the reads
            // below return their defaults.
            JSONObject content = JSONUtils.newJSONObject(JSONUtils.getString(extras, "content", "").trim());
            JSONObject pushType = JSONUtils.getJSONObject(content, "pushType", JSONUtils.EMPTY_JSONOBJECT);
            JSONObject data = JSONUtils.getJSONObject(content, "data", JSONUtils.EMPTY_JSONOBJECT);
            int typeId = JSONUtils.getInt(pushType, "typeId", 0);
            int purchaseId = JSONUtils.getInt(data, "purchaseId", 0);
            if (typeId == 100) {
                // purchaseId 0 means the field was absent, and -1 is rejected too; such a
                // notification falls through to the plain MainActivity launch at the end.
                if (purchaseId != 0 && purchaseId != -1) {
                    Intent launch = new Intent(context, TakeBusinessDetailActivity.class);
                    launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    launch.putExtra("extra_purchaseId", purchaseId);
                    context.startActivity(launch);
                    return;
                }
            } else if (typeId == 101) {
                if (purchaseId != 0 && purchaseId != -1) {
                    Intent launch = new Intent(context, MyPurchaseDetailActivity.class);
                    launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    launch.putExtra("extra_purchaseId", purchaseId);
                    context.startActivity(launch);
                    return;
                }
            } else if(typeId == 103){
                Intent launch = new Intent(context, OrderMessageListActivity.class);
                launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launch);
                return;
            } else if (typeId == 104) {
                Intent launch = new Intent(context, WebNewsActivity.class);
                int industryId = JSONUtils.getInt(data, "industryId", 0);
                int siteId = JSONUtils.getInt(data, "siteId", 0);
                int plateId = JSONUtils.getInt(data, "plateId", 0);
                int newsId = JSONUtils.getInt(data, "newsId", 0);
                String personIuCode = getCurrentUser(context).personIUCode;
                launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launch.putExtra("extra_industyId", industryId);
                launch.putExtra("extra_siteId", siteId);
                launch.putExtra("extra_plateId", plateId);
                launch.putExtra("extra_newsId", newsId);
                launch.putExtra("extra_rmtPersonIuCode", personIuCode);
                context.startActivity(launch);

                // After the news screen is started, the push's own id, when present and not -1, is
                // reported through saveSqtPushClick with no callback.
                int id = JSONUtils.getInt(data, "id", 0);
                if (id == 0 || id == -1)
                    return;
                getService(context).saveSqtPushClick(id, null);
                return;
            }
            // Fallback for any typeId not handled above, including 100 or 101 without a usable
            // purchaseId.
            Intent launch = new Intent(context, MainActivity.class);
            launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        } else {
            LogUtils.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Takes the raw EXTRA_EXTRA string. A top-level type of 102 carries a new pending-evaluation
     * count directly; anything else is routed by the type inside the nested content JSON, where 14
     * is a friend addition, 15 and 16 are forwarded as SyncMark events and 0 updates message
     * counters by pushType.typeId.
     */
    private void handlePushMessage(final Context context, final String msg) {
        JSONObject extras = JSONUtils.newJSONObject(msg);
        int type = JSONUtils.getInt(extras, "type", 0);
        if (type == 102) {
            int count = JSONUtils.getInt(extras, "count", 0);
            // The count replaces the stored value rather than adding to it, and is persisted with
            // saveUser before ClearEvent tells badge listeners to refresh.
            getCurrentUser(context).waitEvaluateCount = count;
            getCurrentUser(context).saveUser();
            /**
             * 待评价的红点改变，通知红点更新
             */
            EventBus.getDefault().post(new ClearEvent());
        } else {
            JSONObject content = JSONUtils.newJSONObject(JSONUtils.getString(extras, "content", "").trim());
            // type is reused here and now holds the nested content type, defaulting to 0 when
            // absent, which selects the counter branch.
            type = JSONUtils.getInt(content, "type", 0);
            final long uid = JSONUtils.getLong(content, "uid", 0);
            if (type == 13) {
            } else if (type == 14) {
                final User user = this.getCurrentUser(context);
                // Skipped when the uid in the push is the current user's own uid.
                if (uid != user.uid) {
                    final long autoAcceptUid = JSONUtils.getLong(content, "autoAcceptUid", 0);
                    JSONUtils.getLong(content, "processTime", 0);
                    // The friend uid is recorded, the friends database sync starts and a
                    // UserIdEvent is posted at once; the greeting work follows one second later on
                    // the handler.
                    user.addFriendUid(uid);
                    MyFriendsDatabase.getInstance(context).startSync();
                    EventBus.getDefault().post(new UserIdEvent(uid));
                    /** 发招呼语 begin **/
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The first message is fetched for the new friend only when
                            // autoAcceptUid matches the current user; otherwise onFriendAccepted
                            // runs directly with a zero time argument.
                            if (autoAcceptUid == user.uid) {
                                getService(context).getFirstMsg(uid, new CallbackProxy() {
                                    public void onSuccess(ApiResponse response, final LoadCallback.CacheOptions cacheOptions) throws Exception {
                                        if (response.isSuccess()) {
                                            // A non-blank text is sent to uid as a plain text
                                            // message; whitespace-only text trims to empty and is
                                            // not sent.
                                            String text = JSONUtils.getString(response.data,"text","").trim();
                                            if (StringUtils.isNotEmpty(text)) {
                                                ImSessionHelper.sendMessage(
                                                        null,
                                                        ImSessionHelper.createTextMessage(
                                                                uid,
                                                                null,
                                                                text
                                                        )
                                                );
                                            }
                                            JSONObject product = JSONUtils.getJSONObject(response.data, "product", JSONUtils.EMPTY_JSONOBJECT);
                                            // A non-empty product object adds a second text
                                            // message tagged with the BrowseProduct custom type
                                            // and the product JSON.
                                            if (JSONUtils.isNotEmpty(product)) {
                                                Message message = ImSessionHelper.createTextMessage(uid, null, "[链接]我正在出售该商品");
                                                ImSessionHelper.CustomMsgHelper.setCustomMsg(
                                                        message,
                                                        JMSGCustomMsgType.JMSGCustomMsgType_BrowseProduct.code,
                                                        ImSessionHelper.buildProductJson(product)
                                                );
                                                ImSessionHelper.sendMessage(null, message);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onComplete() {
                                        // On the fetching path, onFriendAccepted is called only
                                        // from this callback, with the same arguments as the else
                                        // branch below.
                                        ImSessionHelper.onFriendAccepted(
                                                null,
                                                user,
                                                uid,
                                                0L
                                        );
                                    }

                                    @Override
                                    public void onFinish(Object result, LoadCallback.CacheOptions cacheOptions) throws Exception {
                                        // Forwards the raw result to onSuccess after casting it to
                                        // ApiResponse.
                                        onSuccess((ApiResponse) result, cacheOptions);
                                    }
                                });
                            } else {
                                ImSessionHelper.onFriendAccepted(
                                        null,
                                        user,
                                        uid,
                                        0L
                                );
                            }
                        }
                    }, 1000L);
                    /** 发招呼语 end **/
                }
            } else if(type == 15) {
                // Types 15 and 16 are both posted as a SyncMark carrying the type and uid, leaving
                // the difference to subscribers.
                EventBus.getDefault().post(new SyncMark(type, uid));
            } else if(type == 16) {
                EventBus.getDefault().post(new SyncMark(type, uid));
            } else if (type == 0) {
                JSONObject pushType = JSONUtils.getJSONObject(content, "pushType", JSONUtils.EMPTY_JSONOBJECT);
                int typeId = JSONUtils.getInt(pushType, "typeId", 0);
                MessageCounter messageCentre = this.getCurrentUser(context).mMessageCentre;
                // Counter updates need a logged-in user with a message counter; otherwise the push
                // is dropped.
                if (!this.getCurrentUser(context).isLoggedIn() || messageCentre == null) {
                    return;
                }
                if (typeId == 100) {
                    JSONObject data = JSONUtils.getJSONObject(content, "data", JSONUtils.EMPTY_JSONOBJECT);
                    // Example: systemCount 3 and newBidCount 0 become systemCount 4, then
                    // newBidCount is set to 4 and incremented to 5; a newBidCount already at 2
                    // just becomes 3. purchaseCount also rises by one.
                    messageCentre.setSystemCount(messageCentre.getSystemCount() + 1);
                    if (messageCentre.getNewBidCount() <= 0) {
                        messageCentre.setNewBidCount(messageCentre.getSystemCount());
                    }
                    // The preview text is replaced by the incoming content and kept only when that
                    // is absent, but the time takes the max, so a stored time of 2000 stays 2000
                    // when a push carries 1500.
                    String newBidContent = JSONUtils.getString(data, "content", messageCentre.purchaseChanceContent).trim();
                    long newBidTime = JSONUtils.getLong(data, "modifyTime", messageCentre.purchaseChanceTime);

                    messageCentre.purchaseChanceContent = newBidContent;
                    messageCentre.purchaseChanceTime = Math.max(newBidTime, messageCentre.purchaseChanceTime);
                    messageCentre.setPurchaseCount(messageCentre.getPurchaseCount() + 1);
                    messageCentre.setNewBidCount(messageCentre.getNewBidCount() + 1);
                    EventBus.getDefault().post(new CharStringPair());
                } else if (typeId == 101) {
                    JSONObject data = JSONUtils.getJSONObject(content, "data", JSONUtils.EMPTY_JSONOBJECT);
                    int purchaseId = JSONUtils.getInt(data, "purchaseId", 0);
                    String newBidContent = JSONUtils.getString(data, "content", messageCentre.newBidContent).trim();
                    long newBidTime = JSONUtils.getLong(data, "modifyTime", messageCentre.newBidTime);
                    // Only a usable purchaseId increments that purchase's count and updates the
                    // newest-bid preview; otherwise nothing changes and nothing is posted.
                    if (purchaseId != 0 && purchaseId != -1) {
                        messageCentre.putAppCount(purchaseId, messageCentre.getAppCount(purchaseId) + 1);
                        messageCentre.newBidContent = newBidContent;
                        messageCentre.newBidTime = Math.max(newBidTime, messageCentre.newBidTime);
                        EventBus.getDefault().post(new CharStringPair());
                    }
                } else if (typeId == 103) {
                    JSONUtils.getInt(
                            JSONUtils.getJSONObject(content, "data", JSONUtils.EMPTY_JSONOBJECT),
                            "firstMsgType",
                            -1
                    );
                    // The pending count rises by one, then CharStringPair and OrderBaseModel
                    // events are posted so listeners for both can refresh.
                    int preCount = this.getCurrentUser(context).getMessageCounter().getPendingCount();
                    this.getCurrentUser(context).getMessageCounter().updatePendingCount(preCount + 1);
                    EventBus.getDefault().post(new CharStringPair());
                    EventBus.getDefault().post(new OrderBaseModel());
                } else if (typeId == 104) {
                    // Type 104 only asks the service to reload the count, with no callback, and
                    // posts nothing itself.
                    if (this.getCurrentUser(context).isLoggedIn()) {
                        getService(context).loadNewSqtPushCount(null);
                    }
                }
            }
        }
    }
}
