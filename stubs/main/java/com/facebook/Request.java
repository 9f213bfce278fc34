/*
 * Every request is served from s_Graph, which is loaded once per process and shared by all
 * requests, so a POST changes what later GETs see; the SDK's Request sends each request over the
 * network instead.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK 3 client (see Session): a Graph request, answered from the graph
 * read from graph.json. GET gives the object at the path with just the asked fields; POST stores
 * its params under the path and answers a new id.
 */
public class Request {
	private static JSONObject s_Graph;
	private static long s_nLastId = 200000;

	private final Session m_Session;
	private final String m_szGraphPath;
	private final Bundle m_Params;
	private final HttpMethod m_Method;
	private final Callback m_Callback;

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	public Request(Session session, String szGraphPath, Bundle params, HttpMethod method, Callback callback) {
		m_Session = session;
		m_szGraphPath = szGraphPath;
		m_Params = params;
		m_Method = method;
		m_Callback = callback;
	}

	public static Request newMeRequest(Session session, final GraphUserCallback callback) {
		return new Request(session, "me", new Bundle(), HttpMethod.GET, new Callback() {
			public void onCompleted(Response response) {
				GraphUser user = (response.getError() == null) ? new GraphUser(response.getGraphObject().getInnerJSONObject()) : null;
				callback.onCompleted(user, response);
			}
		});
	}

	public static synchronized String newId() {
		return String.valueOf(++s_nLastId);
	}

	/**
	 * Answers on the main thread.
	 */
	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				m_Callback.onCompleted(execute());
			}
		});
	}

	private Response execute() {
		if (m_Session == null || !m_Session.isOpened())
			return new Response(null, new FacebookException("No open session"));
		try {
			JSONObject object = graph().optJSONObject(m_szGraphPath);
			if (m_Method == HttpMethod.POST) {
				JSONObject post = new JSONObject().put("id", newId());
				for (String szKey : m_Params.keySet())
					post.put(szKey, m_Params.getString(szKey));
				if (object == null)
					graph().put(m_szGraphPath, object = new JSONObject());
				object.append("data", post);
				return new Response(new JSONObject().put("id", post.getString("id")), null);
			}
			if (object == null)
				return new Response(null, new FacebookException("Nothing at " + m_szGraphPath));
			String szFields = m_Params.getString("fields");
			return new Response((szFields == null) ? object : fields(object, szFields.split(",")), null);
		} catch (JSONException e) {
			return new Response(null, new FacebookException(e.getMessage()));
		}
	}

	/**
	 * The object with just the fields asked for (each field named by what stands before any '.'),
	 * or, for a list, each of its objects so.
	 */
	private static JSONObject fields(JSONObject object, String[] szFields) throws JSONException {
		JSONArray data = object.optJSONArray("data");
		JSONObject answer = new JSONObject();
		if (data != null) {
			JSONArray list = new JSONArray();
			for (int i = 0; i < data.length(); i++)
				list.put(fields(data.getJSONObject(i), szFields));
			return answer.put("data", list);
		}
		for (String szField : szFields) {
			String szName = szField.split("\\.")[0];
			if (object.has(szName))
				answer.put(szName, object.get(szName));
		}
		return answer;
	}

	private static synchronized JSONObject graph() throws JSONException {
		if (s_Graph == null)
			s_Graph = new JSONObject(new Scanner(Request.class.getResourceAsStream("graph.json"), "UTF-8").useDelimiter("\\A").next());
		return s_Graph;
	}
}
