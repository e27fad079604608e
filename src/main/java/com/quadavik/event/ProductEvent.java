/*
 * Event carrying one product adapter bean, stored by reference as passed.
 */
package com.quadavik.event;

import com.bellatro.client.android.adapterbean.ProductAdapterBean;
import com.bellatro.client.android.payloads.SerializableModel;

public class ProductEvent extends SerializableModel {
    public final ProductAdapterBean product;

    public ProductEvent(ProductAdapterBean product) {
        this.product = product;
    }
}
