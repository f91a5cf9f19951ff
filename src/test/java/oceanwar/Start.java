package oceanwar;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import com.pelranor.bydrqp.lobby;
import com.pelranor.common.AndroidApi;
import com.pelranor.common.AndroidApiSdk;
import com.pelranor.common.GlobalMethod;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: launches lobby under Robolectric, then plays the native game's part, calling the
 * static methods of AndroidApi and AndroidApiSdk that the file named by -Dcalls lists, one a line:
 * "AndroidApi.ShowOSMsg | title | text | OK | Cancel" (arguments after "|", strings or ints).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	public static ActivityController<lobby> controller;

	/** Launches lobby through create, start and resume, as the first launch of a fresh process. */
	public static lobby launch(Intent intent) throws Exception {
		GlobalMethod.m_strSdPath = "";
		for (String name : new String[] {"bNeedInit", "g_processExtraData", "g_bCreateShortCut"})
			set(lobby.class, name, name.equals("bNeedInit"));
		for (String name : new String[] {"strWifiMac", "strNetworkMac", "strAndroidID", "strIMEI", "myWebView"})
			set(AndroidApi.class, name, null);
		NativeGame.calls.clear();
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the device's clock is now
		// The host installs the app signed: lobby prints the signature's key hash.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.neptune.djby")
				.signatures = new Signature[] {new Signature("0123456789abcdef".getBytes())};
		controller = Robolectric.buildActivity(lobby.class, intent).setup();
		settle();
		return controller.get();
	}

	private static void set(Class<?> cls, String name, Object value) throws Exception {
		Field field = cls.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** Runs the main looper until it and the app's own threads have been quiet for a while. */
	public static void settle() throws InterruptedException {
		for (int quiet = 0; quiet < 10; ) {
			boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
			quiet = busy ? 0 : quiet + 1;
		}
	}

	/** The last callback the game received. */
	public static String lastCall() {
		return NativeGame.calls.get(NativeGame.calls.size() - 1);
	}

	@Test
	public void run() throws Exception {
		// A device has an Android ID, which the game's guest login uses.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f1c0a2be83d4a71");
		launch(new Intent());
		String file = System.getProperty("calls");
		if (file == null)
			return;
		for (String line : Files.readAllLines(Paths.get(file))) {
			if (line.trim().isEmpty() || line.startsWith("#"))
				continue;
			String[] parts = line.split("\\|", -1);
			String[] name = parts[0].trim().split("\\.");
			Method method = null;
			for (Method m : (name[0].equals("AndroidApi") ? AndroidApi.class : AndroidApiSdk.class).getMethods())
				if (m.getName().equals(name[1]) && m.getParameterCount() == parts.length - 1)
					method = m;
			Object[] args = new Object[parts.length - 1];
			for (int i = 0; i < args.length; i++)
				args[i] = method.getParameterTypes()[i] == int.class ? (Object) Integer.parseInt(parts[i + 1].trim()) : parts[i + 1].trim();
			System.out.println("> " + line);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			Object result = method.invoke(null, args);
			settle();
			if (method.getReturnType() != void.class)
				System.out.println("  returned: " + result);
			if (ShadowAlertDialog.getLatestAlertDialog() != dialog && ShadowAlertDialog.getLatestAlertDialog().isShowing()) {
				ShadowAlertDialog shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
				System.out.println("  dialog: " + shown.getTitle() + " / " + shown.getMessage());
			}
		}
	}
}
