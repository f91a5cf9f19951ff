// Stand-in for the native game liboceanwar (not the game itself). Under Robolectric its two nested
// shadows, listed in robolectric.properties, give the native methods of AndroidApi and
// AndroidApiSdk their bodies: each call is recorded and printed, and the order requests answer as
// the game's order server does.
package oceanwar;

import com.pelranor.common.AndroidApi;
import com.pelranor.common.AndroidApiSdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Every shadowed native call goes through called, which logs it as name(args) with the list
 * brackets stripped, so called("x", 1, "a") gives "x(1, a)". Both order methods share one
 * synchronized counter: with orderReply unset, price 600, thirdType 2 and payCode 7 on the first
 * order reply "ok_2-7-600-1". A set orderReply answers one order only and is then cleared.
 */
public class NativeGame {

	/** Every call the Java side made into the game, as "name(arg, ...)". */
	public static final List<String> calls = new ArrayList<String>();
	/** The next order reply ("er_...", "xe_...", "sm_..."); null answers "ok_" and a new order id. */
	public static String orderReply = null;
	private static int orderCount = 0;

	public static synchronized void called(String name, Object... args) {
		String call = name + "(" + Arrays.toString(args).replaceAll("^\\[|\\]$", "") + ")";
		calls.add(call);
		System.out.println("[game] " + call);
	}

	private static synchronized String order(String name, int price, int thirdType, int payCode, String source, String thirdId) {
		called(name, price, thirdType, payCode, source, thirdId);
		String reply = orderReply != null ? orderReply : "ok_" + thirdType + "-" + payCode + "-" + price + "-" + (++orderCount);
		orderReply = null;
		return reply;
	}

	@Implements(AndroidApi.class)
	public static class Api {
		@Implementation public static void nativeCallBackKeyboardChanged(int keyboardState, int baseBoadHeight) { called("nativeCallBackKeyboardChanged", keyboardState, baseBoadHeight); }
		@Implementation public static void nativeCallBackIntentMsg(String keyName, String keyValue, String openFlag) { called("nativeCallBackIntentMsg", keyName, keyValue, openFlag); }
		@Implementation public static void nativeSendUserData(String strUserData) { called("nativeSendUserData", strUserData); }
		@Implementation public static void nativeWebViewClose() { called("nativeWebViewClose"); }
		@Implementation public static void nativeCallBackWebViewReturnParam(String param) { called("nativeCallBackWebViewReturnParam", param); }
		@Implementation public static void nativeSendShareLogByPlatformType(int iShareId, int iShareRet) { called("nativeSendShareLogByPlatformType", iShareId, iShareRet); }
		@Implementation public static void nativeCallBackImageTake(int flag) { called("nativeCallBackImageTake", flag); }
	}

	@Implements(AndroidApiSdk.class)
	public static class Sdk {
		@Implementation public static void nativeCallBackSdkLogin(int code, String partnerId, String username, String token, int loginType) { called("nativeCallBackSdkLogin", code, partnerId, username, token, loginType); }
		@Implementation public static void nativeCallBackGooglePayData(String jsonOrder, String signature, String extra) { called("nativeCallBackGooglePayData", jsonOrder, signature, extra); }
		@Implementation public static void nativeCallBackSdkPay(int code, String loginUin, int iInfullType) { called("nativeCallBackSdkPay", code, loginUin, iInfullType); }
		@Implementation public static String nativeCallBackGetOrderId(int price, int thirdType, int payCode, String source, String thirdId) { return order("nativeCallBackGetOrderId", price, thirdType, payCode, source, thirdId); }
		@Implementation public static String nativeCallBackGetOrderInfo(int price, int thirdType, int payCode, String source, String thirdId) { return order("nativeCallBackGetOrderInfo", price, thirdType, payCode, source, thirdId); }
		@Implementation public static void nativeCallBackPayErrorMsg(String orderId, String strMsg) { called("nativeCallBackPayErrorMsg", orderId, strMsg); }
		@Implementation public static void nativeCallBackTrackEvent(String userId) { called("nativeCallBackTrackEvent", userId); }
		@Implementation public static void nativeCallBackThird(String code) { called("nativeCallBackThird", code); }
	}
}
