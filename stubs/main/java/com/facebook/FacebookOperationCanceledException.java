package com.facebook;

/**
 * Stand-in for the Facebook SDK 3 client (see Session): the user cancelled.
 */
public class FacebookOperationCanceledException extends FacebookException {
	public FacebookOperationCanceledException(String szMessage) {
		super(szMessage);
	}
}
