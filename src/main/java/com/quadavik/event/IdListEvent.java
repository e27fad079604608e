/*
 * Event carrying a copied list of ids; a null list throws, and later changes to the caller's list
 * are not seen.
 */
package com.quadavik.event;

import com.bellatro.client.android.payloads.SerializableModel;

import java.util.ArrayList;
import java.util.List;

public class IdListEvent extends SerializableModel {
    public final ArrayList<Integer> ids;

    public IdListEvent(List<Integer> ids) {
        this.ids = new ArrayList<Integer>(ids);
    }
}
