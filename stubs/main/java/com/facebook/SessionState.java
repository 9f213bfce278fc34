package com.facebook;

/**
 * Stand-in for the Facebook SDK 3 client (see Session).
 */
public enum SessionState {
	/**
	 * The SDK's enum also has OPENING and other states; here a session goes straight from CREATED
	 * to OPENED.
	 */
	CREATED, OPENED, CLOSED;

	public boolean isOpened() {
		return this == OPENED;
	}

	public boolean isClosed() {
		return this == CLOSED;
	}
}
