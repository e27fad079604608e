/*
 * Shows a centered, non-cancelable notice after a timeline post is published, offering either to
 * share the post or to pin it to the top. The constructor derives shareMode from the ProfileEvent
 * flags and fills the text through updateContent. onClick reads the same shareMode and event to
 * open either ShareDialog2 or TopTimelineSelectActivity. updateContent can be called again later
 * to switch mode or set a title, and the next click follows whatever mode was set last.
 */
package com.bellatro.client.android.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quadavik.R;
import com.quadavik.app.listener.ShareDialogClickListener;
import com.quadavik.app.timeline.TopTimelineSelectActivity;
import com.quadavik.event.ProfileEvent;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * <PRE>
 * 自定义发动态成功的对话框
 * 
 * <B><font color="red">特别注意：不用获取ButterKnife生成的代码,而是使用@ViewInject注解的方式</font></B>
 * </PRE>
 */
@NBSInstrumented
public class PublishSuccessDialog extends Dialog implements View.OnClickListener{

    /**
     * Injected in the constructor and changed only when updateContent is given a title.
     */
    @ViewInject(R.id.text_title)
    private TextView titleText;

    @ViewInject(R.id.text_tips)
    private TextView tipsText;

    @ViewInject(R.id.button_ok)
    private Button okButton;

    /**
     * 是否分享模式 <br>
     * true: 显示分享文案 <br>
     * false: 显示去置顶文案 <br>
     */
    private boolean shareMode = false;

    /**
     * Host used to start the next screen, build the share listener and record the tracking event.
     */
    private AbstractBaseActivity activity;

    /**
     * 内部发出来的事件对象
     */
    private ProfileEvent publishEvent;

    public PublishSuccessDialog(@NonNull AbstractBaseActivity activity, ProfileEvent publishEvent) {
        super(activity, R.style.Theme_Dialog_Default);
        setContentView(R.layout.dialog_timeline_publish_success);
        getWindow().setGravity(Gravity.CENTER);
        ViewUtils.inject(this, getWindow().getDecorView());

        this.activity = activity;
        this.publishEvent = publishEvent;
        // Example: showShare false, canTopMyPersonIuCode false, canTopAll true gives false ||
        // !(true) = false, the pin mode. With both top flags false, share mode is chosen even when
        // showShare is false.
        shareMode = publishEvent.showShare || !(publishEvent.canTopMyPersonIuCode || publishEvent.canTopAll);
        // A null title leaves the layout's own title in place.
        updateContent(shareMode, null);

        findViewById(R.id.button_ok).setOnClickListener(this);
        findViewById(R.id.image_close).setOnClickListener(this);

        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 根据是否分享模式更新提示文案和按钮文字，标题不为空时一并更新
     */
    public void updateContent(boolean shareMode, String title) {
        // Stored so that onClick follows the mode that was last displayed.
        this.shareMode = shareMode;
        if (this.shareMode){
            tipsText.setText(R.string.text_tips_publish_timeline_success_and_share_it);
            okButton.setText(R.string.text_share);
        }else {
            tipsText.setText(R.string.text_tips_publish_timeline_success_and_top_it);
            okButton.setText(R.string.text_goto_top_it_now);
        }
        if (StringUtils.isNotEmpty(title)){
            titleText.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()){
            case R.id.button_ok:{
                if (shareMode){
                    // The share listener is built from the host and its main activity.
                    // setMessageShare loads the post's title, id, content and image under the
                    // "publish" tag before ShareDialog2 opens over this dialog, which is dismissed
                    // below.
                    ShareDialogClickListener listener = new ShareDialogClickListener(activity, activity.getMainActivity());
                    listener.setMessageShare("publish", publishEvent.shareTitle, publishEvent.newsId, publishEvent.shareContent, publishEvent.shareImageUrl);
                    new ShareDialog2(activity, listener).show();
                } else {
                    // Passes the news id, both top flags, and the whole event under its own key to
                    // the pin selection screen.
                    Intent intent = new Intent(activity, TopTimelineSelectActivity.class);
                    intent.putExtra("extra_intNewsId", publishEvent.newsId);
                    intent.putExtra("extra_booleanCanTopMyPersonIuCode", publishEvent.canTopMyPersonIuCode);
                    intent.putExtra("extra_booleanCanTopAll", publishEvent.canTopAll);
                    intent.putExtra("extra_busSignaturePublishedEvent", publishEvent);
                    // The tracking event is recorded after the pin screen is started.
                    activity.startActivity(intent);
                    ((AbstractBaseActivity) activity).getAppService().pushTrackEvent("click_top_after_save_news", "发布动态成功后点击立即置顶", 0, 0L, 0, null, null);
                }
            } break;
        }
        // Runs after either branch and for the close image, so every wired click closes this
        // dialog.
        dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
