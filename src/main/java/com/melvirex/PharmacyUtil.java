/*
 * Builds one service intent with the given action. It hands the intent to AlarmManager as a
 * repeating PendingIntent and also starts the service right away.
 */
package com.melvirex;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/** Starts the reminder service now and again every given number of seconds. */
public class PharmacyUtil {

	public static void startPharmacyService(Context context, int seconds, Class<?> cls,
			String action) {
		Intent intent = new Intent(context, cls);
		intent.setAction(action);
		// Request code 0 with FLAG_UPDATE_CURRENT means a later call for the same service and
		// action updates the same PendingIntent, and the new setRepeating replaces the earlier
		// alarm.
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// ELAPSED_REALTIME does not wake the device, and the first alarm is due at once. Seconds
		// become milliseconds as a long: 60 gives 60000.
		manager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(),
				seconds * 1000L, pendingIntent);
		context.startService(intent);
	}
}
