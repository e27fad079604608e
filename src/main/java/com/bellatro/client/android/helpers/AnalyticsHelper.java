package com.bellatro.client.android.helpers;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 友盟统计
 */
public final class AnalyticsHelper {

	/**
	 * 初始化(空实现)
	 */
	public static void init(final Context context) {
	}

	/**
	 * @see MobclickAgent#onPause
	 * @param context
	 */
	public static void onPause(final Context context) {
		// Each onPause is meant to pair with an onResume on the same screen so session time is
		// counted.
		MobclickAgent.onPause(context);
	}

	/**
	 * @see MobclickAgent#onResume
	 * @param context
	 */
	public static void onResume(final Context context) {
		MobclickAgent.onResume(context);
	}

	/**
	 * @see MobclickAgent#onEvent
	 * @param context
	 * @param id
	 */
	public static void onEvent(final Context context, final String id) {
		MobclickAgent.onEvent(context, id);
	}

	/**
	 * @see MobclickAgent#onEvent
	 * @param context
	 * @param id
	 * @param label
	 */
	public static void onEventWithLabel(final Context context, final String id, final String label) {
		// The id and label are sent together as a single event.
		MobclickAgent.onEvent(context, id, label);
	}

	/**
	 * 空实现, 不上报事件
	 */
	public static void onEventNoOp(final Context context, final String id, final String label) {
	}
	
	/**
	 * 空实现, 不上报事件
	 */
	public static void onEventNoOpAlt(final Context context, final String id, final String label) {
	}

	/**
	 * @see MobclickAgent#onPageStart
	 * @param id
	 */
	public static void onPageStart(final String id) {
		// Pairs with onPageEnd by the same id; a page without a matching end call is not closed.
		MobclickAgent.onPageStart(id);
	}

	/**
	 * @see MobclickAgent#onPageEnd
	 * @param id
	 */
	public static void onPageEnd(final String id) {
		MobclickAgent.onPageEnd(id);
	}

}
