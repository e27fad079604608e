/*
 * Shows a centered notice after an accurate push is published, with text chosen by push type, and
 * a button that moves on to the push service screen. The constructor stores the id, type and share
 * JSON, then fills the injected views through refreshTips. onClick reads those same fields to
 * build the Intent. The layout must be set and the views injected before refreshTips runs, because
 * it writes straight into the injected TextViews.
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
import com.quadavik.app.push.AccuratePushServiceActivity;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * <PRE>
 * 精准推送发布成功对话框
 * 
 * <B><font color="red">特别注意：不用获取ButterKnife生成的代码,而是使用@ViewInject注解的方式</font></B>
 * </PRE>
 */
@NBSInstrumented
public class AccuratePushSuccessDialog extends Dialog implements View.OnClickListener{

    /**
     * Filled by ViewUtils.inject in the constructor; like the other annotated fields, it stays
     * null until that call.
     */
    @ViewInject(R.id.text_title)
    TextView titleText;
    @ViewInject(R.id.text_title_tips)
    TextView titleTipsText;

    @ViewInject(R.id.text_tips)
    TextView tipsText;

    @ViewInject(R.id.button_ok)
    Button okButton;

    /**
     * Passed unchanged to the next screen under the key "extend_accurate_id".
     */
    private int accurateId;

    private AbstractBaseActivity activity;

    /**
     * 信息类型 (1商品，其他为采购)
     */
    private int pushType;

    public String shareJson;

    public AccuratePushSuccessDialog(@NonNull AbstractBaseActivity activity, @NonNull int accurateId, @NonNull int pushType, String shareJson) {
        super(activity, R.style.Theme_Dialog_Default);
        setContentView(R.layout.dialog_accurate_push_product_success);
        getWindow().setGravity(Gravity.CENTER);
        // Injection has to follow setContentView so the annotated ids can be found in the decor
        // view.
        ViewUtils.inject(this, getWindow().getDecorView());

        this.activity = activity;
        this.accurateId = accurateId;
        this.pushType = pushType;
        this.shareJson = shareJson;

        // Receives the parameter, which equals the field just stored.
        refreshTips(pushType);

        findViewById(R.id.button_ok).setOnClickListener(this);
        findViewById(R.id.image_close).setOnClickListener(this);

        // The back key and outside taps do nothing, so only the two views wired above close the
        // dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 更新提示文案
     * @param pushType 信息类型 (1商品，其他为采购)
     */
    public void refreshTips(int pushType) {
        // Example: pushType 1 gives the product texts and leaves the title tips view as it was; 2
        // or 0 gives the purchase texts and hides the title tips view. The product branch never
        // sets visibility, so a view hidden by an earlier call stays hidden.
        if (pushType == 1){
            titleText.setText(R.string.text_product_publish_success);
            titleTipsText.setText(R.string.text_accurate_push_review);
            tipsText.setText(R.string.text_tips_accurate_push_success_product);
        } else {
            titleText.setText(R.string.text_purchase_publish_success);
            titleTipsText.setVisibility(View.GONE);
            tipsText.setText(R.string.text_tips_accurate_push_success_purchase);
        }
        okButton.setText(R.string.text_goto_promote_push_now);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The close image has no case, so it falls through the switch and reaches dismiss like the
        // ok button.
        switch (v.getId()){
            case R.id.button_ok:{
                Intent intent = new Intent(activity, AccuratePushServiceActivity.class);
                intent.putExtra("extend_accurate_id", accurateId);
                intent.putExtra("extend_accurate_share_json_str", shareJson);
                intent.putExtra("extend_accurate_push_type", pushType);
                activity.startActivity(intent);
                // Finishing the host activity leaves the publishing screen behind; dismiss below
                // still runs on this dialog.
                activity.finish();
            } break;
        }
        dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
