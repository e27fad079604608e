/*
 * Immutable pairing of a char value with its display text; the no-argument constructor fills both
 * with fixed defaults.
 */
package com.bellatro.client.android.payloads;

/**
 * {@link Character}和{@link String}的实体结构<br>
 *
 */
public class CharStringPair extends SerializableModel {
	
	/**
	 * 真实值
	 */
	public final char key;
	
	/**
	 * 显示文本
	 */
	public final String text;
	
	public CharStringPair(){
		this('\0',"");
	}
	
	public CharStringPair(char key,String text){
		this.key=key;
		this.text=text;
	}
}
