/*
 * Bundles a list of car models with a position into one SerializableModel. The position is stored
 * as given, without checking it against the list size.
 */
package com.quadavik.app.product.ddcar.selection;

import com.quadavik.app.product.ddcar.adapterbean.CarModelsBean;
import com.bellatro.client.android.payloads.SerializableModel;

import java.util.List;

public class CarModelsSelection extends SerializableModel {

	public List<CarModelsBean> models;
	public int position;
	
	public CarModelsSelection(List<CarModelsBean> models, int position) {
		this.models = models;
		this.position = position;
	}
}
