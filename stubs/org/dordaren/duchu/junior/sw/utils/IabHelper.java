package org.dordaren.duchu.junior.sw.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the in-app billing helper and the store behind it; no store is reached. It answers
 * unpaid: setup succeeds, a purchase flow fails and the inventory holds nothing. Only a test's own
 * call to setPaid makes it answer paid for a product: then the inventory holds that product, its
 * first purchase flow succeeds and every later one answers that it is already owned. The store's
 * state is kept in the app's own preferences file "iab.stand-in".
 */
public class IabHelper {

	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;

	private static final String PAID = "paid";
	private static final String OWNED = "owned";

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	private final SharedPreferences store;

	/**
	 * The key is ignored here; the library's helper keeps it to check purchase signatures.
	 */
	public IabHelper(Context ctx, String base64PublicKey) {
		store = store(ctx);
	}

	private static SharedPreferences store(Context ctx) {
		return ctx.getApplicationContext().getSharedPreferences("iab.stand-in", Context.MODE_PRIVATE);
	}

	/**
	 * For tests only: the store takes payment for this product from now on.
	 */
	public static void setPaid(Context ctx, String sku) {
		add(store(ctx), PAID, sku);
	}

	private static void add(SharedPreferences store, String set, String sku) {
		Set<String> skus = new HashSet<String>(store.getStringSet(set, new HashSet<String>()));
		skus.add(sku);
		store.edit().putStringSet(set, skus).commit();
	}

	private boolean holds(String set, String sku) {
		return store.getStringSet(set, new HashSet<String>()).contains(sku);
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		// Calls back at once on the caller's thread; the library's helper first binds to the
		// billing service.
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK));
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		if (holds(OWNED, sku)) {
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED), null);
		} else if (holds(PAID, sku)) {
			add(store, OWNED, sku);
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK), new Purchase());
		} else {
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED), null);
		}
	}

	/**
	 * The stand-in's purchase flow finishes at once and starts no activity, so no result is its.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		// Answers at once on the caller's thread; the library queries on a worker thread.
		listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK),
				new Inventory(store.getStringSet(PAID, new HashSet<String>())));
	}
}
