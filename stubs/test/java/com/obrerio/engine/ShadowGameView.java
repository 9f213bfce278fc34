package com.obrerio.engine;

import com.obrerio.game.GameView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

/**
 * Stand-in for the native game engine (libcrystax and libRun), which is not rebuilt: a Robolectric
 * shadow of GameView's native methods. Each call prints one line, "engine: <method>(<values>)",
 * and is kept in order in calls.
 */
@Implements(GameView.class)
public class ShadowGameView extends ShadowGLSurfaceView {
	public static final List<String> calls = new ArrayList<String>();

	private static void engine(String szMethod, Object... values) {
		StringBuilder sb = new StringBuilder(szMethod).append('(');
		for (int i = 0; i < values.length; i++) {
			Object value = values[i];
			if (value instanceof byte[])
				value = new String((byte[]) value, StandardCharsets.UTF_8);
			else if (value instanceof long[])
				value = Arrays.toString((long[]) value);
			else if (value instanceof int[])
				value = Arrays.toString((int[]) value);
			sb.append((i > 0) ? ", " : "").append(value);
		}
		String szCall = sb.append(')').toString();
		calls.add(szCall);
		System.out.println("engine: " + szCall);
	}

	@Implementation
	protected void nativeInit(int nType, int nLng, String szPath, String szAccount, String szDeviceId, String szGcmId, int nWidth, int nHeight, int nOsVersion, boolean bDebug) {
		engine("nativeInit", nType, nLng, szPath, szAccount, szDeviceId, szGcmId, nWidth, nHeight, nOsVersion, bDebug);
	}

	@Implementation
	protected void nativeSurfaceCreated() {
		engine("nativeSurfaceCreated");
	}

	@Implementation
	protected void nativeSurfaceChanged(int nWidth, int nHeight) {
		engine("nativeSurfaceChanged", nWidth, nHeight);
	}

	@Implementation
	protected void nativeDrawFrame() {
		engine("nativeDrawFrame");
	}

	@Implementation
	protected void nativeTouch(int nAction, float fX, float fY) {
		engine("nativeTouch", nAction, fX, fY);
	}

	@Implementation
	protected void nativeSetSchemeParam(String szParam) {
		engine("nativeSetSchemeParam", szParam);
	}

	@Implementation
	protected void nativePause() {
		engine("nativePause");
	}

	@Implementation
	protected void nativeResume() {
		engine("nativeResume");
	}

	@Implementation
	protected void nativeDestroy() {
		engine("nativeDestroy");
	}

	@Implementation
	protected void nativeBackPress() {
		engine("nativeBackPress");
	}

	@Implementation
	protected void nativeItemResult(String szTransaction, String szProduct, String szSignedData, String szSignature, String szPublicKey) {
		engine("nativeItemResult", szTransaction, szProduct, szSignedData, szSignature, szPublicKey);
	}

	@Implementation
	protected void nativeInputboxResult(byte[] aText) {
		engine("nativeInputboxResult", aText);
	}

	@Implementation
	protected void nativeInputboxUpdate(byte[] aText) {
		engine("nativeInputboxUpdate", aText);
	}

	@Implementation
	protected void nativeLogoutResult() {
		engine("nativeLogoutResult");
	}

	@Implementation
	protected void nativeSnsLogin(String szId, String szName, String szEmail, int nGender, int nSns) {
		engine("nativeSnsLogin", szId, szName, szEmail, nGender, nSns);
	}

	@Implementation
	protected void nativeFBShare(int nResult) {
		engine("nativeFBShare", nResult);
	}

	@Implementation
	protected void nativeFBFriend(long[] friendID, byte[] aName, int[] friendGender, String szPicture, int[] appuser) {
		engine("nativeFBFriend", friendID, aName, friendGender, szPicture, appuser);
	}

	@Implementation
	protected static void nativeItemDialogHide() {
		engine("nativeItemDialogHide");
	}

	@Implementation
	protected static void nativeGameInputClosed(String szText, int nResult) {
		engine("nativeGameInputClosed", szText, nResult);
	}
}
