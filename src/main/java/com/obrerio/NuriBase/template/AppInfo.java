/*
 * Reads another app's installed versionCode through the Context kept from construction.
 */
package com.obrerio.NuriBase.template;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInfo {
	private Context m_Context;

	public AppInfo(Context context) {
		m_Context = context;
	}

	/**
	 * The installed package's versionCode as text, or "0" when it is not installed.
	 */
	public String getPackageVersionCode(String szPackageName) {
		try {
			// Flags 0 is enough because only versionCode is read, and the int becomes decimal
			// text.
			return String.valueOf(m_Context.getPackageManager().getPackageInfo(szPackageName, 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			return "0";
		}
	}
}
