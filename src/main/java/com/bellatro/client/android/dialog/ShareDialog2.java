/*
 * Builds a centered share dialog and shows it, with a six-item grid of share targets handled
 * through ShareListAdapter and the given ShareDialogClickListener. The back key and outside taps
 * cannot cancel it, so the close image is the only exit wired here. With a listener set through
 * setListener, the close image calls that listener with which 0; otherwise the dialog dismisses
 * itself. Because show runs in the constructor, setListener applies to a dialog that is already
 * visible.
 */
package com.bellatro.client.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.GridView;
import android.widget.ImageView;

import com.quadavik.R;
import com.quadavik.app.listener.ShareDialogClickListener;
import com.bellatro.client.android.adapter.ShareListAdapter;
import com.bellatro.client.android.adapter.bean.ShareBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

/**
 * <PRE>
 * 分享对话框
 * 
 * <B><font color="red">特别注意：不用获取ButterKnife生成的代码,而是使用@ViewInject注解的方式</font></B>
 * </PRE>
 */
@NBSInstrumented
public class ShareDialog2 extends Dialog implements View.OnClickListener {

    private Context context;

    /**
     * Receives the grid, the share listener and this dialog, so item clicks can reach both the
     * listener and the dialog.
     */
    private ShareListAdapter adapter;

    @ViewInject(R.id.grid_view)
    private GridView gridView;

    @ViewInject(R.id.image_close)
    private ImageView closeImage;

    /**
     * When set, it takes over closing from the default dismiss.
     */
    private DialogInterface.OnClickListener listener;

    public ShareDialog2(Context context,ShareDialogClickListener shareListener) {
        super(context, R.style.Theme_Dialog_Default);
        this.context = context;
        setContentView(R.layout.share_dialog);
        ViewUtils.inject(this, getWindow().getDecorView());

        // Wrap-content size and a transparent background leave only the layout's own drawing
        // visible.
        getWindow().getAttributes().width = LayoutParams.WRAP_CONTENT;
        getWindow().getAttributes().height = LayoutParams.WRAP_CONTENT;
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().setGravity(Gravity.CENTER);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        adapter = new ShareListAdapter(this.context, this.gridView, shareListener, this);
        this.gridView.setAdapter(this.adapter);
        // A transparent selector removes the default press highlight on grid items.
        this.gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        ArrayList<ShareBean> datas = new ArrayList<ShareBean>();
        // Uses the same six codes, icons and labels as PromotionProductDialog, but adds them in a
        // different order.
        datas.add(new ShareBean(1, R.drawable.icon_wechat_moment_v2, R.string.text_wechat_ground_v2));
        datas.add(new ShareBean(4, R.drawable.icon_weibo_v2, R.string.text_weibo));
        datas.add(new ShareBean(3, R.drawable.qzone, R.string.text_qzone));
        datas.add(new ShareBean(0, R.drawable.icon_wechat_v2, R.string.text_wechat));
        datas.add(new ShareBean(2, R.drawable.icon_qq_v2, R.string.text_qq));
        datas.add(new ShareBean(5, R.drawable.linkedin, R.string.text_linkedin));
        this.adapter.addAllItems(datas);
        this.adapter.notifyDataSetChanged();

        // Shown before the close listener is attached on the next step.
        show();

        closeImage.setOnClickListener(this);

    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public ShareDialog2 setListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.image_close:
                // 关闭按钮
                if (listener != null) {
                    // The listener must dismiss the dialog itself; otherwise it stays open, since
                    // it cannot be cancelled.
                    listener.onClick(this, 0);
                } else {
                    dismiss();
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
