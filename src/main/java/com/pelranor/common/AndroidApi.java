/*
 * Static bridge between the Cocos2dx game's native code and the Android platform. The native side
 * calls these public static methods and gets results back in one of two ways: as returned strings,
 * often "1"/"0" or "null", or through the native callback methods declared here. IniAndroidApi
 * must run first, because most methods read the shared mainActivity and handlerMsg fields. Work on
 * views, dialogs, orientation or activity launches for results is posted as a Message to
 * GCMsgHandler, while the other calls run directly on the caller's thread. Device identifiers,
 * share targets and web view state are kept in static fields that later calls and the handler read
 * back.
 */
package com.pelranor.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AndroidApi
{
	//-------------------------------------------------------- 处理堆栈消息 ---------------------------------------------------------------
	public static final int GAME_EXIT_MSG = 0x000000A4;		// 游戏退出。
	/**
	 * Each value here is a what code that GCMsgHandler switches on. The codes must stay distinct,
	 * or one case would take another's messages.
	 */
	public static final int SHOW_COUTION_DLG_MSG = 0x000000A1;	// 弹出窗口。
	public static final int SHOW_DOWNLOAD_DLG_MSG = 0x000000A2;// 弹出窗口。
	public static final int SHOW_WEB_VIEW_MSG = 0x000000A3;
	/**
	 * The message's obj carries a String, which the handler passes to
	 * nativeCallBackWebViewReturnParam.
	 */
	public static final int WEB_VIEW_PARAM = 178;
	/**
	 * The handler closes myWebView on this code, restores the orientation saved in
	 * WebViewDlgMsg.m_strOldScreen, and calls nativeWebViewClose.
	 */
	public static final int WEB_VIEW_QUIT_MSG = 165;
	public static final int SHOW_TIPS_MSG = 0x000000A6;		// 显示提示信息。
	public static final int SHOW_UPDATE_DLG_MSG = 0x000000A7;	// 显示更新窗口。
	public static final int SYSTEM_IMG_SHARE = 168;
	/**
	 * TAKE_IMAGE_MSG starts the camera with request code 2 and CHOOSE_IMAGE_MSG starts the gallery
	 * picker with request code 1. onActivityResult and SaveTakenImage depend on these two request
	 * codes.
	 */
	public static final int TAKE_IMAGE_MSG = 176;
	public static final int CHOOSE_IMAGE_MSG = 177;
	public static final int ON_ACT_WEB_IMG_FROM_ALBUM = 20190718;
	/**
	 * CHANGE_SCREEN, SHOW_BLANK_DIALOG and CLOSE_BLANK_DIALOG are the steps of the orientation
	 * switch that SetScreenOrientation starts.
	 */
	public static final int CHANGE_SCREEN = 196;
	public static final int SHOW_BLANK_DIALOG = 197;
	public static final int CLOSE_BLANK_DIALOG = 198;
	public static final int GET_APP_VERSION = 195;
	
	public static final int SHOW_LYF_VAC = 8;
	public static final int LYF_VAC_SUCCESS = 1;
	public static final int LYF_VAC_FAIL = 0;
	public static final int SHOW_LYF_LOGIN = 9;
	
	/**
	 * These native methods are the return path into the game's native library. For example,
	 * onActivityResult reports image results through nativeCallBackImageTake, and the handler
	 * forwards web view data through nativeCallBackWebViewReturnParam and nativeWebViewClose.
	 */
	public static native void nativeCallbackLocationResult(String param);
	public static native void nativeCallbackYiDongVacResult(int iResult, String param2);
	public static native void nativeCallbackDianXinTianYiVacResult(String param1, String param2, String param3, String param4);
	public static native void nativeWebViewClose();
	public static native void nativeCallBackWebViewReturnParam(String param);
	public native static boolean nativeCallBackKeyDown(int keyCode, int event); 
	public native static void nativeCallBackKeyboardChanged(int keyboardState, int baseBoadHeight); 
	public native static void nativeCallBackIntentMsg(String keyName, String keyValue, String openFlag); 
	public static native void nativeCallBackImageTake(int flag);
	public static native void nativeCallBackVacResult(int iFlag, String param2, String param3);
	public static native void nativeCallBackLaiyifenLoginOk(String param1, String param2);
	static WebViewDlgMsg innerclassloader;
	//--------------------------------------------------------------------------------------------------------------------

	static String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";
	/**
	 * Holds the user name from the last successful OpenApp launch. If the next call passes a
	 * different name, the target process is killed before it is relaunched.
	 */
	private static String m_strLastUserName = "";
	/**
	 * Cache for GetImagePhotoPath; an empty string means the path has not been computed yet.
	 */
	public static String m_strPhotoPath = "";
	static String SENT_SMS_ACTION = "SENT_SMS_ACTION";
	/**
	 * Set by IniAndroidApi and read by most methods below, so those methods fail with a
	 * NullPointerException if called before initialisation.
	 */
	public static Cocos2dxActivity mainActivity;
	/**
	 * The one open web view dialog. It is created in the SHOW_WEB_VIEW_MSG case, cleared in the
	 * WEB_VIEW_QUIT_MSG case, and receives every activity result while it is set.
	 */
	private static MyWebView myWebView;
	/**
	 * Last battery percentage that was seen. It stays -1 until a battery broadcast arrives with a
	 * valid level and scale.
	 */
	public static int iLevel = -1;
	/**
	 * Target chosen by the latest GameShare or GameImgShare call. The error toast posted by
	 * GameShare reads it later on the main thread.
	 */
	public static int iShareType = 0;
	/**
	 * GameImgShare hands the target and image path to SystemGameImgShare through these two fields.
	 * The handler resets them to -1 and an empty string once the share has run.
	 */
	public static int iSystemShareType = -1;
	public static String strStaticTransParam = "";
	public static String strSystemShareImgName = "";
	public static Handler handlerMsg = null;
	/**
	 * Text handed to the clipboard thread. A second call before that thread runs replaces it, so
	 * the thread copies whatever value is current when it reads the field.
	 */
	static String m_strClipCopyText = null;
	
	/**
	 * Call once with the game activity before any other method. The handler is built on the
	 * calling thread's looper, so every GCMsgHandler case runs on that thread. GetSDResPath is
	 * called here and its result discarded. The keep-screen-on flag stops the display from
	 * sleeping while this window is shown.
	 */
	public static void IniAndroidApi(Cocos2dxActivity actMain)
	{
		mainActivity = actMain;
		
		handlerMsg = new GCMsgHandler(mainActivity);
		
		GlobalMethod.GetSDResPath(mainActivity);
		
		mainActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * Posts GAME_EXIT_MSG instead of finishing directly, so the exit runs on the handler's thread.
	 * The body argument is not read.
	 */
	public static void GameExit(String body)
	{
		Message msg = new Message();
		msg.what = GAME_EXIT_MSG;
		handlerMsg.sendMessage(msg);
	}
	
	/**
	 * Must be forwarded from the activity's own onActivityResult. Request codes 1 and 2 come from
	 * the picker and camera handler cases, and their outcome reaches native code as 1 on success
	 * or 0 otherwise. Every result, those two included, is also passed on to an open web view.
	 */
	public static void onActivityResult(int requestCode,int resultCode, Intent data)
	{
		if(requestCode == 1 || requestCode == 2)
		{
			nativeCallBackImageTake(SaveTakenImage(requestCode, resultCode, data) ? 1 : 0);
		}
		if(myWebView != null)
		{
			
			myWebView.onActivityResult(requestCode, resultCode, data);
		}
	}

	// 选取(1)或拍摄(2)的头像缩成缩略图存为 tmp.jpg
	private static boolean SaveTakenImage(int requestCode, int resultCode, Intent data)
	{
		// A cancelled pick or capture reports failure without touching tmp.jpg.
		if(resultCode != Activity.RESULT_OK)
			return false;
		// Both paths end in this file. The camera already wrote its full-size photo here (see
		// TAKE_IMAGE_MSG), and that photo is overwritten below with the smaller version.
		String strPath = GetSDResPath() + "tmp.jpg";
		try
		{
			Bitmap bitmap;
			// A gallery pick returns a content Uri in data rather than a file path, so the image
			// is read through the content resolver.
			if(requestCode == 1)
			{
				InputStream is = mainActivity.getContentResolver().openInputStream(data.getData());
				bitmap = BitmapFactory.decodeStream(is);
				is.close();
			}
			else
				bitmap = BitmapFactory.decodeFile(strPath);
			// Missing or undecodable image data gives a null bitmap and a failure result.
			if(bitmap == null)
				return false;
			FileOutputStream fos = new FileOutputStream(strPath);
			// The bitmap returned by createBitmapThumbnail is written as JPEG at quality 90 over
			// the same tmp.jpg path.
			GlobalMethod.createBitmapThumbnail(bitmap).compress(Bitmap.CompressFormat.JPEG, 90, fos);
			fos.close();
			return true;
		}
		catch(Exception e)
		{
			// Any exception, such as a null data Uri or an unreadable file, is logged and reported
			// as failure.
			System.out.println("SaveTakenImage Exception:" + e.getMessage());
			return false;
		}
	}

	/**
	 * Copies the text on a new background thread, and Looper.prepare gives that thread a looper
	 * before the clipboard service is used. API levels above HONEYCOMB use the ClipData-based
	 * ClipboardManager. HONEYCOMB and below use the older android.text.ClipboardManager.
	 */
	public static void CopyTextToSysClipBoard(String text)
	{
		m_strClipCopyText = text;
		new Thread( new Runnable()
		{
			public void run()
			{
				if( Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB )
				{
					Looper.prepare();
					ClipboardManager cbm = (ClipboardManager) mainActivity.getSystemService( Context.CLIPBOARD_SERVICE );
					cbm.setPrimaryClip( ClipData.newPlainText( "text", m_strClipCopyText ) );
				}
				else if( Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB )
				{
					Looper.prepare();
					android.text.ClipboardManager cbm = (android.text.ClipboardManager) mainActivity.getSystemService( Context.CLIPBOARD_SERVICE );
					cbm.setText( m_strClipCopyText );
				}
			}
		} ).start();
	}

	// 从安装包 META-INF 目录下以 strKey 开头的文件名中读取后缀，找不到时返回 "nll"
	public static String getMetaInfo(String strKey)
	{
		// Scans the installed APK as a zip file. For strKey "channel_" and an entry named
		// "META-INF/channel_abc", the result is "abc". An entry named exactly "META-INF/channel_"
		// leaves an empty suffix, so "nll" is kept.
		String strResult = "nll";
		String strSourceDir = mainActivity.getApplicationInfo().sourceDir;
		ZipFile zipFile = null;
		try
		{
			zipFile = new ZipFile(strSourceDir);
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while(entries.hasMoreElements())
			{
				ZipEntry entry = entries.nextElement();
				String strPrefix = "META-INF/" + strKey;
				if(entry.getName().startsWith(strPrefix))
				{
					String strValue = entry.getName().substring(strPrefix.length());
					System.out.println("getChannelInfo:result=" + strValue + ",strKey=" + strKey);
					if(strValue.length() != 0)
						strResult = strValue;
					// Stops at the first matching entry in zip order, even if its suffix was
					// empty.
					break;
				}
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			// The finally block closes the zip whether the scan finished or threw.
			if(zipFile != null)
			{
				try
				{
					zipFile.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		return strResult;
	}

	public static String GetSelfPackageName()
	{
		return mainActivity.getPackageName();
		
	}

	public static String GetSelfVersion()
	{
		return GlobalMethod.GetSelfAppVersion( mainActivity );
	}

	public static String GetSDResPath()
	{
		return GlobalMethod.GetSDResPath(mainActivity);
	}

	public static String ResetSDResPath()
	{
		return GlobalMethod.ResetSDResPath(mainActivity);
		
	}
	
	/**
	 * Deletes only the direct children of strPath whose names end in .apk or .patch; subfolders
	 * are not searched. A missing path, or one where listFiles returns null, deletes nothing, and
	 * the results of delete are ignored.
	 */
	public static void DeleteTempApkFile(String strPath)
	{
		List<File> myfiles = new ArrayList<File>();
		File file = new File(strPath);
		boolean bFind = file.exists();
		if(bFind){
			File[] files = file.listFiles();
			if(files != null)
			{
				for(int i = 0;i<files.length;i++){
					if(files[i].getName().endsWith(".apk")||files[i].getName().endsWith(".patch")){
						myfiles.add(files[i]);	
					}	
				}
			}
		}
		if(!myfiles.isEmpty())
		{
			for(int i = 0;i<myfiles.size();i++){
				myfiles.get(i).delete();	
			}
		}
		
		
	}
	//
	//----------------------------------------------- Get Mac Addr ---------------------------------------------------- 
	public static String strWifiMac = null;
	/**
	 * Cached identifier values. Each getter returns its cached value once it is non-null, so a
	 * lookup that found nothing is retried on the next call.
	 */
	public static String strNetworkMac = null;
	public static String strAndroidID = null;
	public static String strIMEI = null;

	/**
	 * Returns a device identifier kept under key "MAC" in the "OCEANWAR" preferences. On first use
	 * it tries the IMEI, then the Wi-Fi MAC, then the p2p0 interface MAC, then the Android ID, and
	 * stores the first non-null one, so later calls return it even if that source changes. With no
	 * source available it returns the string "null" and stores nothing, so the next call tries
	 * again.
	 */
	public static String GetMacAddr()
	{
		SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("OCEANWAR", Context.MODE_PRIVATE);
		String strMAC = sharedPreferences.getString("MAC", null);
		System.out.println("SharedPreferences get MAC = " + strMAC);
		if (strMAC != null)
			return strMAC;

		// GetIMEI fills strIMEI as a side effect, and that field is what gets stored and returned.
		if (GetIMEI() != null)
		{
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("MAC", strIMEI);
			System.out.println("SharedPreferences put MAC = " + strIMEI);
			// commit writes synchronously, so the value is persisted before it is returned.
			editor.commit();
			return strIMEI;
		}
		if (GetWifiMac() != null)
		{
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("MAC", strWifiMac);
			System.out.println("SharedPreferences put MAC = " + strWifiMac);
			editor.commit();
			return strWifiMac;
		}
		else if (GetNetworkMac() != null)
		{
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("MAC", strNetworkMac);
			System.out.println("SharedPreferences put MAC = " + strNetworkMac);
			editor.commit();
			return strNetworkMac;
		}
		else if (GetAndroidID() != null)
		{
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("MAC", strAndroidID);
			System.out.println("SharedPreferences put MAC = " + strAndroidID);
			editor.commit();
			return strAndroidID;
		}
		return "null";
	}

	/**
	 * Reads the MAC address from the current Wi-Fi connection info and caches it in strWifiMac.
	 */
	public static String GetWifiMac()
	{
		if(strWifiMac != null)return strWifiMac;

		try
		{
			WifiManager wfManager = (WifiManager)mainActivity.getSystemService(Context.WIFI_SERVICE);
			if(wfManager != null)
			{
				WifiInfo wfinfo = wfManager.getConnectionInfo();
				if(wfinfo != null)
					strWifiMac = wfinfo.getMacAddress();
				// This fixed address is treated as no value and cleared, so GetMacAddr falls
				// through to the next source.
				if("02:00:00:00:00:00".equals(strWifiMac))
				{
					strWifiMac = null;
				}
				System.out.println("GetWifiMac strWifiMac: " + strWifiMac); 
			}
		}
		catch(Exception ex)
		{
			System.out.println("GetWifiMac Exception: " + ex.getMessage()); 
		}
		return strWifiMac;
	}

	/**
	 * Looks only at the interface named p2p0, compared case-insensitively, and formats its
	 * hardware address as upper-case hex pairs joined by colons.
	 */
	public static String GetNetworkMac()
	{
		if(strNetworkMac != null)return strNetworkMac;

		try
		{
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces()); 

			for (NetworkInterface intf : interfaces)
			{ 
				if (!intf.getName().equalsIgnoreCase("p2p0"))
					continue;

				byte[] mac = intf.getHardwareAddress(); 
				if (mac == null)
					continue;

				StringBuilder buf = new StringBuilder(); 
				for (int idx=0; idx<mac.length; idx++) 
					buf.append(String.format("%02X:", mac[idx])); 
				if (buf.length() > 0)
					buf.deleteCharAt(buf.length()-1); 

				strNetworkMac = buf.toString();
				System.out.println("GetNetworkMac strNetworkMac: " + strNetworkMac); 
				// Stops at the first p2p0 interface that has a hardware address.
				break;
			} 
		} 
		catch(Exception ex)
		{
			System.out.println("GetNetworkMac Exception: " + ex.getMessage()); 
		}
		return strNetworkMac;
	}

	/**
	 * Reads Settings.Secure.ANDROID_ID. An exception is only logged and leaves the cache null.
	 */
	public static String GetAndroidID()
	{
		if(strAndroidID != null)return strAndroidID;
		try
		{
			strAndroidID = Settings.Secure.getString(mainActivity.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
			System.out.println("GetAndroidID strAndroidID: " + strAndroidID); 
		}
		catch(Exception ex)
		{
			System.out.println("GetAndroidID Exception: " + ex.getMessage()); 
		}
		return strAndroidID;
	}

	/**
	 * Uses getImei on API O and above and getDeviceId below it. An exception from either call is
	 * caught and logged, and the cached value stays null.
	 */
	public static String GetIMEI()
	{
		if(strIMEI != null)return strIMEI;
		try
		{
			TelephonyManager tm=(TelephonyManager)mainActivity.getSystemService(Context.TELEPHONY_SERVICE); 
			if(tm != null)
			{
				//获取IMEI号
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) 
					strIMEI = tm.getImei(); 
				else 
					strIMEI = tm.getDeviceId();

				// Values longer than 15 characters are cut to their first 15.
				if(strIMEI != null && strIMEI.length() > 15)
					strIMEI = strIMEI.substring(0, 15);
				System.out.println("GetIMEI strIMEI: " + strIMEI); 
			}
		}
		catch(Exception ex)
		{
			System.out.println("GetIMEI Exception: " + ex.getMessage()); 
		}
		return strIMEI;
	}


	/**
	 * Returns the SIM serial cut to at most 20 characters. It returns the string "null" when there
	 * is no telephony service or no serial, or when the serial is empty.
	 */
	public static String GetICCID()
	{
		TelephonyManager telManager=(TelephonyManager)mainActivity.getSystemService(Context.TELEPHONY_SERVICE); 

		if(null == telManager)return "null";
		String strICCID = telManager.getSimSerialNumber();
		if(null == strICCID)return "null";
		if(strICCID.length() > 20)strICCID = strICCID.substring(0, 20);

		if(strICCID.length() > 0)
			return strICCID;
		return "null";
	}



	public static String GetNetStatusName()
	{
		return GlobalMethod.GetNetStatusName(mainActivity);
	}

	/**
	 * Shows a caution dialog with a single button; cancelMsg is not passed on.
	 */
	public static void ShowOSMsg(String title, String msg, String sureMsg, String cancelMsg)
	{
		CoutionDlgMsg.ShowCoutionDlg(title, msg, sureMsg);
	}

	public static String GetOsVersion()
	{
		String osVersion = android.os.Build.VERSION.RELEASE;
		// Caps the release string at 31 characters, so a 40-character value keeps characters 0 to
		// 30.
		if (osVersion.length() > 31)
				osVersion = osVersion.substring(0, 31);

		return osVersion;
	}

	public static String GetDeviceUserName()
	{
		String deviceName = android.os.Build.MODEL;
		// The model name is capped at 15 characters; GetPhoneName below applies the same cap to
		// the brand.
		if (deviceName.length() > 15)
				deviceName = deviceName.substring(0, 15);

		return deviceName;
	}

	public static String GetPhoneName()
	{
		String phoneName = android.os.Build.BRAND;
		if (phoneName.length() > 15)
				phoneName = phoneName.substring(0, 15);

		return phoneName;
	}

	
	public static void OpenWebView(String strUrl, String strTitle,String strNeedLandscape) 
	{
		System.out.println("OpenWebView"+"   "+strUrl+"  "+strTitle+" "+strNeedLandscape);
		// Width and height are passed empty. OpenWebViewWithSize instead passes "0" as the
		// orientation flag together with its own sizes.
		WebViewDlgMsg.ShowWebViewDlg(AndroidApi.mainActivity, strTitle, strUrl, strNeedLandscape, "", "");
	}
	
	public static void OpenWebViewWithSize(String strUrl,String strTitle, String strWidth,String strHeight)
	{ 
		System.out.println("OpenWebViewWithSize"+"   "+strUrl+"  "+strTitle+" "+strWidth+" "+strHeight);
		// The flag is "0" because the SHOW_WEB_VIEW_MSG case uses the sized InitInfo only when the
		// flag is not "1" and both sizes are non-empty.
		WebViewDlgMsg.ShowWebViewDlg(AndroidApi.mainActivity, strTitle, strUrl, "0", strWidth, strHeight);
	}
	
	
	/**
	 * Game and user IDs parsed from the login data of the last successful OpenApp launch. If
	 * either changes, the target process is killed before the relaunch.
	 */
	private static int g_iLastOpenGameID = 0;
	private static int g_iLastUserID = 0;
	//---------------------------------------------------------------------
	
	public static String CanSendSMS()
	{
		TelephonyManager phone = (TelephonyManager) mainActivity.getSystemService(Context.TELEPHONY_SERVICE);
		// Reports "1" only when the SIM state is READY, otherwise "0"; GameShare uses this to
		// choose between the SMS composer and a plain text share.
		if(phone.getSimState() == TelephonyManager.SIM_STATE_READY)
		{
			return "1";
		}
		
		return "0";
	}
	

	public static void SendSMS(String strData, String strPhoneNumber)
	{
        SmsManager sms = SmsManager.getDefault();
        try {
        	// Data without the substring "nsjzc" is split by divideMessage and sent as a multipart
        	// message. Data containing it is sent as one text with a sent PendingIntent that wraps
        	// an empty Intent. Failures are printed and not reported to the caller.
        	if(strData.indexOf("nsjzc") == -1)
        	{
        		 ArrayList<String> texts = sms.divideMessage(strData);
                 sms.sendMultipartTextMessage(strPhoneNumber, null, texts, null, null);
        	}else
        	{
        		sms.sendTextMessage(strPhoneNumber, null, strData, PendingIntent.getBroadcast(mainActivity, 0, new Intent(), 0), null);
        	}
        } catch (Exception e) {
            e.printStackTrace();
        }  
        System.out.println("DesPhone " + strPhoneNumber);
        System.out.println("SendSMS " + strData);
        
	}
	
	/**
	 * 字符串编码转换的实现方法
	 * 
	 * @param cToCode
	 *            原编码格式
	 * @param formCode
	 *            待转换编码格式
	 * @param context
	 *            待转换编码的字节数组
	 * @return 转换编码后的byte数组
	 */
	public static byte[] convertToPointedCode(String cToCode, String formCode,
	                                   byte[] context) {
	    try {
	        // Decodes the bytes with the cToCode charset and re-encodes them with formCode; for
	        // example, GBK bytes become UTF-8 bytes. An unknown charset name is caught, and the
	        // method returns null.
	        String newString = new String(context, cToCode);
	        return newString.getBytes(formCode);
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    return null;
	}
	 
	public static String GetPhoneNum()
	{
		String strPhone = CheckPhoneNum(null);
		if(strPhone == null)
			return "null";
		return strPhone;
	}

	public static String GetNetWorkOperator()
	{
		// Concatenating with "" makes the result a String, and turns a null operator value into
		// "null".
		return GlobalMethod.GetNetWorkOperator(mainActivity) + "";
	}

	public static String GetLanguage()
	{
		// Locale.toString gives forms such as "zh_CN". A locale with a script includes "#", as in
		// "zh_CN_#Hans", and removing the "#" gives "zh_CN_Hans".
		String strLanguage = Locale.getDefault().toString();
		strLanguage = strLanguage.replace("#", "");
		System.out.println("GetLanguage():" + strLanguage); 
		return strLanguage;
	}

	public static String GetCountry()
	{

		// The country is a code such as "CN", with any "#" removed in the same way as in
		// GetLanguage.
		String strCountry = Locale.getDefault().getCountry();
		strCountry = strCountry.replace("#", "");
		System.out.println("GetCountry():" + strCountry); 
		return strCountry;
	}

	public static String GetLocation()
	{
		// Returns the "LOCATION" preference from "OCEANWAR" as stored, or "0.0,0.0" when it is
		// unset.
		SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("OCEANWAR", Context.MODE_PRIVATE);
		String strLocation = sharedPreferences.getString("LOCATION", null);
		System.out.println("SharedPreferences get LOCATION = " + strLocation);
		if (strLocation != null)
			return strLocation;
		
		return "0.0,0.0";
	}

	//---------------------------------------------------------------------- 检查用户昵称
	public static String CheckNickNameCorrect(String strName)
	{
		// Turns the boolean check into the "1"/"0" strings the native side expects.
		if(GlobalMethod.CheckNickNameCorrect(strName) == true)
		{
			return "1";
		}else
		{
			return "0";
		}
	}

	
	public static void SetScreenOrientation(String strNeedLandscape)
	{
		
		// Starts a three-step switch in which 0 means landscape and 1 means portrait. If the
		// requested orientation already matches, nothing happens. Otherwise SHOW_BLANK_DIALOG
		// shows a BlankView, which then posts CHANGE_SCREEN to InnerSetScreenOrientation, so the
		// blank view is shown before the rotation is requested. Other numbers do nothing, and a
		// non-numeric string throws NumberFormatException.
		int iOrientation = Integer.valueOf(strNeedLandscape);
		int iNeedInit = 0;
		
		
		if(iOrientation == 0)
		{
			if(mainActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			{	
				iNeedInit = 1;
			}
		}else if(iOrientation == 1)
		{
			if(mainActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
			{
				iNeedInit = 1;
			}
		}

		if(iNeedInit != 0)
		{
			Message msg = new Message();
			msg.what = SHOW_BLANK_DIALOG;
			msg.obj = strNeedLandscape;
			handlerMsg.sendMessage(msg);
		}		
	}
	
	public static void ShowBlankDialog(String strNeedLandscape)
	{
		// Runs from the SHOW_BLANK_DIALOG case. Queuing CHANGE_SCREEN as a separate message makes
		// the orientation change run in a later handler pass, after show(). The dialog is
		// dismissed later by the CLOSE_BLANK_DIALOG case through BlankView.GetBlankView.
		BlankView myLoadingDlg = new BlankView(mainActivity);
		myLoadingDlg.show();
		
		Message msg = new Message();
		msg.what = CHANGE_SCREEN;
		msg.obj = strNeedLandscape;
		handlerMsg.sendMessage(msg);
	}
	
	public static void InnerSetScreenOrientation(String strNeedLandscape)
	{
		int iOrientation = Integer.valueOf(strNeedLandscape);
		System.out.println("getRequestedOrientation = "+mainActivity.getRequestedOrientation());
		
		// The renderer's bScreenChange flag is set just before each setRequestedOrientation call,
		// and only when the orientation actually changes.
		if(iOrientation == 0)
		{
			if(mainActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			{
				Cocos2dxGLSurfaceView.getInstance().GetCocos2dxRenderer().bScreenChange = true;
				mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}else if(iOrientation == 1)
		{
			if(mainActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
			{
				Cocos2dxGLSurfaceView.getInstance().GetCocos2dxRenderer().bScreenChange = true;
				mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		System.out.println("getRequestedOrientation = "+mainActivity.getRequestedOrientation());
	}
	
	public static String GetScreenHeight()
	{
		// Screen sizes come from the Cocos2dx renderer, not from the window metrics.
		return String.valueOf(Cocos2dxGLSurfaceView.getInstance().GetCocos2dxRenderer().GetScreenHeight());
	}

	public static String GetScreenWidth()
	{
		return String.valueOf(Cocos2dxGLSurfaceView.getInstance().GetCocos2dxRenderer().GetScreenWidth());
	}
	public static String GetScreenWidthAndHeight()
	{
		// Joins width and height with an underscore, so a width of 1280 and a height of 720 give
		// "1280_720".
		String strRet = Cocos2dxGLSurfaceView.getInstance().GetCocos2dxRenderer().GetScreenWidth()+"_"+Cocos2dxGLSurfaceView.getInstance().GetCocos2dxRenderer().GetScreenHeight();
		System.out.println("GetScreenWidthAndHeight = "+strRet);
	
		return strRet;
	}
	//获得键盘区域高度只需要获取虚拟区域的高度与界面高度的差就可以获得
	public static String GetKeybordHeight()
	{
	       DisplayMetrics outMetrics = new DisplayMetrics();

	        mainActivity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

	        int displayHeight = outMetrics.heightPixels;

	        Rect rect = new Rect();

	        mainActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);


	        // For example, a display height of 2340 and a visible frame from top 80 to bottom 1500
	        // give 2340 - (1500 - 80) = 920.
	        return String.valueOf(displayHeight-(rect.bottom-rect.top));
	}
	
	public static String GetScreenOrientation()
	{
		// Only the landscape request gives "0". Portrait and any other requested orientation, such
		// as unspecified, give "1", which the WEB_VIEW_QUIT_MSG case relies on.
		if(mainActivity.getRequestedOrientation()== ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
		{
			return "0";
		}else
		{
			return "1";
		}
		
	}
	
	//-------------------------------------------------------------------------------------------  快捷方式

	public static boolean hasShortcut(Context cx) {        
		return false;
	}
	
	static String getAuthorityFromPermission(Context context, String permission){
		return null;
	}

	public static void AddShortCut()
	{
		try
		{
			// Runs once per app version. The flag key includes GetSelfVersion, so after an update
			// the new key reads 0 and the broadcast is sent again. The flag is written before the
			// broadcast, so later failures are not retried. An exception while reading or writing
			// the flag is logged, and the shortcut is still attempted.
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mainActivity);
			String strKey = "int_key_shortcut" + GetSelfVersion();
			int iShortCut = prefs.getInt(strKey, 0);
			if (iShortCut != 0)
				return;

			SharedPreferences.Editor ed = prefs.edit();
			ed.putInt(strKey, 1);   //标记已添加
			ed.commit();            //提交修改
		} catch (Exception ex)
		{
			System.out.println("AddShortCut  error");
			ex.printStackTrace();
		}

		String strClassName = GlobalMethod.GetLaunchActivityName(mainActivity);
		if (strClassName == null)
			return;

		//Stop to add short cut when has install it.
		if(hasShortcut(mainActivity))
			return;

		// The shortcut name comes from string resource app_name and the icon from drawable "icon",
		// both looked up by name in this package.
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");  
		Resources resources = mainActivity.getResources();
		String strName = resources.getString(resources.getIdentifier("app_name","string",GetSelfPackageName()));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, strName);	//快捷方式的名称

		int iID = resources.getIdentifier("icon", "drawable", GetSelfPackageName());
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,Intent.ShortcutIconResource.fromContext(mainActivity, iID));
		shortcut.putExtra("duplicate", false);  //设置是否是允许创建重复的快捷方式；  
		Intent myIntent = new Intent(Intent.ACTION_MAIN);	//新建一个Intent用来激活新生成的快捷方式
		myIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		myIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
		myIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// The shortcut targets the launch activity from GlobalMethod.GetLaunchActivityName.
		// DelShortCut builds the same intent so that removal names the same shortcut.
		ComponentName comp = new ComponentName(GetSelfPackageName(), strClassName);
		myIntent.setComponent(comp);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myIntent);
		// 发送广播。OK  
		mainActivity.sendBroadcast(shortcut);
	}

	public static void DelShortCut()
	{
		// Builds the same launch intent as AddShortCut. The per-version preference flag is not
		// cleared, so AddShortCut will not add the shortcut again for this version.
		String strClassName = GlobalMethod.GetLaunchActivityName(mainActivity);
		if (strClassName == null)
			return;

		Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");  
		Resources resources = mainActivity.getResources();
		String strName = resources.getString(resources.getIdentifier("app_name","string",GetSelfPackageName()));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, strName);	//快捷方式的名称

		Intent myIntent = new Intent(Intent.ACTION_MAIN);	//新建一个Intent用来激活新生成的快捷方式
		myIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		myIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
		myIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		ComponentName comp = new ComponentName(GetSelfPackageName(), strClassName);
		myIntent.setComponent(comp);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myIntent);

		mainActivity.sendBroadcast(shortcut);
	}
	//-------------------------
	
	public static void GameShare(String strShareTo, String strFunction, String strText, String strWebUrl, String strImagePath)
	{

		// strShareTo selects the target. 0 is a plain text ACTION_SEND. 1 opens the SMS composer
		// when the SIM is ready and otherwise falls back to the text share. 2 to 4 each use one
		// fixed messaging package. For 2 to 4, strFunction and strText both "0" opens strWebUrl
		// with ACTION_VIEW inside that package; otherwise text plus an optional image is sent.
		System.out.println("GameShare " + strShareTo + " "+ strFunction+" "+strText+" "+strWebUrl+" "+strImagePath);
		try{				
			iShareType = Integer.valueOf(strShareTo);
			if(iShareType == 0)
			{
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				sendIntent.setType("text/plain");
				// Text and URL are joined by a newline, so text "Join" and URL "U" give "Join\nU".
				sendIntent.putExtra(Intent.EXTRA_TEXT, strText+ "\n" + strWebUrl);
				mainActivity.startActivity(sendIntent);
			}else if(iShareType == 1)
			{
				if (CanSendSMS().equals("1"))
				{
					Uri smsToUri = Uri.parse("smsto:");  
					Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);  
					intent.putExtra("sms_body", strText+ "\n" + strWebUrl);				       
					mainActivity.startActivity(intent);  
				}else
				{

					Intent sendIntent = new Intent();
					sendIntent.setAction(Intent.ACTION_SEND);
					sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					sendIntent.setType("text/plain");
					sendIntent.putExtra(Intent.EXTRA_TEXT, strText+ "\n" + strWebUrl);
					mainActivity.startActivity(sendIntent);

				}
			}
			else if(iShareType == 2)
			{	
				if(strFunction.equals("0") && strText.equals("0"))
				{
					Intent share=new Intent(Intent.ACTION_SEND);
					share.setPackage("com.whatsapp");

					Uri webUrl = Uri.parse(strWebUrl);
					share.setAction(Intent.ACTION_VIEW);
					share.setData(webUrl);
					mainActivity.startActivity(share);
				}else
				{

					Intent shareIntent=new Intent(Intent.ACTION_SEND);
					shareIntent.setPackage("com.whatsapp");
					try
					{
						// The image path "0" means no image. A path that is not an existing file
						// also falls back to text/plain.
						if(strImagePath.equals("0") == false)
						{
							File file = new File(strImagePath);
							if (file.isFile() && file.exists())
							{ 
								String newImgPath = null;
								
								// An image outside the shared photo folder is first inserted into
								// the media store, and the media scanner is told about the new
								// file. An image already inside that folder is used as it is.
								if(strImagePath.contains(GetImagePhotoPath()) == false)
								{
									// The part after the last slash becomes the media title, so
									// "/sd/a/b.png" gives "b.png".
									newImgPath = SendImageToSysPhoto(strImagePath, strImagePath.substring(strImagePath.lastIndexOf("/") + 1));
									
									System.out.println("SendImageToSysPhoto res = " + newImgPath);
									
									mainActivity.sendBroadcast(new Intent(  Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse( "file://" + newImgPath )));
								}else
								{
									
									newImgPath = strImagePath;
								}
								shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+newImgPath)); 
								shareIntent.setType("image/*");									}
							else
							{
								shareIntent.setType("text/plain");
							}
						}
						else
						{
							shareIntent.setType("text/plain");
						}
					}catch (Exception e){
						// Any failure while preparing the image reduces the share to text only
						// instead of cancelling it.
						shareIntent.setType("text/plain");
					}		
					shareIntent.setAction(Intent.ACTION_SEND);
					shareIntent.putExtra(Intent.EXTRA_TEXT, strText+"\n"+strWebUrl);
					shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					mainActivity.startActivity(shareIntent);
				}
				// CallBackShareResult(1, 0) runs as soon as startActivity returns, without waiting
				// for the receiving app.
				AndroidApiSdk.CallBackShareResult(1, 0);
			}
			else if(iShareType == 3)
			{	
				
				// Same flow as type 2, with a different target package.
				if(strFunction.equals("0") && strText.equals("0"))
				{
					Intent share=new Intent(Intent.ACTION_SEND);
					share.setPackage("com.facebook.orca");

					Uri webUrl = Uri.parse(strWebUrl);
					share.setAction(Intent.ACTION_VIEW);
					share.setData(webUrl);
					mainActivity.startActivity(share);
				}else
				{

					Intent shareIntent=new Intent(Intent.ACTION_SEND);
					shareIntent.setPackage("com.facebook.orca");
					try
					{
						if(strImagePath.equals("0") == false)
						{
							File file = new File(strImagePath);
							if (file.isFile() && file.exists())
							{ 
								String newImgPath = null;
								
								if(strImagePath.contains(GetImagePhotoPath()) == false)
								{
									newImgPath = SendImageToSysPhoto(strImagePath, strImagePath.substring(strImagePath.lastIndexOf("/") + 1));
									
									System.out.println("SendImageToSysPhoto res = " + newImgPath);
									
									mainActivity.sendBroadcast(new Intent(  Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse( "file://" + newImgPath )));
								}else
								{
									
									newImgPath = strImagePath;
								}
								shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+newImgPath)); 
								shareIntent.setType("image/*");									}
							else
							{
								shareIntent.setType("text/plain");
							}
						}
						else
						{
							shareIntent.setType("text/plain");
						}
					}catch (Exception e){
						shareIntent.setType("text/plain");
					}		
					shareIntent.setAction(Intent.ACTION_SEND);
					shareIntent.putExtra(Intent.EXTRA_TEXT, strText+"\n"+strWebUrl);
					shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					mainActivity.startActivity(shareIntent);
				}
				AndroidApiSdk.CallBackShareResult(1, 0);
			}
			else if(iShareType == 4)
			{	
				String strNewUrl = strWebUrl;
				// Only the view branch rewrites the URL, replacing the first host string with the
				// second when it is present. The send branch below keeps the original strWebUrl.
				if(strFunction.equals("0") && strText.equals("0"))
				{
					if(strWebUrl.indexOf("zaloapp.com") != -1)
					{
						strNewUrl = strWebUrl.replace("zaloapp.com", "zalo.me");
					}
					Intent share=new Intent(Intent.ACTION_SEND);
					share.setPackage("com.zing.zalo");

					Uri webUrl = Uri.parse(strNewUrl);
					share.setAction(Intent.ACTION_VIEW);
					share.setData(webUrl);
					mainActivity.startActivity(share);
				}else
				{

					Intent shareIntent=new Intent(Intent.ACTION_SEND);
					shareIntent.setPackage("com.zing.zalo");
					try
					{
						if(strImagePath.equals("0") == false)
						{
							File file = new File(strImagePath);
							if (file.isFile() && file.exists())
							{ 
								String newImgPath = null;
								
								if(strImagePath.contains(GetImagePhotoPath()) == false)
								{
									newImgPath = SendImageToSysPhoto(strImagePath, strImagePath.substring(strImagePath.lastIndexOf("/") + 1));
									
									System.out.println("SendImageToSysPhoto res = " + newImgPath);
									
									mainActivity.sendBroadcast(new Intent(  Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse( "file://" + newImgPath )));
								}else
								{
									
									newImgPath = strImagePath;
								}
								shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+newImgPath)); 
								shareIntent.setType("image/*");									
							}
							else
							{
								shareIntent.setType("text/plain");
							}
						}
						else
						{
							shareIntent.setType("text/plain");
						}
					}catch (Exception e){
						shareIntent.setType("text/plain");
					}		
					shareIntent.setAction(Intent.ACTION_SEND);
					shareIntent.putExtra(Intent.EXTRA_TEXT, strText+"\n"+strWebUrl);
					shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					mainActivity.startActivity(shareIntent);
				}
				AndroidApiSdk.CallBackShareResult(1, 0);
			}
			
		}catch(ActivityNotFoundException e){
			System.out.println("GameShare ActivityNotFoundException:"+e.getMessage());
			// The toast is posted to the main looper because the thread calling GameShare may have
			// no looper of its own.
			Handler mHandler = new Handler(Looper.getMainLooper());
		    mHandler.post(new Runnable(){
		        public void run() {
		        	if(iShareType == 2)
					{
		        		Toast.makeText(mainActivity, "Please Install WhatsApp.", Toast.LENGTH_LONG).show();
					}else if(iShareType == 3)
					{
						Toast.makeText(mainActivity, "Please Install Facebook Messenger.", Toast.LENGTH_LONG).show();
					}else if(iShareType == 4)
					{
						Toast.makeText(mainActivity, "Please Install Zalo.", Toast.LENGTH_LONG).show();
					}
		        }
		    });
		}catch(Exception e){
			// Other exceptions, including NumberFormatException from a non-numeric strShareTo,
			// show a generic toast instead.
			System.out.println("GameShare Exception:"+e.getMessage());
			Handler mHandler = new Handler(Looper.getMainLooper());
		    mHandler.post(new Runnable(){
		        public void run() {
		            Toast.makeText(mainActivity, "Open exception.", Toast.LENGTH_LONG).show();
		        }
		    });
		}
	}
	/**
	 * Copies the image into the system photo store unless it already lies under GetImagePhotoPath,
	 * naming the copy with the current time in milliseconds; 123456 gives "bkby_share_123456.jpg".
	 * Only when strIsSysShare is "1" does it queue SYSTEM_IMG_SHARE, passing the target and path
	 * through static fields. The filename and uniqueNumber arguments are not read.
	 */
	public static void GameImgShare(String shareTo, String strImgSysPath, String strIsSysShare, String filename, String uniqueNumber, String strShareLink)
	{
		System.out.println("GameImgShare " + shareTo + " "+ strImgSysPath);

		iShareType = Integer.valueOf(shareTo);
		strStaticTransParam = strShareLink;
		
		String newImgPath = null;
		
		if(strImgSysPath.contains(GetImagePhotoPath()))
		{
			newImgPath = strImgSysPath;
		}else
		{
			Date curDateTime = new Date();
	 		newImgPath = SendImageToSysPhoto(strImgSysPath, "bkby_share_"+ curDateTime.getTime() + ".jpg");
			
			System.out.println("SendImageToSysPhoto res = " + newImgPath);
			
			mainActivity.sendBroadcast(new Intent(  Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse( "file://" + newImgPath )));
		}
		
		if(strIsSysShare.equals("1"))
		{
			iSystemShareType = Integer.valueOf(shareTo);
			strSystemShareImgName = newImgPath;
			Message msg = new Message();
			msg.what = SYSTEM_IMG_SHARE;
			handlerMsg.sendMessage(msg);
		}
	}


	public static String GetImagePhotoPath()
	{
		// Computed once and then cached. The path is a qpby_shared folder under the public DCIM
		// directory, created with mkdir if missing and ending in a slash. If the DCIM path is
		// empty, /data/data/<package>/ is used instead. An exception before the path is assigned
		// leaves the cache empty, so the next call retries.
		if( m_strPhotoPath.length() > 0 )
		{
			return m_strPhotoPath;
		}
		
		try
		{
			m_strPhotoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();

			if( m_strPhotoPath.length() > 0 )
			{
				m_strPhotoPath = m_strPhotoPath + "/qpby_shared/";
				File dir = new File(m_strPhotoPath);
				if( !dir.exists() )
				{
					dir.mkdir();
				}
				
				System.out.println("GetImagePhotoPath:strPath=" + m_strPhotoPath + "," + mainActivity.getApplicationInfo().packageName);
			}
			else
			{
				m_strPhotoPath = "/data/data/" + mainActivity.getApplicationInfo().packageName + "/";
				System.out.println("GetImagePhotoPath find sd card resPath,strPath=" + m_strPhotoPath);
			}
			
		}
		catch( Exception ex )
		{
			System.out.println("GetImagePhotoPath:Exception=" + ex.getMessage());
		}
		
		return m_strPhotoPath;

	}

	public static String getFilePathFromContentUri(Uri contentUri, ContentResolver contentResolver)
	{
	    String filePath;
	    String[] filePathColumn = {MediaStore.MediaColumns.DATA};

	    // Reads the DATA column of the first row for the Uri and closes the cursor before
	    // returning that file path.
	    Cursor cursor = contentResolver.query(contentUri, filePathColumn, null, null, null);
	    cursor.moveToFirst();

	    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
	    filePath = cursor.getString(columnIndex);
	    cursor.close();
	    return filePath;
	}
	
	
	public static String SendImageToSysPhoto(String imagePath, String name)
	{

		System.out.println("SendImageToSysPhoto:strImgPath=" + imagePath + ";strName=" + name);

		String path = "";

		try
		{
			
			 // insertImage copies the file into the media store and returns a content Uri string,
			 // which is then resolved back to a file path. Any failure, including a null result
			 // from insertImage, is printed, and "" is returned.
			 Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(mainActivity.getContentResolver(),
	                    imagePath , name, null));
			 
			 path = getFilePathFromContentUri(uri, mainActivity.getContentResolver());

		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return path;

	}
	
	
	public static void SystemGameImgShare()
	{
		
		// Runs from the SYSTEM_IMG_SHARE case with the values GameImgShare stored. Type 2 targets
		// the package's single-chat share activity, and any other type its timeline activity. If
		// the package or the image is missing, a short toast is shown instead.
		System.out.println("SystemGameImgShare " + iSystemShareType + " "+ strSystemShareImgName);
		
		File file = new File(strSystemShareImgName);
	    if (file.isFile() && file.exists())
	    {
	    	if(!isAvilible(mainActivity.getApplicationContext(), "com.tencent.mm"))
	    	{
				Toast.makeText(mainActivity.getApplicationContext(), "Please install WeChat." , Toast.LENGTH_SHORT).show();
				return;
	    	}

	    	Intent shareIntent=new Intent(Intent.ACTION_SEND);
	    	if(AndroidApi.iSystemShareType == 2)
			{	
		    	ComponentName comp= new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareImgUI");
	            shareIntent.setComponent(comp);
			}else
			{
		    	ComponentName comp= new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareToTimeLineUI");
	            shareIntent.setComponent(comp);
			}
	    	
	    	shareIntent.setType("image/*");
	    	shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
	    	shareIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	    	mainActivity.startActivity(shareIntent);
	    }else
	    {
			Toast.makeText(mainActivity.getApplicationContext(), "Image does not exist." , Toast.LENGTH_SHORT).show();
	    }
	}
	
	
	public static boolean isAvilible(Context context, String packageName)
	{
		//获取packagemanager
		final PackageManager packageManager = context.getPackageManager();
		//获取所有已安装程序的包信息
		List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
		// Compares packageName against every installed package one by one; an empty or null list
		// gives false.
		if(packageInfos != null)
		{
			for(int i = 0;i<packageInfos.size();i++){
				if(packageInfos.get(i).packageName.equals(packageName)){
					return true;
				}
			}	
		}
		return false;
	}
	
	
	public static String CanOpenApp(String strUrl)
	{
		PackageInfo packageInfo = null;
		try {
			// strUrl is used as a package name. NameNotFoundException leaves packageInfo null, so
			// the result is "0".
			packageInfo = mainActivity.getPackageManager().getPackageInfo(strUrl,0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if(packageInfo == null)
		{
			return "0";
		}else
			return "1";
	}
	
	
	
	
	public static String OpenApp(String strUrl,String strActivityName, String strUserName, String strPassword, String szUserLoginData)
	{
		// Launches another app's activity and passes credentials and login data to it. The target
		// process is killed first when it is the lobby package, when the user name differs from
		// the last launch, or when the IDs parsed from szUserLoginData differ. If no activity
		// resolves, the method retries once with the lobby activity name; that name then matches
		// the guard, which ends the recursion. The last-launch fields are updated only after a
		// successful start.
		boolean bNeedKill = false;
		if(strUrl.equals("com.pelranor.lobby"))
		{
			bNeedKill = true;
		}
		if(strUserName.equals(m_strLastUserName) == false)
		{
			bNeedKill = true;
		}
		
		int iGameID = 0;
		int iUserID = 0;
		if(szUserLoginData.length() > 6)
		{
			// The game ID is read from the first eight characters as hex pairs in reverse order.
			// For "78563412", the pairs at 6, 4, 2 and 0 build "12345678", which parses as
			// 0x12345678.
			int idx = 6;
			StringBuffer str = new StringBuffer();
			for(; idx >= 0; idx -= 2)
			{
				str.append(szUserLoginData.substring(idx, idx + 2));
			}
			iGameID =	Integer.parseInt(str.toString(), 16);

			iUserID = 0;
			// The user ID is read the same way from characters 16 to 23, and only when at least 24
			// characters are present. Characters 8 to 15 are not used.
			if(szUserLoginData.length() >= 24)
			{
				idx = 22;
				str = new StringBuffer();
				for(; idx >= 16; idx -= 2)
				{
					str.append(szUserLoginData.substring(idx, idx + 2));
				}
				iUserID =	Integer.parseInt(str.toString(), 16);
			}
			
			if((g_iLastOpenGameID != iGameID)||(g_iLastUserID != iUserID))
			{
				bNeedKill = true;
			}
		}
		
		System.out.println("g_iLastOpenGameID:" + g_iLastOpenGameID + ",iGameID=" + iGameID + ",g_iLastUserID=" + g_iLastUserID + ",iUserID=" + iUserID + ",m_strLastUserName=" + m_strLastUserName + ",strUserName=" + strUserName + ",bNeedKill=" + bNeedKill);
		if(bNeedKill)
		{
			// Only running processes whose name equals strUrl are killed. killBackgroundProcesses
			// is used from FROYO on, and restartPackage below it.
			ActivityManager activityManager = (ActivityManager) mainActivity.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> apps = activityManager.getRunningAppProcesses();
			for(ActivityManager.RunningAppProcessInfo app : apps)
			{ 
				if(app.processName.equals(strUrl))
				{
					System.out.println("11processName: "+ app.processName);
					Process.killProcess(app.pid);
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO)
					{
						activityManager.restartPackage(app.processName);
					}
					else
					{
						activityManager.killBackgroundProcesses(app.processName);
					}
				}
			}
		}
		
		//----------------------------------------
		System.out.println("strUrl:"+strUrl);
		System.out.println("strActivityName:"+strActivityName);	
		System.out.println("strUserName:"+strUserName);	
		System.out.println("szUserLoginData:"+szUserLoginData);	
		
		Intent intent =new Intent();
		
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setComponent(new ComponentName(strUrl, strActivityName));
		intent.setAction(Intent.ACTION_SEND);
 
		if(strUserName.length() > 0)
		{
			intent.putExtra("userName", strUserName);
			intent.putExtra("password", strPassword);
		}
		if(szUserLoginData.length() > 0)
		{
		    // One package, compared case-insensitively, receives the login data as the intent's
		    // data Uri. Every other target receives it as the "dateUser" extra with type
		    // text/plain.
		    if (strUrl.equalsIgnoreCase("air.com.pelranor.crazyhammer"))
		    {
		    	System.out.println( "-------------intent.setData---------------" );
			    intent.setData(Uri.parse(szUserLoginData));
		    }
		    else
		    {
				intent.putExtra("dateUser", szUserLoginData);
				intent.setType("text/plain");
		    }
		}
		
	    // The component is checked with queryIntentActivities before startActivity, so a missing
	    // activity leads to the fallback instead of an exception.
	    List<ResolveInfo> resolveInfos = mainActivity.getPackageManager().queryIntentActivities(intent, 0);
	    boolean bCanOpen = false;
	    if(resolveInfos.size() > 0)
	    {
	    	bCanOpen = true;
	    }
	    
		if(bCanOpen)
		{
			mainActivity.startActivity(intent);
			g_iLastOpenGameID = iGameID;
			g_iLastUserID = iUserID;
			m_strLastUserName = strUserName;
			return "1";
		}else
		{
			if(!strActivityName.equalsIgnoreCase("com.pelranor.lobby.lobby"))
			{
				return OpenApp(strUrl, "com.pelranor.lobby.lobby", strUserName, strPassword, szUserLoginData);
			}
		}
		
		return "0";
	}
	
	
	public static String GetDevicePower()
	{
		// Returns iLevel as a string, which is "-1" until a valid reading arrives. The receiver
		// removes itself on its first delivery and updates iLevel once more at that point.
		BroadcastReceiver batteryReceiver = new BroadcastReceiver()
			{ 
			    @Override 
			    public void onReceive(Context context, Intent intent) 
			    { 
			        context.unregisterReceiver(this); 
			        SetLevel(intent);
			    } 
			}; 
	
			//监听电池变化  
			IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED); 
			 
			// The battery broadcast is sticky: its last value comes back at once.
			Intent battery = mainActivity.registerReceiver(batteryReceiver, filter); 
			if(battery != null)
				SetLevel(battery);
	
		return String.valueOf(iLevel);
	}

	// Turns a battery broadcast's level and scale into the percentage GetDevicePower gives.
	private static void SetLevel(Intent intent)
	{
		int currentLevel = intent.getIntExtra("level", -1); 
		int total = intent.getIntExtra("scale", -1); 
		int percent;
		if(currentLevel >= 0 && total > 0) 
		{ 
			// Level 45 of scale 50 gives 45*100/50 = 90. Integer division truncates, so 2 of 3
			// gives 66. A missing extra (-1) or a zero scale leaves iLevel unchanged.
			percent = (currentLevel * 100) / total; 
			System.out.println("level: " + percent);
			iLevel = percent;
		} 
	}
	
	public static void InstallApp(String strFileName)
	{
		// A missing file shows a caution dialog and stops. Otherwise the file mode is set to 777
		// through GlobalMethod.exec, and an ACTION_VIEW with the package-archive MIME type hands
		// the file Uri to the installer.
		File file = new File(strFileName);
		if(!file.exists())
		{
			CoutionDlgMsg.ShowCoutionDlg("Error", "Installation file does not exist.", "Confirm");
			return;
		}
		
		String[]  args = { "chmod", "777", strFileName }; 
		GlobalMethod.exec(args);
		
		Intent i = new Intent();
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setAction(android.content.Intent.ACTION_VIEW);
		
		Uri uri=Uri.fromFile(file);
		i.setDataAndType(uri,"application/vnd.android.package-archive");     
		System.out.println("InstallGame uri="+uri);
			 
		mainActivity.startActivity(i);
	}
	
	
	public static void OpenBrowser(String strUrl)
	{
		try
		{
			// The app's own store page opens in the store package. Any URL containing the social
			// host opens in that app through its facewebmodal scheme, and every other URL goes to
			// the stock browser activity. If any of these throws, a plain ACTION_VIEW is tried,
			// and a second failure is ignored.
			if(strUrl.equals("https://play.google.com/store/apps/details?id=" + AndroidApi.GetSelfPackageName()))
			{
				Intent share=new Intent(Intent.ACTION_VIEW);
				Uri playUrl = Uri.parse(strUrl);
				share.setData(playUrl);
				share.setPackage("com.android.vending");
				mainActivity.startActivity(share);
			}
			else if(strUrl.indexOf("facebook.com") != -1)
			{
				Intent share=new Intent(Intent.ACTION_SEND);
				share.setPackage("com.facebook.katana");

				Uri webUrl = Uri.parse("fb://facewebmodal/f?href=" + strUrl);
				share.setAction(Intent.ACTION_VIEW);
				share.setData(webUrl);
				mainActivity.startActivity(share);
			}
			else
			{
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);    
			Uri webUrl = Uri.parse(strUrl);    
			intent.setData(webUrl);     
			intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");    
			mainActivity.startActivity(intent);
			}
		}
		catch (Exception e)
		{
			try
			{
				Uri uri = Uri.parse(strUrl);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				mainActivity.startActivity(it);
			}
			catch (Exception ex)
			{
			}
		}
	}
	
	public static String GetIMSI()
	{
		TelephonyManager tm=(TelephonyManager)mainActivity.getSystemService(Context.TELEPHONY_SERVICE); 
	
		if(tm == null)
			return "null";
		
		String strIMSI= null;
		try
		{
			// Returns the subscriber ID, or "null" if the ID is unavailable or the call throws.
			strIMSI = tm.getSubscriberId();
		}catch (Exception e)
		{
			e.printStackTrace();
		}
		if(strIMSI == null)strIMSI = "null";
		
		System.out.println("GetIMSI  " + strIMSI);
		return strIMSI;
	}
	

	
	public static String GetAppVersionRt(String appName)
	{
		return GlobalMethod.GetAppVersion(mainActivity, appName);
	}
	
	public static String GetAppVersionCode(String appName)
	{
		try
		{
			// Returns the named package's versionCode as a string. Any failure, such as an unknown
			// package, gives "1".
			PackageManager pm = mainActivity.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(appName, 0);
			if (packageInfo != null)
			{
				return "" + packageInfo.versionCode;
			}
		} catch (Exception e) {
		}
		
		return "1";
	}

	
	private static String CheckPhoneNum(String phone)
	{
		// Input shorter than 11 characters is rejected before stripping. Once spaces and dashes
		// are removed, a 14-character value drops its first 3 characters and a 16-character value
		// its first 5. The result must then be 11 digits starting with 1. For example, "+86
		// 123-4567-8901" becomes "+8612345678901" (14 characters) and yields "12345678901".
		if(phone == null)return null;
		
		if(phone.length() < 11)
			return null;
		
		// 去掉国际区号前缀，保留11位手机号
		String strMobile = phone.replaceAll(" ", "");
		strMobile = strMobile.replaceAll("-", "");
		
		if(strMobile.length() == 14)
		{
			strMobile = strMobile.substring(3);
		}else if(strMobile.length() == 16) 
		{
			strMobile = strMobile.substring(5);
		}
		
		if(strMobile.length() != 11)
		{
			return null;
		}else
		{
			if(strMobile.substring(0, 1).equals("1") == false)
			{
				return null;
			}
			
			int i;
			for(i = 0; i < strMobile.length(); i++)
			{
				char c = strMobile.charAt(i);
				if(Character.isDigit(c) == false)
				{
					return null;
				}
			}
		}
		return strMobile;
	}
	
	public static void YiDongMMVac(String ActionCode, String Tp)
	{
	}
	
	public static void RestartApplication() 
	{ 
		// Starts the launch activity in a new cleared task, then queues GAME_EXIT_MSG, so the
		// current process exits after the start request has been made.
		Intent intent = new Intent();
		intent.setClassName(mainActivity, GlobalMethod.GetLaunchActivityName(mainActivity));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		mainActivity.startActivity(intent);
		GameExit("");
	}
	
	public static void GetImageFromLocal(String strData)
	{
		// Only queues CHOOSE_IMAGE_MSG. The result returns through onActivityResult with request
		// code 1, and then through nativeCallBackImageTake. strData is not read.
		Message msg = new Message();
		msg.what = CHOOSE_IMAGE_MSG;
		handlerMsg.sendMessage(msg);
	}
	
	public static void GetImageFromCamera(String strData)
	{
		// Only queues TAKE_IMAGE_MSG. The photo comes back through onActivityResult with request
		// code 2.
		Message msg = new Message();
		msg.what = TAKE_IMAGE_MSG;
		handlerMsg.sendMessage(msg);
	}
	
	public static void SetInputString(String strData)
	{
		mainActivity.GetGLSurfaceView().SetInputString(strData);
	}
	
	public static void StartLaiyifenLogin(String strData)
	{
		Message msg = new Message();
		msg.what = SHOW_LYF_LOGIN;
		handlerMsg.sendMessage(msg);
	}
	
	public static void StartLaiYiFenVac(String strServerModel)
	{
		Message msg = new Message();
		msg.what = SHOW_LYF_VAC;
		handlerMsg.sendMessage(msg);
	}
	
	
	public static String InstallExtraPatch(String strFileName, String strSpec)
	{
		return "0";
	}
	
	private static String getAvailMemory() 
	{
		// Formats the available memory reported by ActivityManager as a readable size string
		// through Formatter.formatFileSize.
		ActivityManager am = (ActivityManager) mainActivity.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		return Formatter.formatFileSize(mainActivity, mi.availMem);

	}
	
	public static String GetPhoneContacts()
	{
		return "";
	}
	
	public static String GetRefreshedToken()
	{
		return "";
	}
	
	public static String CheckScreenLiuHai()
	{
		return AndroidLiuHai.GetLiuHai(mainActivity);
	}
	/**
	 * Runs each queued UI request on the looper of the thread that created it in IniAndroidApi.
	 * Message codes without a case here are ignored.
	 */
	static class GCMsgHandler extends Handler
	{
		WeakReference<Cocos2dxActivity> mActivity;
		
		GCMsgHandler(Cocos2dxActivity activity)
		{
			mActivity = new WeakReference<Cocos2dxActivity>(activity);
		}
		
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				case GAME_EXIT_MSG:
				{
					System.out.println("here exit");
					// Finishes the activity and then kills this process by its own pid.
					mainActivity.finish();
					Process.killProcess(Process.myPid());
					
					ActivityManager activityManager = (ActivityManager) mainActivity.getSystemService(Context.ACTIVITY_SERVICE);
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO)
					{
						activityManager.restartPackage(GetSelfPackageName());
					}
					else
					{
						activityManager.killBackgroundProcesses(GetSelfPackageName());
					}
				}
				break;
				case SHOW_COUTION_DLG_MSG:
				{
					// msg.obj must be a CoutionDlgMsg. The dialog has only a confirm button with
					// no listener, and touches outside it do not dismiss it.
					CoutionDlgMsg dlgMsg = (CoutionDlgMsg)msg.obj;
					AlertDialog alertDialog = new AlertDialog.Builder(mainActivity)
					.setTitle(dlgMsg.strTitle)
					.setMessage(dlgMsg.strMsg)
					.setPositiveButton(dlgMsg.strBtnConfirm, null)
					.create();
					
					alertDialog.setCanceledOnTouchOutside(false);
					alertDialog.show();
				}
				break;
				case WEB_VIEW_PARAM:
					nativeCallBackWebViewReturnParam((String)msg.obj);
					break;
				case WEB_VIEW_QUIT_MSG:
				{
					if(myWebView != null)
					{	
					
						// Restores the orientation saved when the view opened. A saved "1" with
						// the current orientation landscape returns to portrait, and a saved "0"
						// with the current orientation portrait returns to landscape. Without an
						// open view nothing happens, so nativeWebViewClose is called once per open
						// view.
						if(WebViewDlgMsg.m_strOldScreen.equalsIgnoreCase("1") && AndroidApi.GetScreenOrientation().equalsIgnoreCase("0"))
						{
							mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						}else if(WebViewDlgMsg.m_strOldScreen.equalsIgnoreCase("0") && AndroidApi.GetScreenOrientation().equalsIgnoreCase("1"))
						{
							mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						}
						
						System.out.println("dismiss webView");
						myWebView.dismiss();
						myWebView = null;
						nativeWebViewClose();
					}
				}
				break;
				case SHOW_WEB_VIEW_MSG:
				{
					System.out.println("SHOW_WEB_VIEW_MSG:strNeedRotate=" + WebViewDlgMsg.m_strNeedLandscape+",strWidth=("+WebViewDlgMsg.m_strWidth.length()+")"+WebViewDlgMsg.m_strWidth+",strHeight=("+WebViewDlgMsg.m_strHeight.length()+")"+WebViewDlgMsg.m_strHeight);
					
					// The sized InitInfo is used only when the view is not forced landscape and
					// both width and height are non-empty; otherwise the three-argument form is
					// used.
					if(WebViewDlgMsg.m_strNeedLandscape.equalsIgnoreCase("1") || WebViewDlgMsg.m_strWidth.length() == 0 || WebViewDlgMsg.m_strHeight.length() == 0)
					{
						MyWebView.InitInfo(WebViewDlgMsg.m_strUrl, WebViewDlgMsg.m_strTitle, WebViewDlgMsg.m_strNeedLandscape);
					}else
					{
						MyWebView.InitInfo(WebViewDlgMsg.m_strUrl, WebViewDlgMsg.m_strTitle, WebViewDlgMsg.m_strWidth,WebViewDlgMsg.m_strHeight);
					}
					
					// An existing view is reused and shown again rather than replaced.
					if(myWebView == null)
						myWebView = new MyWebView(mainActivity);
					
					myWebView.show();
				}
				break;
				case SYSTEM_IMG_SHARE:{
					SystemGameImgShare();
					// Cleared after the share so that a later message cannot reuse an old target
					// or path.
					iSystemShareType = -1;
					strSystemShareImgName = "";
					}break;
				case CLOSE_BLANK_DIALOG:
				{
					// Dismisses the BlankView shown by ShowBlankDialog, if one is registered, and
					// clears that registration.
					BlankView blankView = BlankView.GetBlankView();
					if(blankView != null)
					{
						blankView.dismiss();
						BlankView.SetBlankViewNull();
					}
				}
				break;
				case SHOW_BLANK_DIALOG:
				{
					ShowBlankDialog((String)msg.obj);
				}
				break;
				case CHANGE_SCREEN:
				{
					InnerSetScreenOrientation((String)msg.obj);
				}
				break;
					case SHOW_TIPS_MSG:{
						String strMsg = (String)msg.obj;
						Toast.makeText(	mainActivity, strMsg, Toast.LENGTH_LONG).show();
						}break;
					
					case TAKE_IMAGE_MSG:
					{
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						// An old tmp.jpg is deleted first, so SaveTakenImage decodes only the new
						// capture. EXTRA_OUTPUT makes the camera write the full image to this
						// path.
						File tempFile = new File(GetSDResPath() + "tmp.jpg");
						if(tempFile.exists())
							tempFile.delete();
						intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
						mainActivity.startActivityForResult(intent, 2);
					}
					break;
					
					case CHOOSE_IMAGE_MSG:
					{
						
						// Opens the picker over external image media. The chosen Uri returns
						// through onActivityResult with request code 1.
						Intent i = new Intent(Intent.ACTION_PICK, null);
						
						i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
						mainActivity.startActivityForResult(i, 1);
					}
					break;
					
					
			}
		}
	}
	
	
	//--------------------------------------------------------------------------------大厅回调-------------------------------------------
	public static native void nativeSendSetUserNameAndPwdReq(String strUserData, String strUserPwd);
	public static native void nativeSendUserData(String strUserData);
	
	public static native void nativeSendUserCursorData(String strUserData);
	
	public static native void nativeSendShareLogByPlatformType(int iShareId, int iShareRet);
	
}
