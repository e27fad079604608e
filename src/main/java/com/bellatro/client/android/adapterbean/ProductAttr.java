package com.bellatro.client.android.adapterbean;

/**
 * 商品自定义属性
 *
 */
public class ProductAttr {
	/** 自定义属性名称 */
    public String title;

    /** 自定义属性值 */
    public String value;
    
    /** 类型 */
    public int type;
    
    /** 标志 */
    public int flag = 0;
    
    /** 数量 */
    public int count;
    
}
