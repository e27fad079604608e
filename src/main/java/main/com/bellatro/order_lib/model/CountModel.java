/*
 * Serializable payload that holds one public integer count, set in the constructor.
 */
package main.com.bellatro.order_lib.model;

import com.bellatro.client.android.payloads.SerializableModel;

/**
 * Base:{@link SerializableModel}
 */
public class CountModel extends SerializableModel {

    public int count;

    public CountModel(int count) {
        this.count = count;
    }
}
