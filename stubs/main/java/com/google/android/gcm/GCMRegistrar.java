package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the GCM client, whose push service is not here. The registration id lives in the
 * app's shared preferences; register stands in for the service's answer by storing a new id
 * there, which a later launch reads.
 */
public class GCMRegistrar {
	private static final String PROPERTY_REG_ID = "regId";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
	}

	/**
	 * Every device can reach the stand-in.
	 */
	public static void checkDevice(Context context) {
	}

	/**
	 * The stand-in needs no receiver in the manifest.
	 */
	public static void checkManifest(Context context) {
	}

	public static String getRegistrationId(Context context) {
		return prefs(context).getString(PROPERTY_REG_ID, "");
	}

	/**
	 * Unlike GCM, which answers later through the app's GCMBaseIntentService, this stores the id
	 * at once and calls no receiver.
	 */
	public static void register(Context context, String... szSenderIds) {
		prefs(context).edit().putString(PROPERTY_REG_ID, "APA91" + UUID.randomUUID().toString().replace("-", "")).commit();
	}

	public static boolean isRegistered(Context context) {
		return !"".equals(getRegistrationId(context));
	}

	public static void unregister(Context context) {
		prefs(context).edit().remove(PROPERTY_REG_ID).commit();
	}
}
