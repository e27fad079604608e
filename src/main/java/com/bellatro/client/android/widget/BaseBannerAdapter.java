package com.bellatro.client.android.widget;

import android.view.View;

import java.util.List;

/**
 * Supplies the rows of a VerticalBannerView: one view per item, filled by setItem.
 */
public abstract class BaseBannerAdapter {

    protected final List mDatas;

    public BaseBannerAdapter(List datas) {
        this.mDatas = datas;
    }

    /** Creates an empty row view for the banner. */
    public abstract View getView(VerticalBannerView parent);

    /** Fills a row view with the given item. */
    public abstract void setItem(View view, Object item);
}
