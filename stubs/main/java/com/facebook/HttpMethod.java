/*
 * Only GET and POST here; the SDK's enum also has DELETE.
 */
package com.facebook;

/**
 * Stand-in for the Facebook SDK 3 client (see Session).
 */
public enum HttpMethod {
	GET, POST
}
