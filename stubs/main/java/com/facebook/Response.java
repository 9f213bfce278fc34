package com.facebook;

import com.facebook.model.GraphObject;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK 3 client (see Session): the answer to a Request.
 */
public class Response {
	private final GraphObject m_GraphObject;
	private final FacebookException m_Error;

	Response(JSONObject json, FacebookException error) {
		m_GraphObject = (json == null) ? null : new GraphObject(json);
		m_Error = error;
	}

	public GraphObject getGraphObject() {
		return m_GraphObject;
	}

	/**
	 * A FacebookException here; the SDK 3 Response returns a FacebookRequestError.
	 */
	public FacebookException getError() {
		return m_Error;
	}

	@Override
	public String toString() {
		return "{Response: " + ((m_Error != null) ? "error: " + m_Error.getMessage() : m_GraphObject.getInnerJSONObject()) + "}";
	}
}
