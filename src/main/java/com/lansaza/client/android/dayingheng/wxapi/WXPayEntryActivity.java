/*
 * Declares an empty subclass of com.quadavik.wxapi.WXPayEntryActivity in this package, inheriting
 * all its behavior.
 */
package com.lansaza.client.android.dayingheng.wxapi;

public class WXPayEntryActivity extends
		com.quadavik.wxapi.WXPayEntryActivity {
}
