/*
 * Stand-in for the push service SDK's PushManager, which no registry serves. It holds only the
 * member that the app calls and registers with no push service: the app's push id stays unset.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

public class PushManager {

	/**
	 * Only logs the key. The library's startWork instead starts the push service and later reports
	 * the bind result to the app's push receiver.
	 */
	public static void startWork(Context context, int loginType, String apiKey) {
		Log.i("PushManager", "stand-in: no push service, api_key " + apiKey);
	}
}
