package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Flurry analytics client, whose service is not here: each call writes one line
 * to the Android log (tag FlurryAgent) with its value.
 */
public class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	public static void init(Context context, String szApiKey) {
		Log.i(TAG, "init " + szApiKey);
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "onEndSession");
	}

	public static void setUserId(String szUserId) {
		Log.i(TAG, "setUserId " + szUserId);
	}

	public static void logEvent(String szEvent) {
		Log.i(TAG, "logEvent " + szEvent);
	}
}
