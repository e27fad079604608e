/*
 * A key/value choice with a checked flag. Each constructor sets either the pair or the flag and
 * leaves the other fields at their defaults.
 */
package com.quadavik.app.product.ddcar.selection;

import com.bellatro.client.android.payloads.SerializableModel;

public class SelectionItem extends SerializableModel {

	public String key;
	public String value;
	public boolean checked;
	
	public SelectionItem(String key, String value) {
		this.key = key;
		this.value = value;
	}
	
	public SelectionItem(boolean checked) {
		this.checked = checked;
	}
	
}
