/*
 * Sends a fixed set of game analytics events through the AppsFlyer SDK and limits how often each
 * one is sent. Ini must run first: it fills the price table, stores the activity, loads the record
 * of sent events from the AppsFlyer.cf file and starts the SDK. trackEvent routes an event name to
 * one track method. Each track method checks the record, sends the event, writes the record back
 * to the file, and then reports the event to native code through
 * AndroidApiSdk.nativeCallBackTrackEvent. The record is one static JSON object shared by all these
 * methods, mapping an event name plus an id to the last value sent.
 */
package com.pelranor.sdk;

import android.app.Activity;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.pelranor.common.AndroidApi;
import com.pelranor.common.AndroidApiSdk;
import com.pelranor.common.GlobalMethod;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AppsFlyerApi {

    private static final String AF_DEV_KEY = "YOUR_AF_DEV_KEY";
    /**
     * Digit table for GetHexString: index 0 to 15 gives the matching uppercase hex digit.
     */
    private final static String HEX_TABLES = "0123456789ABCDEF";

    /**
     * Maps the integer part of the amount given to trackGameRecharge to the USD price that is
     * reported, for example 108 to 15.99; Ini fills it, and amounts that are not listed are never
     * sent.
     */
    private static Map<Integer, Float> m_mapUsdPrice = new HashMap<>();

    /**
     * Set by Ini. The track methods use it for the application context and the file helpers use it
     * for the SD resource path, so a call made before Ini throws inside its try block and is only
     * logged.
     */
    public static Activity m_MainContext;
    /**
     * In-memory copy of AppsFlyer.cf. Keys are the event name + "_" + an id. Values are "1" for
     * once-only events, a UTC yyyyMMdd day for daily events, or the recharge_id for payments. It
     * stays null until a file is read or the first save.
     */
    private static JSONObject m_jsonAFTrackEvent;
    //点击游戏
    public static final String CLICK_GAME = "click_game";
//    "mac": "游客登录id"
    //注册账号
    public static final String REGISTER_ACCOUNT = "register_account";
    //    "user_id": "用户ID"
    //登录游戏
    public final static String LOGIN_GAME = "login_game";
//    "user_id": "用户ID"
    //进入游戏
    public final static String PLAY_GAME = "play_game";
//    "user_id": "用户ID"
    //有效账号
    public final static String EFFECTIVE_ACCOUNT = "effective_account";
//    "user_id": "用户ID"
    //游戏支付
    public final static String GAME_RECHARGE = "game_recharge";
//    "user_id": "用户ID"
//    "amount" ：$X.XX元    16进制隐藏
//    "currency" ：充值的货币
    // "recharge_id"：充值时的orderId

    public static final String USER_ID = "user_id";
    /**
     * Keys of the eventValue maps sent to the SDK; click_game sends mac, and every other event
     * sends user_id.
     */
    public static final String MAC = "mac";
    public static final String AMOUNT = "amount";
    public static final String CURRENCY = "currency";
    public static final String RECHARGE_ID = "recharge_id";

    public static void Ini(final Activity activity){
        // Any exception in this sequence, from the price table through startTracking, is caught
        // and logged, and the steps after it are skipped.
        try {
            //初始化商品金额
            m_mapUsdPrice.put(2, 0.25f);
            m_mapUsdPrice.put(6, 0.99f);
            m_mapUsdPrice.put(12, 1.99f);
            m_mapUsdPrice.put(28, 3.99f);
            m_mapUsdPrice.put(50, 7.99f);
            m_mapUsdPrice.put(108, 15.99f);
            m_mapUsdPrice.put(328, 49.99f);
            m_mapUsdPrice.put(618, 94.99f);

            // This must be set before getAppsFlyerTrackEvent, which builds the file path from it.
            m_MainContext = activity;

            getAppsFlyerTrackEvent();

            // All four callbacks only log what they receive; none of them changes state here.
            AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {

                public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
                    for (String attrName : conversionData.keySet()) {
                        Log.d("AppsFlyer_4.8.12", "onInstallConversionDataLoaded: " + attrName + " = " + conversionData.get(attrName));
                    }
                }

                public void onInstallConversionFailure(String errorMessage) {
                    Log.d("AppsFlyer_4.8.12", "error onInstallConversionFailure: " + errorMessage);

                }

                public void onAppOpenAttribution(Map<String, String> conversionData) {
                    for (String attrName : conversionData.keySet()) {
                        Log.d("AppsFlyer_4.8.12", "onAppOpenAttribution: " + attrName + " = " + conversionData.get(attrName));
                    }

                }

                public void onAttributionFailure(String errorMessage) {
                    Log.d("AppsFlyer_4.8.12", "error onAttributionFailure: " + errorMessage);

                }
            };

            AppsFlyerLib.getInstance().init(AF_DEV_KEY, conversionListener, activity.getApplicationContext());
            String appUserId = AppsFlyerProperties.getInstance().getString("AppUserId");
            // When AppsFlyerProperties holds no "AppUserId" (null or empty), the customer user id
            // becomes the value of AndroidApi.GetMacAddr(); a stored id is left as it is.
            if (appUserId == null || "".equals(appUserId))
                AppsFlyerLib.getInstance().setCustomerUserId(AndroidApi.GetMacAddr());
            AppsFlyerLib.getInstance().startTracking(activity.getApplication());
        }catch (Exception e){
            Log.d("AppsFlyer_4.8.12", "Ini Exception: " + e.getMessage());
        }
    }

    /**
     * Dispatches on an exact, case-sensitive name, and unknown names are only logged. recharge_id
     * and amount are read only for game_recharge.
     */
    public static void trackEvent(String orgEventName, String userId, String recharge_id, String amount) {
        try {
            //点击游戏
            if (CLICK_GAME.equals(orgEventName)) {
                trackClickGame(userId);
            }
            //注册账号
            else if (REGISTER_ACCOUNT.equals(orgEventName)) {
                trackRegisterAccount(userId);
            }
            //登录游戏
            else if (LOGIN_GAME.equals(orgEventName)) {
                trackLoginGame(userId);
            }
            //进入游戏
            else if (PLAY_GAME.equals(orgEventName)) {
                trackPlayGame(userId);
            }
            //有效账号
            else if (EFFECTIVE_ACCOUNT.equals(orgEventName)) {
                trackEffectiveAccount(userId);
            }
            //游戏支付
            else if (GAME_RECHARGE.equals(orgEventName)) {
                // amount is parsed as a float, so "6" gives 6.0. A null or non-numeric string
                // throws NumberFormatException, which the catch below logs, and nothing is sent.
                trackGameRecharge(userId, recharge_id, Float.valueOf(amount));
            }
            else
                Log.d("AppsFlyer_4.8.12", "Unknown event: " + orgEventName);
        }catch (Exception e){
            Log.d("AppsFlyer_4.8.12", "trackEvent Exception: " + e.getMessage());
        }
    }

    /*点击游戏*/
    public static void trackClickGame(String mac) {
        try {
            String orgEventName = CLICK_GAME;
            Log.d("AppsFlyer_4.8.12", "trackClickGame mac: " + mac);
            // Once-only event: after the first successful send, the key click_game_<mac> holds
            // "1", so later calls with the same mac return here, while a different mac is sent.
            if (checkAppsFlyerTrackEvent(orgEventName + "_" + mac, "1"))
                return;
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put(MAC, mac);
            AppsFlyerLib.getInstance().trackEvent(m_MainContext.getApplicationContext(), orgEventName, eventValue);
            // The record is saved only after trackEvent returns without throwing. Native code then
            // gets "click_game#Android##0", with an empty third field and "0" last.
            SaveAppsFlyerTrackEvent(orgEventName + "_" + mac, "1");
            AndroidApiSdk.nativeCallBackTrackEvent(orgEventName + "#Android##" + "0");
        }catch (Exception e){
            Log.d("AppsFlyer_4.8.12", "trackClickGame Exception: " + e.getMessage());
        }
    }

    /*注册账号*/
    public static void trackRegisterAccount(String userId) {
        try {
            String orgEventName = REGISTER_ACCOUNT;
            Log.d("AppsFlyer_4.8.12", "trackRegisterAccount userId: " + userId);
            // Same once-only rule as trackClickGame, keyed by register_account_<userId>.
            if (checkAppsFlyerTrackEvent(orgEventName + "_" + userId, "1"))
                return;
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put(USER_ID, userId);
            AppsFlyerLib.getInstance().trackEvent(m_MainContext.getApplicationContext(), orgEventName, eventValue);
            SaveAppsFlyerTrackEvent(orgEventName + "_" + userId, "1");
            AndroidApiSdk.nativeCallBackTrackEvent(orgEventName + "#Android##" + "0");
        }catch (Exception e){
            Log.d("AppsFlyer_4.8.12", "trackRegisterAccount Exception: " + e.getMessage());
        }
    }

    /*登入游戏*/
    public static void trackLoginGame(String userId) {
        try {
            String orgEventName = LOGIN_GAME;
            Log.d("AppsFlyer_4.8.12", "trackLoginGame userId: " + userId);
            Calendar calendar = Calendar.getInstance();
            // Subtracting the zone and DST offsets shifts the clock so that the local-zone
            // formatter below prints UTC fields. For example, at 07:30 on day D in UTC+8 the
            // shifted time is 23:30 on day D-1, so today names day D-1.
            calendar.add(Calendar.MILLISECOND, -(calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)));//去掉时区后的UTC时间
            String today = (new SimpleDateFormat("yyyyMMdd")).format(new Date(calendar.getTimeInMillis()));
            // Daily event: the stored value is the last UTC day on which the event was sent, so it
            // goes out at most once per user per UTC day, and again as soon as the day string
            // changes.
            if (checkAppsFlyerTrackEvent(orgEventName + "_" + userId, today))
                return;
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put(USER_ID, userId);
            AppsFlyerLib.getInstance().trackEvent(m_MainContext.getApplicationContext(), orgEventName, eventValue);
            SaveAppsFlyerTrackEvent(orgEventName + "_" + userId, today);
            AndroidApiSdk.nativeCallBackTrackEvent(orgEventName + "#Android##" + "0");
        }catch (Exception e){
            Log.d("AppsFlyer_4.8.12", "trackLoginGame Exception: " + e.getMessage());
        }
    }

    /*进入游戏*/
    public static void trackPlayGame(String userId) {
        try {
            String orgEventName = PLAY_GAME;
            Log.d("AppsFlyer_4.8.12", "trackPlayGame userId: " + userId);
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MILLISECOND, -(calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)));//去掉时区后的UTC时间
            String today = (new SimpleDateFormat("yyyyMMdd")).format(new Date(calendar.getTimeInMillis()));
            // Same daily rule as trackLoginGame, keyed by play_game_<userId>.
            if (checkAppsFlyerTrackEvent(orgEventName + "_" + userId, today))
                return;
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put(USER_ID, userId);
            AppsFlyerLib.getInstance().trackEvent(m_MainContext.getApplicationContext(), orgEventName, eventValue);
            SaveAppsFlyerTrackEvent(orgEventName + "_" + userId, today);
            AndroidApiSdk.nativeCallBackTrackEvent(orgEventName + "#Android##" + "0");
        }catch (Exception e){
            Log.d("AppsFlyer_4.8.12", "trackPlayGame Exception: " + e.getMessage());
        }
    }

    /*有效账号*/
    public static void trackEffectiveAccount(String userId) {
        try {
            String orgEventName = EFFECTIVE_ACCOUNT;
            Log.d("AppsFlyer_4.8.12", "trackEffectiveAccount userId: " + userId);
            // Same once-only rule as trackClickGame, keyed by effective_account_<userId>.
            if (checkAppsFlyerTrackEvent(orgEventName + "_" + userId, "1"))
                return;
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put(USER_ID, userId);
            AppsFlyerLib.getInstance().trackEvent(m_MainContext.getApplicationContext(), orgEventName, eventValue);
            SaveAppsFlyerTrackEvent(orgEventName + "_" + userId, "1");
            AndroidApiSdk.nativeCallBackTrackEvent(orgEventName + "#Android##" + "0");
        }catch (Exception e){
            Log.d("AppsFlyer_4.8.12", "trackEffectiveAccount Exception: " + e.getMessage());
        }
    }

    /*游戏支付*/
    public static void trackGameRecharge(String userId, String recharge_id, float amount) {
        try {
            // Only the most recent recharge_id per user is stored. The check below therefore skips
            // a repeat of that id but not of an earlier one, and each new id replaces the stored
            // one.
            String orgEventName = GAME_RECHARGE;
            Log.d("AppsFlyer_4.8.12", "trackGameRecharge userId: " + userId + " rechargeId: " + recharge_id + " Price: " + amount);
            //已经记录过了
            if (checkAppsFlyerTrackEvent(orgEventName + "_" + userId, recharge_id))
                return;
            // The float is truncated to int for the lookup, so 6.0 and 6.7 both give key 6 and
            // price 0.99. A value such as 7.0 is not listed, and the method returns without
            // sending or saving.
            if (!m_mapUsdPrice.containsKey((int) amount))//找不到相应的商品金额记录，无效
                return;
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put(USER_ID, userId);
            eventValue.put(RECHARGE_ID, recharge_id);
            // amount carries the hex of the price's decimal text. For 0.99 the text "0.99" has
            // bytes 0x30 0x2E 0x39 0x39, which gives "302E3939".
            eventValue.put(AMOUNT, GetHexString(String.valueOf(m_mapUsdPrice.get((int) amount)).getBytes()));
            // af_revenue carries the same price as a Float, and currency is always "USD".
            eventValue.put("af_revenue", m_mapUsdPrice.get((int) amount));
            eventValue.put(CURRENCY, "USD");

            AppsFlyerLib.getInstance().trackEvent(m_MainContext.getApplicationContext(), orgEventName, eventValue);
            SaveAppsFlyerTrackEvent(orgEventName + "_" + userId, recharge_id);
            // Native code gets "game_recharge#Android#<recharge_id>#<price>"; for example, amount
            // 28 puts 3.99 in the last field.
            AndroidApiSdk.nativeCallBackTrackEvent(orgEventName + "#Android#" + recharge_id + "#" + m_mapUsdPrice.get((int) amount));
        }catch (Exception e){
            Log.d("AppsFlyer_4.8.12", "trackGameRecharge Exception: " + e.getMessage());
        }
    }

    //查询该事件是否记录过了
    public static boolean checkAppsFlyerTrackEvent(String eventName, String param) {
        try {
            // True only when the record is loaded, has the key, and its string equals param
            // exactly. Every other case, including a file that was never read, counts as not sent.
            if (m_jsonAFTrackEvent != null && m_jsonAFTrackEvent.has(eventName) && m_jsonAFTrackEvent.optString(eventName).equals(param)) {
                return true;
            }
        } catch (Exception e) {
            Log.d("AppsFlyer_4.8.12", "checkAppsFlyerTrackEvent Exception: " + e.getMessage());
        }
        return false;
    }

    public static void getAppsFlyerTrackEvent() {
        try {
            // The path is GlobalMethod.GetSDResPath(m_MainContext) followed directly by
            // AppsFlyer.cf, with no separator added here.
            File file_res = new File(GlobalMethod.GetSDResPath(m_MainContext) + "AppsFlyer.cf");
            // A missing file leaves m_jsonAFTrackEvent unchanged (null on a first start). Invalid
            // JSON throws before the assignment, is logged, and also leaves it unchanged.
            if (file_res.exists()) {
                FileInputStream is = new FileInputStream(file_res);
                byte[] bt;
                bt = new byte[is.available()];
                is.read(bt);
                is.close();
                String jsonString = new String(bt, "UTF-8");
                Log.d("AppsFlyer_4.8.12", "getAppsFlyerTrackEvent Success " + jsonString);
                m_jsonAFTrackEvent = new JSONObject(jsonString);
            }
        } catch (Exception e) {
            Log.d("AppsFlyer_4.8.12", "getAppsFlyerTrackEvent Exception: " + e.getMessage());
        }
    }

    public static void SaveAppsFlyerTrackEvent(String eventName, String date) {
        try {
            File file_res = new File(GlobalMethod.GetSDResPath(m_MainContext) + "AppsFlyer.cf");
            // The file is deleted and recreated, and then the whole JSON object is written into
            // it, so each save stores every key, not just the new one.
            if (file_res.exists())
                file_res.delete();
            file_res.createNewFile();
            if (m_jsonAFTrackEvent == null)
                m_jsonAFTrackEvent = new JSONObject();
            // put replaces any earlier value for the key, which is how the daily date and the
            // latest recharge_id move forward. Memory is updated before the write, so the record
            // holds for this run even if writing fails.
            m_jsonAFTrackEvent.put(eventName, date);
            FileOutputStream os = new FileOutputStream(file_res, false);
            os.write(m_jsonAFTrackEvent.toString().getBytes("UTF-8"));
            os.close();
            Log.d("AppsFlyer_4.8.12", "SaveAppsFlyerTrackEvent Success " + m_jsonAFTrackEvent.toString());
        } catch (Exception e) {
            Log.d("AppsFlyer_4.8.12", "SaveAppsFlyerTrackEvent Exception: " + e.getMessage());
        }
    }

    /**
     * Encodes each byte as two uppercase hex digits, high nibble first; an empty array gives "".
     */
    public static String GetHexString(byte[] raw) {
        final int N = raw.length;
        final StringBuilder hex = new StringBuilder(2 * N);
        for (byte aRaw : raw) {
            // The masks keep both indexes in 0 to 15 even for negative bytes: 0x2E gives 2 and 14,
            // which is "2E", and -1 gives 15 and 15, which is "FF".
            hex.append(HEX_TABLES.charAt((aRaw & 0xF0) >> 4)).append(HEX_TABLES.charAt(aRaw & 0x0F));
        }
        Log.d("AppsFlyer_4.8.12", "GetHexString hex: " + hex.toString());
        return hex.toString();
    }
}
