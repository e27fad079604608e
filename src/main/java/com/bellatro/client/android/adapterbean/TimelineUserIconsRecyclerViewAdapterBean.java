/*
 * Holds one user's uid and avatar for a user-icons row, set by the two-argument constructor or
 * assigned directly after the empty one.
 */
package com.bellatro.client.android.adapterbean;

import com.bellatro.client.android.adapter.AbstractBaseAdapter;

/**
 * 用户头像信息
 *
 */
public class TimelineUserIconsRecyclerViewAdapterBean extends AbstractBaseAdapter.AdapterBean {

    /** 用户ID */
    public long mUid;
    /** 用户头像 */
    public String mAvatar;

    public TimelineUserIconsRecyclerViewAdapterBean() {

    }

    public TimelineUserIconsRecyclerViewAdapterBean(long uid, String avatar) {
        mUid = uid;
        mAvatar = avatar;
    }
}
