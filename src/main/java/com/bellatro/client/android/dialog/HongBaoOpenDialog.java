/*
 * Shows a centered red-packet dialog whose open icon, when tapped, starts a looping flip animation
 * and asks the app service to open the red packets for the ids given through setPromoteIds. The
 * anonymous CallbackProxy keeps a successful ApiResponse in its own field, and its run() later
 * reads that field to either show an already-opened tip or launch
 * PromoteProductHongBaoOpenDetailActivity with the raw response JSON. In both cases run() then
 * posts an IdListEvent for the same ids and dismisses the dialog. Callers chain the setters before
 * show(), and setPromoteIds must be called before the open icon is tapped, or the request receives
 * null.
 */
package com.bellatro.client.android.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.jpush.im.android.eventbus.EventBus;

import com.quadavik.R;
import com.quadavik.app.product.PromoteProductHongBaoOpenDetailActivity;
import com.quadavik.event.IdListEvent;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.cache.ActivityHelper;
import com.bellatro.client.android.entity.constant.AppConfig;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class HongBaoOpenDialog extends Dialog implements View.OnClickListener {
    @ViewInject(R.id.text_product_name)
    private TextView productNameText;
    @ViewInject(R.id.text_hongbao)
    private TextView hongBaoText;
    @ViewInject(R.id.icon_open)
    private View openIcon;
    @ViewInject(R.id.icon_close)
    private View closeIcon;
    @ViewInject(R.id.text_title)
    private TextView titleText;

    /**
     * Supplies the app service and is needed for the open action: with a null host, a tap on the
     * open icon does nothing, not even the animation.
     */
    private ActivityHelper host;
    /**
     * Private copy of the ids passed to setPromoteIds. It is sent with the open request and reused
     * in the IdListEvent, so later changes to the caller's list reach neither.
     */
    private List<Integer> promoteIds;
    /**
     * Direction flag for the flip loop: true means the icon is heading to -90 degrees, and false
     * means it is heading back to 0. Every open tap resets it to true.
     */
    private boolean isFlipped = true;
    public HongBaoOpenDialog(ActivityHelper host, Context context) {
        super(context, R.style.Theme_Dialog_Default);
        setContentView(R.layout.popup_view_hongbao_dialog);
        // Fields marked @ViewInject are bound only by this call, so it must run after
        // setContentView and before the listeners below touch openIcon and closeIcon.
        ViewUtils.inject(this, getWindow().getDecorView());
        getWindow().setGravity(Gravity.CENTER);
        this.host = host;

        openIcon.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        titleText.setText(AppConfig.openPromoteMoneyTip);
    }

    public HongBaoOpenDialog setProductName(String productName) {
        // The null checks here and in setHongBaoText guard against a field that the inject step
        // did not bind.
        if (productNameText != null) {
            productNameText.setText(productName);
        }
        return this;
    }

    public HongBaoOpenDialog setPromoteIds(List<Integer> promoteIds) {
        // Copies the list; a null argument throws NullPointerException from the ArrayList copy
        // constructor.
        this.promoteIds = new ArrayList<Integer>(promoteIds);
        return this;
    }

    public HongBaoOpenDialog setHongBaoText(String incomeText) {
        if (hongBaoText != null) {
            hongBaoText.setText(incomeText);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        // Every path through this method falls through to onClickEventExit, so the trace enter and
        // exit calls stay paired.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int vId = v.getId();
        if (vId == R.id.icon_open) {
            if (host != null) {
                isFlipped = true;
                // Rotates to -90, then reverses at each animation end because the listener
                // re-attaches itself. Traced: the first end sets isFlipped false and rotates to 0,
                // the next sets it true and rotates to -90, and so on. Once onComplete clears the
                // listener, the rotation in flight finishes and no new one starts.
                openIcon.animate().rotationY(-90).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isFlipped = !isFlipped;
                        openIcon.animate().setListener(this).rotationY(isFlipped ? -90 : 0).start();
                    }
                }).start();
                // The request runs while the icon flips; the callback below decides what the
                // dialog shows next.
                host.getAppService().openPromoteMoney(promoteIds, new CallbackProxy() {
                    // Holds the successful result for run(), which takes no parameters and reads
                    // it from here.
                    ApiResponse response;

                    public void handleResponse(final ApiResponse apiResult, LoadCallback.CacheOptions cacheOptions) throws Exception {
                        host.l();
                        // response is assigned only on this branch, before the proxy is handed to
                        // host.a. On failure the dialog stays open and nothing here dismisses it.
                        if (apiResult.isSuccess()) {
                            response = apiResult;
                            host.a(this);
                        } else {
                            host.a(apiResult, R.string.text_operate_failure);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Clears the animator listener through a Runnable handed to host.a, which
                        // ends the flip loop after the current rotation.
                        host.a(new Runnable() {
                            @Override
                            public void run() {
                                openIcon.animate().setListener(null);
                            }
                        });
                    };

                    @Override
                    public void onError(final Exception ex) {
                        host.a(ex);
                    }

                    @Override
                    public void onFinish(Object response, LoadCallback.CacheOptions cacheOptions) throws Exception {
                        // Casts without a type check, so the service must deliver an ApiResponse
                        // here.
                        handleResponse((ApiResponse) response, cacheOptions);
                    }

                    @Override
                    public void run() {
                        // A missing or empty incomeList leads to the already-opened tip instead of
                        // the detail screen.
                        JSONArray incomeArray = JSONUtils.getJSONArray(response.data, "incomeList", null);
                        if (JSONUtils.isEmpty(incomeArray)) {
                            host.e(R.string.tips_the_product_promote_hongbao_is_opened);
                        } else {
                            Intent intent = new Intent(host.a(), PromoteProductHongBaoOpenDetailActivity.class);
                            JSONObject jsonObject = response.rawJson;
                            String stringResponse;
                            if (jsonObject instanceof JSONObject) {
                                stringResponse = NBSJSONObjectInstrumentation.toString((JSONObject) jsonObject);
                            }else {
                                stringResponse = jsonObject.toString();
                            }
                            // The detail activity receives the whole raw response as one JSON
                            // string under this key, not just incomeList.
                            intent.putExtra("extra_stringOpenHongBaoResponse", stringResponse);
                            host.c(intent);
                        }
                        // Runs on both branches, so listeners learn these ids were handled even
                        // when the income list was empty.
                        EventBus.getDefault().post(new IdListEvent(promoteIds));
                        dismiss();
                    }
                });
            }
        } else if (vId == R.id.icon_close) {
            dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void show() {
        super.show();
        // Resets the icon to face-on at each show, since an earlier open may have left it rotated
        // up to -90 degrees.
        openIcon.setRotationY(0);
    }
}
