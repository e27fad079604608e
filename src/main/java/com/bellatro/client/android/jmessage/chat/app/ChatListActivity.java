/*
 * Builds the message centre list. The base class hands the loaded conversations to
 * onChatListLoaded, which appends five fixed rows whose counts and texts come from the
 * MessageCounter. onResume and each contact event post refreshWhenIdle, which waits until no load
 * is running before it calls refresh. A tap on a fixed row reaches onSpecialChatClick with the
 * row's negative id, which picks the screen to open.
 */
package com.bellatro.client.android.jmessage.chat.app;

import android.content.Intent;

import com.quadavik.MyVisitorListActivity;
import com.quadavik.R;
import com.quadavik.SysNotifyMessageListActivity;
import com.quadavik.app.msg.purchase.NewBidMessageListActivity;
import com.quadavik.app.msg.purchase.PurchaseDemandMessageListActivity;
import com.bellatro.client.android.badge.MessageCounter;
import com.bellatro.client.android.helpers.DateHelper;
import com.bellatro.client.android.jmessage.chat.adapter.bean.ImChatBean;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.jmessage.chat.event.ChatContactEvent;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import java.util.ArrayList;

/**
 * 会话列表页面, the message centre: besides the conversations, rows for who viewed me, system
 * messages, order messages, purchase demands and new quotes, with hot groups and group applications.
 */
public class ChatListActivity extends AbstractChatListActivity {

    /**
     * The group applications row follows the server's count, which is asked for on each visit; the
     * list is refreshed with it once any load under way is done.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Only onFinish is overridden. It ignores the answer and just posts the refresh, which
        // rebuilds the fixed rows from getMessageCentre().
        getAppService().getUserApplyCount(new CallbackProxy<ApiResponse>() {
            @Override
            public void onFinish(ApiResponse response, LoadCallback.CacheOptions options) {
                mHandler.post(refreshWhenIdle);
            }
        });
    }

    /** A chat user's profile came in: the rows show their name. */
    public void onEventMainThread(ChatContactEvent event) {
        mHandler.post(refreshWhenIdle);
    }

    /**
     * Checks isLoading every 100 ms and calls refresh only once no load is running, so a refresh
     * never starts over one under way. Each post is queued on its own.
     */
    private final Runnable refreshWhenIdle = new Runnable() {
        @Override
        public void run() {
            if (isLoading()) {
                mHandler.postDelayed(this, 100);
            } else {
                refresh();
            }
        }
    };

    @Override
    protected void onChatListLoaded(ArrayList<ImChatBean> chatBeans) {
        MessageCounter counter = getMessageCentre();
        int newBids = 0;
        // The new-bid row's count is the sum of all appCounts values, and an empty map gives 0.
        for (int count : counter.appCounts.values()) {
            newBids += count;
        }
        // The three rows without a real time get distinct times just under Long.MAX_VALUE, above
        // any epoch-millisecond time. Their ids must match the ones onSpecialChatClick checks.
        chatBeans.add(specialChat(-12, getString(R.string.text_my_visitors), 0, "", Long.MAX_VALUE - 100));
        chatBeans.add(specialChat(-8, getString(R.string.text_sys_notify_message), counter.getSystemMessageCount(), "",
                Long.MAX_VALUE - 101));
        chatBeans.add(specialChat(-9, getString(R.string.text_order_message), counter.getPendingCount(), "",
                Long.MAX_VALUE - 102));
        chatBeans.add(specialChat(-6, getString(R.string.text_purchase_demand_message_list), counter.getSystemCount(),
                counter.purchaseChanceContent, counter.purchaseChanceTime));
        chatBeans.add(specialChat(-7, getString(R.string.text_new_bid_message), newBids, counter.newBidContent,
                counter.newBidTime));
    }

    @Override
    protected void onSpecialChatClick(int specialId, ImChatBean chatBean) {
        // Any id other than -12, -8, -6, -7 and -9 falls through to null, and the tap does
        // nothing.
        Class<?> screen = specialId == -12 ? MyVisitorListActivity.class
                : specialId == -8 ? SysNotifyMessageListActivity.class
                : specialId == -6 ? PurchaseDemandMessageListActivity.class
                : specialId == -7 ? NewBidMessageListActivity.class
                : specialId == -9 ? OrderMessageListActivity.class : null;
        if (screen != null) {
            startActivity(new Intent(this, screen));
        }
    }

    private static ImChatBean specialChat(int specialId, String title, int unread, String content, long time) {
        ImChatBean bean = new ImChatBean();
        bean.mIsSpecialChat = true;
        bean.mSpecialId = specialId;
        bean.mTitleName = title;
        bean.mUnReadNumber = unread;
        bean.mLastMsgContent = content;
        bean.mLastMsgTime = time;
        // For example, Long.MAX_VALUE - 100 is not below Long.MAX_VALUE - 200, so the visitors row
        // shows no time; a time of 0 also shows none. A positive real time such as
        // purchaseChanceTime is formatted by DateHelper.friendlyTime.
        bean.mLastMsgShowTime = time > 0 && time < Long.MAX_VALUE - 200 ? DateHelper.friendlyTime(time) : "";
        return bean;
    }
}
