/*
 * Passes game analytics events to the PokerAnalytics library, keyed by agent id. Ini must run
 * first; it returns without calling init when AndroidApiSdk.m_iAgentID is 0, and it turns on debug
 * output unless m_strSection is "release". reportEvent takes an event type name plus three strings
 * from the caller and routes them to one of the typed report methods, parsing numeric strings
 * where needed and always passing null for the device id. Each report method logs the user id and
 * forwards to the library, catching and logging any exception so no failure reaches the caller.
 */
package com.pelranor.sdk;

import android.app.Activity;
import android.util.Log;

import com.poker.gameanalytics.main.PokerAnalytics;
import com.pelranor.common.AndroidApiSdk;

public class PokerAnalyticsApi {
    private final static String TAG = PokerAnalyticsApi.class.getSimpleName() + " ";
    /**
     * Passed as the developer key to PokerAnalytics.init.
     */
    private final static int PK_DEV_KEY = 1;
    /**
     * Event type names accepted by reportEvent; matching is case-sensitive, and any other string
     * is only logged.
     */
    public final static String REGISTER = "register";
    public final static String LOGIN = "login";
    public final static String LOGOUT = "logout";
    public final static String RECHARGE = "recharge";
    public final static String INTOGAME = "intoGame";
    public final static String ENDGAME = "endGame";
    public final static String INTOACTIVITY = "intoActivity";
    public final static String SHARE = "share";
    public final static String CUSTOM = "custom";

    public static void Ini(Activity activity) {
        try {
            // An agent id of 0 returns before PokerAnalytics.init is ever called.
            if (AndroidApiSdk.m_iAgentID == 0) {
                Log.d(TAG, "Agent is null");
                return;
            }
            // A null section also counts as non-release, since the constant is on the left of
            // equals.
            if (!"release".equals(AndroidApiSdk.m_strSection)) {  // 非release 时打开调试输出
                PokerAnalytics.setDebugMode(true);
            }
            // The agent id goes in as its decimal string, so 305 becomes "305".
            PokerAnalytics.init(activity, PK_DEV_KEY, String.valueOf(AndroidApiSdk.m_iAgentID));
        } catch (Exception e) {
            Log.d(TAG, "Ini Exception: " + e.getMessage());
        }
    }

    /**
     * type selects the event, id is the user id, and s and r carry values whose meaning depends on
     * type, as the branches below show.
     */
    public static void reportEvent(String type, String id, String s, String r) {
        try {
            // Because each check is CONSTANT.equals(type), a null type falls through to the
            // unknown-event log rather than throwing.
            if (REGISTER.equals(type)) {
                reportEventRegister(id, null, null);
            } else if (LOGIN.equals(type)) {
                reportEventLogin(id, null);
            } else if (LOGOUT.equals(type)) {
                reportEventLogout(id, null);
            } else if (RECHARGE.equals(type)) {
                // s is the amount and r the pay type: s="100", r="3" reports coin 100 with product
                // id AndroidApiSdk.getProductId(3, 100). A non-numeric string throws
                // NumberFormatException, which is caught below, and nothing is reported.
                int amount = Integer.valueOf(s);
                reportEventOrder(id, null, amount, AndroidApiSdk.getProductId(Integer.valueOf(r), amount), null);
            } else if (INTOGAME.equals(type)) {
                reportIntoGame(id, null, s);
            } else if (ENDGAME.equals(type)) {
                // r is the play time, parsed as an int and widened to the long parameter; a
                // non-numeric r stops the report.
                reportEndGame(id, null, s, Integer.valueOf(r));
            } else if (INTOACTIVITY.equals(type)) {
                reportIntoActivity(id, null, s);
            } else if (SHARE.equals(type)) {
                reportShare(id, null, s);
            } else if (CUSTOM.equals(type)) {
                // For custom events s is the action and r the label.
                reportCustomEvent(id, null, s, r);
            } else {
                Log.d(TAG, "Unknown event: " + type);
            }
        } catch (Exception e) {
            // Reached mainly by parse errors from the branches, since each report method catches
            // its own exceptions.
            Log.d(TAG, "reportEvent Exception: " + e.getMessage());
        }
    }

    public static void reportEventRegister(String userId, String deviceId, String properties) {
        try {
            Log.d(TAG, "reportEventRegister mUserId: " + userId);
            // deviceId and properties are passed through as given; reportEvent always passes null
            // for both.
            PokerAnalytics.reportEventRegister(userId, deviceId, properties);
        } catch (Exception e) {
            Log.d(TAG, "reportEventRegister Exception: " + e.getMessage());
        }
    }

    public static void reportEventLogin(String userId, String deviceId) {
        try {
            Log.d(TAG, "reportEventLogin mUserId: " + userId);
            PokerAnalytics.reportEventLogin(userId, deviceId);
        } catch (Exception e) {
            Log.d(TAG, "reportEventLogin Exception: " + e.getMessage());
        }
    }

    public static void reportEventLogout(String userId, String deviceId) {
        try {
            Log.d(TAG, "reportEventLogout mUserId: " + userId);
            PokerAnalytics.reportEventLogout(userId, deviceId);
        } catch (Exception e) {
            Log.d(TAG, "reportEventLogout Exception: " + e.getMessage());
        }
    }

    public static void reportEventOrder(String userId, String deviceId, int coin, String productId, String deviceType) {
        try {
            Log.d(TAG, "reportEventOrder mUserId: " + userId);
            PokerAnalytics.reportEventOrder(userId, deviceId, coin, productId, deviceType);
        } catch (Exception e) {
            Log.d(TAG, "reportEventOrder Exception: " + e.getMessage());
        }
    }

    //进入游戏
    public static void reportIntoGame(String userId, String deviceId, String gameId) {
        try {
            Log.d(TAG, "reportIntoGame mUserId: " + userId);
            PokerAnalytics.reportIntoGame(userId, deviceId, gameId);
        } catch (Exception e) {
            Log.d(TAG, "reportIntoGame Exception: " + e.getMessage());
        }
    }

    //离开游戏
    public static void reportEndGame(String userId, String deviceId, String gameId, long time) {
        try {
            Log.d(TAG, "reportEndGame mUserId: " + userId);
            PokerAnalytics.reportEndGame(userId, deviceId, gameId, time);
        } catch (Exception e) {
            Log.d(TAG, "reportEndGame Exception: " + e.getMessage());
        }
    }

    //进入活动
    public static void reportIntoActivity(String userId, String deviceId, String activityId) {
        try {
            Log.d(TAG, "reportIntoActivity mUserId: " + userId);
            PokerAnalytics.reportIntoActivity(userId, deviceId, activityId);
        } catch (Exception e) {
            Log.d(TAG, "reportIntoActivity Exception: " + e.getMessage());
        }
    }

    //点击分享
    public static void reportShare(String userId, String deviceId, String shareId) {
        try {
            Log.d(TAG, "reportShare mUserId: " + userId);
            PokerAnalytics.reportShare(userId, deviceId, shareId);
        } catch (Exception e) {
            Log.d(TAG, "reportShare Exception: " + e.getMessage());
        }
    }

    //自定义事件
    public static void reportCustomEvent(String userId, String deviceId, String action, String label) {
        try {
            Log.d(TAG, "reportCustomEvent mUserId: " + userId);
            PokerAnalytics.reportCustomEvent(userId, deviceId, action, label);
        } catch (Exception e) {
            Log.d(TAG, "reportCustomEvent Exception: " + e.getMessage());
        }
    }
}
