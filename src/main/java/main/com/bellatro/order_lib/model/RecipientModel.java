/*
 * Serializable payload wrapping one RecepientAdapterBean, stored as passed with no null check.
 */
package main.com.bellatro.order_lib.model;

import com.bellatro.client.android.payloads.SerializableModel;

import main.com.bellatro.order_lib.adapter.bean.RecepientAdapterBean;

/**
 * Base:{@link SerializableModel}
 */
public class RecipientModel extends SerializableModel {

    public RecepientAdapterBean recipient;


    public RecipientModel(RecepientAdapterBean recipient) {
        this.recipient = recipient;
    }
}
