/*
 * Event with an int type, a title and a list of strings. The list is stored by reference, so the
 * sender's later changes show through.
 */
package com.quadavik.event;

import com.bellatro.client.android.payloads.SerializableModel;

import java.util.ArrayList;

public class ImageListEvent extends SerializableModel {
    public final int type;
    public final String title;
    public final ArrayList<String> items;

    public ImageListEvent(int type, String title, ArrayList<String> items) {
        this.type = type;
        this.title = title;
        this.items = items;
    }
}
