/*
 * Keeps at most one RTC_WAKEUP alarm that sends a broadcast with action al.l to this app's own
 * package. a(boolean) works out the trigger time in the static c and passes it to a(Intent, long),
 * which registers only while no PendingIntent is held in a. a() cancels the alarm, clears a and
 * resets c to 0, so the next a(boolean) starts a fresh schedule; b() reports whether a
 * PendingIntent is held. a(), a(Intent, long), a(boolean) and b() are synchronized on the
 * instance, while c is static and shared by every instance.
 */
package com.xiaomi.push.service.a;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import java.lang.reflect.Method;

import com.xiaomi.a.a.b.c_2;
import com.xiaomi.e.r;
import com.xiaomi.push.service.al;

public class a_2 {
	private PendingIntent a = null;
	private Context b = null;
	private static volatile long c = 0;

	public a_2(Context context) {
		this.b = context;
	}

	// AlarmManager.setExact is looked up and invoked through reflection
	private void a(AlarmManager alarmManager, long triggerTime,
			PendingIntent pendingIntent) {
		try {

			Method setExact = AlarmManager.class.getMethod("setExact",
					new Class[] { int.class, long.class, PendingIntent.class });
			setExact.invoke(alarmManager, new Object[] {
					Integer.valueOf(AlarmManager.RTC_WAKEUP),
					Long.valueOf(triggerTime),
					pendingIntent });
		} catch (Exception e) {
			c_2.a(e);
		}
	}

	public synchronized void a() {
		if (a != null) {
			AlarmManager alarmManager = (AlarmManager) b
					.getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(a);
			a = null;
			c_2.b("unregister timer");
			c = 0;
		}
	}

	public synchronized void a(Intent intent, long triggerTime) {
		if (a == null) {
			AlarmManager alarmManager = (AlarmManager) b
					.getSystemService(Context.ALARM_SERVICE);
			a = PendingIntent.getBroadcast(b, 0, intent, 0);
			// setExact exists only from API 19; before that, set already fires at the exact time,
			// so both paths ask for the same exact trigger.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
				a(alarmManager, triggerTime, a);
			else
				alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime,
						a);
			c_2.b("register timer " + c);
		}
	}

	public synchronized void a(boolean force) {
		Intent intent = new Intent(al.l);
		intent.setPackage(b.getPackageName());
		long intervalMs = r.d();
		// A fresh start fires at now plus elapsedRealtime modulo the interval: with an interval of
		// 300000 ms and elapsedRealtime of 1234567 ms the remainder is 34567, so the alarm fires
		// about 34.6 s from now. Later calls add one interval to the previous trigger time.
		if ((force) || (c == 0))
			c = (System.currentTimeMillis() + SystemClock.elapsedRealtime()
					% intervalMs);
		else {
			c += intervalMs;
		}
		a(intent, c);
	}

	public synchronized boolean b() {
		return a != null;
	}
}
