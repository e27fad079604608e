/*
 * Pins JSONUtils lookups. A key that is not found is tried again with its first letter's case
 * flipped. Absent, null, mistyped or unreadable values, or a null object, give the caller's
 * default.
 */
package com.bellatro.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The reading rules every response parser rests on: the other first-letter case, and defaults.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class JSONUtilsTest {

	@Test
	public void missingKeyIsRetriedWithTheOtherFirstLetterCase() throws Exception {
		// Each requested key differs from its stored key only in the case of its first letter:
		// "userName" finds "UserName", and "ID" finds "iD".
		JSONObject o = new JSONObject("{\"UserName\":\"ann\",\"iD\":7,\"price\":2.5,\"List\":[1]}");

		assertEquals("ann", JSONUtils.getString(o, "userName", ""));
		assertEquals(7, JSONUtils.getInt(o, "ID", 0));
		assertEquals(2.5, JSONUtils.getDouble(o, "Price", 0), 0);
		assertEquals(1, JSONUtils.getJSONArray(o, "list", null).length());
	}

	@Test
	public void absentNullOrUnreadableValuesGiveTheDefault() throws Exception {
		JSONObject o = new JSONObject("{\"a\":null,\"n\":\"abc\",\"s\":\"null\",\"o\":{\"k\":1}}");
		JSONArray fallback = new JSONArray();

		assertEquals(5, JSONUtils.getInt(o, "a", 5));
		// "abc" cannot be read as an int, so the default 5 comes back.
		assertEquals(5, JSONUtils.getInt(o, "n", 5));
		assertEquals(9L, JSONUtils.getLong(o, "zz", 9L));
		assertEquals("d", JSONUtils.getString(o, "zz", "d"));
		// The stored text "null" gives "", not the default "d".
		assertEquals("", JSONUtils.getString(o, "s", "d"));
		// "o" holds an object, not an array, so the very fallback instance is returned. An empty
		// key gives the same.
		assertSame(fallback, JSONUtils.getJSONArray(o, "o", fallback));
		assertSame(fallback, JSONUtils.getJSONArray(o, "", fallback));
		assertTrue(JSONUtils.getBoolean(null, "k", true));
	}
}
