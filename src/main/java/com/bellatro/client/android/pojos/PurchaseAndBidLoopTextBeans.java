/*
 * Turns a JSON array into a list of looping text items, each with a type code and a content
 * string. Elements that are not non-empty objects are skipped.
 */
package com.bellatro.client.android.pojos;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PurchaseAndBidLoopTextBeans extends ArrayList<PurchaseAndBidLoopTextBeans.PurchaseAndBidLoopTextBean> {

	public PurchaseAndBidLoopTextBeans(JSONArray purchaseAndBidArray) {
		if(JSONUtils.isNotEmpty(purchaseAndBidArray)) {
			for(int i = 0; i < purchaseAndBidArray.length(); i++) {
				JSONObject purchaseAndBidObj = purchaseAndBidArray.optJSONObject(i);
				if(JSONUtils.isNotEmpty(purchaseAndBidObj)) {
					this.add(new PurchaseAndBidLoopTextBean(purchaseAndBidObj));
				}
			}
		}
		
	}
	
	/** 求购采购循环显示文字 model */
    public final static class PurchaseAndBidLoopTextBean extends AbstractBaseAdapter.AdapterBean {

        public int type;
        
        public String content;

        public PurchaseAndBidLoopTextBean(JSONObject rolloverTipObj) {
        	// type is -1 when absent, and content becomes an empty trimmed string.
        	type = JSONUtils.getInt(rolloverTipObj, "type", -1);
        	content = JSONUtils.getString(rolloverTipObj, "content", "").trim();
        }
    }
}
