/*
 * Shows promotion statistics for one promote id in one of two modes chosen by isPromoteMoney:
 * paid-promotion counts from getPromoteResult, or order results from getPromoteOrderList. The
 * constructor shows the dialog at once with every figure at zero, then starts the request. The
 * matching callback reads the numbers from the response data and posts the redraw to the
 * activity's mHandler. showOrderStats and showPromoteStats share the same TextViews, relabelling
 * some of them, and color only the number inside each label through span offsets counted from its
 * fixed Chinese prefix. In promotion mode, the status code and remaining count from the
 * constructor pick the state and tip lines.
 */
package com.bellatro.client.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.NumberUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class PromotionStatsDialog extends Dialog {

    @ViewInject(R.id.text_promotion_state)
    private TextView mPromoteStateText;
    @ViewInject(R.id.text_promotion_tips)
    private TextView mPromoteTipsText;
    @ViewInject(R.id.text_promotion_info)
    private TextView mPromotionInfoText;
    @ViewInject(R.id.text_promotion_remain_count)
    private TextView mRemainCountText;
    @ViewInject(R.id.text_browse_person_num)
    private TextView mBrowsePersonText;
    @ViewInject(R.id.browse_total_num)
    private TextView mBrowseCountText;
    @ViewInject(R.id.text_valid_promotion_count)
    private TextView mValidPromoteCountText;
    @ViewInject(R.id.text_promotion_income)
    private TextView mIncomeText;

    @ViewInject(R.id.btn_confirm)
    private Button btn_confirm;

    /**
     * The context must be an AbstractBaseActivity; otherwise the cast in the constructor throws
     * ClassCastException.
     */
    private Context mContext;

    /**
     * Status code from the caller. Only -2, -1 and 0 have texts in showPromoteStats; other values
     * leave the state and tip lines as the layout has them.
     */
    private int mPromoteStatus;
    /**
     * Taken from the promoteCount argument and used only to pick the tip for status 0.
     */
    private int remainingCount;
    private boolean isPromoteMoney;
    private AbstractBaseActivity activity;
    private int promoteId;

    public PromotionStatsDialog(Context context, int promoteStatus, int promoteCount, int promoteId, boolean isPromoteMoney) {
        super(context, R.style.Theme_Dialog_Default);
        mContext = context;
        activity = (AbstractBaseActivity) mContext;
        mPromoteStatus = promoteStatus;
        this.promoteId = promoteId;
        remainingCount = promoteCount;
        this.isPromoteMoney = isPromoteMoney;
        setContentView(R.layout.look_product_promotion);
        ViewUtils.inject(this, getWindow().getDecorView());
        // Wrap-content size on a transparent window background leaves the layout's own shape as
        // the visible dialog, centered on screen.
        getWindow().getAttributes().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().setGravity(Gravity.CENTER);
        // Shown before the request starts, so the user sees zeros until the response arrives. If
        // the data comes back empty, nothing replaces them.
        show();
        if (this.isPromoteMoney) {
            showPromoteStats(0, 0, 0, 0, 0, 0);
        } else {
            showOrderStats(0,0,0,0,0);
        }
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // The callbacks it passes are field initializers, which run before this constructor body,
        // so they are already set by this point.
        loadStats();
    }

    private void loadStats() {
        if (isPromoteMoney) {
            activity.getAppService().getPromoteResult(promoteId, promoteStatsCallback);
        }else {
            activity.getAppService().getPromoteOrderList(promoteId, orderStatsCallback);
        }
    }

    /**
     * Order-mode callback. On success with non-empty data it reads income, orderCount,
     * orderCountFinished, uv and pv, each defaulting to 0.
     */
    private final CallbackProxy<ApiResponse> orderStatsCallback = new CallbackProxy() {

        @Override
        public void onStart() {
            super.onStart();
        }

        public void handleResponse(final ApiResponse apiResult, LoadCallback.CacheOptions cacheOptions) throws Exception {
            if (apiResult.isSuccess()) {
                if (JSONUtils.isNotEmpty(apiResult.data)) {
                    // 总金额
                    final double income = JSONUtils.getDouble(apiResult.data, "income", 0.0d);
                    final int orderCount = JSONUtils.getInt(apiResult.data, "orderCount", 0);
                    final int orderCountFinished = JSONUtils.getInt(apiResult.data, "orderCountFinished", 0);
                    final int uv = JSONUtils.getInt(apiResult.data, "uv", 0);
                    final int pv = JSONUtils.getInt(apiResult.data, "pv", 0);
                    // The values are final locals so the Runnable can capture them, and the view
                    // updates run through the activity's mHandler.
                    activity.mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showOrderStats(income, orderCount, orderCountFinished, pv, uv);
                        }
                    });
                }
            } else {
                // On failure, the server message goes to the helper and the zero figures stay.
                activity.getActivityHelper().j(apiResult.message);
            }
        }

        @Override
        public void onError(final Exception ex) {
            activity.getActivityHelper().a(ex);
        };

        @Override
        public void onFinish(Object response, LoadCallback.CacheOptions cacheOptions) throws Exception {
            handleResponse((ApiResponse) response, cacheOptions);
        }
    };

    /**
     * Promotion-mode callback, shaped like orderStatsCallback but reading the per-promotion fee
     * and counts.
     */
    private final CallbackProxy<ApiResponse> promoteStatsCallback = new CallbackProxy() {

        @Override
        public void onStart() {
            super.onStart();
        }

        public void handleResponse(final ApiResponse apiResult, LoadCallback.CacheOptions cacheOptions) throws Exception {
            if (apiResult.isSuccess()) {
                if (JSONUtils.isNotEmpty(apiResult.data)) {
                    // 单次推广费
                    final double promoteMoney = JSONUtils.getDouble(apiResult.data, "promoteMoney", 0.0d);
                    // 总数
                    final int promoteCountAll = JSONUtils.getInt(apiResult.data, "promoteCountAll", 0);
                    // 剩余
                    final int promoteCountRemaining = JSONUtils.getInt(apiResult.data, "promoteCountRemaining", 0);
                    // 成功
                    final int promoteCountSuccess = JSONUtils.getInt(apiResult.data, "promoteCountSuccess", 0);
                    final int uv = JSONUtils.getInt(apiResult.data, "uv", 0);
                    final int pv = JSONUtils.getInt(apiResult.data, "pv", 0);

                    activity.mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The argument order follows showPromoteStats, so the success count
                            // comes before the remaining count, the reverse of the order they are
                            // read in above.
                            showPromoteStats(promoteMoney, promoteCountAll, promoteCountSuccess, promoteCountRemaining, pv, uv);
                        }
                    });
                }
            } else {
                activity.getActivityHelper().j(apiResult.message);
            }
        }

        @Override
        public void onError(final Exception ex) {
            activity.getActivityHelper().a(ex);
        };

        @Override
        public void onFinish(Object response, LoadCallback.CacheOptions cacheOptions) throws Exception {
            handleResponse((ApiResponse) response, cacheOptions);
        }
    };

    public void showOrderStats(double income, int orderCount, int orderCountFinished, int pv, int uv) {
        // Order mode hides the fee line, shows income, and makes the tip INVISIBLE so that its
        // space in the layout is kept.
        mPromotionInfoText.setVisibility(View.GONE);
        mIncomeText.setVisibility(View.VISIBLE);
        mPromoteTipsText.setVisibility(View.INVISIBLE);

        // The prefix is four characters, with ￥ at index 3, so the span [3, 5+n) covers ￥, the n
        // formatted characters and the closing 元, ending at the string length 5+n. For n = 4 it is
        // [3, 9).
        SpannableString spannableString = new SpannableString("收入：￥"+ NumberUtils.toThousandString(income)+"元");
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.orange)), 3, 5+ NumberUtils.toThousandString(income).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mIncomeText.setText(spannableString);

        // The number starts at index 4, after the four-character prefix. For orderCount 12 the
        // text is 订单数：12 and the span is [4, 6); a minus sign counts in the length because it
        // comes from the same string form.
        SpannableString s1 = new SpannableString("订单数：" + orderCount);
        s1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.light_blue_color)), 4, 4 + ("" + orderCount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mValidPromoteCountText.setText(s1);

        SpannableString s2 = new SpannableString("浏览量：" + pv);
        s2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.light_blue_color)), 4, 4 + ("" + pv).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mBrowseCountText.setText(s2);

        // In this mode mRemainCountText shows finished orders. Its prefix is five characters, so
        // for 3 the span is [5, 6).
        SpannableString s3 = new SpannableString("交易完成：" + orderCountFinished );
        s3.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.light_blue_color)), 5, 5 + ("" + orderCountFinished).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mRemainCountText.setText(s3);

        SpannableString s4 = new SpannableString("浏览人数：" + uv );
        s4.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.light_blue_color)), 5, 5 + ("" + uv).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mBrowsePersonText.setText(s4);

        // The state line becomes a fixed heading in order mode and ignores mPromoteStatus.
        mPromoteStateText.setText("推广效果");

    }

    public void showPromoteStats(double promoteMoney, int promoteCountAll, int promoteCountSuccess, int promoteCountRemaining, int pv, int uv) {
        // This method never changes the visibility of mPromotionInfoText or mPromoteTipsText, so
        // they keep whatever the layout gives them.
        mIncomeText.setVisibility(View.GONE);
        // The fee line is plain text with no color span.
        mPromotionInfoText.setText("（推广费："+NumberUtils.toThousandString(promoteMoney)+"元/次，推广次数："+promoteCountAll+"次）");

        // The span ends before the trailing 次, so only the number is colored. For 7 successes the
        // text is 有效推广：7次 and the span is [5, 6).
        SpannableString s1 = new SpannableString("有效推广：" + promoteCountSuccess + "次");
        s1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.light_blue_color)), 5, 5 + ("" + promoteCountSuccess).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mValidPromoteCountText.setText(s1);

        SpannableString s2 = new SpannableString("浏览量：" + pv);
        s2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.light_blue_color)), 4, 4 + ("" + pv).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mBrowseCountText.setText(s2);

        SpannableString s3 = new SpannableString("剩余推广：" + promoteCountRemaining + "次");
        s3.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.light_blue_color)), 5, 5 + ("" + promoteCountRemaining).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mRemainCountText.setText(s3);

        SpannableString s4 = new SpannableString("浏览人数：" + uv);
        s4.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.light_blue_color)), 5, 5 + ("" + uv).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mBrowsePersonText.setText(s4);

        // -1 and -2 share the pending text, and any other status leaves the state line unchanged.
        switch (mPromoteStatus) {
            case -1:
            case -2:
                mPromoteStateText.setText("推广待生效");
                break;
            case 0:
                mPromoteStateText.setText("推广进行中");
                break;
        }

        // The tip is chosen separately: -2 waits for product review, -1 asks for the product to be
        // edited and republished, and 0 depends on the constructor's remainingCount, not the
        // loaded promoteCountRemaining. For status 0 with remainingCount 5, the tip says a new
        // plan can be set after this one ends; with 0, it asks for stock to be added.
        switch (mPromoteStatus) {
            case -2:
                mPromoteTipsText.setText("待商品审核通过后生效");
                break;
            case -1:
                mPromoteTipsText.setText("请修改商品重新发布，待审核通过后生效");
                break;
            case 0:
                if (remainingCount > 0) {
                    mPromoteTipsText.setText("推广结束后，可设置新的推广计划");
                } else {
                    mPromoteTipsText.setText("请添加商品库存，待商品上架后生效");
                }
                break;
        }

    }

}
