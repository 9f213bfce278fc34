/*
 * Keeps a Context and a debug switch set at construction; the switch can only go from on to off,
 * through terminate(), because nothing sets it back.
 */
package com.obrerio.NuriBase.template;

import android.content.Context;
import android.util.Log;

public class SystemUtil {
	private Context m_Context;
	private boolean m_bDebug;

	public SystemUtil(Context context, boolean bDebug) {
		m_Context = context;
		m_bDebug = bDebug;
	}

	/**
	 * Writes to the Android log only in debug mode, and never after terminate().
	 */
	public void d(String szTag, String szMsg) {
		if (m_bDebug)
			Log.d(szTag, szMsg);
	}

	/**
	 * The app's own files folder, where the engine keeps its data.
	 */
	public String dataAbsolutePath() {
		// getFilesDir is the app's private internal storage and is created if it does not exist
		// yet.
		return m_Context.getFilesDir().getAbsolutePath();
	}

	public void terminate() {
		m_bDebug = false;
	}
}
