/*
 * Wraps a third-party SDK BaseResp in a serializable payload so it travels as one object.
 */
package com.bellatro.client.android.payloads;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * 第三方SDK提供的Response
 * 
 *
 */
public class BaseRespPayload extends SerializableModel{
	
	/**
	 * 微信响应
	 */
	public final BaseResp response;

	public BaseRespPayload(final BaseResp response) {
		super();
		this.response = response;
	}
}
