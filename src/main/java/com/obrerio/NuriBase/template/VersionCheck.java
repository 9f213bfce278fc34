/*
 * One-method helper whose answer is text rather than an int.
 */
package com.obrerio.NuriBase.template;

import java.util.regex.Pattern;

public class VersionCheck {
	/**
	 * Compares two versions split at szDelimiter, part by part as numbers; a missing part counts
	 * as 0. Gives "1" when szA is the newer, "0" when they are equal and "-1" when szB is the newer.
	 */
	public String stringCheck(String szA, String szB, String szDelimiter) {
		// Pattern.quote makes the delimiter literal, so "." splits at dots instead of matching
		// every character.
		String[] szPartA = szA.split(Pattern.quote(szDelimiter));
		String[] szPartB = szB.split(Pattern.quote(szDelimiter));

		for (int i = 0; i < Math.max(szPartA.length, szPartB.length); i++) {
			// For example, "1.10" against "1.9" compares 1 with 1 and then 10 with 9, giving "1";
			// a part that is not a number throws NumberFormatException.
			long nA = (i < szPartA.length) ? Long.parseLong(szPartA[i].trim()) : 0;
			long nB = (i < szPartB.length) ? Long.parseLong(szPartB[i].trim()) : 0;
			if (nA != nB)
				return (nA > nB) ? "1" : "-1";
		}
		return "0";
	}
}
