/*
 * Plain holder for a banner row: its position, index, width, height and two string lists for
 * images and their redirect targets. It has no parsing or logic.
 */
package com.bellatro.client.android.adapterbean.timeline;

import com.bellatro.client.android.adapter.AbstractBaseAdapter;

import java.util.List;

public class TimelineBannerAdapterBeanNew extends AbstractBaseAdapter.AdapterBean {
    private static final long serialVersionUID = 8113109661356823397L;

    public int mPositionIndex;

    public int mPosition;

    public int mWidth;

    public int mHeight;

    public List<String> mImageUrls;

    public List<String> mImageRedirectUrls;
}
