/*
 * Watches for SMS changes. On each change notification it reads the body of the first row returned
 * by the inbox provider and hands it to the listener when the text is non-empty. The Handler
 * passed to the constructor decides which thread onChange runs on, and calls arrive only once the
 * observer is registered for a Uri through a ContentResolver. setListener returns this for
 * chaining and can swap or clear the listener at any time.
 */
package com.quadavik.sms;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.bellatro.android.util.LogUtils;
import com.bellatro.android.util.StringUtils;

/**
 * <p>短信变化监听器</p>
 */
public class SmsContentObserver extends ContentObserver {
	/**
	 * 监听短信接口
	 */
	public static interface SmsListener {
		/**
		 * 当收到短信时，第一时间通知监听器
		 */
		void onSmsReceived(String content);
	}

	/** 上下文引用 */
	private Context context;

	/** 短信监听器 */
	private SmsListener listener;

	public SmsContentObserver(Handler handler, Context context, SmsListener listener) {
		super(handler);
		this.context = context;
		this.setListener(listener);
	}

	/***
	 * 设置短信变化监听器
	 */
	public SmsContentObserver setListener(SmsListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
    public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = null;
		String content = null;// 记录短信文本
		// The lock stops two change notifications from reading the inbox at the same time. The
		// listener is called after the lock is released.
		synchronized (this) {
			try {
				// 读取收件箱第一条短信的文本
				cursor = resolver.query(Uri.parse("content://sms/inbox"), null, null, new String[] {}, null);// 读取收件箱中的短信
				// A null cursor throws here and is caught, which also leaves content null.
				if (cursor.moveToFirst()) {
					content = cursor.getString(cursor.getColumnIndex("body"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();
					}
				} catch (Exception e) {
					LogUtils.printStackTrace(e);
				}
			}
		}

		// Empty text, a failed query or an empty inbox all mean no callback.
		if(StringUtils.isNotEmpty(content)) {
			if(listener != null) {
				listener.onSmsReceived(content);
			}
		}
	}

}
