/*
 * Drives the contact bar of a chat: a card-exchange (add-contact) button plus phone and wechat
 * exchange buttons. refreshActionVisibility shows the bar only for single chats and chooses the
 * buttons from friend status, the app checks in ImSessionHelper and the target's blocked state.
 * When no profile is held yet it calls ChatHelper.fetchUser, stores the parsed profile and the
 * isFriend flag, and posts a task to the activity's handler that reruns the refresh once a profile
 * exists, which then skips the fetch.
 */
package com.bellatro.client.android.jmessage.chat.controller;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.jmessage.chat.app.AbstractMessageListActivity;
import com.bellatro.client.android.jmessage.chat.card.ChatHelper;
import com.bellatro.client.android.jmessage.chat.card.UserProfile;
import com.bellatro.client.android.jmessage.chat.events.ImSessionHelper;
import com.bellatro.client.android.service.LoadCallback.CacheOptions;
import com.bellatro.client.android.service.CallbackProxy;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONObject;

/**
 * 个人联系方式信息栏
 */
public final class ContactActionBar {
    /**
     * Null until a fetch parses a profile; once set, refreshActionVisibility stops fetching.
     */
    private UserProfile friendProfile = null;
    /**
     * Friend flag from the fetch reply, used as the last fallback when deciding friend status.
     */
    private boolean isFriend = false;
    private AbstractMessageListActivity activity;
    private long targetUserId;
    private long groupId;

    @ViewInject(R.id.action_layout)
    public View actionLayout;
    @ViewInject(parentId = R.id.action_layout, value = R.id.card_exchange)
    public View cardExchangeView;
    @ViewInject(parentId = R.id.action_layout, value = R.id.text_card_exchange)
    public TextView textCardExchange;
    @ViewInject(parentId = R.id.action_layout, value = R.id.phone_exchange)
    public View phoneExchangeView;
    @ViewInject(parentId = R.id.action_layout, value = R.id.wechat_exchange)
    public View wechatExchangeView;

    public ContactActionBar(AbstractMessageListActivity activity, long targetUserId, long groupId) {
        this.activity = activity;
        this.targetUserId = targetUserId;
        this.groupId = groupId;

        // The fields declared with parentId are looked up inside action_layout, so that view must
        // exist in the activity's layout.
        ViewUtils.inject(this, this.activity);

        // 更改交换名片按钮样式
        if (ImSessionHelper.isDdZhaobuApp()) {
            cardExchangeView.setBackgroundColor(Color.WHITE);
            textCardExchange.setTextColor(activity.getResources().getColor(R.color.orange));
        }
        // Both buttons share one listener, which tells them apart by view identity.
        phoneExchangeView.setOnClickListener(exchangeClickListener);
        wechatExchangeView.setOnClickListener(exchangeClickListener);
    }

