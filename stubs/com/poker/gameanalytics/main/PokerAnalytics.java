// Stand-in for the PokerAnalytics reporting SDK, not its server: each report is recorded and
// printed.
package com.poker.gameanalytics.main;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Turns each report into the event name followed by its arguments in brackets, so init(ctx, 5,
 * "a") records "init[5, a]", then adds it to the shared reports list and prints it; debug mode
 * only adds a suffix to the printed line.
 */
public class PokerAnalytics {

	public static final List<String> reports = new ArrayList<String>();
	private static boolean debugMode = false;

	private static void report(String event, Object... values) {
		String line = event + Arrays.toString(values);
		reports.add(line);
		System.out.println("[PokerAnalytics] " + line + (debugMode ? " (debug)" : ""));
	}

	public static void setDebugMode(boolean debug) { debugMode = debug; }
	public static void init(Context context, int devKey, String agentId) { report("init", devKey, agentId); }
	public static void reportEventRegister(String userId, String deviceId, String properties) { report("register", userId, deviceId, properties); }
	public static void reportEventLogin(String userId, String deviceId) { report("login", userId, deviceId); }
	public static void reportEventLogout(String userId, String deviceId) { report("logout", userId, deviceId); }
	public static void reportEventOrder(String userId, String deviceId, int coin, String productId, String deviceType) { report("order", userId, deviceId, coin, productId, deviceType); }
	public static void reportIntoGame(String userId, String deviceId, String gameId) { report("intoGame", userId, deviceId, gameId); }
	public static void reportEndGame(String userId, String deviceId, String gameId, long time) { report("endGame", userId, deviceId, gameId, time); }
	public static void reportIntoActivity(String userId, String deviceId, String activityId) { report("intoActivity", userId, deviceId, activityId); }
	public static void reportShare(String userId, String deviceId, String shareId) { report("share", userId, deviceId, shareId); }
	public static void reportCustomEvent(String userId, String deviceId, String action, String label) { report("custom", userId, deviceId, action, label); }
}
