package com.obrerio.engine;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.obrerio.game.GameActivity;
import com.obrerio.game.GameView;
import com.obrerio.run.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The start: runs GameActivity under Robolectric, its host here, as a phone with the game would
 * launch it, with the engine stand-in. It sets the device up, then reads lines from standard input,
 * plays the engine's and the user's part and prints what each line caused. Arguments "debug" and
 * "SchemeParam=TEXT" become the intent's extras.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	private static final List<String> APP_TAGS = Arrays.asList("GameActivity", "onActiveResult", "FlurryAgent", "AudioClip");
	private static final String USAGE = "lines: WHAT ARG1 ARG2 [TEXT] | type TEXT | enter | ok | cancel | tapbg | back | volup | voldown | yes | send | close | pause | resume | destroy";

	private ActivityController<GameActivity> m_Controller;
	private int m_nLogs;
	private int m_nToasts;
	private Dialog m_Dialog;
	private String m_szUrl;
	private boolean m_bFinishing;

	public static void main(String[] args) {
		// The test runs in Robolectric's own class loader, so the arguments go by a property.
		System.setProperty("gamestart.args", String.join(" ", args));
		List<Failure> failures = JUnitCore.runClasses(GameStart.class).getFailures();
		for (Failure failure : failures)
			System.out.println(failure.getTrace());
		System.exit(failures.isEmpty() ? 0 : 1);
	}

	@Test
	public void run() throws IOException {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(AccountManager.get(app)).addAccount(new Account("player@example.com", "com.google"));
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("358240051111110");
		PackageInfo store = new PackageInfo();
		store.packageName = "com.android.vending";
		store.versionCode = 80341100;
		shadowOf(app.getPackageManager()).installPackage(store);
		ShadowMediaPlayer.setMediaInfoProvider((DataSource dataSource) -> new ShadowMediaPlayer.MediaInfo(180000, 0));

		Intent intent = new Intent(app, GameActivity.class);
		for (String szArg : System.getProperty("gamestart.args", "").split(" ")) {
			if (szArg.equals("debug"))
				intent.putExtra("debug", true);
			else if (szArg.startsWith("SchemeParam="))
				intent.putExtra("SchemeParam", szArg.substring("SchemeParam=".length()));
		}
		m_Controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
		report();

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String szLine; (szLine = in.readLine()) != null; ) {
			System.out.println("> " + szLine);
			try {
				act(szLine.trim());
			} catch (RuntimeException e) {
				System.out.println("error: " + e);
			}
			report();
		}
	}

	private void act(String szLine) {
		GameActivity activity = m_Controller.get();
		String[] szWord = szLine.split(" ", 2);
		EditText edit = activity.findViewById(R.id.edit);

		switch (szWord[0]) {
			case "type": edit.setText((szWord.length > 1) ? szWord[1] : ""); break;
			case "enter": edit.onEditorAction(EditorInfo.IME_ACTION_DONE); break;
			case "ok": activity.findViewById(R.id.button_ok).performClick(); break;
			case "cancel": activity.findViewById(R.id.button_cancel).performClick(); break;
			case "tapbg": activity.findViewById(R.id.bg2).performClick(); break;
			case "back": press(KeyEvent.KEYCODE_BACK); break;
			case "volup": press(KeyEvent.KEYCODE_VOLUME_UP); break;
			case "voldown": press(KeyEvent.KEYCODE_VOLUME_DOWN); break;
			case "yes": ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); break;
			case "send": ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick(); break;
			case "close": ShadowDialog.getLatestDialog().cancel(); break;
			case "pause": m_Controller.pause(); break;
			case "resume": m_Controller.resume(); break;
			case "destroy": m_Controller.destroy(); break;
			default:
				String[] szPart = szLine.split(" ", 4);
				try {
					GameView.sendMessage(Integer.parseInt(szPart[0]), Integer.parseInt(szPart[1]), Integer.parseInt(szPart[2]), (szPart.length > 3) ? szPart[3] : "");
				} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
					System.out.println(USAGE);
				}
		}
	}

	private void press(int nKeyCode) {
		m_Controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, nKeyCode));
		m_Controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, nKeyCode));
	}

	/**
	 * Prints what is new since the last line: the app's own log, a toast, a dialog, a started activity,
	 * the web view's URL and whether the activity is finishing. The engine's lines print themselves.
	 */
	private void report() {
		ShadowLooper.idleMainLooper();
		GameActivity activity = m_Controller.get();

		List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
		for (; m_nLogs < logs.size(); m_nLogs++) {
			if (APP_TAGS.contains(logs.get(m_nLogs).tag))
				System.out.println("log: " + logs.get(m_nLogs).tag + ": " + logs.get(m_nLogs).msg);
		}

		if (ShadowToast.shownToastCount() > m_nToasts) {
			m_nToasts = ShadowToast.shownToastCount();
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}

		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog != m_Dialog) {
			m_Dialog = dialog;
			System.out.println("dialog: " + shadowOf(dialog).getTitle() + ((dialog instanceof AlertDialog) ? ": " + shadowOf((AlertDialog) dialog).getMessage() : ""));
		}

		for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; )
			System.out.println("activity: " + describe(started));

		String szUrl = shadowOf((WebView) activity.findViewById(R.id.web)).getLastLoadedUrl();
		if (szUrl != null && !szUrl.equals(m_szUrl))
			System.out.println("web: " + (m_szUrl = szUrl));

		if (activity.isFinishing() && !m_bFinishing)
			System.out.println("activity: finishing");
		m_bFinishing = activity.isFinishing();
	}

	private static String describe(Intent intent) {
		StringBuilder sb = new StringBuilder(String.valueOf(intent.getAction())).append(' ').append(intent.getData());
		Bundle extras = intent.getExtras();
		for (String szKey : (extras == null) ? new String[0] : extras.keySet().toArray(new String[0])) {
			Object value = extras.get(szKey);
			sb.append(' ').append(szKey).append('=').append((value instanceof Intent) ? "{" + describe((Intent) value) + "}"
					: (value instanceof String[]) ? Arrays.toString((String[]) value) : value);
		}
		return sb.toString();
	}
}
