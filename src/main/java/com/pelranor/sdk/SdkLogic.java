/*
 * Connects Google sign-in, Facebook, Google Pay, analytics and sharing to the SdkLogicBase
 * callbacks the host invokes. Ini stores the activity and initialises GooglePay, FacebookSdkLogic
 * and GoogleSdkLogic, and it has to come before the lifecycle calls that use them. sdkLogin
 * records the login type in m_strLoginType, and the later "logout" command reads it to choose
 * which provider to sign out of. sdkCommand routes string commands to the helper classes, while
 * the host's lifecycle events and activity results are forwarded to GoogleSdkLogic,
 * FacebookSdkLogic and GooglePay.
 */
package com.pelranor.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelranor.common.AndroidApi;
import com.pelranor.common.AndroidApiSdk;
import com.pelranor.common.SdkLogicBase;

/**
 *	渠道SDK的入口
 */
public class SdkLogic extends SdkLogicBase{
	/**
	 * Static, so the activity most recently given to Ini is shared by all instances.
	 */
	public static Activity m_mainActivity = null;
    int m_iNetWorkOperator = 0;
	/**
	 * Starts as "0", so a logout before any sdkLogin signs out of neither provider.
	 */
	String m_strLoginType = "0";
	private boolean m_bFixWxFirstLoginBug = false;

    /**
     * 初始化SDK
	 * @param activity 当前主Activity
     */
	@Override
	public void Ini(Activity activity){
		// Ini must run before the host's onStart, because GoogleSdkLogic.onStart connects the
		// client built by initGoogleSignIn here.
		m_mainActivity = activity;
		GooglePay.initSdk(activity);
		FacebookSdkLogic.initFacebookSdk(activity);
		FacebookSdkLogic.setFacebookRegCallback();
		GoogleSdkLogic.initGoogleSignIn(activity);
	}
	
    /**
     * SDK接口调用
     * @param strKey 自定命令
     * @param strParam1 通用字符串参数1
     * @param strParam2 通用字符串参数2
     * @param strParam3 通用字符串参数3
     * @param strParam4 通用字符串参数4
     * @return 总是返回 "1"
     */
	  @Override
	  public String sdkCommand(String strKey, String strParam1, String strParam2,
				String strParam3, String strParam4){
			
			try {
				// Keys are matched case-insensitively, so "PK_EVENT" also matches; a null key
				// throws, is caught, and the method still returns "1".
				if(strKey.equalsIgnoreCase("pk_event")){
					//Poker-City数据统计系统处理事件类型
					PokerAnalyticsApi.reportEvent(strParam1,strParam2,strParam3,strParam4);
				}else if(strKey.equalsIgnoreCase("af_event")){
	            //AppsFlyer处理事件类型
					AppsFlyerApi.trackEvent(strParam1,strParam2,strParam3,strParam4);
					}else if(strKey.equalsIgnoreCase("logout")){
						// Uses the type stored by the last sdkLogin; any type other than "1" or
						// "2" signs out of nothing.
						if(m_strLoginType.equals("2")){
							 GoogleSdkLogic.logOutGoogle();
						}else if(m_strLoginType.equals("1")){
						 FacebookSdkLogic.logOutFacebook();
						}
					  }else if(strKey.equalsIgnoreCase("restartApp")){
						  AndroidApi.RestartApplication();	
					  }else if(strKey.startsWith("share")) {
							if (strKey.equalsIgnoreCase("shareSMS")) {
							  // The first GameShare argument selects the channel, as the keys here
							  // show: "0" email, "1" SMS, "2" WhatsApp, "3" Messenger, "4" Zalo.
							  AndroidApi.GameShare("1", strParam1, strParam2, strParam3, strParam4);
							}else if(strKey.equalsIgnoreCase("shareFB")){
							  FacebookSdkLogic.shareDialog(strParam1,strParam2,strParam3,strParam4);
							}else if(strKey.equalsIgnoreCase("shareFBGameRequest")){
								FacebookSdkLogic.gameRequest(strParam1,strParam2);
							}else if(strKey.equalsIgnoreCase("shareFBAppInvite")){
							     FacebookSdkLogic.inviteFriends(strParam1,strParam2);							
							}else if(strKey.equalsIgnoreCase("shareEmail")) {
							  AndroidApi.GameShare("0", strParam1, strParam2, strParam3, strParam4);
							}else if(strKey.equalsIgnoreCase("shareWhatsApp")) {
							 AndroidApi.GameShare("2", strParam1, strParam2, strParam3, strParam4);
							}else if(strKey.equalsIgnoreCase("shareMessenger")) {
							 AndroidApi.GameShare("3", strParam1, strParam2, strParam3, strParam4);
							}else if(strKey.equalsIgnoreCase("shareZalo")) {
							 AndroidApi.GameShare("4", strParam1, strParam2, strParam3, strParam4);
							}else if (strKey.equalsIgnoreCase("shareFBPhoto")) {
								// A photo share uses only the fourth parameter.
								FacebookSdkLogic.sharePhoto(strParam4);
							}
						}else if(strKey.startsWith("set_infullType")){
							// Matched by prefix, so any key starting with "set_infullType" lands
							// here.
							AndroidApiSdk.setInfullType(strParam1, strParam2);
						}
				
				
			} catch (Exception e) {
				System.out.println("sdkCommand Error----- "+e.getMessage());
			}
			
			// The return value never shows whether the command matched, ran or failed.
			return "1";
		}
	
