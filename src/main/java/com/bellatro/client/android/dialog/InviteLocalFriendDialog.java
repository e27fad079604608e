/*
 * Shows a centered invitation prompt. Its ok button opens the add-contacts screen from the host
 * activity, and its close image only dismisses. Callers can change the message through setTips,
 * which returns the dialog for chaining. The constructor does not call setCancelable, so the back
 * key still cancels under Dialog's default.
 */
package com.bellatro.client.android.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadavik.AddContacts2Activity;
import com.quadavik.R;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * <PRE>
 * 注册完成前往主页展示的「邀请本地好友」对话框；<br>
 * 
 * <B><font color="red">特别注意：不用获取ButterKnife生成的代码,而是使用@ViewInject注解的方式</font></B>
 * </PRE>
 */
@NBSInstrumented
public class InviteLocalFriendDialog extends Dialog implements View.OnClickListener {

    @ViewInject(R.id.button_ok)
    private Button okButton;

    @ViewInject(R.id.text_tips)
    private TextView tipsText;

    @ViewInject(R.id.image_close)
    private ImageView closeImage;

    private AbstractBaseActivity activity;

    public InviteLocalFriendDialog(AbstractBaseActivity context) {
        super(context, R.style.Theme_Dialog_Default);
        setContentView(R.layout.dialog_register_goto_main_popup_invite_local_friend);
        // Must run before the listeners are attached below, because okButton and closeImage are
        // injected fields and are null until this call.
        ViewUtils.inject(this, getWindow().getDecorView());

        getWindow().setGravity(Gravity.CENTER);
        this.activity = context;

        okButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

    /**
     * Skips the update if injection left tipsText unbound, and returns this either way, so calls
     * can chain, for example new InviteLocalFriendDialog(a).setTips(text).show().
     */
    public InviteLocalFriendDialog setTips(CharSequence tips) {
        if (tipsText != null) {
            tipsText.setText(tips);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.button_ok: {
                // 开启添加联系人界面
                final Intent intent = new Intent(activity, AddContacts2Activity.class);
                // The extra is added only for newly registered users; for other users the target
                // screen receives no such key.
                if (activity.getCurrentUser().isNewRegistUser) {
                    intent.putExtra("extra_booleanNewRegistUserInvite", true);
                }
                activity.startActivity(intent);
                // Slides the new screen in from the bottom while the current one does not animate.
                activity.overridePendingTransition(R.anim.in_from_bottom, R.anim.no_anim);
            }
            break;
        }

        // Runs for both wired views, so the close image needs no case of its own.
        dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
