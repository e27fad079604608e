/*
 * A hold-to-talk button that records microphone audio to an AMR file in the cache and sends it as
 * a voice message on release. bind must come first: until activity is set, touches go to the
 * normal Button handling. A press starts a MediaRecorder, a release stops it and sends, and a
 * cancelled gesture stops it without sending. Recordings under one second, failed stops and
 * missing files are dropped. The message goes to the group when groupId is above 0, else to the
 * single user uid.
 */
package com.bellatro.client.android.jmessage.chat.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Message;

import com.bellatro.android.util.LogUtils;
import com.bellatro.client.android.jmessage.chat.adapter.ChatMessageAdapter;
import com.bellatro.client.android.jmessage.chat.app.AbstractMessageListActivity;
import com.bellatro.client.android.jmessage.chat.events.ImSessionHelper;

import java.io.File;

/**
 * 按住录音按钮：按下开始录音，松开发送语音消息
 */
public class RecordVoiceButtonController extends Button {

    private AbstractMessageListActivity activity;
    private ChatMessageAdapter adapter;
    private long uid;
    private long groupId;

    /**
     * Non-null only between a successful start and the next release; stopRecording uses this to
     * tell whether a recording is running.
     */
    private MediaRecorder recorder;
    private File voiceFile;
    /**
     * Set only after start succeeds, so the duration is measured from the real start.
     */
    private long startTime;

    public RecordVoiceButtonController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(AbstractMessageListActivity activity, ChatMessageAdapter adapter, long uid, long groupId) {
        this.activity = activity;
        this.adapter = adapter;
        this.uid = uid;
        this.groupId = groupId;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before bind, or while disabled, the button behaves as a plain Button.
        if (activity == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            setPressed(true);
            startRecording();
            return true;
        case MotionEvent.ACTION_UP:
            setPressed(false);
            stopRecording(true);
            return true;
        case MotionEvent.ACTION_CANCEL:
            setPressed(false);
            stopRecording(false);
            return true;
        }
        // Moves and other actions are consumed too, so the gesture stays with this button until it
        // is released or cancelled.
        return true;
    }

    private void startRecording() {
        // One new file per press, named by the current time in milliseconds, under MESSAGE_VOICE
        // in the activity's cache directory.
        voiceFile = new File(activity.getCacheDir(), "MESSAGE_VOICE/" + System.currentTimeMillis() + ".amr");
        voiceFile.getParentFile().mkdirs();
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.RAW_AMR);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(voiceFile.getPath());
            // prepare must come before start, and both come after source, format, encoder and
            // output file.
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
            // On failure the recorder is released and set to null, so the stopRecording that
            // follows the release returns at once.
            releaseRecorder();
        }
    }

    private void stopRecording(boolean send) {
        // No running recording, as after a failed start, means nothing to stop or send.
        if (recorder == null) {
            return;
        }
        try {
            // stop can throw, for example when no audio was captured; that recording is then not
            // sent.
            recorder.stop();
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
            send = false;
        }
        // Released before the duration check, so the microphone is freed even when nothing is
        // sent.
        releaseRecorder();
        // 不足1秒不发送
        int duration = (int) ((System.currentTimeMillis() - startTime) / 1000);
        // Duration is whole seconds, truncated: 1.9 s gives 1 and is sent, while 0.8 s gives 0 and
        // is dropped.
        if (!send || duration < 1 || !voiceFile.exists()) {
            return;
        }
        try {
            // groupId above 0 makes a group voice message; otherwise the message is a single voice
            // message to uid under the activity's app key.
            Message message = groupId > 0
                    ? JMessageClient.createGroupVoiceMessage(groupId, voiceFile, duration)
                    : JMessageClient.createSingleVoiceMessage(ImSessionHelper.toUserName(uid), activity.getAppKey(), voiceFile, duration);
            // sendMessage also adds the message row to the activity's chat list straight away.
            ImSessionHelper.sendMessage(activity, message);
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
