package com.pelranor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.TextView;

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
		assertEquals("Notice", ((TextView) web.findViewById(RTools.getID("title"))).getText().toString());
		assertEquals("http://localhost/notice", shadowOf((WebView) web.findViewById(RTools.getID("webView"))).getLastLoadedUrl());

		web.CallbackByJS("score=5", "false");
		Start.settle();
		assertTrue(NativeGame.calls.contains("nativeCallBackWebViewReturnParam(score=5)"));

		android.view.View close = web.findViewById(RTools.getID("btnForward"));
		close.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		close.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		Start.settle();
		assertFalse(web.isShowing());
		assertTrue(NativeGame.calls.contains("nativeWebViewClose()"));
	}

	@Test
	public void payPageAsksBeforeCancelling() throws Exception {
		Start.launch(new Intent());
		AndroidApi.OpenWebView("http://localhost/pay", "Codapay", "0");
		Start.settle();
		MyWebView web = (MyWebView) ShadowDialog.getLatestDialog();
		web.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		Start.settle();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Codapay Validation", shadowOf(ask).getTitle());
		assertTrue(web.isShowing());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Start.settle();
		assertFalse(web.isShowing());
		assertTrue(NativeGame.calls.contains("nativeCallBackWebViewReturnParam(thirdClose)"));
		assertTrue(NativeGame.calls.contains("nativeWebViewClose()"));
	}

	@Test
	public void launchDeletesOnlyExpiredCacheFiles() throws Exception {
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pelranor_qpby_tr");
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
