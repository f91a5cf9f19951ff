/*
 * Robolectric tests of callbacks from Android back to the game: a purchase saved in purchase.cf is
 * resent, picked and camera images return through activity results, restartApp relaunches the
 * lobby, and an order reply starting with xe_ shows an alert whose confirm answers the pay call.
 */
package com.pelranor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.pelranor.bydrqp.lobby;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import oceanwar.NativeGame;
import oceanwar.Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CallbacksTest {
	lobby activity;

	@Before
	public void launch() throws Exception {
		activity = Start.launch(new Intent());
	}

	@Test
	public void aSavedPurchaseIsResentAsUnfinished() throws Exception {
		// With no purchase.cf under the resource path the status is "0".
		assertEquals("0", AndroidApiSdk.getUnFinishedOrderStatus("", "", "", "", ""));
		// The saved order's id, original JSON and signature reach nativeCallBackGooglePayData in
		// that order.
		Files.write(new File(AndroidApi.GetSDResPath() + "purchase.cf").toPath(),
				"{\"orderId\":\"O1\",\"originalJson\":\"{}\",\"signature\":\"s\"}".getBytes());
		assertEquals("1", AndroidApiSdk.getUnFinishedOrderStatus("", "", "", "", ""));
		assertEquals("nativeCallBackGooglePayData(O1, {}, s)", Start.lastCall());
	}

	@Test
	public void aPickedImageComesBackAsAThumbnailAndACancelAsZero() throws Exception {
		File picked = File.createTempFile("picked", ".png");
		// A 300 by 200 image is picked; the result is saved as tmp.jpg scaled to 96 by 96 and the
		// game is told 1.
		ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", picked);
		AndroidApi.GetImageFromLocal("");
		Start.settle();
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		// Request code 1 is the gallery pick and 2 the camera.
		assertEquals(1, pick.requestCode);
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		assertEquals("nativeCallBackImageTake(1)", Start.lastCall());
		Bitmap thumbnail = BitmapFactory.decodeFile(AndroidApi.GetSDResPath() + "tmp.jpg");
		assertEquals(96, thumbnail.getWidth());
		assertEquals(96, thumbnail.getHeight());

		AndroidApi.GetImageFromCamera("");
		Start.settle();
		ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(2, camera.requestCode);
		// A cancelled result reports 0 to the game.
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
		assertEquals("nativeCallBackImageTake(0)", Start.lastCall());
	}

	@Test
	public void restartAppStartsTheLaunchActivityAndEndsThisOne() throws Exception {
		AndroidApiSdk.sdkCommand("restartApp", "", "", "", "");
		Start.settle();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(lobby.class.getName(), started.getComponent().getClassName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void anXeOrderReplyShowsItsTextAndConfirmAnswersTheGame() throws Exception {
		// The stubbed native order reply begins with xe_, and the alert shows only the text after
		// that prefix.
		NativeGame.orderReply = "xe_Send 1234 to 5678";
		AndroidApiSdk.setInfullType("51", "google");
		AndroidApiSdk.sdkPay("2", "p", "x", "51", "6");
		Start.settle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Send 1234 to 5678", shadowOf(dialog).getMessage());
		// The alert cannot be cancelled, so confirming is the way out; that answer reaches the
		// game as -1 with the text and the infull type 51.
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Start.settle();
		assertEquals("nativeCallBackSdkPay(-1, Send 1234 to 5678, 51)", Start.lastCall());
	}
}
