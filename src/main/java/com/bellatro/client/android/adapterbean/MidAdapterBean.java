/*
 * Adds a public view-type field to the base adapter bean and nothing else.
 */
package com.bellatro.client.android.adapterbean;

import com.bellatro.client.android.adapter.AbstractBaseAdapter;

/**
 * 此类型主要是为了区别哪种显示布局的
 */
public class MidAdapterBean extends AbstractBaseAdapter.AdapterBean {
    private static final long serialVersionUID = 88066372818178556L;

    public int mViewType;
}
