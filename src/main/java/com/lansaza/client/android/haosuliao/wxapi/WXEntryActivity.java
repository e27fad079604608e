/*
 * Declares an empty subclass of com.quadavik.wxapi.WXEntryActivity in this package, inheriting all
 * its behavior.
 */
package com.lansaza.client.android.haosuliao.wxapi;

public class WXEntryActivity extends
		com.quadavik.wxapi.WXEntryActivity {
}
