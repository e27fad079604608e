/*
 * Builds H5 page URLs by appending a fixed path and the given values to
 * BellatroApiService.baseUrl2; nothing is URL-encoded.
 */
package com.bellatro.client.android.entity.constant;

import com.bellatro.client.android.service.BellatroApiService;

public class AppH5Constant {

	/**
	 * Values are appended as given, after BellatroApiService.baseUrl2.
	 */
	public static final String getBidPurchaseH5Url(int productId, long uid) {
		StringBuilder builder = new StringBuilder();
		return builder.append(BellatroApiService.baseUrl2)
				.append("/h5/product.do?method=detailPurchase&bidId=")
				.append(productId)
				.append("&clickUid=")
				.append(uid)
				.toString();
	}

	/**
	 * clickId is sent as the "from" parameter.
	 */
	public static final String getDetailProductH5Url(int productId, long uid, int clickId) {
		StringBuilder builder = new StringBuilder();
		return builder.append(BellatroApiService.baseUrl2)
				.append("/h5/product.do?method=detailProduct&productId=")
				.append(productId)
				.append("&clickUid=")
				.append(uid)
				.append("&from=")
				.append(clickId)
				.toString();
	}

	/**
	 * url must already contain a query string, since "&clickUid=" is appended directly: url
	 * "/h5/list.do?type=1" with uid 5 gives baseUrl2 + "/h5/list.do?type=1&clickUid=5".
	 */
	public static final String getReCommendProductListH5Url(String url, long uid) {
		return BellatroApiService.baseUrl2 + url + "&clickUid=" + uid;
	}
}
