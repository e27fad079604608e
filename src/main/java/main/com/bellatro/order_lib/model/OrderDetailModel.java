package main.com.bellatro.order_lib.model;

import com.bellatro.client.android.payloads.SerializableModel;

/**
 * Base:{@link SerializableModel}
 */
public class OrderDetailModel extends SerializableModel {


}
