/*
 * Drives a chat screen's input bar: the text field, the send button, and switches for an emoji
 * panel, a voice-record button and a plugin panel. The constructor injects the views from the
 * activity, resets them to plain text mode, wires the four click listeners and then binds the
 * focus, touch and text listeners. The flags faceShown, pluginShown and voiceShown record which
 * panel the listeners last opened, and each switch listener flips its own flag and hides other
 * open panels. checkBanned and checkBlockStatus ask the app service about the user, then post a
 * Runnable to the activity's handler that locks or unlocks the bar. A send clears the field,
 * builds a group or single text message from its text, sends it through ImSessionHelper and logs
 * it to the app service.
 */
package com.bellatro.client.android.jmessage.chat.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Message;

import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.cache.ActivityHelper;
import com.bellatro.client.android.jmessage.chat.adapter.FacePagerAdapter;
import com.bellatro.client.android.jmessage.chat.app.AbstractMessageListActivity;
import com.bellatro.client.android.jmessage.chat.card.ChatHelper;
import com.bellatro.client.android.jmessage.chat.events.ImSessionHelper;
import com.bellatro.client.android.jmessage.chat.message.SensitiveWordFilter;
import com.bellatro.client.android.service.LoadCallback.CacheOptions;
import com.bellatro.client.android.service.CallbackProxy;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import org.json.JSONObject;

/**
 * 聊天界面输入栏
 */
public final class ChatInputBar {

    /**
     * The owning chat activity; the listeners reach its groupController, chatAdapter, menuHelper,
     * friendController and mHandler through it, and several paths null-check it first.
     */
    private AbstractMessageListActivity activity;

    /**
     * Shows and hides the keyboard for the switch listeners; the flag 2 passed to showSoftInput is
     * InputMethodManager.SHOW_FORCED.
     */
    private InputMethodManager inputMethodManager;

    @ViewInject(R.id.face_container)
    public ViewGroup faceContainer;
    @ViewInject(R.id.face_viewpager)
    public ViewPager faceViewPager;
    @ViewInject(R.id.plugin_container)
    public ViewGroup pluginContainer;

    @ViewInject(R.id.plugin_switch)
    public ImageView pluginSwitch;
    @ViewInject(R.id.voice_switch)
    public ImageView voiceSwitch;
    @ViewInject(R.id.face_switch)
    public ImageButton faceSwitch;

    @ViewInject(R.id.input_message)
    public EditText inputMessage;
    @ViewInject(R.id.button_sent)
    public Button sendButton;
    @ViewInject(R.id.voice_button)
    public RecordVoiceButtonController voiceButton;

    @ViewInject(R.id.special_layout)
    private View specialLayout;

    /**
     * resetInputState sets all three to false; the switch listeners read the old value to pick a
     * branch and then flip it.
     */
    public boolean faceShown = false;
    public boolean pluginShown = false;
    public boolean voiceShown = false;

    private long targetId;
    private long groupId;
    /**
     * True only when groupId > 0; for example, a groupId of 0 or -1 makes this a single chat with
     * targetId.
     */
    private boolean isGroup;
    private String conversationKey;
    /**
     * Last block flags from getBlockInfo; starting at 0 means a first reply of block=0 and
     * isBlocked=0 posts no UI update, while any 1 does.
     */
    private int blockedByMe = 0;
    private int blockedMe = 0;

    public ChatInputBar(AbstractMessageListActivity activity, long targetId, long groupId) {
        this.activity = activity;
        this.targetId = targetId;
        this.groupId = groupId;
        isGroup = this.groupId > 0;
        // For a group chat the name is built from 0, not from targetId.
        conversationKey = ImSessionHelper.toUserName(isGroup ? 0 : targetId);

        inputMethodManager = (InputMethodManager) this.activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Must come before any view use, since resetInputState and the setters below dereference
        // the injected fields.
        ViewUtils.inject(this, this.activity); // 注入view和事件
        // 初始化界面状态
        resetInputState();

        if (ImSessionHelper.isQuadaVikApp()) {
            ActivityHelper.initEditTexts(new EditText[]{});
        }

        // checkBanned later replaces all four of these listeners with one that only shows a toast.
        sendButton.setOnClickListener(sendClickListener);
        voiceSwitch.setOnClickListener(voiceClickListener);
        faceSwitch.setOnClickListener(faceClickListener);
        pluginSwitch.setOnClickListener(pluginClickListener);

        // faceContainer must already be injected, because the indicator group handed to the
        // adapter is looked up inside it.
        faceViewPager.setAdapter(new FacePagerAdapter(this.activity, inputMessage,
                (ViewGroup) faceContainer.findViewById(R.id.indicatorGroup), faceViewPager,
                faceContainer));

        // Runs after resetInputState, so the send/plugin visibility set at the end of
        // bindListeners decides the starting state.
        bindListeners();
    }

