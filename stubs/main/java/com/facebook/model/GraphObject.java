package com.facebook.model;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK 3 client (see com.facebook.Session): an object of the graph.
 */
public class GraphObject {
	private final JSONObject m_Json;

	public GraphObject(JSONObject json) {
		m_Json = json;
	}

	public JSONObject getInnerJSONObject() {
		return m_Json;
	}

	public Object getProperty(String szName) {
		return m_Json.opt(szName);
	}
}
