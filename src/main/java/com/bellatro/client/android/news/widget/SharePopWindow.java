/*
 * Builds a bottom share sheet as a PopupWindow. The constructor inflates the share layout, wires
 * six share rows to one caller-supplied click listener and the cancel text to dismiss, then sets
 * the size, focus, a translucent background and an animation. A touch listener on the root view
 * dismisses the window when a finger is lifted above the top of the pop_layout panel, so taps on
 * the dimmed area outside the panel close it. The constructor never shows the window; the caller
 * has to do that.
 */
package com.bellatro.client.android.news.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellatro.client.android.news.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class SharePopWindow extends PopupWindow {

    private View mMenuView;
    private RelativeLayout rl_weibo_share;
    private RelativeLayout rl_qq_share;
    private RelativeLayout rl_wechatsession_share;
    private RelativeLayout rl_wechattimeline_share;
    private RelativeLayout rl_email_share;
    private RelativeLayout rl_linkedin_share;
    private TextView btn_cancel;

    @SuppressWarnings("deprecation")
    public SharePopWindow(Activity context, OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.sqt_share_popup, null);

        rl_weibo_share = (RelativeLayout) mMenuView.findViewById(R.id.rl_weibo_share);
        rl_qq_share = (RelativeLayout) mMenuView.findViewById(R.id.rl_qq_share);
        rl_wechatsession_share = (RelativeLayout) mMenuView.findViewById(R.id.rl_wechatsession_share);
        rl_wechattimeline_share = (RelativeLayout) mMenuView.findViewById(R.id.rl_wechattimeline_share);
        rl_email_share = (RelativeLayout) mMenuView.findViewById(R.id.rl_email_share);
        rl_linkedin_share = (RelativeLayout) mMenuView.findViewById(R.id.rl_linkedin_share);
        btn_cancel = (TextView) mMenuView.findViewById(R.id.btn_cancel);
        //取消按钮
        btn_cancel.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                // The enter and exit tracing calls bracket the click body, and dismiss sits
                // between them so the traced event stays paired.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                //销毁弹出框
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        //设置按钮监听
        rl_weibo_share.setOnClickListener(itemsOnClick);
        rl_qq_share.setOnClickListener(itemsOnClick);
        rl_wechatsession_share.setOnClickListener(itemsOnClick);
        rl_wechattimeline_share.setOnClickListener(itemsOnClick);
        rl_email_share.setOnClickListener(itemsOnClick);
        rl_linkedin_share.setOnClickListener(itemsOnClick);
        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(LayoutParams.FILL_PARENT);
        //设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x33000000);
        //设置弹出窗体动画效果和背景
        this.setAnimationStyle(R.style.AnimBottom);
        this.setBackgroundDrawable(dw);
        //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // The panel's top is measured in mMenuView's coordinates, which is the same frame
                // as event.getY(), so no offset is needed. For example, with the panel top at 400,
                // lifting at y=250 dismisses the window and lifting at y=500 does not.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the root view, including DOWN and MOVE,
                // and that is what lets this listener receive the later UP.
                return true;
            }
        });
    }


}
