/*
 * Pairs one industry code with a selection flag for list display; the flag starts false and
 * neither constructor sets it.
 */
package com.bellatro.client.android.adapterbean;

import com.bellatro.client.android.entity.constant.IndustryUniteCodeNew;

/**
 * 行业码实体
 *
 */
public class IndustryCode {
	
	/**行业码**/
	public IndustryUniteCodeNew industryUniteCode;
	
	/*
	 * true:代表被选中了; 
	 * false：代表未被选中
	 *
	 * */	
	public boolean selected;
	
	
	public IndustryCode() {
	}
	
	public IndustryCode(IndustryUniteCodeNew industryUniteCode) {
		this.industryUniteCode = industryUniteCode;
	}
	
}
