/*
 * Immutable holder for two ints; unlike the other payloads it does not extend SerializableModel.
 */
package com.bellatro.client.android.payloads;

/**
 * {@link Integer}的实体结构<br>
 *
 */
public class IntPair {
	
	public final int first;
	
	public final int second;
	
	public IntPair(int first,int second){
		this.first=first;
		this.second=second;
	}
}
