/*
 * Robolectric tests of the lobby's launch path: the login-day counter kept in the "OCEANWAR"
 * preferences, the agent read from the asset config, the location prompt on the third day and how
 * fixes are stored, and the handling of push extras on launch and on a new intent. Each launch
 * goes through Start, and later checks read static state in AndroidApi and NativeGame.
 */
package com.pelranor.bydrqp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.pelranor.byol.PokerLocationService;
import com.pelranor.common.AndroidApi;
import com.pelranor.common.AndroidApiSdk;
import com.pelranor.common.MyWebView;
import com.poker.gameanalytics.main.PokerAnalytics;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import oceanwar.NativeGame;
import oceanwar.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/**
	 * Opens the same private preferences file the app writes its login counters to.
	 */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("OCEANWAR", Context.MODE_PRIVATE);
	}

	@Test
	public void firstLaunchCountsADayAndReadsTheAgent() throws Exception {
		lobby activity = Start.launch(new Intent());
		assertEquals(1, prefs().getLong("LOGIN_DAY", 0));
		assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), prefs().getString("LAST_LOGIN_DATE", null));
		assertNull(shadowOf(activity).getLastRequestedPermission());
		assertEquals(1001, AndroidApiSdk.m_iAgentID);
		assertEquals("debug", AndroidApiSdk.m_strSection);
		assertTrue(PokerAnalytics.reports.contains("init[1, 1001]"));

		// A second launch on the same day leaves LOGIN_DAY at 1, so the counter moves only when
		// LAST_LOGIN_DATE differs from today.
		Start.controller.pause().stop().destroy();
		activity = Start.launch(new Intent());
		assertEquals(1, prefs().getLong("LOGIN_DAY", 0));
	}

	@Test
	public void theThirdDayAsksForLocationAndAFixIsStored() throws Exception {
		// A long-past stored date with a count of 2 makes this launch the third day, which is when
		// location permission is requested.
		prefs().edit().putString("LAST_LOGIN_DATE", "20000101").putLong("LOGIN_DAY", 2).commit();
		lobby activity = Start.launch(new Intent());
		assertEquals(3, prefs().getLong("LOGIN_DAY", 0));
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(20181107, request.requestCode);
		assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, request.requestedPermissions[0]);
		// Until any fix arrives the location reads as "0.0,0.0".
		assertEquals("0.0,0.0", AndroidApi.GetLocation());

		// A denial shows a toast instead of reading a location.
		activity.onRequestPermissionsResult(20181107, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
		assertTrue(ShadowToast.getTextOfLatestToast().contains("has been disabled"));

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLongitude(106.7);
		fix.setLatitude(10.8);
		LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		// With GPS off the network provider is used, so the simulated network fix is the one
		// stored.
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(locationManager).simulateLocation(fix);
		activity.onRequestPermissionsResult(20181107, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
		Start.settle();
		assertEquals("106.7,10.8", AndroidApi.GetLocation());

		// A locale with a minus sign of its own stores the same digits.
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.forLanguageTag("sv-SE"));
		try {
			fix.setLongitude(-58.4);
			fix.setLatitude(-34.6);
			shadowOf(locationManager).simulateLocation(fix);
			PokerLocationService.GetInstance(activity).GetGPSLocation();
		} finally {
			// Restoring the default locale in finally keeps the Swedish setting from leaking into
			// later tests even if the lookup throws.
			Locale.setDefault(locale);
		}
		assertEquals("-58.4,-34.6", AndroidApi.GetLocation());

		// With GPS on but no fix yet, and the network off, the GPS fix still arrives.
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		// The lookup starts before any GPS fix exists; settling after the simulated fix lets it be
		// delivered and stored.
		PokerLocationService.GetInstance(activity).GetGPSLocation();
		Location gps = new Location(LocationManager.GPS_PROVIDER);
		gps.setLongitude(2.35);
		gps.setLatitude(48.85);
		shadowOf(locationManager).simulateLocation(gps);
		Start.settle();
		assertEquals("2.35,48.85", AndroidApi.GetLocation());
	}

	@Test
	public void pushExtrasOpenTheUrlOrPassTheMessageOnce() throws Exception {
		// push_IniUrl makes the launch open the page in a MyWebView dialog; the sleep and settle
		// let the posted work run before the check.
		lobby activity = Start.launch(new Intent().putExtra("push_IniUrl", "http://localhost/news").putExtra("push_Count", 501));
		Thread.sleep(100);
		Start.settle();
		assertTrue(ShadowDialog.getLatestDialog() instanceof MyWebView);
		assertEquals(Collections.frequency(NativeGame.calls, "nativeSendUserData(1)"), 1);

		Intent message = new Intent().putExtra("push_Msg", "Bonus").putExtra("push_UserName", "ann").putExtra("push_Count", 502);
		// Delivering the message through a new intent and then resuming twice checks that the push
		// message reaches the game exactly once and user data is not sent again.
		Start.controller.pause().newIntent(message).resume();
		Start.settle();
		Start.controller.pause().resume();
		Start.settle();
		assertEquals(1, Collections.frequency(NativeGame.calls, "nativeCallBackIntentMsg(ann, nll, Bonus)"));
		assertEquals(1, Collections.frequency(NativeGame.calls, "nativeSendUserData(1)"));

		// Across the launch and this call, exactly one install-shortcut broadcast is expected to
		// be recorded.
		AndroidApi.AddShortCut();
		int installs = 0;
		for (Intent broadcast : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(broadcast.getAction()))
				installs++;
		assertEquals(1, installs);
	}
}
