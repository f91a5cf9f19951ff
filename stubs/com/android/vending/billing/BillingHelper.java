// Stand-in for the Google Play billing helper, not the billing service: it answers unpaid
// (billing unavailable, no purchase). Only a test's own setTestPurchase makes the next purchase
// succeed with the purchase it gives.
package com.android.vending.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

public class BillingHelper {

	public interface OnBillingListener {
		void onBillingResponse(BillingResult billingResult, Purchase purchase);
	}

	private static Purchase testPurchase = null;
	private boolean debugLogging = false;
	private boolean destroyed = false;

	public BillingHelper(Activity activity) {
	}

	public static void setTestPurchase(Purchase purchase) {
		testPurchase = purchase;
	}

	public void enableDebugLogging(boolean enable) {
		debugLogging = enable;
	}

	public void startSetup(final String productId, final String orderId, final OnBillingListener listener) {
		final Purchase purchase = testPurchase;
		testPurchase = null;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (destroyed)
					return;
				BillingResult.Builder result = BillingResult.newBuilder();
				if (purchase == null)
					result.setResponseCode(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE).setDebugMessage("Billing unavailable");
				else
					result.setResponseCode(BillingClient.BillingResponseCode.OK);
				if (debugLogging)
					System.out.println("BillingHelper " + productId + " " + orderId + " purchased=" + (purchase != null));
				listener.onBillingResponse(result.build(), purchase);
			}
		});
	}

	public void destroy() {
		destroyed = true;
	}
}
