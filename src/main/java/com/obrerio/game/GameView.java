/*
 * init keeps the activity's Handler in a static field, selects GLES 2, installs a renderer whose
 * three callbacks forward to native code, and then starts the engine with the device values.
 * Input, lifecycle and results from billing, the input box and Facebook are passed down one to
 * one. init must run before the engine sends anything, because sendMessage uses m_Handler without
 * a null check.
 */
package com.obrerio.game;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's GLES 2 surface. Every call hands its values straight to the native engine, which
 * answers the activity through sendMessage.
 */
public class GameView extends GLSurfaceView {
	/**
	 * The field is static so that the static sendMessage can reach it without an instance; a
	 * second init replaces it, and every message then goes to the newer handler.
	 */
	private static Handler m_Handler;

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(Handler handler, int nType, int nLng, String szPath, String szAccount, String szDeviceId, String szGcmId, int nWidth, int nHeight, int nOsVersion, boolean bDebug) {
		m_Handler = handler;

		// This call must come before setRenderer, which GLSurfaceView accepts only once per view,
		// so init can run only once on a given view.
		setEGLContextClientVersion(2);
		setRenderer(new Renderer() {
			// These callbacks run on the GL thread, not the UI thread, so the native surface and
			// draw calls happen there.
			public void onSurfaceCreated(GL10 gl, EGLConfig config) {
				nativeSurfaceCreated();
			}

			public void onSurfaceChanged(GL10 gl, int nW, int nH) {
				nativeSurfaceChanged(nW, nH);
			}

			public void onDrawFrame(GL10 gl) {
				nativeDrawFrame();
			}
		});

		nativeInit(nType, nLng, szPath, szAccount, szDeviceId, szGcmId, nWidth, nHeight, nOsVersion, bDebug);
	}

	/**
	 * The engine's way back: it calls this with a message for the activity's handler.
	 */
	public static void sendMessage(int nWhat, int nArg1, int nArg2, String szObj) {
		// obtainMessage puts nWhat in what, the two ints in arg1 and arg2, and the text in obj.
		// The message is queued, so the handler acts later on its own looper even when the engine
		// calls from the GL thread.
		m_Handler.sendMessage(m_Handler.obtainMessage(nWhat, nArg1, nArg2, szObj));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the masked action and the first pointer's coordinates go down; returning true
		// claims every touch, so the view keeps receiving the rest of the gesture.
		nativeTouch(event.getActionMasked(), event.getX(), event.getY());
		return true;
	}

	public void onSetSchemeParam(String szParam) {
		nativeSetSchemeParam(szParam);
	}

	@Override
	public void onPause() {
		// super.onPause pauses the GL thread before the engine is told to pause, and onResume
		// restarts the thread before nativeResume.
		super.onPause();
		nativePause();
	}

	@Override
	public void onResume() {
		super.onResume();
		nativeResume();
	}

	public void onDestroy() {
		nativeDestroy();
	}

	public void onBackPress() {
		nativeBackPress();
	}

	public void onItemResult(String szTransaction, String szProduct, String szSignedData, String szSignature, String szPublicKey) {
		nativeItemResult(szTransaction, szProduct, szSignedData, szSignature, szPublicKey);
	}

	public void onInputboxResult(byte[] aText) {
		nativeInputboxResult(aText);
	}

	public void onInputboxUpdate(byte[] aText) {
		nativeInputboxUpdate(aText);
	}

	public void onLogoutResult() {
		nativeLogoutResult();
	}

	public void onSnsLogin(String szId, String szName, String szEmail, int nGender, int nSns) {
		nativeSnsLogin(szId, szName, szEmail, nGender, nSns);
	}

	public void onFBShare(int nResult) {
		nativeFBShare(nResult);
	}

	public void onFBFriend(long[] friendID, byte[] aName, int[] friendGender, String szPicture, int[] appuser) {
		nativeFBFriend(friendID, aName, friendGender, szPicture, appuser);
	}

	private native void nativeInit(int nType, int nLng, String szPath, String szAccount, String szDeviceId, String szGcmId, int nWidth, int nHeight, int nOsVersion, boolean bDebug);
	private native void nativeSurfaceCreated();
	private native void nativeSurfaceChanged(int nWidth, int nHeight);
	private native void nativeDrawFrame();
	private native void nativeTouch(int nAction, float fX, float fY);
	private native void nativeSetSchemeParam(String szParam);
	private native void nativePause();
	private native void nativeResume();
	private native void nativeDestroy();
	private native void nativeBackPress();
	private native void nativeItemResult(String szTransaction, String szProduct, String szSignedData, String szSignature, String szPublicKey);
	private native void nativeInputboxResult(byte[] aText);
	private native void nativeInputboxUpdate(byte[] aText);
	private native void nativeLogoutResult();
	private native void nativeSnsLogin(String szId, String szName, String szEmail, int nGender, int nSns);
	private native void nativeFBShare(int nResult);
	private native void nativeFBFriend(long[] friendID, byte[] aName, int[] friendGender, String szPicture, int[] appuser);

	public static native void nativeItemDialogHide();
	public static native void nativeGameInputClosed(String szText, int nResult);
}
