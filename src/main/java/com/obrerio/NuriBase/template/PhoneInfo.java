/*
 * Reads device identity through the Context kept from construction: the first Google account's
 * name and the telephony device id.
 */
package com.obrerio.NuriBase.template;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneInfo {
	private Context m_Context;

	public PhoneInfo(Context context) {
		m_Context = context;
	}

	/**
	 * The name of the device's first Google account, or "" when there is none.
	 */
	public String getAccountName() {
		Account[] accounts = AccountManager.get(m_Context).getAccountsByType("com.google");
		return (accounts.length > 0) ? accounts[0].name : "";
	}

	public String getDeviceId() {
		// getDeviceId needs the READ_PHONE_STATE permission and can return null, for example on a
		// device without telephony.
		return ((TelephonyManager) m_Context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	}
}
