package com.bellatro.client.android.service;

/**
 * Switches of the app's services.
 */
public class ServiceConfig {

	/**
	 * Whether cart quantities are capped by the product's stock and cart rows open through the
	 * helper's product listener. That is the behaviour of the product build.
	 */
	public static boolean isStockLimited() {
		return BellatroApiService.isProductBuild();
	}
}
