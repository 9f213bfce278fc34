/*
 * Hosts the game's native-rendered view and connects it to Android services: analytics, a
 * text-input overlay, an in-app web view, sound, billing and Facebook. The engine posts Messages
 * to m_handler, whose what codes pick the action, and results go back through GameView callbacks
 * such as onItemResult, onSnsLogin, onFBFriend and onFBShare. The flags m_bEditMode and m_bWebMode
 * record which overlay is open, and Back and onPause act on them. onCreate must run first: it
 * builds the shared helpers, the Facebook session and the billing helper, then inflates the layout
 * and wires the overlay widgets that the handler later uses.
 */
package com.obrerio.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionDefaultAudience;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;
import com.flurry.android.FlurryAgent;
import com.google.android.gcm.GCMRegistrar;
import com.obrerio.NuriBase.audio.AudioClip;
import com.obrerio.NuriBase.audio.SoundClip;
import com.obrerio.NuriBase.game.Define;
import com.obrerio.NuriBase.template.AES;
import com.obrerio.NuriBase.template.AppInfo;
import com.obrerio.NuriBase.template.FacebookJsonParser;
import com.obrerio.NuriBase.template.PhoneInfo;
import com.obrerio.NuriBase.template.SystemUtil;
import com.obrerio.NuriBase.template.VersionCheck;
import com.obrerio.NuriBase.template.WebProgressDialog;
import com.obrerio.run.R;
import com.obrerio.template.google.IabHelper;
import com.obrerio.template.google.IabResult;
import com.obrerio.template.google.Inventory;
import com.obrerio.template.google.Purchase;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GameActivity extends Activity{
	/**
	 * Log tag passed to both m_SystemUtil.d and Log.d throughout the class.
	 */
	public String TAG = GameActivity.class.getSimpleName();

	/**
	 * Audio helpers are static and created in onCreate; every sound message in m_handler goes
	 * through them.
	 */
	private static AudioClip m_AudioClip;
	private static SoundClip m_SoundClip;
	/**
	 * Public static so other classes can reach these helpers once onCreate has assigned them.
	 */
	public static SystemUtil m_SystemUtil;
	public static PhoneInfo m_PhoneInfo;

	public static AES m_Aes;

	/**
	 * Points at the most recently created instance; onCreate assigns it before anything else reads
	 * it.
	 */
	public static Activity mActivity = null;
	/**
	 * The true default only holds until onCreate replaces it with the "debug" intent extra, which
	 * defaults to false.
	 */
	public static boolean m_bDebug = true;
	private GameView m_GLView;

	private Vibrator m_Vib;

	private WebProgressDialog m_WebDialog;
	private WebView m_WebView;
	private LinearLayout m_LinearLayout;
	private ImageView m_ImageView;
	private EditText m_EditText;
	private Button m_BtnOk;
	private Button m_BtnCancel;

	private Session m_Session;

	public static View m_View;

	private IabHelper m_IabHelper;

	public boolean m_bEditMode;
	public boolean m_bEditAutoClose;
	public boolean m_bWebMode;

	/**
	 * True while webShow has the WebView on screen; webHide clears it, and onBackPressed checks it
	 * before trying WebView history.
	 */
	public boolean m_bWebControl = false;
	/**
	 * Set when the web overlay is closed from onPause; onResume consumes it and restores landscape
	 * orientation there instead.
	 */
	public boolean m_bWebModeRequest = false;

	public boolean m_bChartBoost = false;
	public boolean m_bGooglePlay = false;
	public boolean m_bSleep = false;

	/**
	 * Maps an effect path to the stream id playEffect returned for it, so code 10200 can stop a
	 * sound by path; a replayed path keeps only its newest id.
	 */
	private final HashMap<String, Integer> mPathStream = new HashMap<String, Integer>();

	/**
	 * Added to the active session in onStart, removed in onStop, and given to the login open
	 * request in facebookLogin.
	 */
	private Session.StatusCallback statusCallback = new SessionStatusCallback();
	/**
	 * Holds the WebDialog opened by showDialogWithoutNotificationBar; its completion listener sets
	 * it back to null.
	 */
	private WebDialog dialog = null;

	/**
	 * Stored by CheckSessionFriend; friendCallback requests the friend list only when this is
	 * nonzero.
	 */
	private int m_bGameUser = 0;
	/**
	 * Fields of the last FbPost text split on '^'; PostCallBack reads indices 1 to 4, so the text
	 * needs at least five fields, and index 0 is not read.
	 */
	private String[] m_strPost = new String[5];

	/**
	 * Obtained in onCreate before initInAppHelper, which hands it to IabHelper; it is also passed
	 * to the engine with every purchase result.
	 */
	private static String strKey;


	static {
		// Loaded when the class is first loaded, before any instance exists, so GameView's native
		// methods can resolve; crystax is loaded before Run.
		System.loadLibrary("crystax");
		System.loadLibrary("Run");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView further down, or Android
		// rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

		mActivity = this;

		// Must be set before initInAppHelper, which builds the billing helper from it.
		strKey = Define.GetKey(0x38);

		m_Vib = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);

		mPathStream.clear();

		// Read before SystemUtil is constructed because that constructor receives the flag.
		m_bDebug = getIntent().getBooleanExtra("debug", false);

		DisplayMetrics metrics = new DisplayMetrics();
		// Screen width and height from these metrics are passed to the engine in init below.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		m_SystemUtil = new SystemUtil(getApplicationContext(), m_bDebug);
		m_PhoneInfo  = new PhoneInfo(getApplicationContext());
		m_AudioClip  = new AudioClip(getApplicationContext());
		m_SoundClip  = new SoundClip(getApplicationContext());

		// Both GCM checks run before registerToken, so registration is attempted only after they
		// return.
		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);
		// On a first run this is an empty string, because registration completes asynchronously
		// and the engine then receives no id here.
		String szGcmid = registerToken();

		m_Session = Session.getActiveSession();

		// Reuses an open active session; otherwise the session is restored from saved state or
		// built fresh with the app id, and it is made active so onStart and onActivityResult find
		// it.
		if (m_Session == null || m_Session.getState().isClosed()) {

			if (savedInstanceState != null)
				m_Session = Session.restoreSession(getApplicationContext(), null, statusCallback, savedInstanceState);

			if (m_Session == null)
				m_Session = new Session.Builder(getBaseContext()).setApplicationId(getString(R.string.app_id)).build();

			Session.setActiveSession(m_Session);
		}

		// The dialogs raised here call m_GLView only when their button is clicked, which happens
		// after m_GLView is assigned below.
		initInAppHelper();

		FlurryAgent.init(this, Define.GetFLKey(0x38));

		IntentFilter offFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		offFilter.addAction(Intent.ACTION_SCREEN_ON);
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(ScreenSleep, offFilter);

		setContentView(R.layout.gamelive);

		m_GLView = findViewById(R.id.surface);
		// The handler passed here is the channel the engine uses to post every request that
		// m_handler dispatches.
		m_GLView.init(
			m_handler,
			2,
			Define.getSystemLng(getResources().getConfiguration().locale.getLanguage()),
			m_SystemUtil.dataAbsolutePath(),
			m_PhoneInfo.getAccountName(),
			m_PhoneInfo.getDeviceId(),
			szGcmid,
			metrics.widthPixels,
			metrics.heightPixels,
			Define.GetOsVersion(Build.VERSION.SDK_INT),
			m_bDebug
		);

		// The extra may be absent, in which case the engine receives null.
		m_GLView.onSetSchemeParam(getIntent().getStringExtra("SchemeParam"));

		// Has to follow setContentView because it looks up the overlay views in the inflated
		// layout.
		setViewController();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Session changes reach statusCallback only between onStart and onStop.
		Session.getActiveSession().addCallback(statusCallback);
	}

	@Override
	public void onStop() {
		super.onStop();
		Session.getActiveSession().removeCallback(statusCallback);
	}

	/**
	 * Reacts to screen off and on only by logging.
	 */
	BroadcastReceiver ScreenSleep = new BroadcastReceiver(){
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				m_SystemUtil.d(TAG, "SCREEN_OFF CATCH");
			} else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
				m_SystemUtil.d(TAG, "SCREEN_ON CATCH");
			}
		}
	};

	@Override
	public void onPause() {
		m_SystemUtil.d(TAG, "OnPause");

		super.onPause();

		// Only hides the keyboard; m_bEditMode stays true, so the overlay is still treated as
		// open.
		if (m_bEditMode) {
			keyboardControl(false);
		}

		if (m_bWebMode) {
			// Passing true makes webHide defer the orientation reset to onResume.
			webHide(true);
		}

		m_GLView.onPause();

		m_bSleep = true;
		m_GLView.setVisibility(View.INVISIBLE);
		// Music and effects are stopped here and onResume does not restart them, so the engine
		// must request them again.
		m_AudioClip.stopBackgroundMusic();
		m_SoundClip.stopAllEffects();
	}

	@Override
	public void onResume() {
		m_SystemUtil.d(TAG, "OnResume");

		super.onResume();

		// Consumes the request webHide left during onPause and restores landscape orientation.
		if (m_bWebModeRequest) {
			m_bWebModeRequest = false;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}

		m_GLView.onResume();

		m_bSleep = false;

		m_GLView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onDestroy() {
		m_SystemUtil.d(TAG, "OnDestroy");
		m_SystemUtil.terminate();

		// The billing helper is released before the reference is cleared.
		if (m_IabHelper != null)
			m_IabHelper.dispose();

		m_IabHelper = null;

		unregisterReceiver(ScreenSleep);
		FlurryAgent.onEndSession(this);

		m_GLView.onDestroy();

		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState){
		m_SystemUtil.d(TAG, "onSaveInstanceState");
		super.onSaveInstanceState(outState);
		// Stores the Facebook session so onCreate can restore it from savedInstanceState.
		Session.saveSession(m_Session, outState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState){
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Back goes to the first open layer: the input overlay, then the web view (history first when
	 * it can go back), and otherwise the engine.
	 */
	public void onBackPressed() {
		if (m_bEditMode) {
			// inputModeHide does nothing unless this flag is set, so it is forced true before the
			// call.
			m_bEditAutoClose = true;
			inputModeHide();
		} else if (m_bWebMode) {
			if (m_bWebControl) {
				if (m_WebView.canGoBack()) {
					m_WebView.goBack();
				} else {
					webHide(false);
				}
			} else {
				webHide(false);
			}
		} else {
			m_GLView.onBackPress();
		}
	}

	/**
	 * Volume keys are consumed on both press and release and adjust volume only on release;
	 * returning true keeps the system from changing the volume a second time, while other keys go
	 * to the default dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean bReturn = true;

		switch(event.getKeyCode()) {
			case KeyEvent.KEYCODE_VOLUME_UP:
				if (event.getAction() == KeyEvent.ACTION_UP)
					volumeControl(1);
			break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				if (event.getAction() == KeyEvent.ACTION_UP)
					volumeControl(-1);
				break;
			default:
			bReturn = super.dispatchKeyEvent(event);
			break;
		}

		return bReturn;
	}

	@Override
	protected void onActivityResult(int nRequestCode, int nResultCode, Intent iData) {
		super.onActivityResult(nRequestCode, nResultCode, iData);
		// Every result is offered to both the billing helper and the Facebook session, and each
		// acts on the requests it owns.
		m_IabHelper.handleActivityResult(nRequestCode, nResultCode, iData);
		Session.getActiveSession().onActivityResult(this, nRequestCode, nResultCode, iData);
	}

	/**
	 * When no id is stored, registration starts in the background and the empty id is returned.
	 */
	private String registerToken() {
		String szId = GCMRegistrar.getRegistrationId(this);
		if ("".equals(szId)) {
			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
		}
		return szId;
	}

	private void unregisterToken() {
		// Unregisters only if a registration exists.
		if (GCMRegistrar.isRegistered(this)) {
			GCMRegistrar.unregister(this);
		}
	}

	/**
	 * Builds the billing helper and starts its setup; a missing Google account or a failed setup
	 * each shows a dialog whose Yes button shuts down the engine and finishes the activity.
	 */
	private void initInAppHelper() {
		m_IabHelper = new IabHelper(this, strKey);
		m_IabHelper.enableDebugLogging(false);

		// Setup below still starts when the account is missing; the dialog only offers to close
		// the app.
		if (m_PhoneInfo.getAccountName().equals("")) {
			AlertDialog.Builder bld = new AlertDialog.Builder(this).setIcon(R.drawable.ic_launcher)
					.setMessage(getString(R.string.google_noaccount_msg))
					.setTitle(getString(R.string.google_error_infomation))
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							m_GLView.onDestroy();
							finish();
						}
					});

			bld.show();
		}

		m_IabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					AlertDialog.Builder bld = new AlertDialog.Builder(GameActivity.this).setIcon(R.drawable.ic_launcher)
							.setMessage("Please Update your Google Play Apps.").setTitle("Error")
							.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									m_GLView.onDestroy();
									finish();
								}
							});
					bld.show();
				}
			}
		});
	}

	/**
	 * Splits the text on '^' and uses only the first field: nAdsact 0 sets the Flurry user id and
	 * 1 logs an event. For example, "stage1^x" with 1 logs "stage1"; any other nAdsact is ignored.
	 */
	public void RunFlurry(String szText, int nAdsact, int nParam) {
		String[] szData = szText.split("\\^");
		if (nAdsact == 0) {
			FlurryAgent.setUserId(szData[0]);
		} else if (nAdsact == 1) {
			FlurryAgent.logEvent(szData[0]);
		}
	}

	private void reDraw() {
	}

	/**
	 * Created on the thread that constructs the activity, so every request from the engine runs
	 * there; msg.obj carries a string, arg1 and arg2 carry integers, and unknown codes are
	 * ignored.
	 */
	Handler m_handler = new Handler() {
		@SuppressWarnings("deprecation")
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Flurry Interface
				case 0:
					RunFlurry((String) msg.obj, msg.arg1, msg.arg2);
					break;
				// Game interface
				case 6000:
					inputModeShow((String) msg.obj, msg.arg2);
					break;
				case 6001:
					inputModeHide();
					break;

				// Web Interface
				case 7000:
					webShow("http", (String) msg.obj);
					break;
				case 8000:
					webShow("mailto", (String) msg.obj);
					break;
				case 9000:
					webShow("help", (String) msg.obj);
					break;
				case 10100:
					webShow("Ext", (String) msg.obj);
					break;

				// Sound Interface
				case 10200:
					Integer nStream = mPathStream.get(msg.obj);
					// Only paths recorded by code 4000 can be stopped this way.
					if (nStream != null)
						m_SoundClip.stopEffect(nStream);
					break;
				case 10201:
					m_AudioClip.playBackgroundMusic((String) msg.obj, msg.arg2 == 1);
					break;
				case 10202:
					m_AudioClip.stopBackgroundMusic();
					break;
				case 4000:
					int nIndex = m_SoundClip.playEffect((String) msg.obj, msg.arg2 == 1);
					// A zero index is not recorded, so such a sound cannot later be stopped by
					// path.
					if (nIndex != 0) {
						if (!mPathStream.containsKey(msg.obj)) {
							mPathStream.put((String) msg.obj, nIndex);
						} else {
							mPathStream.remove(msg.obj);
							mPathStream.put((String) msg.obj, nIndex);
						}
					}
					break;
				case 10402:
					// arg1 is a percentage scaled to the 0 to 1 range, e.g. 75 becomes 0.75.
					m_SoundClip.setEffectsVolume(msg.arg1 / 100.0f);
					break;
				case 10403:
					m_AudioClip.setBackgroundVolume(msg.arg1 / 100.0f);
					break;

				case 10401:
					// Vibrates for 800 milliseconds.
					m_Vib.vibrate(800);
					break;
				case 10400:
					finish();
					break;

				// Google Play in-app billing
				case 10300:
					// A purchase starts only when arg2 is 2; other values do nothing.
					if (msg.arg2 == 2) {
						checkGooglePlay((String) msg.obj);
					}
					break;
				case 10302:
					// Queries owned items so that purchases not yet consumed are delivered through
					// m_GotInvenListener.
					m_IabHelper.queryInventoryAsync(m_GotInvenListener);
					break;

				// Facebook Interface
				case 23000:
					facebookLogin();
					break;
				case 21000:
					facebookLogout();
					break;
				case 235100:
					CheckSessionFriend(msg.arg1);
					break;
				case 235110:
					SnsFriend((String)msg.obj);
					break;

				case 235200:
					SnsPost((String)msg.obj);
					break;

				case 235410:
					FbPost((String)msg.obj);
					break;

				default:
					break;
			}
		}
	};

	/**
	 * Reports each owned purchase to the engine with the key, then consumes all of them in one
	 * batch handled by m_ConsumeMultiFinListener.
	 */
	IabHelper.QueryInventoryFinishedListener m_GotInvenListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inv) {
			List<String> SkuList = inv.getAllOwnedSkus();
			if (result.isFailure()) {
				return;
			}

			String szTransaction;
			String szProduct;
			String szSignedData;
			String szSignature;

			if (SkuList.size() > 0) {
				List<Purchase> PurchaseList = new ArrayList<Purchase>();
				for (int i = 0; i < SkuList.size(); i++) {
					Purchase purchase = inv.getPurchase(SkuList.get(i));
					PurchaseList.add(purchase);
					szTransaction = purchase.getOrderId();
					szProduct = purchase.getSku();
					szSignedData = purchase.getOriginalJson();
					szSignature = purchase.getSignature();

					m_GLView.onItemResult(szTransaction, szProduct, szSignedData, szSignature, strKey);
				}

				m_IabHelper.consumeAsync(PurchaseList, m_ConsumeMultiFinListener);
			} else {
				m_SystemUtil.d(TAG, "No Inven");
			}
		}
	};

	/**
	 * On failure the native item dialog is hidden; on success the purchase is consumed and its
	 * order id, SKU, JSON and signature go to the engine.
	 */
	private IabHelper.OnIabPurchaseFinishedListener m_PurchaseFinListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			if (result.isFailure()) {
				m_SystemUtil.d(TAG, "Purchase Failed");
				GameView.nativeItemDialogHide();
				return;
			} else {
				// Consumption runs asynchronously, so the engine is notified below without waiting
				// for it.
				m_IabHelper.consumeAsync(purchase, m_ConsumeFinListener);

				String szTransaction = purchase.getOrderId();
				String szProduct = purchase.getSku();
				String szSignedData = purchase.getOriginalJson();
				String szSignature = purchase.getSignature();

				m_GLView.onItemResult(szTransaction, szProduct, szSignedData, szSignature, strKey);
			}
		}
	};

	/**
	 * A single consume failure only hides the native item dialog; success needs no further action
	 * here.
	 */
	private IabHelper.OnConsumeFinishedListener m_ConsumeFinListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			if (result.isFailure()) {
				m_SystemUtil.d(TAG, "Consume Failed");
				GameView.nativeItemDialogHide();
			}
		}
	};

	/**
	 * The dialog is hidden once, at the first failed result, and the loop stops there.
	 */
	private IabHelper.OnConsumeMultiFinishedListener m_ConsumeMultiFinListener = new IabHelper.OnConsumeMultiFinishedListener() {
		public void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results) {
			IabResult result;
			for (int i = 0; i < results.size(); i++) {
				result = results.get(i);
				if (result.isFailure()) {
					m_SystemUtil.d(TAG, "Consume Failed");
					GameView.nativeItemDialogHide();
					break;
				}
			}
		}
	};

	/**
	 * Looks up the overlay widgets and attaches their listeners; tapping the background image,
	 * pressing Cancel or Back closes the overlay, while OK or the IME Done action submits text.
	 */
	public void setViewController() {
		m_LinearLayout = findViewById(R.id.ll_input);
		m_ImageView = findViewById(R.id.bg2);
		m_ImageView.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				m_bEditAutoClose = true;
				inputModeHide();
			}
		});

		m_EditText = findViewById(R.id.edit);
		m_EditText.setBackgroundColor(android.graphics.Color.WHITE);
		m_EditText.setTextColor(android.graphics.Color.BLACK);
		m_EditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean bReturn;
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					inputControlForEnter();
					bReturn = true;
				} else
					bReturn = false;
				return bReturn;
			}
		});

		TextWatcher tw = new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each change sends the full current text to the engine, not only the changed
				// part.
				inputControlUpdate(s.toString());
			}
		};

		m_EditText.addTextChangedListener(tw);

		m_BtnOk = findViewById(R.id.button_ok);
		m_BtnOk.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				inputControlForEnter();
			}
		});

		m_BtnCancel = findViewById(R.id.button_cancel);
		m_BtnCancel.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				m_bEditAutoClose = true;
				inputModeHide();
			}
		});

		m_WebView = findViewById(R.id.web);
		m_WebView.setWebViewClient(new CWebViewClient(this));
	}

	/**
	 * Empty text closes the overlay only in auto-close mode. Non-empty text is sent as UTF-8; then
	 * either the field is cleared and the keyboard kept up for another entry, or the overlay
	 * closes.
	 */
	private void inputControlForEnter() {
		String msg = m_EditText.getText().toString();
		if (msg.length() == 0) {
			if (m_bEditAutoClose) {
				inputModeHide();
			}
		} else {
			try {
				byte[] buf = msg.getBytes("UTF-8");
				m_GLView.onInputboxResult(buf);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (!m_bEditAutoClose) {
				m_EditText.setText("");
				keyboardControl(true);
			} else {
				inputModeHide();
			}
		}
	}

	private void inputControlUpdate(String msg) {
		try {
			byte[] buf = msg.getBytes("UTF-8");
			m_GLView.onInputboxUpdate(buf);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both directions act on m_EditText, the only input field in the overlay.
	 */
	private void keyboardControl(boolean bShow) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		if (bShow) {
			imm.showSoftInput(m_EditText, InputMethodManager.SHOW_FORCED);
		} else {
			imm.hideSoftInputFromWindow(m_EditText.getWindowToken(), 0);
		}
	}

	/**
	 * nPasswd is a flag set: any value of 0x0400 or more turns on auto-close, and bit 0x0001 masks
	 * input. E.g. 0x0401 gives a masked field that closes after one entry, 0x0001 a masked field
	 * that stays open.
	 */
	private void inputModeShow(String szTitle, int nPasswd) {
		m_bEditAutoClose = nPasswd >= 0x0400;

		m_ImageView.setVisibility(View.VISIBLE);
		m_EditText.setVisibility(View.VISIBLE);
		m_EditText.setText("");
		m_EditText.bringToFront();
		m_EditText.invalidate();

		PasswordTransformationMethod ptm = null;

		if((nPasswd & 0x0001) == 0x0001) {
			ptm = new PasswordTransformationMethod();
		}
		// A null method turns masking off, so plain input is shown again after a password entry.
		m_EditText.setTransformationMethod(ptm);
		inputModeControl(true);
	}

	/**
	 * Acts only when m_bEditAutoClose is set; the engine's close request (6001) therefore closes
	 * only overlays opened with auto-close, and the engine is told through nativeGameInputClosed
	 * with an empty string.
	 */
	private void inputModeHide() {
		if (m_bEditAutoClose) {
			m_ImageView.setVisibility(View.INVISIBLE);
			m_EditText.setVisibility(View.INVISIBLE);
			inputModeControl(false);
			reDraw();
			GameView.nativeGameInputClosed("", 0);
		}
	}

	/**
	 * Button visibility, keyboard and m_bEditMode change together, so the flag matches what is on
	 * screen.
	 */
	private void inputModeControl(boolean bShow) {
		int nFlag = (bShow) ? View.VISIBLE : View.INVISIBLE;
		m_BtnOk.setVisibility(nFlag);
		m_BtnCancel.setVisibility(nFlag);

		if (nFlag == View.VISIBLE) {
			m_LinearLayout.bringToFront();
			m_BtnOk.bringToFront();
			m_BtnCancel.bringToFront();
			m_BtnOk.invalidate();
			m_BtnCancel.invalidate();
		}

		keyboardControl(bShow);
		setEditMode(bShow);
	}

	/**
	 * "mailto" sends mail, "Ext" opens the URI in another app, and every other mode shows the
	 * in-app WebView, loading a URL for "http" or the help file for "help" and "help1".
	 */
	private void webShow(String szMode, String szObj) {
		if (szMode.equalsIgnoreCase("mailto")) {
			Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
			intent.setType("text/html");

			// Expects text like "mailto:X?subject=Hi&body=Text"; both the "mailto:" and
			// "?subject=" markers must be present or the [1] lookups are out of range, while the
			// body part is optional.
			String[] szData2 = szObj.split("mailto:", 2);
			String[] szData3 = szData2[1].split("\\?subject=", 2);
			String szMailto = szData3[0];

			String[] szData4 = szData3[1].split("\\&body=", 2);
			String szSubject = szData4[0];
			String szBody = "";

			if (szData4.length > 1)
				szBody = szData4[1];

			intent.putExtra(Intent.EXTRA_EMAIL, new String[] { szMailto });
			intent.putExtra(Intent.EXTRA_SUBJECT, szSubject);
			// The body is read as HTML, so markup in it is rendered rather than sent literally.
			intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(szBody));

			startActivity(Intent.createChooser(intent, "Send Email"));
		} else if (szMode.equalsIgnoreCase("Ext")) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri uri = Uri.parse(szObj);
			intent.setData(uri);
			startActivity(intent);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

			m_WebView.setVisibility(View.VISIBLE);
			m_WebView.clearDisappearingChildren();
			// Cache and history are cleared so Back cannot return to pages from an earlier visit.
			m_WebView.clearCache(true);
			m_WebView.clearHistory();
			m_WebView.clearView();

			if (szMode.equalsIgnoreCase("http")) {
				m_WebView.loadUrl(szObj);
			} else if (szMode.equalsIgnoreCase("help") || szMode.equalsIgnoreCase("help1")) {
				// The help page is help.html in the data folder that the engine was given.
				String path = m_SystemUtil.dataAbsolutePath() + "/help.html";

				m_WebView.loadUrl(Uri.fromFile(new File(path)).toString());
			}

			// Other modes also reach this point and show the WebView without loading a page.
			m_bWebControl = true;
			setWebMode(true);
		}
	}

	/**
	 * bFlag is true only when called from onPause; then the orientation reset waits for onResume.
	 */
	private void webHide(boolean bFlag) {
		if (m_bWebControl) {
			m_bWebControl = false;
			m_WebView.setVisibility(View.INVISIBLE);
		}

		if (!bFlag) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			m_bWebModeRequest = true;
		}

		setWebMode(false);

		reDraw();
	}

	private void setEditMode(boolean bFlag) {
		m_bEditMode = bFlag;
	}

	private void setWebMode(boolean bFlag) {
		m_bWebMode = bFlag;
	}

	/**
	 * An opened session triggers a request for the user's profile, which SnsLogin forwards to the
	 * engine; every state that is not opened reports a logout to the engine.
	 */
	private class SessionStatusCallback implements Session.StatusCallback {
		@Override
		public void call(final Session session, SessionState state, Exception exception) {
			m_SystemUtil.d(TAG, " msg " + session.getAccessToken());

			if (state.isOpened()) {
				Request.newMeRequest(m_Session, new Request.GraphUserCallback() {
					public void onCompleted(GraphUser user, Response response) {
						m_SystemUtil.d("onActiveResult", "User id = " + user.getId() + " name = " + user.getName() + " etc " + user.getProperty("email"));
						SnsLogin(user);
					}
				}).executeAsync();
			} else {
				m_GLView.onLogoutResult();
			}

			if (state.isClosed()) {
				m_SystemUtil.d(TAG, "session close true");
			} else {
				m_SystemUtil.d(TAG, "session close false");
			}
		}
	}

	private void volumeControl(int code) {
		AudioManager am = (AudioManager)this.getBaseContext().getSystemService(Context.AUDIO_SERVICE);
		// Adjusts the music stream: a positive code raises it, zero or negative lowers it, and the
		// system volume UI is shown.
		am.adjustStreamVolume(AudioManager.STREAM_MUSIC, (code > 0) ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
	}

	/**
	 * Mode 0 finishes the activity after showing the toast; the toast uses the application
	 * context, so it stays visible after the activity closes.
	 */
	private void alertBuilder(String szText, int nMode) {
		Toast.makeText(getApplicationContext(), szText, Toast.LENGTH_LONG).show();
		if(nMode == 0) {
			finish();
		}
	}

	/**
	 * Replaces m_Session with a freshly built session each time; when it is not open it is opened
	 * for publishing with publish_actions and email, trying single sign-on first and falling back
	 * to a web login, and statusCallback gets the outcome.
	 */
	private void facebookLogin() {
		m_Session = new Session.Builder(getBaseContext()).setApplicationId(getString(R.string.app_id)).build();

		Session.setActiveSession(m_Session);

		if (!m_Session.isOpened()) {
			Session.OpenRequest openRequest = new Session.OpenRequest(this);
			openRequest.setLoginBehavior(SessionLoginBehavior.SSO_WITH_FALLBACK);
			openRequest.setDefaultAudience(SessionDefaultAudience.FRIENDS);
			List<String> permission = new ArrayList<String>();
			permission.add("publish_actions");
			permission.add("email");
			openRequest.setPermissions(permission);
			openRequest.setCallback(statusCallback);
			m_Session.openForPublish(openRequest);
			Log.d(TAG, "Login Session False");
		} else {
			Session.openActiveSession(this, true, statusCallback);
			Log.d(TAG, "Login Session True");
		}
	}

	private void facebookLogout() {
		m_Session.closeAndClearTokenInformation();
		Log.d(TAG, "Logout Session");
	}

	/**
	 * Gender is 1 when the value is missing or matches isMale and 2 otherwise, and a missing email
	 * is sent as "none".
	 */
	private void SnsLogin(GraphUser user) {
		String szGender = String.valueOf(user.getProperty("gender"));
		int nGender = 1;


		if (user.getProperty("gender") != null) {
			if(isMale(szGender))
				nGender = 1;
			else
				nGender = 2;
		}

		String szEmail = "none";
		if (user.getProperty("email") != null)
			szEmail = user.getProperty("email").toString();


		m_GLView.onSnsLogin(user.getId(), user.getName(), szEmail, nGender, 0x04);
	}

	/**
	 * Follows the same session steps as facebookLogin but reports to friendCallback, and keeps
	 * bGameUser so that callback can decide whether to fetch friends.
	 */
	private void CheckSessionFriend(int bGameUser) {
		m_bGameUser = bGameUser;

		m_Session = new Session.Builder(getBaseContext()).setApplicationId(getString(R.string.app_id)).build();

		Session.setActiveSession(m_Session);
		if (!m_Session.isOpened()) {
			Session.OpenRequest openRequest = new Session.OpenRequest(this);
			openRequest.setLoginBehavior(SessionLoginBehavior.SSO_WITH_FALLBACK);
			openRequest.setDefaultAudience(SessionDefaultAudience.FRIENDS);
			List<String> permission = new ArrayList<String>();
			permission.add("publish_actions");
			permission.add("email");
			openRequest.setPermissions(permission);
			openRequest.setCallback(friendCallback);
			m_Session.openForPublish(openRequest);
		} else {
			Session.openActiveSession(this, true, friendCallback);
		}
	}

	private void FbPost(String strPost) {
				// Null or empty text is ignored and no session is opened.
				if(strPost == null || strPost.equalsIgnoreCase(""))
					return;

				m_strPost = strPost.split("\\^");

				m_Session = new Session.Builder(getBaseContext()).setApplicationId(getString(R.string.app_id)).build();

				Session.setActiveSession(m_Session);

				if (!m_Session.isOpened()) {
					Session.OpenRequest openRequest = new Session.OpenRequest(this);
					openRequest.setLoginBehavior(SessionLoginBehavior.SSO_WITH_FALLBACK);
					openRequest.setDefaultAudience(SessionDefaultAudience.FRIENDS);
					List<String> permission = new ArrayList<String>();
					permission.add("publish_actions");
					permission.add("email");
					openRequest.setPermissions(permission);
					openRequest.setCallback(PostCallBack);
					m_Session.openForPublish(openRequest);
					Log.d(TAG, "Post Session False");
				} else {
					Session.openActiveSession(this, true, PostCallBack);
					Log.d(TAG, "Post Session True");
				}
			}

	/**
	 * Posts only on exactly the OPENED state; fields 1 to 4 become name, description, link and
	 * picture, and onFBShare receives 1 on success and 0 on error.
	 */
	Session.StatusCallback PostCallBack = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			if (state == SessionState.OPENED) {
				Bundle param = new Bundle();
				param.putString("app_id", getString(R.string.app_id));
				param.putString("name", m_strPost[1]);
				param.putString("description", m_strPost[2]);
				param.putString("link", m_strPost[3]);
				param.putString("picture", m_strPost[4]);
				param.putString("message", "");

				Log.d(TAG, "name "+ m_strPost[1]+" des " + m_strPost[2] + " link "+m_strPost[3] + " pic " + m_strPost[4]);

				new Request(Session.getActiveSession(), "me/feed", param, HttpMethod.POST, new Request.Callback() {
					@Override
					public void onCompleted(Response response) {
						Log.d(TAG, "onCompleted response  " + response.toString());
						if (response.getError() != null) {
							m_GLView.onFBShare(0);
						} else {
							Log.d(TAG, "Post Compleate");
							m_GLView.onFBShare(1);
						}
					}
				}).executeAsync();
			}
		}
	};

	/**
	 * Reports the outcome to onFBShare: a null bundle (dialog closed) or an empty one gives 0, and
	 * any returned values give 1; errors other than a cancel are also logged.
	 */
	private void showDialogWithoutNotificationBar(String action, Bundle params) {
			dialog = new WebDialog.Builder(this, Session.getActiveSession(), action, params)
			.setOnCompleteListener(new WebDialog.OnCompleteListener() {

				@Override
				public void onComplete(Bundle values, FacebookException error) {
					if (error != null) {
						if (!(error instanceof FacebookOperationCanceledException)) {
							Log.d(TAG,"error");
						}
					}
					if (values == null) {
						Log.d(TAG,"User X button");
						m_GLView.onFBShare(0);
					} else {
						if (values.isEmpty()) {
							Log.d(TAG,"User Cancle Button");
							m_GLView.onFBShare(0);
						} else {
							Log.d(TAG,"User Send Button");
							m_GLView.onFBShare(1);
						}
					}
					dialog = null;
				}
			}).build();

			// The fullscreen flag must be set before show so the dialog opens without the
			// notification bar.
			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

			dialog.show();
		}

	/**
	 * Expects "recipient^message", e.g. "123^Join me" sends "Join me" to 123; the text needs at
	 * least two fields.
	 */
	private void SnsPost(String szText) {
		if(szText == null || szText.equalsIgnoreCase(""))
			return;

		Bundle params = new Bundle();
		String[] szData = szText.split("\\^");

		params.putString("message", szData[1]);
		params.putString("to", szData[0]);
		showDialogWithoutNotificationBar("apprequests", params);
	}


	Session.StatusCallback friendCallback = new Session.StatusCallback() {

		@Override
		public void call(Session session, SessionState state, Exception exception) {
			// Nothing is fetched when m_bGameUser is 0, even though the session opens.
			if (state == SessionState.OPENED && m_bGameUser != 0) {

				Bundle param = new Bundle();
				param.putString("fields", "id,name,picture.type(large),gender,installed");

				new Request(Session.getActiveSession(), "me/friends", param, HttpMethod.GET, new Request.Callback() {

					@Override
					public void onCompleted(Response response) {
						final GraphObject go = response.getGraphObject();

						Log.d(TAG, "onCompleted response  " + response.toString());
						if (response.getError() == null) {
							String strJson = go.getInnerJSONObject().toString();
							// The friend JSON takes the same parsing path as code 235110, which
							// hands SnsFriend JSON text directly.
							SnsFriend(strJson);
						}
					}
				}).executeAsync();
			}
		}
	};

	private void SnsFriend(String szText) {
		FacebookJsonParser parser = new FacebookJsonParser();

		List<JSONObject> list = parser.getArrayJsonObject(szText, "data");

		String[] strFriendID = parser.getJsonValue(list, "id");
		String[] strFriendName = parser.getJsonValue(list, "name");
		String[] strFriendGender = parser.getJsonValue(list, "gender");
		String[] strFriendPicture = parser.getJsonValue(list, "picture");
		String[] strFriendAppuser = parser.getJsonValue(list, "installed");

		// Every friend entry needs a numeric id, because a non-numeric one makes Long.parseLong
		// throw. The five arrays are index-aligned per friend.
		long[] friendID = new long[strFriendID.length];
		for(int i=0; i<strFriendID.length; i++)
			friendID[i] = Long.parseLong(strFriendID[i]);

		StringBuilder sbFriendName = new StringBuilder();
		for(int i=0; i<strFriendName.length; i++) {
			// Any '|' inside a name becomes '^' before names are joined with '|', so the engine
			// can split them; e.g. "A|B" and "C" give "A^B|C".
			sbFriendName.append(strFriendName[i].replaceAll("\\|", "\\^"));
			if(i != strFriendName.length-1)
				sbFriendName.append("|");
		}

		byte[] aBuf = null;
		try {
			aBuf = sbFriendName.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		int[] friendGender = new int[strFriendGender.length];
		for(int i=0; i<strFriendGender.length; i++) {
			// Each gender becomes 1 when isMale matches and 2 otherwise.
			friendGender[i] = (isMale(strFriendGender[i])) ? 1 : 2;
		}

		StringBuilder sbFriendPicture = new StringBuilder();
		for(int i=0; i<strFriendPicture.length; i++) {
			sbFriendPicture.append(strFriendPicture[i].replaceAll("\\|", "\\^"));
			if(i != strFriendPicture.length-1)
				sbFriendPicture.append("|");
		}

		int[] appuser = new int[strFriendAppuser.length];
		for(int i=0; i<strFriendAppuser.length; i++) {
			// Only "true", ignoring case, marks an app user as 1; any other value gives 2.
			appuser[i] = (strFriendAppuser[i].equalsIgnoreCase("true"))? 1 : 2;
		}

		m_GLView.onFBFriend(friendID, aBuf, friendGender, sbFriendPicture.toString(), appuser);
	}

	/**
	 * Empty text shows a message and finishes; otherwise the Play Store version code is compared
	 * with the fixed limit, a "1" result from the check shows an update message and finishes, and
	 * otherwise the first '^' field is bought as a SKU.
	 */
	private void checkGooglePlay(String szText) {
		if(szText == null || szText.equalsIgnoreCase("")) {
			alertBuilder(getString(R.string.google_null_msg), 0);
		}else {
			String szLimitMarketVersion = "3002304";
			String szPackageName = "com.android.vending";
			String szPhoneMarketVersion = new AppInfo(getApplicationContext()).getPackageVersionCode(szPackageName);

			VersionCheck VC = new VersionCheck();
			String check = VC.stringCheck(szLimitMarketVersion, szPhoneMarketVersion, ".");

			if(check.equalsIgnoreCase("1")) {
				alertBuilder(getString(R.string.google_update_msg), 0);
			} else {
				String[] szData = szText.split("\\^");

				m_bGooglePlay = true;
				// Request code 10001 identifies this flow; the result returns through
				// onActivityResult to the helper and then to m_PurchaseFinListener.
				m_IabHelper.launchPurchaseFlow(this, szData[0] , 10001, m_PurchaseFinListener);
			}
		}
	}

	private void initChartBoost(String szObject) {
	}

	private void startEventChartBoost(String szObject) {
	}

	private void finalChartBoost(String szObject) {
	}

	private void initFlurry(String szObject) {
	}

	private void startEventFlurry(String szObject, boolean bTime) {
	}

	private void endEventFlurry(String szObject) {
	}

	private void finalFlurry(String szObject) {
	}

	/**
	 * Shows one progress dialog when a page starts loading and dismisses it when the page
	 * finishes; returning false from shouldOverrideUrlLoading keeps links inside the WebView.
	 */
	public class CWebViewClient extends WebViewClient {
		Context m_Context;
		public CWebViewClient(Context context) {
			m_Context = context;
		}
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

			// The null check keeps redirects or a second page start from opening another dialog.
			if (m_WebDialog == null) {
				m_WebDialog = WebProgressDialog.show(m_Context, "", "", true, true, null, R.style.WebProgress);
			}
		}

		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return false;
		}

		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			m_WebDialog.dismiss();
			m_WebDialog = null;
		}
	}

	/**
	 * Returns true when the text equals, ignoring case, one of the fixed words in the list, and
	 * false for anything else; a null argument throws, so callers pass non-null text.
	 */
	public static boolean isMale(String strGender) {
		return strGender.equalsIgnoreCase("남자") ||
				strGender.equalsIgnoreCase("Manlik") ||
				strGender.equalsIgnoreCase("Laki-laki") ||
				strGender.equalsIgnoreCase("Lelaki") ||
				strGender.equalsIgnoreCase("Home") ||
				strGender.equalsIgnoreCase("Muž") ||
				strGender.equalsIgnoreCase("Gwryw") ||
				strGender.equalsIgnoreCase("Mand") ||
				strGender.equalsIgnoreCase("Mannlich") ||
				strGender.equalsIgnoreCase("Male") ||
				strGender.equalsIgnoreCase("əlɐɯ") ||
				strGender.equalsIgnoreCase("Hombre") ||
				strGender.equalsIgnoreCase("Lalaki") ||
				strGender.equalsIgnoreCase("Masculin") ||
				strGender.equalsIgnoreCase("Homme") ||
				strGender.equalsIgnoreCase("muško") ||
				strGender.equalsIgnoreCase("Uomo") ||
				strGender.equalsIgnoreCase("Vyras") ||
				strGender.equalsIgnoreCase("Ferfi") ||
				strGender.equalsIgnoreCase("男性") ||
				strGender.equalsIgnoreCase("Mann") ||
				strGender.equalsIgnoreCase("Mężczyzna") ||
				strGender.equalsIgnoreCase("Masculino") ||
				strGender.equalsIgnoreCase("Masculino") ||
				strGender.equalsIgnoreCase("Masculin") ||
				strGender.equalsIgnoreCase("Мужской") ||
				strGender.equalsIgnoreCase("Muž") ||
				strGender.equalsIgnoreCase("Moški") ||
				strGender.equalsIgnoreCase("Mies") ||
				strGender.equalsIgnoreCase("ชาย") ||
				strGender.equalsIgnoreCase("Nam") ||
				strGender.equalsIgnoreCase("Erkek") ||
				strGender.equalsIgnoreCase("男") ||
				strGender.equalsIgnoreCase("男性") ||
				strGender.equalsIgnoreCase("Άντρας") ||
				strGender.equalsIgnoreCase("Мъж") ||
				strGender.equalsIgnoreCase("Мушки") ||
				strGender.equalsIgnoreCase("पुरुष") ||
				strGender.equalsIgnoreCase("ਮਰਦ") ||
				strGender.equalsIgnoreCase("ஆண்") ||
				strGender.equalsIgnoreCase("Kişi") ||
				strGender.equalsIgnoreCase("Muško") ||
				strGender.equalsIgnoreCase("Mees") ||
				strGender.equalsIgnoreCase("Mate") ||
				strGender.equalsIgnoreCase("Vira") ||
				strGender.equalsIgnoreCase("Gizonezkoa") ||
				strGender.equalsIgnoreCase("Kallkyn") ||
				strGender.equalsIgnoreCase("Fireann") ||
				strGender.equalsIgnoreCase("Karlmaður") ||
				strGender.equalsIgnoreCase("Mwanaume") ||
				strGender.equalsIgnoreCase("Mer") ||
				strGender.equalsIgnoreCase("Vīrietis") ||
				strGender.equalsIgnoreCase("Vir") ||
				strGender.equalsIgnoreCase("m413") ||
				strGender.equalsIgnoreCase("Mann") ||
				strGender.equalsIgnoreCase("Mashkull") ||
				strGender.equalsIgnoreCase("მამრობითი") ||
				strGender.equalsIgnoreCase("Мужчына") ||
				strGender.equalsIgnoreCase("Машко") ||
				strGender.equalsIgnoreCase("Чоловіча") ||
				strGender.equalsIgnoreCase("Արական") ||
				strGender.equalsIgnoreCase("مرد") ||
				strGender.equalsIgnoreCase("ناريانه") ||
				strGender.equalsIgnoreCase("पुरुष");
	}
}
