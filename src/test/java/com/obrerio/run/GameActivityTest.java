/*
 * Robolectric tests that drive GameActivity the way the engine would: send posts a message through
 * GameView.sendMessage and idles the main looper. Effects are read back from shadows of the views,
 * dialogs, players and intents, and from the static calls list, whose entries the assertions read
 * as native calls. setUp resets static state, installs an account, a device id and a Play Store
 * package, and launches a fresh activity, so each test begins from a started game.
 */
package com.obrerio.run;

import static com.obrerio.engine.ShadowGameView.calls;
import static org.junit.Assert.*;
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
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.facebook.Request;
import com.facebook.Session;
import com.obrerio.NuriBase.template.FacebookJsonParser;
import com.obrerio.NuriBase.template.VersionCheck;
import com.obrerio.game.GameActivity;
import com.obrerio.game.GameView;
import com.obrerio.template.google.IabHelper;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<GameActivity> controller;
	private GameActivity activity;

	@Before
	public void setUp() {
		// calls is static and shared by all tests, so it is emptied first; assertions on
		// calls.get(0) depend on this.
		calls.clear();
		// The active Session and Request's graph are static too; clearing s_Graph makes Request
		// read graph.json afresh, which undoes edits such as the gender removed in
		// facebookLoginThenLogout.
		Session.setActiveSession(null);
		ReflectionHelpers.setStaticField(Request.class, "s_Graph", null);
		// nativeInit is expected to receive this account name and device id;
		// withNoAccountTheAlertOnlyCloses removes the account to reach the other path.
		shadowOf(AccountManager.get(app)).addAccount(new Account("kim@example.com", "com.google"));
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("35824005");
		// 80341100 is a Play Store version that lets purchases proceed;
		// purchaseWithNoProductOrAnOldPlayStoreToastsAndCloses installs 3002303 later to get the
		// update toast.
		playStore(80341100);
		// Every data source gets a 1000 ms duration and no preparation delay, so prepare()
		// succeeds for any path.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource dataSource) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		start();
	}

	private void start() {
		// With debug set, the activity logs screen events, and the flag reaches nativeInit as its
		// last argument; SchemeParam is passed on right after init.
		Intent intent = new Intent(app, GameActivity.class).putExtra("debug", true).putExtra("SchemeParam", "scheme");
		// setup() drives create, start, resume and visible, so nativeInit has already run when it
		// returns.
		controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
		activity = controller.get();
	}

	private void playStore(int nVersionCode) {
		PackageInfo store = new PackageInfo();
		store.packageName = "com.android.vending";
		store.versionCode = nVersionCode;
		shadowOf(app.getPackageManager()).installPackage(store);
	}

	/** Sends a message as the engine does. */
	private void send(int nWhat, int nArg1, int nArg2, String szObj) {
		GameView.sendMessage(nWhat, nArg1, nArg2, szObj);
		// sendMessage only queues on the activity's handler, so the main looper is idled to let
		// the handler act before anything is asserted.
		ShadowLooper.idleMainLooper();
	}

	private void press(int nKeyCode) {
		// A down and an up make one press; volumeKeysStepTheMusicStreamOncePerPress expects one
		// volume step per press.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, nKeyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, nKeyCode));
		ShadowLooper.idleMainLooper();
	}

	private void assertCalled(String... szCalls) {
		assertTrue(calls.toString(), calls.containsAll(Arrays.asList(szCalls)));
	}

	private boolean logged(String szTag, String szMsg) {
		return ShadowLog.getLogsForTag(szTag).stream().anyMatch(item -> item.msg.equals(szMsg));
	}

	private <T extends View> T view(int nId) {
		return activity.findViewById(nId);
	}

	private MediaPlayer musicPlayer() {
		// Reaches the player through GameActivity's static m_AudioClip; AudioClip sets m_Player to
		// null after stopping.
		return ReflectionHelpers.getField(ReflectionHelpers.getStaticField(GameActivity.class, "m_AudioClip"), "m_Player");
	}

	private Intent started() {
		// getNextStartedActivity removes the intent it returns, so each call gives the next one
		// started.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void startHandsTheEngineTheDeviceAndTheSchemeParam() {
		// The empty field is the push id, which is not registered yet on a first launch; 1 is the
		// language number Define gives to any code but "ko".
		assertEquals("nativeInit(2, 1, " + app.getFilesDir().getAbsolutePath() + ", kim@example.com, 35824005, , 320, 470, 35, true)", calls.get(0));
		assertEquals("nativeSetSchemeParam(scheme)", calls.get(1));
	}

	@Test
	public void withNoAccountTheAlertOnlyCloses() {
		shadowOf(AccountManager.get(app)).removeAllAccounts();
		// start() builds a second activity after the account is gone; the activity from setUp is
		// left unchecked.
		start();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.google_noaccount_msg), shadowOf(alert).getMessage());
		// The positive button finishes the activity and destroys the engine instead of retrying.
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
		assertCalled("nativeDestroy()");
	}

	@Test
	public void lifeCycleStopsSoundHidesWebAndKeepsTheSession() {
		send(10201, 0, 1, "/sdcard/bgm.ogg");
		MediaPlayer player = musicPlayer();
		send(7000, 0, 0, "http://example.com/");
		controller.pause();
		// Pausing releases the music player, since END is the state after release, and hides the
		// web view.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertEquals(View.INVISIBLE, view(R.id.web).getVisibility());
		controller.resume();
		assertCalled("nativePause()", "nativeResume()");

		// Logs in to Facebook so that there is a session whose token must survive the saved state.
		send(23000, 0, 0, "");
		Bundle saved = new Bundle();
		controller.saveInstanceState(saved).pause().stop().destroy();
		assertCalled("nativeDestroy()");
		String szToken = Session.getActiveSession().getAccessToken();
		// Clearing the static session shows that the new activity restores it from the Bundle and
		// not from what was left in memory.
		Session.setActiveSession(null);
		Robolectric.buildActivity(GameActivity.class).setup(saved);
		assertEquals(szToken, Session.getActiveSession().getAccessToken());
	}

	@Test
	public void backClosesTheInputBoxThenWalksTheWebThenReachesTheEngine() {
		send(6000, 0, 0, "Name");
		// With the input box open, back closes it and reports an empty text with result 0.
		press(KeyEvent.KEYCODE_BACK);
		assertCalled("nativeGameInputClosed(, 0)");

		send(7000, 0, 0, "http://example.com/a");
		WebView web = view(R.id.web);
		shadowOf(web).pushEntryToHistory("http://example.com/a");
		shadowOf(web).pushEntryToHistory("http://example.com/b");
		// Back first steps the web view's history; once that is spent it hides the view, and only
		// a further press reaches the engine.
		press(KeyEvent.KEYCODE_BACK);
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		press(KeyEvent.KEYCODE_BACK);
		assertEquals(View.INVISIBLE, web.getVisibility());
		assertFalse(calls.contains("nativeBackPress()"));
		press(KeyEvent.KEYCODE_BACK);
		assertCalled("nativeBackPress()");
	}

	@Test
	public void volumeKeysStepTheMusicStreamOncePerPress() {
		AudioManager audio = (AudioManager) activity.getBaseContext().getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		// The stream goes from 5 to 6 and then, after two presses down, to 4: one step per press,
		// though each press sends two key events.
		press(KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		press(KeyEvent.KEYCODE_VOLUME_DOWN);
		press(KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void analyticsSetsTheUserOrLogsTheEvent() {
		// Only the text before '^' is used; arg1 0 sets the user id and arg1 1 logs an event, both
		// seen through the analytics log tag.
		send(0, 0, 0, "user7^x");
		send(0, 1, 0, "stage_clear^x");
		assertTrue(logged("FlurryAgent", "setUserId user7"));
		assertTrue(logged("FlurryAgent", "logEvent stage_clear"));
	}

	@Test
	public void inputBoxSendsEachChangeAndTheResultThenCloses() {
		// Each change to the text goes to nativeInputboxUpdate; OK then sends the result, reports
		// the box closed and hides it.
		send(6000, 0, 0x0401, "Password");
		EditText edit = view(R.id.edit);
		assertEquals(View.VISIBLE, edit.getVisibility());
		assertTrue(edit.getTransformationMethod() instanceof PasswordTransformationMethod);
		edit.setText("김");
		view(R.id.button_ok).performClick();
		assertCalled("nativeInputboxUpdate(김)", "nativeInputboxResult(김)", "nativeGameInputClosed(, 0)");
		assertEquals(View.INVISIBLE, edit.getVisibility());
	}

	@Test
	public void inputBoxFlagsMaskAndAutoClose() {
		// With 0x0001, OK clears the field and keeps the box open and 6001 leaves it open; with
		// 0x0400 the field is not masked and 6001 closes it.
		send(6000, 0, 0x0001, "Stays open");
		EditText edit = view(R.id.edit);
		edit.setText("a");
		view(R.id.button_ok).performClick();
		assertEquals("", edit.getText().toString());
		assertEquals(View.VISIBLE, edit.getVisibility());
		send(6001, 0, 0, "");
		assertEquals(View.VISIBLE, edit.getVisibility());
		view(R.id.button_cancel).performClick();
		assertEquals(View.INVISIBLE, edit.getVisibility());

		send(6000, 0, 0x0400, "Plain");
		assertNull(edit.getTransformationMethod());
		send(6001, 0, 0, "");
		assertEquals(View.INVISIBLE, edit.getVisibility());
	}

	@Test
	public void emptyInputSendsNothing() {
		send(6000, 0, 0, "Stays open");
		EditText edit = view(R.id.edit);
		// Done on an empty field neither sends nor closes; touching bg2 closes the box without a
		// result.
		edit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
		assertEquals(View.VISIBLE, edit.getVisibility());
		view(R.id.bg2).performClick();
		assertEquals(View.INVISIBLE, edit.getVisibility());
		assertFalse(calls.toString().contains("nativeInputboxResult"));
	}

	@Test
	public void webPageAndHelpPageOpenInTheWebView() {
		send(7000, 0, 0, "http://example.com/notice");
		WebView web = view(R.id.web);
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals("http://example.com/notice", shadowOf(web).getLastLoadedUrl());
		send(9000, 0, 0, "");
		// Help is loaded as a file URL under the app's files directory, the same path nativeInit
		// receives.
		assertEquals("file://" + app.getFilesDir().getAbsolutePath() + "/help.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void mailOpensAChooserWithASendIntent() {
		// The mailto text is split into address, subject and body; the body's HTML tags are
		// dropped, so "<b>Go</b>" arrives as "Go".
		send(8000, 0, 0, "mailto:help@example.com?subject=Hi&body=<b>Go</b>");
		// The started intent is a chooser, so the send intent is read from its EXTRA_INTENT.
		Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertArrayEquals(new String[] { "help@example.com" }, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Hi", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Go", send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());

		// Without a body the text is empty, and the subject is taken as written, space included.
		send(8000, 0, 0, "mailto:help@example.com?subject=No body");
		send = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("No body", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("", send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
	}

	@Test
	public void linkOpensAViewIntent() {
		send(10100, 0, 0, "http://example.com/cafe");
		Intent view = started();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://example.com/cafe", view.getDataString());
	}

	@Test
	public void musicPlaysLoopsTakesItsVolumeAndStops() {
		send(10201, 0, 1, "/sdcard/bgm.ogg");
		// arg1 works as a percentage: 50 becomes a volume of 0.5 on the track already playing.
		send(10403, 50, 0, "");
		MediaPlayer player = musicPlayer();
		assertTrue(player.isPlaying());
		assertTrue(player.isLooping());
		assertEquals(0.5f, shadowOf(player).getLeftVolume(), 0.001f);
		send(10202, 0, 0, "");
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void effectsPlayWithTheirVolume() {
		// The effects volume is set before the sound plays, so the playback takes the stored 0.5.
		send(10402, 50, 0, "");
		send(4000, 0, 1, "/sdcard/hit.ogg");
		send(10200, 0, 0, "/sdcard/hit.ogg");
		// The pool is reached through GameActivity's static m_SoundClip and its m_SoundPool field.
		ShadowSoundPool pool = shadowOf(ReflectionHelpers.<android.media.SoundPool>getField(ReflectionHelpers.getStaticField(GameActivity.class, "m_SoundClip"), "m_SoundPool"));
		ShadowSoundPool.Playback playback = pool.getPathPlaybacks("/sdcard/hit.ogg").get(0);
		assertEquals(0.5f, playback.leftVolume, 0.001f);
		// -1 is the loop count SoundClip uses for a looping effect.
		assertEquals(-1, playback.loop);
	}

	@Test
	public void vibrateAndQuit() {
		send(10401, 0, 0, "");
		assertEquals(800, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		send(10400, 0, 0, "");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void unpaidPurchaseHidesTheItemDialog() {
		// IabHelper has not been told to let this purchase through, so the engine is only told to
		// hide the item dialog.
		send(10300, 0, 2, "gem100^x");
		assertCalled("nativeItemDialogHide()");
		assertFalse(calls.toString().contains("nativeItemResult"));
	}

	@Test
	public void purchaseGoesThroughOnlyByTheTestsOwnCall() {
		send(10300, 0, 1, "gem100");
		IabHelper.letNextPurchaseThrough();
		send(10300, 0, 2, "gem100^x");
		String szResult = calls.get(calls.size() - 1);
		// The result carries an order id beginning "GPA.", the product and the signed data.
		assertTrue(szResult, szResult.startsWith("nativeItemResult(GPA.") && szResult.contains(", gem100, {\"orderId\""));
		// A restore afterwards adds no result, so the purchase was consumed once it had been
		// reported.
		send(10302, 0, 0, "");
		assertEquals(szResult, calls.get(calls.size() - 1));
	}

	@Test
	public void purchaseWithNoProductOrAnOldPlayStoreToastsAndCloses() {
		send(10300, 0, 2, "");
		assertEquals(app.getString(R.string.google_null_msg), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());

		start();
		// The Play Store version is lowered after launch, so the version check runs at purchase
		// time and not at start.
		playStore(3002303);
		send(10300, 0, 2, "gem100");
		assertEquals(app.getString(R.string.google_update_msg), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void restoreReportsEachOwnedPurchaseThenConsumesThem() {
		IabHelper.addOwnedPurchase("gem100");
		IabHelper.addOwnedPurchase("gem500");
		// Two owned purchases give exactly two results over two restores, so the second restore
		// finds them already consumed.
		send(10302, 0, 0, "");
		send(10302, 0, 0, "");
		assertEquals(2, calls.stream().filter(call -> call.startsWith("nativeItemResult(")).count());
		assertFalse(calls.contains("nativeItemDialogHide()"));
	}

	@Test
	public void facebookLoginThenLogout() {
		send(23000, 0, 0, "");
		// Id, name and email come from the me object in Request's graph.json.
		assertCalled("nativeSnsLogin(100001, Kim Minsu, minsu@example.com, 1, 4)");
		send(21000, 0, 0, "");
		assertCalled("nativeLogoutResult()");

		// A profile without a gender logs in as gender 1.
		((JSONObject) ReflectionHelpers.callStaticMethod(Request.class, "graph")).optJSONObject("me").remove("gender");
		calls.clear();
		send(23000, 0, 0, "");
		assertCalled("nativeSnsLogin(100001, Kim Minsu, minsu@example.com, 1, 4)");
	}

	@Test
	public void facebookFriendsFromTheGraphAndFromText() {
		// Names are joined with '|' and a '|' inside a name becomes '^', and pictures are joined
		// the same way; female gives 2 and male 1, installed true gives 1 and a missing flag 2.
		String szFriends = "nativeFBFriend([100002, 100003], Lee^Jiwoo|Park Hoon, [2, 1], https://example.com/100002.png|https://example.com/100003.png, [1, 2])";
		send(235100, 0, 0, "");
		// With arg1 0 no friend list reaches the engine.
		assertTrue(calls.toString(), calls.stream().noneMatch(call -> call.startsWith("nativeFBFriend")));
		send(235100, 1, 0, "");
		assertEquals(szFriends, calls.get(calls.size() - 1));
		calls.clear();
		// Friends given as JSON text produce the same call as friends read from the graph.
		send(235110, 0, 0, "{\"data\":[{\"id\":\"100002\",\"name\":\"Lee|Jiwoo\",\"gender\":\"female\",\"picture\":\"https://example.com/100002.png\",\"installed\":true},"
				+ "{\"id\":\"100003\",\"name\":\"Park Hoon\",\"gender\":\"male\",\"picture\":\"https://example.com/100003.png\"}]}");
		assertEquals(Arrays.asList(szFriends), calls);
	}

	@Test
	public void facebookAppRequestSendsOrCancels() {
		send(235200, 0, 0, "100002^Come and play");
		Dialog dialog = ShadowDialog.getLatestDialog();
		((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
		assertEquals("nativeFBShare(1)", calls.get(calls.size() - 1));
		send(235200, 0, 0, "100002^Come and play");
		ShadowDialog.getLatestDialog().cancel();
		// Dialog.cancel posts its cancel message, so the looper is idled before the result is
		// read.
		ShadowLooper.idleMainLooper();
		assertEquals("nativeFBShare(0)", calls.get(calls.size() - 1));
	}

	@Test
	public void facebookFeedPostIsShared() {
		send(235410, 0, 0, "");
		// An empty post text shares nothing; the full form has five '^'-separated fields.
		assertTrue(calls.toString(), calls.stream().noneMatch(call -> call.startsWith("nativeFBShare")));
		send(235410, 0, 0, "x^Run^I ran^http://example.com^http://example.com/p.png");
		assertEquals("nativeFBShare(1)", calls.get(calls.size() - 1));
	}

	@Test
	public void pushIdIsEmptyOnTheFirstLaunchAndRegisteredOnALaterOne() {
		// The first launch in setUp has already stored a registration id under regId.
		String szId = app.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE).getString("regId", "");
		assertFalse(szId.isEmpty());
		calls.clear();
		start();
		// A later launch passes that id to nativeInit in the field after the device id.
		assertTrue(calls.get(0), calls.get(0).contains(", 35824005, " + szId + ", "));
	}

	@Test
	public void screenOffAndOnAreLoggedInDebugMode() {
		// The broadcasts go to the application; the activity's receiver logs them because debug is
		// on.
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		ShadowLooper.idleMainLooper();
		assertTrue(logged("GameActivity", "SCREEN_OFF CATCH"));
		assertTrue(logged("GameActivity", "SCREEN_ON CATCH"));
	}

	@Test
	public void versionsCompareAsNumbersPartByPart() {
		VersionCheck check = new VersionCheck();
		// "1.10" is newer than "1.9" because parts compare as numbers, not as text.
		assertEquals("1", check.stringCheck("1.10", "1.9", "."));
		assertEquals("0", check.stringCheck("3002304", "3002304", "."));
		assertEquals("-1", check.stringCheck("3002304", "80341100", "."));
	}

	@Test
	public void isMaleKnowsLabelsInOtherScripts() {
		assertTrue(GameActivity.isMale("남자"));
		// Labels in Korean and in uppercase French count as male; "female" does not, though it
		// ends in "male".
		assertTrue(GameActivity.isMale("HOMME"));
		assertFalse(GameActivity.isMale("female"));
	}

	@Test
	public void jsonParserGivesEmptyValuesForMissingKeys() {
		FacebookJsonParser parser = new FacebookJsonParser();
		List<org.json.JSONObject> list = parser.getArrayJsonObject("{\"data\":[{\"id\":\"1\"}]}", "data");
		// optString gives "" for a missing key, and a missing array gives an empty list.
		assertArrayEquals(new String[] { "" }, parser.getJsonValue(list, "installed"));
		assertTrue(parser.getArrayJsonObject("{}", "data").isEmpty());
	}
}
