/*
 * Robolectric tests of the app's dialogs: OS messages and a missing install file open alerts,
 * MyWebView loads its page and gives its JavaScript bridge only to pages on the opened host, pay
 * pages ask before cancelling, the progress dialog follows the newest activity, and launch prunes
 * expired cache files.
 */
package com.pelranor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pelranor.bydrqp.lobby;

import java.io.File;

import oceanwar.NativeGame;
import oceanwar.Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

	/**
	 * Only the positive button is checked, so a cancel label such as ShowOSMsg's is not verified.
	 */
	static void assertAlert(String title, String message, String button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(title, shadowOf(dialog).getTitle());
		assertEquals(message, shadowOf(dialog).getMessage());
		assertEquals(button, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void osMessageAndMissingInstallFileOpenAlerts() throws Exception {
		Start.launch(new Intent());
		AndroidApi.ShowOSMsg("Notice", "Server busy", "OK", "Cancel");
		Start.settle();
		assertAlert("Notice", "Server busy", "OK");

		// A path that does not exist ends in an error alert rather than an install intent.
		AndroidApi.InstallApp("/nowhere/game.apk");
		Start.settle();
		assertAlert("Error", "Installation file does not exist.", "Confirm");
	}

	@Test
	public void webViewShowsItsPageAndClosingTellsTheGame() throws Exception {
		Start.launch(new Intent());
		AndroidApi.OpenWebView("http://localhost/notice", "Notice", "0");
		Start.settle();
		MyWebView web = (MyWebView) ShadowDialog.getLatestDialog();
		assertTrue(web.isShowing());
		// RTools resolves view ids by name, so the names the dialog's layout uses find its title
		// and web view.
		assertEquals("Notice", ((TextView) web.findViewById(RTools.getID("title"))).getText().toString());
		WebView view = (WebView) web.findViewById(RTools.getID("webView"));
		assertEquals("http://localhost/notice", shadowOf(view).getLastLoadedUrl());
		assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());

		// Only pages of the opened page's host reach the bridge.
		WebViewClient client = shadowOf(view).getWebViewClient();
		// Loading a foreign URL leaves the view without the wst interface, while a same-host URL
		// registers the dialog itself as it.
		client.shouldOverrideUrlLoading(view, "http://elsewhere.example/ad");
		assertEquals("http://elsewhere.example/ad", shadowOf(view).getLastLoadedUrl());
		assertNull(shadowOf(view).getJavascriptInterface("wst"));
		client.shouldOverrideUrlLoading(view, "http://localhost/next");
		assertSame(web, shadowOf(view).getJavascriptInterface("wst"));

		// A popup window runs its page's script.
		shadowOf(view).getWebChromeClient().onCreateWindow(view, false, true,
				Message.obtain(new Handler(Looper.getMainLooper()), 0, view.new WebViewTransport()));
		assertTrue(((WebView) view.getChildAt(0)).getSettings().getJavaScriptEnabled());

		// With "false" the text is handed to the game as a return parameter.
		web.CallbackByJS("score=5", "false");
		Start.settle();
		assertTrue(NativeGame.calls.contains("nativeCallBackWebViewReturnParam(score=5)"));

		// The first touch closes the popup, the second the page.
		android.view.View close = web.findViewById(RTools.getID("btnForward"));
		for (int i = 0; i < 2; i++) {
			assertTrue(web.isShowing());
			close.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
			close.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
			Start.settle();
		}
		assertEquals(0, view.getChildCount());
		assertFalse(web.isShowing());
		assertTrue(NativeGame.calls.contains("nativeWebViewClose()"));
	}

	@Test
	public void payPageAsksBeforeCancelling() throws Exception {
		Start.launch(new Intent());
		AndroidApi.OpenWebView("http://localhost/pay", "Codapay", "0");
		Start.settle();
		MyWebView web = (MyWebView) ShadowDialog.getLatestDialog();
		// The page asks to quit through the bridge, on the bridge's own thread.
		Throwable[] thrown = new Throwable[1];
		Thread bridge = new Thread(() -> {
			try {
				// Calling with "true" from another thread must not throw; the confirmation alert
				// is found only after the main looper settles.
				web.CallbackByJS("", "true");
			} catch (Throwable e) {
				thrown[0] = e;
			}
		});
		bridge.start();
		bridge.join();
		assertNull(thrown[0]);
		Start.settle();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Codapay Validation", shadowOf(ask).getTitle());
		// Declining keeps the pay page open.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Start.settle();

		// The back key raises the same confirmation, and only its positive button closes the page,
		// sending thirdClose and the close callback.
		web.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		Start.settle();
		ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Codapay Validation", shadowOf(ask).getTitle());
		assertTrue(web.isShowing());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Start.settle();
		assertFalse(web.isShowing());
		assertTrue(NativeGame.calls.contains("nativeCallBackWebViewReturnParam(thirdClose)"));
		assertTrue(NativeGame.calls.contains("nativeWebViewClose()"));
	}

	@Test
	public void progressDialogFollowsTheActivity() throws Exception {
		// The first progress dialog belongs to an activity destroyed next, so showing again must
		// attach to the second activity.
		GlobalMethod.showProgressDialog(Start.launch(new Intent()), "Loading");
		Start.controller.pause().stop().destroy();
		lobby second = Start.launch(new Intent());
		GlobalMethod.showProgressDialog(second, "Loading");
		Dialog shown = ShadowDialog.getLatestDialog();
		assertSame(second, shown.getOwnerActivity());
		assertTrue(shown.isShowing());
		GlobalMethod.dismissProgressDialog();
	}

	@Test
	public void launchDeletesOnlyExpiredCacheFiles() throws Exception {
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pelranor_qpby_tr");
		// Of four files, only the eight-day-old ones ending in _img.dat or _url.dat go: the new
		// _img.dat and the old x.png stay, so both the suffix and the age count.
		dir.mkdirs();
		File oldImg = new File(dir, "x_img.dat"), newImg = new File(dir, "y_img.dat");
		File oldUrl = new File(dir, "x_url.dat"), oldOther = new File(dir, "x.png");
		long eightDaysAgo = System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000;
		for (File f : new File[] {oldImg, newImg, oldUrl, oldOther}) {
			f.createNewFile();
			if (f != newImg)
				f.setLastModified(eightDaysAgo);
		}
		Start.launch(new Intent());
		assertFalse(oldImg.exists());
		assertFalse(oldUrl.exists());
		assertTrue(newImg.exists());
		assertTrue(oldOther.exists());
	}
}