    /**
     * 登录
     * @param strLoginType 登录类型，"2"：Google，"1"：Facebook，其它：直接回调 AndroidApiSdk.nativeCallBackSdkLogin()
     * @param strInParam1 输入参数1
     * @param strInParam2 输入参数2
     * @param strInParam3 输入参数3
     * @param strInParam4 输入参数4
     */
	@Override
	public void sdkLogin(String strLoginType,String strInParam1,String strInParam2,String strInParam3,String strInParam4){
		System.out.println("sdkLogin in sdkLogic ----- " + strLoginType+ " " +
				strInParam1+ " " +strInParam2+ " " +strInParam3+ " " +strInParam4 + ":");
		// Stored before dispatch so that a later logout picks the matching provider.
		m_strLoginType = strLoginType;
		if(strLoginType.equals("2")){
			GoogleSdkLogic.loginGoogle();
		}else if(strLoginType.equals("1")){
			FacebookSdkLogic.loginFacebook();
		}else {
				// Any other type answers at once with code 1 and the device MAC as the id, without
				// showing a provider screen.
				AndroidApiSdk.nativeCallBackSdkLogin(1,AndroidApi.GetMacAddr(),"1111","1111",0);
		}
	}
	 
    /**
     * 进行支付
     * @param iPayType 支付的类型
     * @param szPayInfo 支付订单信息
     * @param szNotifyURL  支付完成后的回调
     * @param fAmount 支付金额
     * @param iAppID 该应用在支付系统中的AppID
     */
     @Override
     public void sdkPay(int iPayType, String szPayInfo, String szNotifyURL, float fAmount, int iAppID) {
        System.out.println("sdkPay in sdkLogic ----- " + iPayType+
				" " +  szPayInfo+ " " +  szNotifyURL+ " " +  fAmount + " " + iAppID + ":");

		 // The float amount is truncated to int for the product lookup, so 4.99 becomes 4.
		 GooglePay.startSdkPay(szPayInfo,AndroidApiSdk.getProductId(iPayType, (int) fAmount));
	}
    @Override
    public String getUnFinishedOrderStatus(String deviceInfo, String orderId, String productId, String nativeSource, String outData) {
		// Returns GooglePay's status as a decimal string; the arguments are not used.
		return String.valueOf(GooglePay.getUnFinishedOrderStatus());
	}

    /**
     * 关闭支付页面
     * @param szParam0 关闭类型，"0" 时删除支付订单
     * @param szParam1 预留参数1
     * @param szParam2 预留参数2
     * @param szParam3 预留参数3
     * @param szParam4 预留参数4
     * */
    @Override
    public void closeGooglePay(String szParam0,String szParam1,String szParam2,
							   String szParam3,String szParam4) {
		System.out.println("closeGooglePay:" + szParam0);
			// Only "0" deletes the pending order; GooglePay.onDestroy runs in every case.
			if(szParam0.equals("0")) {
				GooglePay.deletePayOrder();
			}
			GooglePay.onDestroy();
	}
	
	/**
	 * 在主Activity onStart时调用
	 */
	@Override
	public void onStart(){
		System.out.println("@log SdkLogic.onStart:");
		GoogleSdkLogic.onStart();
	}

    /**
     * 在主Activity onStop时调用
     */
	@Override
	public void onStop(){
		System.out.println("@log SdkLogic.onStop:");
		GoogleSdkLogic.onStop();
	}

    /**
     * 在主Activity onResume时调用
     */
	@Override
	public void onResume(){
		System.out.println("@log SdkLogic.onResume:");
		if( m_bFixWxFirstLoginBug ){
			System.out.println("@log SdkLogic.onResume In");
			m_bFixWxFirstLoginBug = false;
		}
	}

    /**
     * 在主Activity onPause时调用
     */
	@Override
	public void onPause(){
		
	}

    /**
     * 在主Activity onDestroy时调用
     */
	@Override
	public void onDestroy(){
		GooglePay.onDestroy();
	}
	
	/**
	 * 在主Activity onActivityResult时调用
     * @param requestCode
     * @param responseCode
     * @param data 具体作用参见系统API
	 */
	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent data){
		// Every helper receives every result; GoogleSdkLogic acts only on its own sign-in request
		// code.
		super.onActivityResult(requestCode, responseCode, data);
		System.out.println("onActivityResult:" + requestCode + "; " + responseCode);
		GoogleSdkLogic.onActivityResult(requestCode, responseCode, data);
		FacebookSdkLogic.onActivityResult(requestCode, responseCode, data);
		GooglePay.onActivityResult(requestCode, responseCode, data);	
	}

    /**
     * 额外命令
     * @param strKey 命令
     * @param data 数据
     */
	@Override
	public void sdkExtraCommond(String strKey, Bundle data){
			System.out.println("sdkExtraCommond:" + strKey);
			if(strKey.equalsIgnoreCase("GameShare")){
				String strShareType = data.getString("strShareType");
				String strSharedImageURL = data.getString("strSharedImageURL");
				String strTitle = data.getString("strTitle");
				String strContent = data.getString("strSharedText");
				String strDownloadUrl = data.getString("strDownloadUrl");
				String strAppId = data.getString("strAppId");
				String strAppKey = data.getString("strAppKey");
				String szAppKeyUrl = data.getString("szAppKeyUrl");	
				// strShareType must be a numeric string; a null or non-numeric value throws
				// NumberFormatException, which this method does not catch.
				int iCallbackValue = Integer.valueOf(strShareType).intValue() ;
			}
	   }
}
