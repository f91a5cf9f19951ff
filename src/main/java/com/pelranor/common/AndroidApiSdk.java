/*
 * Bridges native game code to a login and payment SDK logic object through static methods and
 * state. Login and pay requests from native code are wrapped in ParamInfo and posted to
 * SdkMsgHandler, so they run on the thread that called Ini. A payment goes through these steps.
 * setInfullType picks the channel, and sdkPay posts the request. handleSdkPayMsg parses the fields
 * and normalizes the channel, and handleInnerPayMsg asks native code for an order on a worker
 * thread. handleOLPayMsg reads the reply's three-character prefix and then either reports a
 * result, shows a dialog or starts the channel payment. Ini must run first because handlerMsg is
 * null until then.
 */
package com.pelranor.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.pelranor.byol.PokerConf;
import com.pelranor.sdk.SdkLogic;

public class AndroidApiSdk {

	/**
	 * Implemented in native code; these carry login, payment, share and tracking results back to
	 * the game.
	 */
	public native static void nativeCallBackSdkLogin(int code,String partnerId,
					String username,String token, int loginType);
	public native static void nativeCallBackGooglePayData(String jsonOrder,String signature,String extra);
	public native static void nativeCallBackSdkPay(int code,String loginUin,int iInfullType);
	public native static String nativeCallBackGetOrderId(int price, int thirdType,int payCode,String source,String thirdId);
	public native static String nativeCallBackGetOrderInfo(int price, int thirdType,int payCode,String source,String thirdId);
	public static native void nativeCallBackPayErrorMsg(String orderId, String strMsg);
	public native static void nativeCallBackCrashErrorMsg(String errMsg);
	public native static void nativeCallBackFBShareResult(int code, String appId);
	public native static void nativeCallBackFBAuthReult(int code,String token,String signedRequest);
	public native static void nativeCallBackTrackEvent(String userId);
	public native static void nativeCallBackShowYeePay();
	public native static void nativeCallBackThird(String code);
	public native static void navtiveNotice(int what,String object);
	/**
	 * Created at class load; the lifecycle, command and payment calls below forward to this single
	 * object.
	 */
	public static SdkLogic m_pSdkLogic = new SdkLogic();
	/**
	 * Message codes dispatched by SdkMsgHandler; INNER_PAY_MSG also enables the network check in
	 * handleInnerPayMsg.
	 */
	public static final int SDK_LOGIN_MSG = 1;
	public static final int SDK_PAY_MSG 	= 2;
	public static final int INNER_PAY_MSG 	= 160;
	public static final int OL_PAY_MSG		= 161;
	//渠道类型
	public static final int INFULL_TYPE_GOOGLE 				= 51;
	public	static final int INFULL_TYPE_SAMSUNGPAY 		= 80118;
	public static final int INFULL_TYPE_HUAWEI				= 80180;
	public	static final int INFULL_TYPE_CODAPAY 		= 80183;
	public static final int INFULL_TYPE_INDOGAME 			= 80196;
	public static final int INFULL_TYPE_TBTS 				= 80197;
	public	static final int INFULL_TYPE_CARRIER 			= 80212;
	public static final int INFULL_TYPE_RAZER 				= 80201;
	public static final int INFULL_TYPE_OPPO 				= 80202;
	
	public static Activity m_MainContext=null;
	/**
	 * Null until Ini; sdkLogin, sdkPay and the order worker thread all post to it.
	 */
	public static Handler handlerMsg = null;
	/**
	 * Built with the no-argument Handler constructor, so it runs messages on the Looper of the
	 * thread that called Ini; codes not listed only reach the base handler.
	 */
	static class SdkMsgHandler extends Handler 
	{	
		@Override
		public void handleMessage(Message msg) 
		{
			if(msg.what == SDK_LOGIN_MSG) 
			{	
				handleLoginMsg(msg);
			}
			else if(msg.what == SDK_PAY_MSG) 
			{	
				handleSdkPayMsg(msg);
			}
			else if(msg.what==INNER_PAY_MSG)
			{
				handleInnerPayMsg(msg);
			}
			else if(msg.what==OL_PAY_MSG)
			{
				// obj carries the raw order reply string produced by the worker thread in
				// handleInnerPayMsg.
				String strOrderId = (String)msg.obj;
				handleOLPayMsg(strOrderId);
			}
			super.handleMessage(msg);
		}
	}
	/**
	 * State of the payment in progress; handleSdkPayMsg writes it on the handler thread and the
	 * order worker thread reads it.
	 */
	public static int		m_iPayCode = 0;
	public static String 	m_strOrderId = null;
	public static String 	m_strUserName = null;
	public static String 	m_strExtra = null;
	public static float 	m_fPayPrice = 0;
	public static boolean	m_bShowThirdDlg = false;

