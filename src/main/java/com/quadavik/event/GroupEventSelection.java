/*
 * Mutable holder with no constructor, so position starts at 0 and item starts null.
 */
package com.quadavik.event;

import com.bellatro.client.android.adapterbean.GroupEventAdapterBean;
import com.bellatro.client.android.payloads.SerializableModel;

public class GroupEventSelection extends SerializableModel  {
    public int position;
    public GroupEventAdapterBean item;
}
