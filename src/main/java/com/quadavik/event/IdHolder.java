/*
 * Plain holder of one final int id.
 */
package com.quadavik.event;

public class IdHolder {
    public final int id;

    public IdHolder(int id) {
        this.id = id;
    }
}