    /** 请求交换手机号或微信号 */
    private final View.OnClickListener exchangeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Passes true for the phone button and false for the wechat button.
            ImSessionHelper.sendExchangeRequest(activity, activity.getCurrentUser(), targetUserId, view == phoneExchangeView);
        }
    };

    public void refreshActionVisibility() {
        // Starts hidden; only the single-chat branch can show the bar.
        actionLayout.setVisibility(View.GONE);

        // Under isDdCarApp the bar stays hidden for every chat.
        if (ImSessionHelper.isDdCarApp()) {
            actionLayout.setVisibility(View.GONE);
        } else if (groupId <= 0) { // 非群聊
            // Special users keep the bar hidden, but the buttons below are still set.
            actionLayout.setVisibility(ChatHelper.isSpecialUser(targetUserId) ? View.GONE
                    : View.VISIBLE);
            // Friend status is checked in order: ChatHelper.isFriend, then the held profile, then
            // the fetched flag; for example, false, false, then isFriend true gives a friend.
            boolean isFriends = ChatHelper.isFriend(targetUserId);
            if (!isFriends && friendProfile != null) {
                isFriends = ChatHelper.isFriendUser(friendProfile);
                if (!isFriends) {
                    isFriends = this.isFriend;
                }
            }
            // Friends get the phone and wechat buttons; others get the card button, and the app
            // checks below can hide phone or wechat again.
            cardExchangeView.setVisibility(isFriends ? View.GONE : View.VISIBLE);
            phoneExchangeView.setVisibility(isFriends ? View.VISIBLE : View.GONE);
            wechatExchangeView.setVisibility(isFriends ? View.VISIBLE : View.GONE);

            if (ImSessionHelper.isDdZhaobuApp()) {
                phoneExchangeView.setVisibility(View.GONE);
                wechatExchangeView.setVisibility(View.GONE);
            }

            // 隐藏微信交换按钮
            if (ImSessionHelper.isQuadaVikApp()) {
                wechatExchangeView.setVisibility(View.GONE);
            }

            if (!isFriends) {
                // A non-friend whose blocked flag is set gets the already-sent text with no icon
                // and a disabled button; any other non-friend gets the add-contact text and icon.
                if (ChatHelper.isBlockedUser(targetUserId)) {
                    textCardExchange.setText(R.string.text_already_sent_add_to_contact_request);
                    textCardExchange.setCompoundDrawables(null, null, null, null);
                    textCardExchange.setEnabled(false);
                } else {
                    textCardExchange.setText(R.string.text_add_to_contact);
                    Resources resources = activity.getResources();
                    Drawable icon = resources.getDrawable(R.drawable.chat_head_add_friend_icon);
                    // setCompoundDrawables draws a drawable only with bounds set, so they are
                    // sized from the icon's minimum width and height.
                    icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                    textCardExchange.setCompoundDrawables(icon, null, null, null);
                    textCardExchange.setEnabled(true);
                }
            }

            // With a profile held no fetch is made; the card button follows friend status as
            // above.
            if (friendProfile != null) {
                cardExchangeView.setVisibility(!isFriends ? View.VISIBLE : View.GONE);
            } else {
                friendProfile = null;
                // Fetches the target's profile; results come back through handleResult.
                ChatHelper.fetchUser(targetUserId, new CallbackProxy() {
                    final Runnable refreshTask = new Runnable() {
                        @Override
                        public void run() {
                            // The refresh reruns only when a profile was parsed, since a rerun
                            // with a null profile would fetch again.
                            if (friendProfile != null) {
                                refreshActionVisibility();
                            }
                        }
                    };

                    @Override
                    public void onError(Exception e) {
                        // On error the profile stays null and no refresh is posted.
                        friendProfile = null;
                    }

                    public void handleResult(JSONObject result, CacheOptions options)
                            throws Exception {
                        // The reply shape depends on the app check: Result.Profile and
                        // Result.isFriend here, a top-level data object for the other two.
                        if (ImSessionHelper.isQuadaVikApp()) {
                            JSONObject data = JSONUtils.getJSONObject(result, "Result", JSONUtils.EMPTY_JSONOBJECT);
                            JSONObject profile = JSONUtils.getJSONObject(data, "Profile", JSONUtils.EMPTY_JSONOBJECT);
                            if (JSONUtils.isNotEmpty(profile)) {
                                friendProfile = ChatHelper.parseUser(profile);
                            }

                            isFriend = JSONUtils.getBoolean(data, "isFriend", false);
                        } else if (ImSessionHelper.isDdZhaobuApp()) {
                            JSONObject data = JSONUtils.getJSONObject(result, "data", JSONUtils.EMPTY_JSONOBJECT);
                            if (JSONUtils.isNotEmpty(data)) {
                                friendProfile = ChatHelper.parseUser(data);
                            }

                            isFriend = ChatHelper.isFriendUser(friendProfile);
                        } else if (ImSessionHelper.isDdCarApp()) {
                            JSONObject data = JSONUtils.getJSONObject(result, "data", JSONUtils.EMPTY_JSONOBJECT);
                            if (JSONUtils.isNotEmpty(data)) {
                                friendProfile = ChatHelper.parseUser(data);
                            }

                            isFriend = ChatHelper.isFriendUser(friendProfile);
                        }

                        // Posted even when no profile was parsed; refreshTask then does nothing.
                        activity.mHandler.post(refreshTask);
                    }

                    @Override
                    public void onFinish(Object result, CacheOptions options) throws Exception {
                        handleResult((JSONObject) result, options);
                    }
                });
            }
        }
    }
}
