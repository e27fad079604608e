/*
 * Receives the sorted brand list once the background brand load finishes.
 */
package com.quadavik.app.product.ddcar;

import com.quadavik.app.product.ddcar.adapterbean.BrandEntityBean_11;

import java.util.ArrayList;

public interface BrandsCallback {
    void onBrandsLoaded(ArrayList<BrandEntityBean_11> brands);
}
