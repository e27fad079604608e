/*
 * Click listener for image views in the product editor. It reads the image URL stored on the
 * tapped view under the image-url tag and hands it to the activity's image click handler.
 */
package com.quadavik.app.product;

import android.view.View;

import com.quadavik.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONException;

@NBSInstrumented
class ProductEditActivityV2$1 implements View.OnClickListener {

    final ProductEditActivityV2 activity;

    ProductEditActivityV2$1(ProductEditActivityV2 producteditactivityv2) {
        activity = producteditactivityv2;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The tag must be set on the view beforehand under this key; if it is absent, null is
        // passed on.
        String imageUrl = (String) view.getTag(R.id.tag_image_url);
        try {
            activity.handleImageClick(imageUrl);
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
