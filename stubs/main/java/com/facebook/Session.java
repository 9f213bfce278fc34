package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Facebook SDK 3 client, whose sign-in and Graph servers are not here: opening a
 * session signs in the account of graph.json, and Request answers from that graph.
 */
public class Session {
	private static Session s_ActiveSession;

	private SessionState m_State = SessionState.CREATED;
	private String m_szAccessToken;
	private final List<StatusCallback> m_Callbacks = new ArrayList<StatusCallback>();

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class Builder {
		public Builder(Context context) {
		}

		public Builder setApplicationId(String szApplicationId) {
			return this;
		}

		public Session build() {
			return new Session();
		}
	}

	/**
	 * Only the callback matters to the stand-in: it signs in without asking anything.
	 */
	public static class OpenRequest {
		private StatusCallback m_Callback;

		public OpenRequest(Activity activity) {
		}

		public void setLoginBehavior(SessionLoginBehavior loginBehavior) {
		}

		public void setDefaultAudience(SessionDefaultAudience defaultAudience) {
		}

		public void setPermissions(List<String> permissions) {
		}

		public void setCallback(StatusCallback callback) {
			m_Callback = callback;
		}
	}

	public static Session getActiveSession() {
		return s_ActiveSession;
	}

	public static void setActiveSession(Session session) {
		s_ActiveSession = session;
	}

	/**
	 * Unlike the SDK, which builds a new session and makes it active, this uses the active session
	 * as it stands, so it throws when none is set, and it ignores bAllowLoginUI.
	 */
	public static Session openActiveSession(Activity activity, boolean bAllowLoginUI, StatusCallback callback) {
		s_ActiveSession.open(callback);
		return s_ActiveSession;
	}

	public static void saveSession(Session session, Bundle bundle) {
		bundle.putString("com.facebook.state", session.m_State.name());
		bundle.putString("com.facebook.token", session.m_szAccessToken);
	}

	/**
	 * Null when the bundle holds no saved session.
	 */
	public static Session restoreSession(Context context, Object tokenCachingStrategy, StatusCallback callback, Bundle bundle) {
		if (!bundle.containsKey("com.facebook.state"))
			return null;

		Session session = new Session();
		session.m_State = SessionState.valueOf(bundle.getString("com.facebook.state"));
		session.m_szAccessToken = bundle.getString("com.facebook.token");
		session.addCallback(callback);
		return session;
	}

	public void openForPublish(OpenRequest openRequest) {
		open(openRequest.m_Callback);
	}

	private void open(StatusCallback callback) {
		addCallback(callback);
		m_szAccessToken = UUID.randomUUID().toString();
		setState(SessionState.OPENED);
	}

	public void closeAndClearTokenInformation() {
		m_szAccessToken = null;
		setState(SessionState.CLOSED);
	}

	/**
	 * Callbacks run at once on the caller's thread here, where the SDK posts each state change to
	 * a handler.
	 */
	private void setState(SessionState state) {
		m_State = state;
		for (StatusCallback callback : new ArrayList<StatusCallback>(m_Callbacks))
			callback.call(this, state, null);
	}

	public SessionState getState() {
		return m_State;
	}

	public boolean isOpened() {
		return m_State.isOpened();
	}

	public String getAccessToken() {
		return m_szAccessToken;
	}

	public void addCallback(StatusCallback callback) {
		if (!m_Callbacks.contains(callback))
			m_Callbacks.add(callback);
	}

	public void removeCallback(StatusCallback callback) {
		m_Callbacks.remove(callback);
	}

	/**
	 * The stand-in starts no activity, so no result is its own.
	 */
	public boolean onActivityResult(Activity activity, int nRequestCode, int nResultCode, Intent data) {
		return false;
	}
}
