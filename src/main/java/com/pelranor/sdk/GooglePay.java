/*
 * Runs a Google Play purchase for a game order and keeps a record of each successful purchase in
 * purchase.cf until that file is deleted. initSdk must run first, since it sets the activity and
 * the instance whose listener receives billing results. startSdkPay checks the file through
 * getUnFinishedOrderStatus. If a complete record is there, it is sent to native again and no new
 * purchase starts. Otherwise purchase builds a new BillingHelper, and the listener writes the
 * purchase to the file before handing it to native; deletePayOrder removes the file so purchases
 * can start again.
 */
package com.pelranor.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.vending.billing.BillingHelper;
import com.pelranor.common.AndroidApiSdk;
import com.pelranor.common.GlobalMethod;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.json.JSONObject;

public class GooglePay {

	private final static String TAG = "GooglePay";
	static Context context;
	static Activity mainActivity;
	public static GooglePay self;
	static BillingHelper billingHelper;
	/**
	 * These hold the order and product of the purchase in progress, and the listener reports its
	 * failures against orderId.
	 */
	public static String orderId = "";
	public static String productId = "";

	public static void initSdk(Activity activity) {
		// Only the first call creates the instance; later calls just refresh the context and the
		// activity.
		if (self == null) {
			self = new GooglePay();
		}
		context = activity.getApplicationContext();
		mainActivity = activity;
		Log.d(TAG, "GooglePay initSdk.");
	}

	public static void onDestroy() {
		if (billingHelper != null)
			billingHelper.destroy();
	}

	public static void startSdkPay(String orderId, String productId) {
		// A complete saved purchase (status 1) has just been sent to native again, so the new
		// order is dropped.
		if (getUnFinishedOrderStatus() > 0) {
			return;
		}
		GooglePay.orderId = orderId;
		GooglePay.productId = productId;
		purchase();
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public static void purchase() {
		Log.d(TAG, "开始支付");
		// Each purchase builds a new helper, and onDestroy frees only the most recent one.
		billingHelper = new BillingHelper(mainActivity);
		billingHelper
				.enableDebugLogging(false);
		Log.d(TAG, "Starting setup.");
		// This reads self's listener, so initSdk must have run before.
		billingHelper.startSetup(GooglePay.productId, GooglePay.orderId,
				self.mBillingListener);
	}

	BillingHelper.OnBillingListener mBillingListener = new BillingHelper.OnBillingListener() {
		@Override
		public void onBillingResponse(BillingResult billingResult,
				Purchase purchase) {
			Log.d(TAG, "Billing Response.");
			// A null result or purchase reports -1. A response code other than OK reports -3 with
			// the debug message.
			if (billingResult == null) {
				AndroidApiSdk.CallBackPayReuslt(-1, "Payment failed", orderId);
				return;
			}
			int responseCode = billingResult.getResponseCode();
			String debugMessage = billingResult.getDebugMessage();
			Log.d(TAG, "onBillingResponse: " + responseCode + " "
					+ debugMessage);
			if (responseCode != BillingClient.BillingResponseCode.OK) {
				AndroidApiSdk.CallBackPayReuslt(-3, debugMessage,
						orderId);
				return;
			}

			if (null == purchase) {
				AndroidApiSdk.CallBackPayReuslt(-1, "Payment failed", orderId);
				return;
			}
			// A mismatch is only logged. The purchase is still saved and reported under its own
			// account id, not orderId.
			if (!purchase.getAccountIdentifiers().getObfuscatedAccountId()
					.equals(orderId)) {
				Log.d(TAG, "orderId:" + orderId + ",developerPayload:"
						+ purchase.getAccountIdentifiers()
								.getObfuscatedAccountId());
			}

			// Saving comes before the native callback, so a purchase stays on file and is sent
			// again by the next startSdkPay until deletePayOrder runs.
			SavePaySuccOrder(
					purchase.getAccountIdentifiers().getObfuscatedAccountId(),
					purchase.getOriginalJson(), purchase.getSignature());
			AndroidApiSdk.CallBackGooglePayData(
					purchase.getAccountIdentifiers().getObfuscatedAccountId(),
					purchase.getOriginalJson(), purchase.getSignature());
		}
	};

	public static void deletePayOrder() {
		try {
			File file = new File(
					GlobalMethod.GetSDResPath(mainActivity) + "purchase.cf");
			if (file.exists()) {
				file.delete();
			}
		} catch (Exception ex) {
			Log.d(TAG, "deletePayOrder Error " + ex.getMessage());
		}
	}

	public static int getUnFinishedOrderStatus() {
		try {
			File file = new File(
					GlobalMethod.GetSDResPath(mainActivity) + "purchase.cf");
			if (file.exists()) {
				FileInputStream fin = new FileInputStream(file);
				// available() is taken as the whole file size, and one read fills the buffer.
				int length = fin.available();
				byte[] buffer = new byte[length];
				fin.read(buffer);
				fin.close();
				String strData = new String(buffer, "UTF-8");
				Log.d(TAG, "getUnFinishedOrderStatus Success " + strData);
				JSONObject jData = new JSONObject(strData);
				// All three keys must be present and non-empty. Anything else, including a parse
				// error, ends up returning 0.
				if (jData.has("orderId") && jData.has("originalJson")
						&& jData.has("signature")
						&& jData.optString("orderId").length() > 0
						&& jData.optString("originalJson").length() > 0
						&& jData.optString("signature").length() > 0) {
					AndroidApiSdk.CallBackGooglePayData(
							jData.optString("orderId"),
							jData.optString("originalJson"),
							jData.optString("signature"));
					return 1;
				}
			}
		} catch (Exception ex) {
			Log.d(TAG, "getUnFinishedOrderStatus Error " + ex.getMessage());
		}
		return 0;
	}

	void SavePaySuccOrder(String orderId, String originalJson,
			String signature) {
		try {
			File file = new File(
					GlobalMethod.GetSDResPath(mainActivity) + "purchase.cf");
			// An existing record is never overwritten, so a second success in that state is
			// reported to native but not saved.
			if (file.exists()) {
				Log.d(TAG, "SavePaySuccOrder Error purchase.cf is not null");
				return;
			}

			file.createNewFile();
			JSONObject jData = new JSONObject();
			jData.put("orderId", orderId);
			jData.put("originalJson", originalJson);
			jData.put("signature", signature);
			FileOutputStream fout = new FileOutputStream(file, false);
			fout.write(jData.toString().getBytes("UTF-8"));
			fout.close();
			Log.d(TAG, "SavePaySuccOrder Success " + orderId + "|"
					+ originalJson + "|" + signature);
		} catch (Exception ex) {
			Log.d(TAG, "SavePaySuccOrder Error " + ex.getMessage());
		}
	}
}