	/**
	 * Must run on a thread with a Looper before any sdkLogin or sdkPay call, since it creates
	 * handlerMsg.
	 */
	public static void Ini(Activity MainContext)
	{
		m_MainContext=MainContext;
		m_pSdkLogic.Ini(MainContext);
	 	handlerMsg = new SdkMsgHandler();
	 	// Agent id and section name are read through PokerConf from the "agent_info" section of
	 	// the asset "agent.txt".
	 	m_iAgentID = PokerConf.AssetsGetValueInt(m_MainContext, "agent_id", "agent.txt", "agent_info");
	 	m_strSection = PokerConf.AssetsGetValueStr(m_MainContext, "use_section", "agent.txt", "agent_info");
	}
	/**
	 * The lifecycle methods below only forward the activity event to m_pSdkLogic.
	 */
	public static void onNewIntent(Intent intent)
	{
		m_pSdkLogic.onNewIntent(intent);
	}
	public static void onRestart()
	{
		m_pSdkLogic.onRestart();
	}
	public static void onStart() 
	{
		m_pSdkLogic.onStart();
	}
	public static void onStop() 
	{
		m_pSdkLogic.onStop();
	}
	public static void onResume() 
	{	
		m_pSdkLogic.onResume();
	}
	public static void onPause() 
	{
		m_pSdkLogic.onPause();
	}
	public static void onDestroyBeforeSuperDestroy()
	{
		m_pSdkLogic.onDestroyBeforeSuperDestroy();
	}
	public static void onDestroy() 
	{
		m_pSdkLogic.onDestroy();
	}
	public static void onActivityResult(int requestCode, int resultCode, Intent data) 
	{  
		m_pSdkLogic.onActivityResult(requestCode,resultCode,data);
	} 
	/**
	 * Maps a (pay type, price) pair to a store product id; a pair not listed falls to the default,
	 * so (2, 12) gives "coincard012" while (1, 12) gives "coincard618".
	 */
	static public String getProductId(int iPayType,int iPrice)
	{
		System.out.println("getProductId in----- "+iPayType+" , "+iPrice);
		if(iPayType==1 && iPrice==6){
			return "com.neptune.djby.ol.coincard6";
		}
		if(iPayType==2 && iPrice==3){
			return "com.neptune.djby.ol.coincard003";
		}
		if(iPayType==2 && iPrice==6){
			return "com.neptune.djby.ol.coincard006";
		}
		if(iPayType==2 && iPrice==12){
			return "com.neptune.djby.ol.coincard012";
		}
		if(iPayType==2 && iPrice==28){
			return "com.neptune.djby.ol.coincard028";
		}
		if(iPayType==2 && iPrice==50){
			return "com.neptune.djby.ol.coincard050";
		}
		if(iPayType==2 && iPrice==108){
			return "com.neptune.djby.ol.coincard108";
		}
		if(iPayType==2 && iPrice==328){
			return "com.neptune.djby.ol.coincard328";
		}
		if(iPayType==2 && iPrice==618){
			return "com.neptune.djby.ol.coincard618";
		}
		if(iPayType==3 && iPrice==3){
			return "com.neptune.djby.ol.coincard0003";
		}
		if(iPayType==3 && iPrice==6){
			return "com.neptune.djby.ol.coincard0006";
		}
		if(iPayType==3 && iPrice==12){
			return "com.neptune.djby.ol.coincard0012";
		}
		if(iPayType==3 && iPrice==28){
			return "com.neptune.djby.ol.coincard0028";
		}
		if(iPayType==3 && iPrice==50){
			return "com.neptune.djby.ol.coincard0050";
		}
		if(iPayType==3 && iPrice==108){
			return "com.neptune.djby.ol.coincard0108";
		}
		if(iPayType==3 && iPrice==328){
			return "com.neptune.djby.ol.coincard0328";
		}
		if(iPayType==4 && iPrice==28){
			return "com.neptune.djby.ol.coincard28";
		}
		if(iPayType==11 && iPrice==2){
			return "com.neptune.djby.ol.coincard2";
		}
		if(iPayType==12 && iPrice==6){
			return "com.neptune.djby.ol.coincard06";
		}					
		return "com.neptune.djby.ol.coincard618";
	}
	/**
	 * Returns "1" at once; the login itself runs later on the handler thread with the five strings
	 * as ParamInfo P1 to P5.
	 */
	static public String sdkLogin(String strTrainInfo,String strToken,String strChannelLabel, String strChannelUid,
			String strSign) 
	{
		System.out.println("sdkLogin in----- "+strTrainInfo);
		Message msg = new Message();
		msg.what = SDK_LOGIN_MSG;
		msg.obj = new ParamInfo(strTrainInfo,strToken,strChannelLabel,strChannelUid,strSign);
		handlerMsg.sendMessage(msg);		
		 return "1"; 
	}
	/**
	 * Raw arguments of the latest sdkPay call, written before the request is posted.
	 */
	public static String m_strPayCodeCache;
	public static String m_strUserNameCache;
	public static String m_strExtraCache;
	public static String m_strPayTypeCache;
	public static String m_strPayPriceCache;
	
