/*
 * Holds one calendar event row for a list adapter: a user id, text, avatar and user name, with no
 * parsing of its own.
 */
package com.bellatro.client.android.adapterbean;

import com.bellatro.client.android.adapter.AbstractBaseAdapter;

public class CalendarEventAdapterBean extends AbstractBaseAdapter.AdapterBean {

    private static final long serialVersionUID = -3376495333653683955L;

    public long mUid;

    public String mText;

    public String mAvatar;

    public String mUserName;

}
