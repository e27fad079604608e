/*
 * Adapter bean carrying two text strings for a timeline top-news row.
 */
package com.bellatro.client.android.adapter.bean;

import com.bellatro.client.android.adapter.AbstractBaseAdapter;

public class TimelineTopNewsAdapterBean extends AbstractBaseAdapter.AdapterBean {

    public String mText1;

    public String mText2;

}
