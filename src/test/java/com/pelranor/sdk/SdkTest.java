/*
 * Drives AndroidApiSdk as the native game would, against the library stubs, and checks the
 * callback strings recorded in NativeGame.calls. Each test starts from a lobby launched fresh by
 * Start.launch with no Facebook token. Login and share calls start an activity for a result, which
 * answer() supplies, and Start.settle then runs the posted work. Billing stays unpaid unless
 * BillingHelper.setTestPurchase supplies a purchase, and NativeGame.orderReply sets what the order
 * request gets back. Assertions within a test depend on the state left by its earlier calls, so
 * their order matters.
 */
package com.pelranor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.android.billingclient.api.Purchase;
import com.android.vending.billing.BillingHelper;
import com.facebook.AccessToken;
import com.google.android.gms.auth.api.Auth;
import com.pelranor.bydrqp.lobby;
import com.pelranor.common.AndroidApi;
import com.pelranor.common.AndroidApiSdk;
import com.poker.gameanalytics.main.PokerAnalytics;

import java.io.File;
import java.nio.file.Files;

import oceanwar.NativeGame;
import oceanwar.Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {
	/**
	 * This holds the lobby from the latest launch. answer() reads the activities it started and
	 * delivers results to it.
	 */
	lobby activity;

	@Before
	public void launch() throws Exception {
		// The stub keeps the token in a static field. Clearing it stops a Facebook session from an
		// earlier test leaking into this one.
		AccessToken.setCurrentAccessToken(null);
		activity = Start.launch(new Intent());
	}

	/** The login or dialog activity that the last call started answers with this result. */
	Intent answer(int resultCode, Intent data) throws Exception {
		// Settling first makes sure the login or share activity the call posts has been started
		// before its intent is fetched.
		Start.settle();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		// The result goes back to the lobby under the request code the activity was started with.
		shadowOf(activity).receiveResult(started.intent, resultCode, data);
		// Settling again lets the callbacks posted by the result handler reach NativeGame.calls.
		Start.settle();
		return started.intent;
	}

	static Intent google(String id) {
		return new Intent().putExtra("id", id).putExtra("idToken", "tok-" + id).putExtra("displayName", "Ann");
	}

	@Test
	public void guestLoginAnswersWithTheDeviceId() throws Exception {
		// Login type "0" is guest. It answers with type 1, the device id from GetMacAddr and the
		// fixed 1111 fields.
		AndroidApiSdk.sdkLogin("0", "", "", "", "");
		Start.settle();
		assertEquals("nativeCallBackSdkLogin(1, " + AndroidApi.GetMacAddr() + ", 1111, 1111, 0)", Start.lastCall());
	}

	@Test
	public void googleLoginAnswersSuccessCancelAndErrorThenLogsOut() throws Exception {
		AndroidApiSdk.sdkLogin("2", "", "", "", "");
		// A result carrying a status extra is reported as -1 with a retry message.
		answer(Activity.RESULT_OK, new Intent().putExtra("status", 12500));
		assertEquals("nativeCallBackSdkLogin(-1, 1111, 1111, Login error, please try again., 0)", Start.lastCall());

		AndroidApiSdk.sdkLogin("2", "", "", "", "");
		answer(Activity.RESULT_OK, google("g1"));
		assertEquals("nativeCallBackSdkLogin(2, g1, tok-g1, Ann, 0)", Start.lastCall());

		AndroidApiSdk.sdkLogin("2", "", "", "", "");
		// Cancelling answers 101 with the device id, in the same form as a guest login.
		answer(Activity.RESULT_CANCELED, null);
		assertEquals("nativeCallBackSdkLogin(101, " + AndroidApi.GetMacAddr() + ", 1111, 1111, 0)", Start.lastCall());

		AndroidApiSdk.sdkLogin("2", "", "", "", "");
		// The same error result now reports the g1 account from the earlier success instead of -1.
		answer(Activity.RESULT_OK, new Intent().putExtra("status", 12500));
		assertEquals("nativeCallBackSdkLogin(2, g1, tok-g1, Ann, 0)", Start.lastCall());

		// The stub's Auth keeps the signed-in account until the logout command clears it.
		assertNotNull(Auth.GoogleSignInApi.signedInAccount);
		AndroidApiSdk.sdkCommand("logout", "", "", "", "");
		assertNull(Auth.GoogleSignInApi.signedInAccount);
	}

	@Test
	public void facebookLoginAnswersSuccessCancelAndErrorThenLogsOut() throws Exception {
		AndroidApiSdk.sdkLogin("1", "", "", "", "");
		// An error flagged as an authorization failure is reported as -1.
		answer(Activity.RESULT_OK, new Intent().putExtra("error", "denied").putExtra("authorization", true));
		assertEquals("nativeCallBackSdkLogin(-1, 1111, 1111, Login error, please try again., 0)", Start.lastCall());

		AndroidApiSdk.sdkLogin("1", "", "", "", "");
		// user_id and token from the result become the second and third callback fields, with type
		// 1.
		answer(Activity.RESULT_OK, new Intent().putExtra("user_id", "f1").putExtra("token", "ftok"));
		assertEquals("nativeCallBackSdkLogin(1, f1, ftok, 1111, 0)", Start.lastCall());

		AndroidApiSdk.sdkCommand("logout", "", "", "", "");
		// Logout clears the SDK's current token.
		assertNull(AccessToken.getCurrentAccessToken());

		AndroidApiSdk.sdkLogin("1", "", "", "", "");
		answer(Activity.RESULT_CANCELED, null);
		assertEquals("nativeCallBackSdkLogin(101, " + AndroidApi.GetMacAddr() + ", 1111, 1111, 0)", Start.lastCall());

		AndroidApiSdk.sdkLogin("1", "", "", "", "");
		// An error without the authorization flag still reports the earlier f1 login, even though
		// logout cleared AccessToken, so the answer does not come from the SDK token.
		answer(Activity.RESULT_OK, new Intent().putExtra("error", "network"));
		assertEquals("nativeCallBackSdkLogin(1, f1, ftok, 1111, 0)", Start.lastCall());
	}

	@Test
	public void googlePayIsUnpaidHere() throws Exception {
		AndroidApiSdk.setInfullType("51", "google");
		AndroidApiSdk.sdkPay("2", "player1", "extra", "51", "6");
		Start.settle();
		assertTrue(NativeGame.calls.contains("nativeCallBackGetOrderId(6, 51, 2, null, null)"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Payment failed", shadowOf(dialog).getTitle());
		// With no test purchase the billing stub answers unavailable. Only pressing OK on the
		// "Payment failed" dialog sends the -1 pay callback with the billing message.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Start.settle();
		assertEquals("nativeCallBackSdkPay(-1, Billing unavailable, 51)", Start.lastCall());
	}

	@Test
	public void aPurchaseIsSavedReportedAndDeletedOnClose() throws Exception {
		String json = "{\"orderId\":\"GPA.1\",\"obfuscatedAccountId\":\"ORDER1\",\"purchaseToken\":\"t\"}";
		BillingHelper.setTestPurchase(new Purchase(json, "sig"));
		// The "ok_" reply carrying the same order id lets the purchase go ahead.
		NativeGame.orderReply = "ok_ORDER1";
		AndroidApiSdk.sdkCommand("set_infullType", "51", "google", "", "");
		AndroidApiSdk.sdkPay("2", "player1", "extra", "51", "6");
		Start.settle();
		assertEquals("nativeCallBackGooglePayData(ORDER1, " + json + ", sig)", Start.lastCall());
		// The purchase is saved to purchase.cf under the SD resource path and stays there until
		// closeGooglePay deletes it.
		File saved = new File(AndroidApi.GetSDResPath() + "purchase.cf");
		assertTrue(new String(Files.readAllBytes(saved.toPath())).contains("ORDER1"));

		AndroidApiSdk.closeGooglePay("0", "", "", "", "");
		assertFalse(saved.exists());
	}

	@Test
	public void orderRepliesGoWhereTheirChannelSendsThem() throws Exception {
		AndroidApiSdk.setInfullType("51", "google");
		NativeGame.orderReply = "er_Server busy";
		AndroidApiSdk.sdkPay("2", "p", "x", "51", "6");
		Start.settle();
		assertEquals("Server busy", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		NativeGame.orderReply = "sm_Limit reached";
		AndroidApiSdk.sdkPay("2", "p", "x", "51", "6");
		Start.settle();
		assertEquals("nativeCallBackSdkPay(-1, Limit reached, 51)", Start.lastCall());

		AndroidApiSdk.setInfullType("80183", "coda");
		// The coda channel asks for order info rather than an order id, then hands over to the
		// third-party callback named Codapay.
		AndroidApiSdk.sdkPay("2", "p", "x", "0", "12");
		Start.settle();
		assertTrue(NativeGame.calls.contains("nativeCallBackGetOrderInfo(12, 80183, 2, coda, null)"));
		assertEquals("nativeCallBackThird(Codapay)", Start.lastCall());

		AndroidApiSdk.setInfullType("80201", "razer");
		AndroidApiSdk.sdkPay("2", "p", "x", "0", "12");
		Start.settle();
		assertEquals("nativeCallBackThird(Razer)", Start.lastCall());

		// For tbts-card, the third-party callback carries the channel name as given.
		AndroidApiSdk.setInfullType("80197", "tbts-card");
		AndroidApiSdk.sdkPay("2", "p", "x", "0", "12");
		Start.settle();
		assertEquals("nativeCallBackThird(tbts-card)", Start.lastCall());

		// An unknown channel pays through Google Play.
		AndroidApiSdk.setInfullType("777", "other");
		AndroidApiSdk.sdkPay("2", "p", "x", "0", "12");
		Start.settle();
		// Only the prefix of this last callback is checked.
		assertTrue(Start.lastCall().startsWith("nativeCallBackPayErrorMsg("));
	}

	@Test
	public void productIdsFollowTypeAndPrice() {
		// Product ids depend on the type. Type 1 with price 6 gives suffix 6, type 3 with 108
		// gives 0108, and type 9 with price 1 gives 618, which is not built from the price.
		assertEquals("com.neptune.djby.ol.coincard6", AndroidApiSdk.getProductId(1, 6));
		assertEquals("com.neptune.djby.ol.coincard0108", AndroidApiSdk.getProductId(3, 108));
		assertEquals("com.neptune.djby.ol.coincard618", AndroidApiSdk.getProductId(9, 1));
	}

	@Test
	public void analyticsEventsReachTheirSdks() throws Exception {
		AndroidApiSdk.sdkCommand("pk_event", "recharge", "u1", "6", "2");
		// A recharge event reaches PokerAnalytics as an order with suffix 006 for price 6, which
		// differs from getProductId(1, 6).
		assertTrue(PokerAnalytics.reports.contains("order[u1, null, 6, com.neptune.djby.ol.coincard006, null]"));

		AndroidApiSdk.sdkCommand("af_event", "login_game", "u7", "", "");
		AndroidApiSdk.sdkCommand("af_event", "login_game", "u7", "", "");
		AndroidApiSdk.sdkCommand("af_event", "game_recharge", "u7", "r1", "6");
		AndroidApiSdk.sdkCommand("af_event", "game_recharge", "u7", "r1", "6");
		AndroidApiSdk.sdkCommand("af_event", "game_recharge", "u7", "r2", "7");
		// Neither the repeated events nor the r2 recharge reach the game. The last two callbacks
		// are the first login and the r1 recharge, with price 6 reported as 0.99.
		assertEquals("[nativeCallBackTrackEvent(login_game#Android##0), nativeCallBackTrackEvent(game_recharge#Android#r1#0.99)]",
				NativeGame.calls.subList(NativeGame.calls.size() - 2, NativeGame.calls.size()).toString());
		String record = new String(Files.readAllBytes(new File(AndroidApi.GetSDResPath() + "AppsFlyer.cf").toPath()));
		// AppsFlyer.cf keeps the recharge id under the event name joined with the user id.
		assertTrue(record.contains("\"game_recharge_u7\":\"r1\""));
	}

	@Test
	public void facebookShareResultReachesTheGame() throws Exception {
		AndroidApiSdk.sdkCommand("shareFB", "Title", "Text", "http://localhost/game", "http://localhost/img.png");
		Intent shown = answer(Activity.RESULT_OK, new Intent().putExtra("post_id", "p1"));
		// The share dialog's intent carries the title as an extra.
		assertEquals("Title", shown.getStringExtra("title"));
		// A result with a post id is reported as platform 1, status 0.
		assertEquals("nativeSendShareLogByPlatformType(1, 0)", Start.lastCall());
	}
}