    /**
     * Adds the field's focus, touch and text listeners; all three trigger groupController.refresh
     * lazily, guarded by its loaded flag.
     */
    private final void bindListeners() {
        inputMessage.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // loaded is set before refresh is called, so only the first of focus, touch or
                // typing refreshes the group controller.
                if (activity != null && activity.groupController != null
                        && !activity.groupController.loaded) {
                    activity.groupController.loaded = true;
                    activity.groupController.refresh();
                }
            }
        });
        inputMessage.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the field returns to keyboard mode: the emoji and plugin panels close,
                // their flags clear and the emoji icon is restored.
                inputMessage.requestFocus();
                faceSwitch.setImageResource(R.drawable.jmessage_chat_btn_majo_2x);
                faceContainer.setVisibility(View.GONE);
                faceShown = false;
                pluginContainer.setVisibility(View.GONE);
                pluginShown = false;

                if (activity != null && activity.groupController != null
                        && !activity.groupController.loaded) {
                    activity.groupController.loaded = true;
                    activity.groupController.refresh();
                }

                // Notifying the adapter and setting ALWAYS_SCROLL keeps the list pinned to its
                // newest row while the keyboard takes space.
                if (activity != null && activity.chatAdapter != null) {
                    activity.chatAdapter.notifyDataSetChanged();
                    activity.getListView().setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                }

                // Returning false lets the EditText handle the touch itself, so cursor placement
                // and the keyboard still work.
                return false;
            }
        });
        inputMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 输入监听，显示发送或是功能面板
                if (StringUtils.isEmpty(s.toString())) {
                    // An empty field shows the plugin switch in place of the send button; typing
                    // "a" hides the plugin switch and shows send, and clearing the field swaps
                    // them back.
                    pluginSwitch.setVisibility(View.VISIBLE);
                    sendButton.setVisibility(View.GONE);
                } else {
                    pluginSwitch.setVisibility(View.GONE);
                    sendButton.setVisibility(View.VISIBLE);
                }

                if (activity != null && activity.groupController != null
                        && !activity.groupController.loaded) {
                    activity.groupController.loaded = true;
                    activity.groupController.refresh();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Applies the same send/plugin rule once for any text already in the field when the
        // listeners are bound.
        pluginSwitch.setVisibility(View.VISIBLE);
        sendButton.setVisibility(StringUtils.isEmpty(inputMessage.getText().toString()) ? View.GONE
                : View.VISIBLE);
        if (sendButton.getVisibility() == View.VISIBLE) {
            pluginSwitch.setVisibility(View.GONE);

        }
    }

    public final ActivityHelper getActivityHelper() {
        return activity.getActivityHelper();
    }

    /**
     * Returns the bar to text-keyboard mode with all panels closed and the keyboard hidden; called
     * by the constructor and at the start of the block-status update.
     */
    public final void resetInputState() {
        faceShown = false;
        pluginShown = false;
        voiceShown = false;

        voiceSwitch.setVisibility(View.VISIBLE);
        voiceSwitch.setImageResource(R.drawable.jmessage_chat_btn_voice_2x);
        voiceButton.setVisibility(View.GONE);
        inputMessage.setVisibility(View.VISIBLE);
        voiceButton.setText(R.string.jmessage_record_voice_hint);

        faceSwitch.setVisibility(View.VISIBLE);
        faceSwitch.setImageResource(R.drawable.jmessage_chat_btn_majo_2x);
        faceContainer.setVisibility(View.GONE);

        pluginSwitch.setVisibility(View.VISIBLE);
        pluginSwitch.setImageResource(R.drawable.jmessage_chat_btn_more_2x);
        pluginContainer.setVisibility(View.GONE);

        // The send button shows only for non-empty text, and when it shows the plugin switch is
        // hidden, since both use the same spot.
        sendButton.setVisibility(StringUtils.isEmpty(inputMessage.getText().toString()) ? View.GONE
                : View.VISIBLE);
        if (sendButton.getVisibility() == View.VISIBLE) {
            pluginSwitch.setVisibility(View.GONE);

        }

        getActivityHelper().hideSoftInput(inputMessage);

        // specialLayout may be absent from the layout, hence the null check; for a special target
        // under isQuadaVikApp it starts visible with the keyboard icon, matching the toggle in
        // voiceClickListener.
        if (specialLayout != null) {
            specialLayout.setVisibility(View.GONE);
            if (ImSessionHelper.isQuadaVikApp() && ChatHelper.isSpecialUser(targetId)) {
                specialLayout.setVisibility(View.VISIBLE);
                this.voiceSwitch.setImageResource(R.drawable.jmessage_chat_btn_keybord_2x);
            }
        }
    }

    /**
     * Asks the app service whether the current user is banned; handleResult parses the reply and
     * posts this callback to activity.mHandler, so the view changes in run go through that
     * handler.
     */
    public final void checkBanned() {
        activity.getAppService().banUser(new CallbackProxy() {
            // Stays -1 when the reply lacks isBannedUser, and only 1 counts as banned, so a
            // missing or failed field leaves the bar usable.
            int bannedFlag = -1;
            String message = null;

            public void handleResult(JSONObject result, CacheOptions options) throws Exception {
                final JSONObject data = JSONUtils.getJSONObject(result, "Result", JSONUtils.EMPTY_JSONOBJECT);
                bannedFlag = JSONUtils.getInt(data, "isBannedUser", -1);
                // Trimmed message shown in the banned toast; an empty one makes taps show nothing.
                message = JSONUtils.getString(data, "msg", "").trim();
                activity.mHandler.post(this);
            }

            @Override
            public void onFinish(Object data, CacheOptions options) throws Exception {
                handleResult((JSONObject) data, options);
            }

            @Override
            public void run() {
                // When banned, the keyboard and action bar are hidden, the text is cleared and the
                // hint reads that the system has muted the user.
                if (bannedFlag == 1) {
                    getActivityHelper().hideSoftInput(inputMessage);

                    if (activity.menuHelper != null) {
                        activity.menuHelper.actionLayout.setVisibility(View.GONE);
                    }

                    inputMessage.setText("");
                    inputMessage.setHint("你已被系统禁言");
                    OnClickListener listener = new OnClickListener() {
                        // The last toast is kept so each tap cancels it before showing a new one,
                        // and rapid taps do not queue toasts.
                        Toast toast;

                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            if (StringUtils.isNotEmpty(message)) {
                                if (toast != null) {
                                    toast.cancel();
                                }
                                toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
                                toast.show();
                            }
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    };
                    sendButton.setOnClickListener(listener);
                    voiceSwitch.setOnClickListener(listener);
                    faceSwitch.setOnClickListener(listener);
                    pluginSwitch.setOnClickListener(listener);
                    // With focus turned off the field cannot be typed into, and its clicks reach
                    // the toast listener instead of opening the keyboard.
                    inputMessage.setFocusable(false);
                    inputMessage.setFocusableInTouchMode(false);
                    inputMessage.setOnClickListener(listener);
                }
            }
        });
    }

    /**
     * Fetches block status between the current user and targetId, stores it on the current user
     * and posts a UI update only when a flag changed.
     */
    public final void checkBlockStatus() {
        activity.getAppService().getBlockInfo(targetId, new CallbackProxy() {
            public void handleResult(JSONObject result, CacheOptions options) throws Exception {
                final JSONObject data = JSONUtils.getJSONObject(result, "Result", JSONUtils.EMPTY_JSONOBJECT);
                int block = JSONUtils.getInt(data, "block", 0);
                int blocked = JSONUtils.getInt(data, "isBlocked", 0);
                // The blocked state is stored on the current user on every reply, even when the
                // flags are unchanged and nothing is posted.
                activity.getCurrentUser().setBlocked(targetId, block == 1);
                // For example, a first reply of block=1, isBlocked=0 differs from the 0/0 start
                // and posts; a repeat of the same reply posts nothing.
                if (blockedByMe != block || blockedMe != blocked) {
                    blockedByMe = block;
                    blockedMe = blocked;
                    activity.mHandler.post(this);
                }
            }

            @Override
            public void onFinish(Object data, CacheOptions options) throws Exception {
                handleResult((JSONObject) data, options);
            }

            @Override
            public void run() {
                // Resetting first closes all panels and recomputes send/plugin before the enabled
                // state is applied below.
                resetInputState();

                // A block in either direction disables every control and hides the action bar;
                // with no block, all controls are re-enabled and the action bar is shown and
                // refreshed.
                if (blockedByMe == 1 || blockedMe == 1) {
                    voiceSwitch.setEnabled(false);
                    faceSwitch.setEnabled(false);
                    pluginSwitch.setEnabled(false);
                    inputMessage.setEnabled(false);
                    sendButton.setEnabled(false);
                    voiceButton.setEnabled(false);

                    getActivityHelper().hideSoftInput(inputMessage);
                    if (activity.menuHelper != null) {
                        activity.menuHelper.actionLayout.setVisibility(View.GONE);
                    }
                } else {
                    voiceSwitch.setEnabled(true);
                    faceSwitch.setEnabled(true);
                    pluginSwitch.setEnabled(true);
                    inputMessage.setEnabled(true);
                    sendButton.setEnabled(true);
                    voiceButton.setEnabled(true);
                    if (activity.menuHelper != null) {
                        activity.menuHelper.actionLayout.setVisibility(View.VISIBLE);
                        activity.menuHelper.refreshActionVisibility();
                    }
                }

                // When both flags are 1, the hint about blocking by the current user wins;
                // unblocking clears only the hint and keeps any text.
                if (blockedByMe == 1) {
                    inputMessage.setText("");
                    inputMessage.setHint("你已经屏蔽了该用户");
                } else if (blockedMe == 1) {
                    inputMessage.setText("");
                    inputMessage.setHint("该用户已经屏蔽了你");
                } else {
                    inputMessage.setHint("");
                }
            }
        });
    }

    /**
     * 表情面板
     */
    private final View.OnClickListener faceClickListener = new OnClickListener() {
        // Toggles the emoji panel: opening it hides the keyboard and shows the keyboard icon, and
        // closing it refocuses the field and forces the keyboard up.
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            if (faceShown) {
                faceSwitch.setImageResource(R.drawable.jmessage_chat_btn_majo_2x);
                faceContainer.setVisibility(View.GONE);

                inputMessage.requestFocus();
                inputMethodManager.showSoftInput(inputMessage, 2);
            } else {
                faceSwitch.setImageResource(R.drawable.jmessage_chat_btn_keybord_2x);
                faceContainer.setVisibility(View.VISIBLE);

                inputMethodManager.hideSoftInputFromWindow(inputMessage.getWindowToken(), 0);
            }

            // Emoji input always leaves voice mode, so the field returns and the voice icon is
            // restored.
            voiceButton.setVisibility(View.GONE);
            inputMessage.setVisibility(View.VISIBLE);
            voiceSwitch.setImageResource(R.drawable.jmessage_chat_btn_voice_2x);

            voiceShown = false;
            // Flipped after the branch above, which tested the old value; an open plugin panel is
            // closed too.
            faceShown = !faceShown;
            if (pluginShown) {
                pluginContainer.setVisibility(View.GONE);
                pluginShown = false;
            }

            // Only on opening is send/plugin recomputed from the text, since voice mode may have
            // hidden the send button.
            if (faceShown) { // 显示
                sendButton
                        .setVisibility(StringUtils.isEmpty(inputMessage.getText().toString()) ? View.GONE
                                : View.VISIBLE);
                pluginSwitch.setVisibility(sendButton.getVisibility() == View.VISIBLE ? View.GONE
                        : View.VISIBLE);
            }

            if (activity != null && activity.chatAdapter != null) {
                activity.chatAdapter.notifyDataSetChanged();
                activity.getListView().setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            }

            NBSEventTraceEngine.onClickEventExit();
        }
    };

    /**
     * 语音面板切换监听
     */
    private final View.OnClickListener voiceClickListener = new OnClickListener() {
        // For a special target under isQuadaVikApp this only toggles specialLayout and returns
        // early, leaving every panel flag and the other views as they are.
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            if (ImSessionHelper.isQuadaVikApp() && ChatHelper.isSpecialUser(targetId)) {
                specialLayout
                        .setVisibility(specialLayout.getVisibility() == View.GONE ? View.VISIBLE
                                : View.GONE);
                // The icon follows the layout: keyboard icon while specialLayout is visible,
                // otherwise the qhboard icon.
                voiceSwitch
                        .setImageResource(specialLayout.getVisibility() == View.VISIBLE ? R.drawable.jmessage_chat_btn_keybord_2x
                                : R.drawable.jmessage_chat_btn_qhboard_2x);
                NBSEventTraceEngine.onClickEventExit();
                return;
            }

            // Leaving voice mode shows the field and forces the keyboard; entering it swaps the
            // field for the record button and hides the keyboard.
            if (voiceShown) {
                voiceSwitch.setImageResource(R.drawable.jmessage_chat_btn_voice_2x);
                voiceButton.setVisibility(View.GONE);
                inputMessage.setVisibility(View.VISIBLE);

                inputMessage.requestFocus();
                inputMethodManager.showSoftInput(inputMessage, 2);
            } else {
                voiceSwitch.setImageResource(R.drawable.jmessage_chat_btn_keybord_2x);
                voiceButton.setVisibility(View.VISIBLE);
                inputMessage.setVisibility(View.GONE);

                inputMethodManager.hideSoftInputFromWindow(inputMessage.getWindowToken(), 0);
            }

            voiceShown = !voiceShown;
            // In voice mode the send button is hidden and the plugin switch is shown whatever the
            // field holds; the text is kept for when the field comes back.
            if (voiceShown) { // 显示
                sendButton.setVisibility(View.GONE);
                pluginSwitch.setVisibility(View.VISIBLE);
            } else {
                sendButton
                        .setVisibility(StringUtils.isEmpty(inputMessage.getText().toString()) ? View.GONE
                                : View.VISIBLE);
                pluginSwitch.setVisibility(sendButton.getVisibility() == View.VISIBLE ? View.GONE
                        : View.VISIBLE);
            }

            // Switching voice mode always resets the emoji icon and closes the emoji and plugin
            // panels.
            faceSwitch.setImageResource(R.drawable.jmessage_chat_btn_majo_2x);
            if (faceShown) { // 显示
                faceContainer.setVisibility(View.GONE);
                faceShown = false;
            }
            if (pluginShown) {
                pluginContainer.setVisibility(View.GONE);
                pluginShown = false;
            }

            if (activity != null && activity.chatAdapter != null) {
                activity.chatAdapter.notifyDataSetChanged();
                activity.getListView().setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    /**
     * 插件面板切换监听
     */
    private final View.OnClickListener pluginClickListener = new OnClickListener() {
        // Toggles the plugin panel; on closing, the keyboard comes back only outside voice mode,
        // because in voice mode the field is hidden.
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            if (pluginShown) {
                pluginContainer.setVisibility(View.GONE);

                if (!voiceShown) {
                    inputMessage.requestFocus();
                    inputMethodManager.showSoftInput(inputMessage, 2);
                }
            } else {
                pluginContainer.setVisibility(View.VISIBLE);

                inputMethodManager.hideSoftInputFromWindow(inputMessage.getWindowToken(), 0);
            }

            pluginShown = !pluginShown;
            // Opening or closing the plugin panel hides an open emoji container and restores its
            // icon.
            if (faceShown) { // 显示
                faceSwitch.setImageResource(R.drawable.jmessage_chat_btn_majo_2x);
                faceContainer.setVisibility(View.GONE);
            }

            if (activity != null && activity.chatAdapter != null) {
                activity.chatAdapter.notifyDataSetChanged();
                activity.getListView().setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    /**
     * 发送消息监听
     */
    private final View.OnClickListener sendClickListener = new OnClickListener() {
        // Sending stops early when friendController.warnIfDenied returns false; each return is
        // paired with the trace exit call.
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            if (!activity.friendController.warnIfDenied()) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }

            // An empty field sends nothing and still reaches the trace exit below.
            String content = inputMessage.getText().toString();
            if (StringUtils.isNotEmpty(content)) {
                // Text with a filtered word is not sent or cleared; a custom centred toast is
                // shown instead.
                if (SensitiveWordFilter.containsFilterWord(content)) {
                    Toast toast = new Toast(activity);
                    View view = activity.getLayoutInflater().inflate(
                            R.layout.jmessage_chat_text_exists_sensitive_word_dialog, null);
                    toast.setView(view);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // Clearing fires the text listener, which hides send and shows the plugin switch
                // again.
                inputMessage.setText("");
                // sendPendingMessages is called before the new message is created and sent.
                ImSessionHelper.sendPendingMessages(activity, targetId, groupId);

                // Group chats build the message from groupId through JMessageClient; single chats
                // build it from targetId and the activity's app key.
                Message msg = isGroup ? JMessageClient.createGroupTextMessage(groupId, content)
                        : ImSessionHelper.createTextMessage(targetId, activity != null ? activity
                        .getAppKey() : null, content);
                ImSessionHelper.sendMessage(activity, msg);

                // The same text is also passed to sendLogMessage with targetId, for group and
                // single chats alike.
                activity.getAppService().sendLogMessage(targetId, content, activity.dataCallback);
            }

            NBSEventTraceEngine.onClickEventExit();
        }
    };
}
