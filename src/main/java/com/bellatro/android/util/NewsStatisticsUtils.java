/*
 * Supplies the fixed statistics pair SC=22, either put into a caller's map or as query text.
 */
package com.bellatro.android.util;

import java.util.Map;

public final class NewsStatisticsUtils {

	public static void addStatisticsParam(Map<String, String> data) {
		data.put("SC", "22");
	}
	
	public static String getStatisticsParam() {
		return "SC=22";
	}
}
