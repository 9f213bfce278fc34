package com.obrerio.template.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Play in-app billing, which is not here. It answers unpaid: nothing is owned
 * and every purchase fails as not paid, unless a test's own call to letNextPurchaseThrough or
 * addOwnedPurchase says otherwise. A purchase stays owned until it is consumed.
 */
public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

	private static boolean s_bPayNext = false;
	private static final Map<String, Purchase> s_Owned = new LinkedHashMap<String, Purchase>();

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public interface OnConsumeMultiFinishedListener {
		void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results);
	}

	public IabHelper(Context context, String szBase64PublicKey) {
	}

	public void enableDebugLogging(boolean bEnable) {
	}

	/**
	 * Every listener here runs at once on the caller's thread, and setup always succeeds, where
	 * the sample IabHelper binds the billing service and answers queries and consumes from a
	 * background thread through a handler.
	 */
	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), new Inventory(new LinkedHashMap<String, Purchase>(s_Owned)));
	}

	public void launchPurchaseFlow(Activity activity, String szSku, int nRequestCode, OnIabPurchaseFinishedListener listener) {
		if (!s_bPayNext) {
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Not paid"), null);
			return;
		}
		s_bPayNext = false;
		listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), addOwnedPurchase(szSku));
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		listener.onConsumeFinished(purchase, consume(purchase));
	}

	public void consumeAsync(List<Purchase> purchases, OnConsumeMultiFinishedListener listener) {
		List<IabResult> results = new ArrayList<IabResult>();
		for (Purchase purchase : purchases)
			results.add(consume(purchase));
		listener.onConsumeMultiFinished(purchases, results);
	}

	private static IabResult consume(Purchase purchase) {
		if (s_Owned.remove(purchase.getSku()) == null)
			return new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned");
		return new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku());
	}

	/**
	 * The stand-in starts no purchase activity, so no result is its own.
	 */
	public boolean handleActivityResult(int nRequestCode, int nResultCode, Intent data) {
		return false;
	}

	public void dispose() {
	}

	/**
	 * For a test's own call only: the next purchase goes through.
	 */
	public static void letNextPurchaseThrough() {
		s_bPayNext = true;
	}

	/**
	 * For a test's own call only: the SKU is owned until it is consumed.
	 */
	public static Purchase addOwnedPurchase(String szSku) {
		Purchase purchase = new Purchase(szSku);
		s_Owned.put(szSku, purchase);
		return purchase;
	}
}
