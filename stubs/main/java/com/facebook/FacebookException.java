package com.facebook;

/**
 * Stand-in for the Facebook SDK 3 client (see Session): an error of a request or dialog.
 */
public class FacebookException extends RuntimeException {
	public FacebookException(String szMessage) {
		super(szMessage);
	}
}
