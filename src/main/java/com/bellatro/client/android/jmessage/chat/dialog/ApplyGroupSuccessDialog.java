/*
 * Modal dialog shown after a group application succeeds, giving an OK button and an invite button.
 * The constructor builds the layout, injects the annotated views and wires both buttons to
 * onClick. OK closes the dialog and then runs the optional confirm listener. Invite opens the
 * member invitation flow for the stored group id and closes the dialog without calling that
 * listener.
 */
package com.bellatro.client.android.jmessage.chat.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.quadavik.R;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.jmessage.chat.events.ImSessionHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ApplyGroupSuccessDialog extends Dialog implements View.OnClickListener {
    private AbstractBaseActivity activity;
    @ViewInject(R.id.button_ok)
    private Button okButton;
    @ViewInject(R.id.button_invite)
    private Button inviteButton;

    @ViewInject(R.id.text_tips)
    private TextView tipsText;

    private long groupId;
    private DialogInterface.OnClickListener confirmListener;

    public ApplyGroupSuccessDialog(AbstractBaseActivity activity, long groupId) {
        super(activity, R.style.Theme_Dialog_Default);
        this.activity = activity;
        this.groupId = groupId;
        this.setContentView(R.layout.jmessage_chat_apply_group_success_dialog);
        // Full-width window on a transparent background, centred, so the layout's own shape is
        // what shows.
        getWindow().getAttributes().width = LayoutParams.MATCH_PARENT;
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(R.color.transparent);

        // Must follow setContentView, because the annotated views exist in the decor view only
        // once the layout is set; the listener calls below need these fields filled.
        ViewUtils.inject(this, getWindow().getDecorView());

        okButton.setOnClickListener(this);
        inviteButton.setOnClickListener(this);

        if(ImSessionHelper.isOrangeThemeApp()){
            tipsText.setTextColor(getContext().getResources().getColor(R.color.jmessage_chat_app_orange_theme_color));
            inviteButton.setTextColor(getContext().getResources().getColor(R.color.jmessage_chat_app_orange_theme_color));
        }

        // With cancel and outside-touch dismissal off, the dialog closes only through its two
        // buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Returns this so the listener can be set in the same expression that creates the dialog.
     */
    public ApplyGroupSuccessDialog setOnConfirmListener(DialogInterface.OnClickListener listener) {
        confirmListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // This enter call and the exit call at the end bracket the click for tracing, including
        // clicks on neither button.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int vId = v.getId();
        switch(vId) {
            case R.id.button_ok: {
                if(isShowing()) dismiss();
                // The listener gets this dialog and 0 as its which argument, and only after the
                // dialog has been dismissed.
                if(confirmListener != null) confirmListener.onClick(this, 0);
                break;
            }
            case R.id.button_invite: {
                // Starts the invite flow before dismissing, and never calls the confirm listener.
                ImSessionHelper.startInviteGroupMember(groupId, activity);
                if(isShowing()) dismiss();
                break;
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
