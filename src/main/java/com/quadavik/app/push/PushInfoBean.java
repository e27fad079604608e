/*
 * Serializable holder for one push item's six string fields, all set together by the constructor;
 * it adds no behavior beyond what SerializableModel provides.
 */
package com.quadavik.app.push;

import com.bellatro.client.android.payloads.SerializableModel;

/**
 * 推送信息
 * 
 */
public class PushInfoBean extends SerializableModel {

    public String name;

    public String description;

    public String imageUrl;

    public String type;

    public String code;
    
    public String remark;
    
    public PushInfoBean(String name,String description, String imageUrl, 
    		String type, String code, String remark){
    	this.name = name;
    	this.description = description;
    	this.imageUrl = imageUrl;
    	this.type = type;
    	this.code = code;
    	this.remark = remark;
    }

}
