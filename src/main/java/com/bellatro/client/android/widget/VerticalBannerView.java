package com.bellatro.client.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A vertical banner (ticker) whose rows come from a BaseBannerAdapter.
 */
public class VerticalBannerView extends LinearLayout {

    public VerticalBannerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public VerticalBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

}
