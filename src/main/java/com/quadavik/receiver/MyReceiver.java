/*
 * Starts MessageCentreService for any broadcast it receives, logging under the service's class
 * name first; a start request for a running service is delivered to that instance.
 */
package com.quadavik.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quadavik.MessageCentreService;
import com.bellatro.android.util.LogUtils;

/**
 * 保持唤醒服务
 */
public class MyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtils.i(MessageCentreService.class.getName(), "MyReceiver.onReceive()");
		context.startService(new Intent(context, MessageCentreService.class));
	}
}
