/*
 * Item click listener for the push history list in AccuratePushHistoryListActivity. The clicked
 * row's bean picks the destination by its type: a product detail screen, given the product id and
 * the current user's uid, or the detail screen of one of the user's purchases, given the purchase
 * id. The body sits between the trace engine's enter and exit calls.
 */
package com.quadavik.app.push;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quadavik.app.purchase.MyPurchaseDetailActivity;
import com.bellatro.client.android.adapterbean.AccuratePushHistoryBean;
import com.bellatro.client.android.app.ProductDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AccuratePushHistoryListActivity$1 implements AdapterView.OnItemClickListener {
    final AccuratePushHistoryListActivity this$0;

    AccuratePushHistoryListActivity$1(AccuratePushHistoryListActivity accuratepushhistorylistactivity) {
        this.this$0 = accuratepushhistorylistactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, i, this);
        // The list's adapter is expected to hold AccuratePushHistoryBean items; any other item
        // type fails this cast.
        AccuratePushHistoryBean bean = (AccuratePushHistoryBean) adapterView.getItemAtPosition(i);
        if (bean.type == 1) {
            Intent intent = new Intent(this.this$0, ProductDetailActivity.class);
            intent.putExtra("extra_productId", bean.productId);
            intent.putExtra("extra_friendUid", this.this$0.getCurrentUser().getUid());
            this.this$0.startActivity(intent);
        } else if (bean.type == 2) {
            Intent intent2 = new Intent(this.this$0, MyPurchaseDetailActivity.class);
            intent2.putExtra("extra_purchaseId", bean.purchaseId);
            this.this$0.startActivity(intent2);
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
