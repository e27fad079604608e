package com.bellatro.android.util;

public final class DisplayUtil {

	/**
	 * Rounded to the nearest pixel: 10dp at density 1.5 gives 15.
	 */
	public static int dip2px(float dpValue, float density) {
		return (int) (dpValue * density + 0.5f);
	}

	public static int sp2px(float spValue, float scaledDensity) {
		return (int) (spValue * scaledDensity + 0.5f);
	}
}
