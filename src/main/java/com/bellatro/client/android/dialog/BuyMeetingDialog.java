/*
 * Shows a centered dialog that offers to buy a meeting's contact list. The constructor inflates
 * the layout, injects the annotated views with xUtils, and fills in the name, check-in count and
 * price from the given bean, with orange highlights. A pay listener is attached afterwards through
 * the chained setter. Clicking pay forwards the click to that listener and then dismisses;
 * clicking the close view only dismisses.
 */
package com.bellatro.client.android.dialog;

import android.app.Dialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quadavik.R;
import com.bellatro.android.util.NumberUtils;
import com.bellatro.client.android.adapterbean.MeetingInfoAdapterBean;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 购买会议名录对话框
 */
@NBSInstrumented
public class BuyMeetingDialog extends Dialog implements View.OnClickListener {

    @ViewInject(R.id.text_meeting_name)
    private TextView meetingNameText;
    @ViewInject(R.id.text_checkincount)
    private TextView checkinCountText;
    @ViewInject(R.id.text1)
    private TextView contentText;
    @ViewInject(R.id.text2)
    private TextView payText;
    @ViewInject(R.id.button_pay)
    private Button payButton;
    @ViewInject(R.id.image_close)
    private View closeView;

    /**
     * Optional; when it is null, pay only dismisses the dialog.
     */
    private View.OnClickListener clickListener;

    public BuyMeetingDialog(AbstractBaseActivity activity, MeetingInfoAdapterBean adapterBean) {
        super(activity, R.style.Theme_Dialog_Default);

        setContentView(R.layout.dialog_buy_meeting_popview);
        // Must follow setContentView, because injection looks up the @ViewInject ids in the decor
        // view; the field uses below need these views assigned.
        ViewUtils.inject(this, getWindow().getDecorView());
        getWindow().setGravity(Gravity.CENTER);

        // 数据初始化
        meetingNameText.setText(adapterBean.mMeetingName);
        checkinCountText.setText("人脉: " + adapterBean.mCheckinCount);

        // 可查看
        SpannableString textContent = new SpannableString("可查看展会 " + adapterBean.mCheckinCount + " 位用户联系方式");
        // The prefix "可查看展会 " is six characters long, so the count starts at index 6. With a count
        // of 120 the orange span covers indices 6 to 9, exactly the three digits.
        textContent.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(
                R.color.orange)), 6,
                6 + String.valueOf(adapterBean.mCheckinCount).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setText(textContent);

        // 支付
        SpannableString payContent = new SpannableString("支付 ¥" + NumberUtils.toString(adapterBean.mBuyPrice)
                + "元");
        // Starts at index 2, the space after 支付, and runs to the end, so the ¥ sign, the amount
        // and 元 are all orange.
        payContent.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.orange)),
                2, payContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        payText.setText(payContent);

        // 绑定事件
        payButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    public BuyMeetingDialog setPayClickListener(View.OnClickListener listener) {
        clickListener = listener;

        return this;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        /** 点击关闭则隐藏，支付则回调监听后隐藏 */
        if (v == closeView) {
            dismiss();
        } else if (v == payButton) {
            // The listener runs before dismiss, so it still sees the dialog showing.
            if (null != clickListener) {
                clickListener.onClick(v);
            }

            dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
