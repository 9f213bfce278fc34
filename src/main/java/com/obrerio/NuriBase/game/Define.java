/*
 * Holds the engine's language numbers and static conversions with no state of their own; the
 * methods read nothing from the platform, and the caller passes in the language code and SDK
 * level.
 */
package com.obrerio.NuriBase.game;

public class Define {
	public static final int LANGUAGE_KOREAN = 0;
	public static final int LANGUAGE_ENGLISH = 1;

	// The original hid the billing and analytics keys behind an encoding; this source holds neither
	// the encoded data nor a decoder, so no key is given.
	public static String GetKey(int nKey) {
		return "";
	}

	public static String GetFLKey(int nKey) {
		return "";
	}

	/**
	 * The engine's language number: Korean for "ko", English for every other language.
	 */
	public static int getSystemLng(String szLanguage) {
		// Only the exact lowercase "ko" matches; a null code gives English because the literal is
		// the receiver of equals.
		return "ko".equals(szLanguage) ? LANGUAGE_KOREAN : LANGUAGE_ENGLISH;
	}

	/**
	 * The OS version the engine gets is the API level itself.
	 */
	public static int GetOsVersion(int nSdkInt) {
		return nSdkInt;
	}
}
