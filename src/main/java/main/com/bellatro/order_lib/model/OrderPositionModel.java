/*
 * Serializable payload holding a pair of integers: first is the current table's position, second
 * the entry at that position.
 */
package main.com.bellatro.order_lib.model;

import com.bellatro.client.android.payloads.SerializableModel;

/**
 * Base:{@link SerializableModel}
 */
public class OrderPositionModel extends SerializableModel {

    public int first;//当前表的位置
    public int second;//当前位置的条目

    public OrderPositionModel(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
