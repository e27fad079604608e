package com.bellatro.android.util;

public final class BooleanUtils {

	/**
	 * The value of a Boolean view tag, or def for any other tag.
	 */
	public static boolean getBoolean(Object tag, boolean def) {
		return tag instanceof Boolean ? ((Boolean) tag).booleanValue() : def;
	}
}
