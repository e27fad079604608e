/*
 * Empty subclass that inherits all behaviour from the base activity of the same simple name and
 * adds only this package's class name.
 */
package com.lansaza.client.android.xianhuo.wxapi;

public class WXEntryActivity extends com.quadavik.wxapi.WXEntryActivity {}
