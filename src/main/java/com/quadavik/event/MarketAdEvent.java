/*
 * Event carrying one market ad bean, stored by reference as passed.
 */
package com.quadavik.event;

import com.bellatro.client.android.payloads.SerializableModel;
import com.bellatro.client.android.pojos.MarketAdBeans;

public class MarketAdEvent extends SerializableModel {
    public final MarketAdBeans ad;

    public MarketAdEvent(MarketAdBeans ad) {
        this.ad = ad;
    }
}
