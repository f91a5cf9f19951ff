/*
 * Robolectric tests of AndroidApi's static bridge methods against a launched lobby: device
 * identity, package and screen facts, nickname checks, battery level, a channel read from a
 * META-INF entry of the APK, clipboard and resource-path copying, sharing to each target, SMS,
 * opening other apps and browsers, installing, shortcuts and exit. Results are read from the
 * shadowed activity's started intents, broadcasts, toasts and NativeGame calls.
 */
package com.pelranor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.pelranor.bydrqp.lobby;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import oceanwar.Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AndroidApiTest {
	lobby activity;

	@Before
	public void launch() throws Exception {
		activity = Start.launch(new Intent());
	}

	/**
	 * Pops the next intent the activity started, so each call consumes one intent in start order.
	 */
	Intent started() {
		return shadowOf(activity).getNextStartedActivity();
	}

	TelephonyManager telephony() {
		return (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
	}

	@Test
	public void macAddrPrefersTheImeiAndKeepsWhatItFound() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// A 17-digit IMEI comes back cut to its first 15 digits.
		shadowOf(telephony()).setImei("35693803564380912");
		assertEquals("356938035643809", AndroidApi.GetMacAddr());
		// Clearing strIMEI and changing the device value still returns the first result, so the
		// value found first is kept somewhere besides strIMEI.
		AndroidApi.strIMEI = null;
		shadowOf(telephony()).setImei("11111111111111111");
		assertEquals("356938035643809", AndroidApi.GetMacAddr());
	}

	@Test
	public void macAddrFallsBackToTheAndroidId() {
		// With no phone-state permission granted in this test, the ANDROID_ID setting is what
		// comes back.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		assertEquals("a1b2c3", AndroidApi.GetMacAddr());
	}

	@Test
	public void deviceAndAppFacts() throws Exception {
		assertEquals("com.neptune.djby", AndroidApi.GetSelfPackageName());
		assertEquals("1.0", AndroidApi.GetSelfVersion());
		assertEquals("1", AndroidApi.CanOpenApp("com.neptune.djby"));
		assertEquals("0", AndroidApi.CanOpenApp("com.example.none"));
		// An app that is not installed still answers version code "1".
		assertEquals("1", AndroidApi.GetAppVersionCode("com.example.none"));
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels + "_"
				+ activity.getResources().getDisplayMetrics().heightPixels, AndroidApi.GetScreenWidthAndHeight());
		// A six-character mixed-script name answers 1, while a two-character and an
		// eleven-character name both answer 0.
		assertEquals("1", AndroidApi.CheckNickNameCorrect("海战ab_1"));
		assertEquals("0", AndroidApi.CheckNickNameCorrect("ab"));
		assertEquals("0", AndroidApi.CheckNickNameCorrect("海战123456789"));
		// Level 21 over scale 50 gives 21 * 100 / 50 = 42 percent.
		activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 21).putExtra("scale", 50));
		assertEquals("42", AndroidApi.GetDevicePower());
		Start.settle();

		File apk = File.createTempFile("app", ".apk");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			// An empty entry named channel_vn01 under META-INF is enough: getMetaInfo returns what
			// follows the prefix, and "nll" when no entry carries it.
			zip.putNextEntry(new ZipEntry("META-INF/channel_vn01"));
			zip.closeEntry();
		}
		activity.getApplicationInfo().sourceDir = apk.getPath();
		assertEquals("vn01", AndroidApi.getMetaInfo("channel_"));
		assertEquals("nll", AndroidApi.getMetaInfo("agent_"));
	}

	@Test
	public void clipboardAndResourcePathCopy() throws Exception {
		AndroidApi.CopyTextToSysClipBoard("invite 42");
		Start.settle();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("invite 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		File old = Files.createTempDirectory("old").toFile();
		new File(old, "skin").mkdir();
		Files.write(new File(old, "skin/a.png").toPath(), "png".getBytes());
		// The old SD path holds skin/a.png; ResetSDResPath moves the resource root to
		// pelranor_qpby_tr under the files dir and copies the old tree into it.
		GlobalMethod.m_strSdPath = old.getPath() + "/";
		String path = AndroidApi.ResetSDResPath();
		assertEquals(activity.getFilesDir().getPath() + "/pelranor_qpby_tr/", path);
		assertEquals("png", new String(Files.readAllBytes(new File(path, "skin/a.png").toPath())));
	}

	@Test
	public void gameShareReachesEachTarget() throws Exception {
		// The first argument picks the target: 0 plain send, 1 SMS, 2 WhatsApp, 3 Messenger, 4
		// Zalo.
		AndroidApi.GameShare("0", "1", "Join", "http://localhost/j", "0");
		assertEquals("Join\nhttp://localhost/j", started().getStringExtra(Intent.EXTRA_TEXT));
		// The SIM is made ready before the SMS target is tried.
		shadowOf(telephony()).setSimState(TelephonyManager.SIM_STATE_READY);
		AndroidApi.GameShare("1", "1", "Join", "http://localhost/j", "0");
		assertEquals("smsto:", started().getDataString());
		AndroidApi.GameShare("2", "1", "Join", "http://localhost/j", "0");
		assertEquals("com.whatsapp", started().getPackage());
		AndroidApi.GameShare("3", "0", "0", "http://localhost/j", "0");
		Intent messenger = started();
		assertEquals("com.facebook.orca", messenger.getPackage());
		assertEquals(Intent.ACTION_VIEW, messenger.getAction());
		// A zaloapp.com link is rewritten to zalo.me before the view intent starts, and the share
		// log is the last native call.
		AndroidApi.GameShare("4", "0", "0", "http://zaloapp.com/g", "0");
		assertEquals("http://zalo.me/g", started().getDataString());
		assertEquals("nativeSendShareLogByPlatformType(1, 0)", Start.lastCall());

		// checkActivities makes intents with no resolving activity fail to start, so the WhatsApp
		// share now ends in the install toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		AndroidApi.GameShare("2", "1", "Join", "http://localhost/j", "0");
		Start.settle();
		assertEquals("Please Install WhatsApp.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void smsNeedsAReadySim() {
		shadowOf(telephony()).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		assertEquals("0", AndroidApi.CanSendSMS());
		shadowOf(telephony()).setSimState(TelephonyManager.SIM_STATE_READY);
		assertEquals("1", AndroidApi.CanSendSMS());
		// SendSMS takes the message text first and the number second.
		AndroidApi.SendSMS("nsjzc 9", "5555");
		assertEquals("nsjzc 9", shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams().getText());
	}

	/**
	 * Reads a private static int of AndroidApi by reflection, used for the last opened game and
	 * user ids.
	 */
	static int lastOpened(String name) throws Exception {
		Field field = AndroidApi.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.getInt(null);
	}

	@Test
	public void openAppPassesTheLoginAndFallsBackToTheLobbyActivity() throws Exception {
		ComponentName main = new ComponentName("com.pelranor.poker", "com.pelranor.poker.Main");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
		send.addDataType("text/plain");
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, send);
		// The login string is passed through unchanged as dateUser, and OpenApp records game 42
		// and user 12345 from it.
		String login = "2A00000000000000" + "39300000" + "0000";
		assertEquals("1", AndroidApi.OpenApp("com.pelranor.poker", "com.pelranor.poker.Main", "ann", "pw", login));
		Intent intent = started();
		assertEquals("ann", intent.getStringExtra("userName"));
		assertEquals(login, intent.getStringExtra("dateUser"));
		assertEquals(42, lastOpened("g_iLastOpenGameID"));
		assertEquals(12345, lastOpened("g_iLastUserID"));

		// With the named activity absent and no lobby activity in that package, OpenApp answers 0;
		// once com.pelranor.lobby.lobby exists it is started instead.
		assertEquals("0", AndroidApi.OpenApp("com.pelranor.poker", "com.pelranor.poker.Gone", "ann", "pw", ""));
		ComponentName lobby = new ComponentName("com.pelranor.poker", "com.pelranor.lobby.lobby");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(lobby);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(lobby, new IntentFilter(Intent.ACTION_SEND));
		assertEquals("1", AndroidApi.OpenApp("com.pelranor.poker", "com.pelranor.poker.Gone", "ann", "pw", ""));
		assertEquals("com.pelranor.lobby.lobby", started().getComponent().getClassName());
	}

	@Test
	public void openBrowserPicksPlayStoreFacebookOrBrowser() {
		// Play Store links go to the vending app, Facebook pages to the fb facewebmodal link, and
		// anything else to the stock browser activity.
		AndroidApi.OpenBrowser("https://play.google.com/store/apps/details?id=com.neptune.djby");
		assertEquals("com.android.vending", started().getPackage());
		AndroidApi.OpenBrowser("https://www.facebook.com/ocean");
		assertEquals("fb://facewebmodal/f?href=https://www.facebook.com/ocean", started().getDataString());
		AndroidApi.OpenBrowser("http://localhost/news");
		assertEquals("com.android.browser.BrowserActivity", started().getComponent().getClassName());
	}

	@Test
	public void installShortcutsAndExit() throws Exception {
		File apk = File.createTempFile("update", ".apk");
		AndroidApi.InstallApp(apk.getPath());
		// An existing APK file is opened with the package-archive MIME type.
		assertEquals("application/vnd.android.package-archive", started().getType());

		AndroidApi.DelShortCut();
		Intent removed = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(
				shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() - 1);
		assertEquals("com.android.launcher.action.UNINSTALL_SHORTCUT", removed.getAction());
		assertEquals("Ocean War", removed.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));

		// GameExit finishes the activity once the posted work has run.
		AndroidApi.GameExit("");
		Start.settle();
		assertTrue(activity.isFinishing());
	}
}
