package com.bellatro.android.util;

import java.util.ArrayList;

public final class StringUtils {

	public static final String[] EMPTY_STRING_ARRAY = new String[0];

	public static final ArrayList<String> EMPTY_LIST_ARRAY = new ArrayList<String>();

	/**
	 * Whole numbers lose their decimals: 3.0 gives "3", 2.5 gives "2.5".
	 */
	public static String doubleTrans(double d) {
		if (d == Math.rint(d)) {
			return String.valueOf((long) d);
		}
		return String.valueOf(d);
	}

	/**
	 * The text form of a view tag, or def when the tag is null.
	 */
	public static String getString(Object tag, String def) {
		return tag != null ? tag.toString() : def;
	}

	/**
	 * True for null or "". Whitespace is not trimmed.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * True for null or empty text of any kind (e.g. a SpannableStringBuilder).
	 */
	public static boolean isEmpty(CharSequence text) {
		return text == null || text.length() == 0;
	}

	/**
	 * True only when every argument is empty.
	 */
	public static boolean isEmpty(String... strs) {
		for (String str : strs) {
			if (isNotEmpty(str)) {
				return false;
			}
		}
		return true;
	}

	public static boolean isNotEmpty(CharSequence text) {
		return !isEmpty(text);
	}

	/**
	 * Whether the array is not null and has an element.
	 */
	public static boolean isNotEmpty(org.json.JSONArray array) {
		return array != null && array.length() > 0;
	}

	/**
	 * Whether the object is not null and its text is not empty.
	 */
	public static boolean isNotEmpty(Object obj) {
		return obj != null && isNotEmpty(obj.toString());
	}

	/**
	 * True only when every argument is non-empty.
	 */
	public static boolean isNotEmpty(String... strs) {
		for (String str : strs) {
			if (isEmpty(str)) {
				return false;
			}
		}
		return true;
	}
}
