/*
 * Payload with no fields, for messages that need to carry no data.
 */
package com.bellatro.client.android.payloads;

/**
 * 空载数据结构类<br>
 * 
 */
public class EmptyPayload extends SerializableModel {
	
	public EmptyPayload(){
	}
}
