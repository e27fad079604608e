/*
 * Builds a share dialog for promoting a product and shows it immediately. The dialog holds a grid
 * of six share targets and up to two explanatory lines taken from AppConfig. The flags isPromote
 * and isSale decide which lines appear and whether they are numbered. Grid clicks go through
 * ShareListAdapter, which receives the given listener and this dialog; the close image dismisses.
 * Because show runs inside the constructor, callers get back a dialog that is already on screen.
 */
package com.bellatro.client.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadavik.R;
import com.quadavik.app.listener.ShareDialogClickListener;
import com.bellatro.client.android.adapter.ShareListAdapter;
import com.bellatro.client.android.adapter.bean.ShareBean;
import com.bellatro.client.android.entity.constant.AppConfig;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

/**
 * 推广商品分享对话框
 */
public class PromotionProductDialog extends Dialog {

    /**
     * Kept so that the adapter built in the constructor gets the same context.
     */
    private Context context;
    private ShareListAdapter adapter;

    @ViewInject(R.id.grid_view)
    private GridView gridView;

    @ViewInject(R.id.image_close)
    private ImageView closeImage;

    @ViewInject(R.id.text_platform_specification_detail_1)
    private TextView detailText1;

    @ViewInject(R.id.text_platform_specification_detail_2)
    private TextView detailText2;

    @ViewInject(R.id.specification_layout)
    private View specificationLayout;

    public PromotionProductDialog(Context context, ShareDialogClickListener shareListener, String productName,
            boolean isPromote, boolean isSale) {
        super(context, R.style.Theme_Dialog_Default);
        this.context = context;

        setContentView(R.layout.promotion_product_dialog);
        // Must follow setContentView; the injected views are read right after this.
        ViewUtils.inject(this, getWindow().getDecorView());

        String promoteMoneyTip = AppConfig.promoteMoneyTip;
        String sellMoneyTip = AppConfig.sellMoneyTip;
        // Every "{s}" in promoteMoneyTip is replaced with productName; String.replace throws
        // NullPointerException if productName or the tip is null.
        String promoteText = promoteMoneyTip.replace("{s}", productName);
        // Example: both flags true show "1." plus the promote text and "2." plus the sell text.
        // Only isPromote shows the unnumbered promote line and hides the second view. Only isSale
        // hides the first view and shows the sell line. Neither flag hides the whole specification
        // block.
        if (isPromote && isSale) {
            promoteText = "1." + promoteText;
            sellMoneyTip = "2." + sellMoneyTip;
            detailText1.setText(promoteText);
            detailText2.setText(sellMoneyTip);
        } else if (isPromote && !isSale) {
            detailText2.setVisibility(View.GONE);
            detailText1.setText(promoteText);
        } else if (!isPromote && isSale) {
            detailText1.setVisibility(View.GONE);
            detailText2.setText(sellMoneyTip);
        } else {
            specificationLayout.setVisibility(View.GONE);
        }
        // Wrap-content size and a transparent window background leave only the layout's own
        // drawing visible around the content.
        getWindow().getAttributes().width = LayoutParams.WRAP_CONTENT;
        getWindow().getAttributes().height = LayoutParams.WRAP_CONTENT;
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().setGravity(Gravity.CENTER);
        // Outside taps are ignored, but the back key still cancels, since setCancelable stays at
        // its default.
        setCanceledOnTouchOutside(false);

        // The adapter gets the grid, the share listener and this dialog, so item clicks can reach
        // both the listener and the dialog.
        adapter = new ShareListAdapter(this.context, this.gridView, shareListener, this);
        this.gridView.setAdapter(adapter);
        // A fully transparent selector removes the default press highlight on grid items.
        this.gridView.setSelector(new ColorDrawable(0x00000000));

        // 初始化 分享数据
        ArrayList<ShareBean> datas = new ArrayList<ShareBean>();
        // The first ShareBean argument is an int code per target, 0 to 5 here, each paired with
        // its own icon and label.
        datas.add(new ShareBean(0, R.drawable.icon_wechat_v2,
                R.string.text_wechat));
        datas.add(new ShareBean(1, R.drawable.icon_wechat_moment_v2,
                R.string.text_wechat_ground_v2));
        datas.add(new ShareBean(2, R.drawable.icon_qq_v2, R.string.text_qq));
        datas.add(new ShareBean(3, R.drawable.qzone, R.string.text_qzone));
        datas.add(new ShareBean(4, R.drawable.icon_weibo_v2,
                R.string.text_weibo));
        datas.add(new ShareBean(5, R.drawable.linkedin, R.string.text_linkedin));
        adapter.addAllItems(datas);
        // Notifies after the bulk add so the grid draws the six items.
        adapter.notifyDataSetChanged();

        show();

        // The close image only dismisses; the share listener is not told.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                PromotionProductDialog.this.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}