	/**
	 * Packs pay code, user name, extra, pay type and price as P1 to P5 and returns "1" before the
	 * payment starts.
	 */
	static public String sdkPay(String strPayCode,String strUserName,String strExtra,
			String strPayType,String strPayPrice) 
	{
		m_strPayCodeCache = strPayCode;
		m_strUserNameCache = strUserName;
		m_strExtraCache = strExtra;
		m_strPayTypeCache = strPayType;
		m_strPayPriceCache = strPayPrice;
		System.out.println("sdkPay in----- "+strPayCode+" "+strUserName+" "+strExtra+" "+strPayType+" "+strPayPrice);
	
		Message msg=new Message();
		msg.what=SDK_PAY_MSG;
		msg.obj = new ParamInfo(strPayCode,strUserName,strExtra,strPayType,strPayPrice);
		handlerMsg.sendMessage(msg);
		return "1";			
	}
	
	/**
	 * Should precede sdkPay, since handleSdkPayMsg reads m_iInFullType; "80183" selects CodaPay,
	 * while a non-numeric type falls back to Google, and a null source becomes the string "null".
	 */
	static public void setInfullType(String strInfullType,String strPaySource) 
	{

		try{
			System.out.println("setInfullType in----- "+strInfullType+","+strPaySource);
			m_iInFullType = Integer.valueOf(strInfullType);
			m_strPaySourceCache = strPaySource;
			if (m_strPaySourceCache == null)
				m_strPaySourceCache = "null";
		}
		catch(Exception e){
			m_iInFullType = INFULL_TYPE_GOOGLE;
			m_strPaySourceCache = "null";
		}

	}
	/**
	 * Runs synchronously on the caller's thread, unlike login and pay, which are posted.
	 */
	static public String sdkCommand(String strType,String strParam,String strP1,String strP2, String strP3) 
	{
		System.out.println("sdkCommand in----- "+strType);
        return m_pSdkLogic.sdkCommand(strType,strParam,strP1,strP2,strP3);
	}
	static public void sdkExtraCommond(String strType,Bundle param) 
	{
		m_pSdkLogic.sdkExtraCommond(strType,param);
	}
	static public String closeGooglePay(String actionFeedback,String errorCode,String cisDeviceId,String cisPayOutType,String cisTransType)
	{
		m_pSdkLogic.closeGooglePay(actionFeedback,errorCode,cisDeviceId,cisPayOutType,cisTransType);
		return "1";
	}
	static public String getUnFinishedOrderStatus(String strAction,String strDeviceId,String strPayinType,String strPayoutType,String strTransType)
	{
		return m_pSdkLogic.getUnFinishedOrderStatus(strAction,strDeviceId,strPayinType,strPayoutType,strTransType);
	}
	/**
	 * Runs on the handler thread; P1 to P5 arrive in the order sdkLogin packed them.
	 */
	public static void handleLoginMsg(Message msg)
	{
		ParamInfo p=(ParamInfo)msg.obj;
		m_pSdkLogic.sdkLogin(p.P1, p.P2, p.P3, p.P4,p.P5);
	}
	public static void handleSdkPayMsg(Message msg)
	{
		ParamInfo p=(ParamInfo)msg.obj;
		// P1 must be an integer string and P5 a float string; parseInt and parseFloat throw here
		// otherwise.
		m_iPayCode = Integer.parseInt(p.P1);
		m_strUserName = p.P2;
		// A local id of "QPBY" plus the current milliseconds; an "ok_" reply in handleOLPayMsg
		// replaces it.
		m_strOrderId = "QPBY"+System.currentTimeMillis();
		m_strExtra = p.P3;
		m_fPayPrice = Float.parseFloat(p.P5);
		// Any channel outside this set, including the default 0 when setInfullType was never
		// called, is reset to Google with source "null".
		if (m_iInFullType == INFULL_TYPE_GOOGLE ||
				m_iInFullType == INFULL_TYPE_SAMSUNGPAY ||
				m_iInFullType == INFULL_TYPE_OPPO ||
				m_iInFullType == INFULL_TYPE_HUAWEI ||
				m_iInFullType == INFULL_TYPE_CODAPAY ||
				m_iInFullType == INFULL_TYPE_INDOGAME ||
				m_iInFullType == INFULL_TYPE_TBTS ||
				m_iInFullType == INFULL_TYPE_CARRIER ||
				m_iInFullType == INFULL_TYPE_RAZER){
			//都成功
		}else{
			m_iInFullType = INFULL_TYPE_GOOGLE;
			m_strPaySourceCache = "null";
		}
		System.out.println("handleSdkPayMsg in --"+ 
				m_iPayCode +" "+
				m_strOrderId +" "+
				m_fPayPrice +
				" m_strExtra:"+m_strExtra+
				" m_strUserName:"+m_strUserName);
        // Passing null skips the network check, which applies only to a posted INNER_PAY_MSG.
        handleInnerPayMsg(null);
	}
	public static void handleInnerPayMsg(Message msg)
	{
		GlobalMethod.dismissProgressDialog();
		if(msg!=null&&msg.what==INNER_PAY_MSG)
		{//内置支付需要联网，检查网络状态
			String strNetwork = AndroidApi.GetNetStatusName();
			if(strNetwork.equalsIgnoreCase("NO NETWORK")==true)
			{
				CallBackPayReuslt(-3, "This operation requires a network connection. Please open your network and try again.","");
				return;
			}
		}
		// TBTS and carrier channels request no order; the pay source is handed straight to native
		// code.
		if (m_iInFullType == INFULL_TYPE_TBTS || m_iInFullType == INFULL_TYPE_CARRIER){
			nativeCallBackThird(m_strPaySourceCache);
			return;
		}
		// The native order request runs off the handler thread, and its reply is posted back as
		// OL_PAY_MSG so handleOLPayMsg runs on the handler thread.
		new Thread(new Runnable(){
			public void run(){
				String  rt="";
				String source = m_pSdkLogic.getOrderReqChargeSource(m_iPayCode, m_fPayPrice);
				System.out.println("Thread --  handleInnerPayMsg nativeCallBackGetOrderId   source:"+source+" thirdId:"+m_pSdkLogic.getOrderReqThirdId());
				// These channels request order info with the cached pay source; the rest request
				// an order id with the charge source from m_pSdkLogic.
				if (m_iInFullType == INFULL_TYPE_HUAWEI ||
						m_iInFullType == INFULL_TYPE_INDOGAME ||
						m_iInFullType == INFULL_TYPE_OPPO ||
						m_iInFullType == INFULL_TYPE_CODAPAY ||
						m_iInFullType == INFULL_TYPE_RAZER){
					rt=nativeCallBackGetOrderInfo((int)m_fPayPrice,m_iInFullType,m_iPayCode,m_strPaySourceCache,m_pSdkLogic.getOrderReqThirdId());
				}else{
					rt=nativeCallBackGetOrderId((int)m_fPayPrice,m_iInFullType,m_iPayCode,
							m_pSdkLogic.getOrderReqChargeSource(m_iPayCode, m_fPayPrice),
							m_pSdkLogic.getOrderReqThirdId());
				}
				System.out.println("Thread --  handleInnerPayMsg nativeCallBackGetOrderId   rt:"+rt);
				Message msg = new Message();
				msg.what = OL_PAY_MSG;
				msg.obj = rt;
				handlerMsg.sendMessage(msg);
			}}).start();
	}
	public static int m_iSmsInfullType;
	/**
	 * Blocks until the user confirms, then reports code -1 with the message to native code.
	 */
	public static void showThirdPayDialog(final String strMessage)
	{
		new AlertDialog.Builder(m_MainContext)
		.setCancelable(false)
		.setMessage(strMessage)
		.setPositiveButton("Confirm",new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				nativeCallBackSdkPay(-1,strMessage,m_iInFullType);
			}
		})
		.show();
	}
	/**
	 * The reply's first three characters select the outcome: "ok_ABC123" sets m_strOrderId to
	 * "ABC123" and continues; "er_" fails with the rest as text; "xe_" shows it in a dialog; "sm_"
	 * reports -1. A reply of three characters or fewer, such as "ok_", is rejected.
	 */
	public static void handleOLPayMsg(String strOrderId)
	{
		System.out.println("handleOLPayMsg  ---------m_iInFullType:"+m_iInFullType+"  PayPrice:"+m_fPayPrice+" strOrderId:"+strOrderId+"  ");
		if(strOrderId.length()<=3)
		{
			CallBackPayReuslt(-3, "Get order number information is abnormal, please try again later.","");
			return;
		}
		String strTag=strOrderId.substring(0, 3);
		if(strTag.equalsIgnoreCase("er_"))
		{
			CallBackPayReuslt(-3, strOrderId.substring(3),"");
			return;
		}
		else if(strTag.equalsIgnoreCase("xe_"))
		{
			showThirdPayDialog(strOrderId.substring(3));
			return;
		}
		else if(strTag.equalsIgnoreCase("sm_"))
		{
			CallBackPayReuslt(-1, strOrderId.substring(3),"");
			return;
		}
		else if(strTag.equalsIgnoreCase("ok_"))
		{
			m_strOrderId= strOrderId.substring(3);
		}
		else
		{
			CallBackPayReuslt(-3, "Get the order number is abnormal, please check your network.","");
			return;
		}
		// CodaPay and Razer are handed to native code by name; other channels start payment in
		// m_pSdkLogic with the server order id.
		if (m_iInFullType == INFULL_TYPE_CODAPAY){//codapay
			nativeCallBackThird("Codapay");
		}
		else if (m_iInFullType == INFULL_TYPE_RAZER){
			nativeCallBackThird("Razer");
		}else{
			m_pSdkLogic.sdkPay(m_iPayCode,m_strOrderId,m_strExtra,m_fPayPrice,m_iInFullType);
		}
	}
	/**
	 * Codes -1, 1 and -10001 go straight to native code; any other code shows a "Payment failed"
	 * dialog first. Error details are sent only for a non-1 code with nonempty text and order id,
	 * and the calls in this file pass an empty order id.
	 */
	public static void CallBackPayReuslt(int iCode, String strExtra, String strOrderId)
	{
		System.out.println("CallBackPayReuslt "+iCode+" strExtra "+strExtra+" strOrderId "+strOrderId+" "+m_iInFullType);
        if(iCode!=1
        		&& strExtra!=null && strExtra.length()>0
        		&& strOrderId!=null && strOrderId.length()>0)
        {
        	nativeCallBackPayErrorMsg(strOrderId,strExtra);
        }
		
		if(iCode==-1||iCode==1||iCode==-10001)
		{
			nativeCallBackSdkPay(iCode,strExtra,m_iInFullType);
		}
		else
		{
			AlertDialog.Builder completeDialog=new AlertDialog.Builder(m_MainContext)
            .setCancelable(false)
            .setTitle("Payment failed")
            .setMessage(strExtra)
            .setPositiveButton("Confirm",new DialogInterface.OnClickListener()
            {
				public void onClick(DialogInterface dialog, int which) 
				{
					// Confirming reports -1 whatever the original code was, so a -3 failure
					// reaches native code as -1.
					nativeCallBackSdkPay(-1,strExtra,m_iInFullType);
				}
            });
            completeDialog.show();
		}
	}
	/**
	 * Forwards Google purchase data unchanged to native code.
	 */
	public static void CallBackGooglePayData(String jsonOrderData, String signatureData,String orderString)
	{
		nativeCallBackGooglePayData(jsonOrderData,signatureData,orderString);
	}
	public static void CallBackShareResult(int nPlatFormType,int iError)
	{
		AndroidApi.nativeSendShareLogByPlatformType(nPlatFormType, iError);
	}
	/**
	 * m_strSection and m_iAgentID are filled by Ini; m_iInFullType is set by setInfullType and
	 * normalized by handleSdkPayMsg.
	 */
	public static String m_strSection = "";
	public static String m_strWXAppId="";
	public static int m_iAgentID=0;
	public static int m_iInFullType;
	public static int m_iThirdInfullType = 0;
	/**
	 * Uses the string "null", not a Java null, when no source is known.
	 */
	public static String m_strPaySourceCache;
}
