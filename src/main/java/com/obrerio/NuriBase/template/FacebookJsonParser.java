/*
 * Turns Graph-style JSON text into plain values in two steps: getArrayJsonObject pulls the objects
 * of one array, and getJsonValue reads one key from each. Positions are kept, so several value
 * arrays taken from one list line up index by index.
 */
package com.obrerio.NuriBase.template;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookJsonParser {
	/**
	 * The objects of the array under szKey; an empty list when the text holds no such array.
	 */
	public List<JSONObject> getArrayJsonObject(String szJson, String szKey) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		try {
			JSONArray array = new JSONObject(szJson).getJSONArray(szKey);
			for (int i = 0; i < array.length(); i++)
				list.add(array.getJSONObject(i));
		} catch (JSONException e) {
			// A parse error, a missing key or an element that is not an object is only printed;
			// objects read before the failing element stay in the list.
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Each object's value under szKey as text, "" where it has none.
	 */
	public String[] getJsonValue(List<JSONObject> list, String szKey) {
		String[] szValue = new String[list.size()];
		for (int i = 0; i < list.size(); i++)
			szValue[i] = list.get(i).optString(szKey);
		return szValue;
	}
}
