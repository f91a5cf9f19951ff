/*
 * Hosts the game's main activity. It loads the native library, builds the GL surface and passes
 * the platform lifecycle on to the SDK and native bridges. On creation it counts days of use in
 * shared preferences to decide which runtime permissions to request, sets up the bridge classes,
 * cleans cached files and logs the signing key hash. Permission results and resumes lead on to
 * location lookup, resetting the storage path and handling push extras, which are read from the
 * current intent on every resume. Static flags and the static activity and handler references
 * outlive one activity instance, so one-time work runs once per process.
 */
package com.pelranor.bydrqp;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Base64;
import android.widget.Toast;

import com.pelranor.byol.PokerLocationService;
import com.pelranor.common.AndroidApi;
import com.pelranor.common.AndroidApiSdk;
import com.pelranor.common.DeleteUtil;
import com.pelranor.common.RTools;
import com.pelranor.sdk.AppsFlyerApi;
import com.pelranor.sdk.PokerAnalyticsApi;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class lobby extends Cocos2dxActivity implements Cocos2dxActivity.OnkeyboardHeightListen{

	/**
	 * Static, so it stays false after the first onCreate in this process, and recreated activities
	 * skip the initial handler message.
	 */
	private static boolean						bNeedInit=true;
	/**
	 * Set in onCreate to the newest instance so static callers can reach the running activity.
	 */
	public static  lobby						mlobby=null;
	/**
	 * Push counts already handled in this process; processExtraData uses it to act on each
	 * push_Count value once, even when the same intent is read again on later resumes.
	 */
	private static List<Integer> listPushCount = new ArrayList<Integer>();

	/**
	 * Guards the one-time user-data call and shortcut creation at the end of processExtraData.
	 */
	private static boolean g_processExtraData = false;
	private static boolean g_bCreateShortCut  = false;
	
	static {
		// Runs when the class loads, so the native library is present before any instance is
		// created.
		System.loadLibrary("oceanwar");
	}
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		// The config chooser asks for 5-6-5 RGB with no alpha, a 16-bit depth buffer and an 8-bit
		// stencil buffer.
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// TestCpp should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		
		return glSurfaceView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs before the bridges are set up, but any location start it triggers is posted to the
		// main looper, so that work runs only after onCreate returns.
		startRequestPermission();
		
		AndroidApi.IniAndroidApi(this);

		AndroidApiSdk.Ini(this);
		AppsFlyerApi.Ini(this);
		PokerAnalyticsApi.Ini(this);

  		RTools.Ini(this);

		// 键盘监控
		setOnKeyboardShowListener(this);

		System.out.println("MainActivity onCreate");

		// Built with the no-argument constructor on the main thread, so it is bound to the main
		// looper.
		myHandler = new MyHandler();
		mlobby = this;

		if (bNeedInit) {
			bNeedInit = false;
			Message message = new Message();
			message.what = 0;
			myHandler.sendMessage(message);
		}
		
		//处理过期的图片文件
		DeleteUtil.delete(AndroidApi.GetSDResPath(), false, "_img.dat", 7);
		DeleteUtil.delete(AndroidApi.GetSDResPath(), false, "_url.dat", 7);
		
		try
		{
			String pack_name = getApplicationContext().getPackageName();
			PackageInfo packageInfo = getPackageManager().getPackageInfo(pack_name, PackageManager.GET_SIGNATURES);
			
			System.out.println("Package Name="+getApplicationContext().getPackageName());
			
			// Logs a Base64 SHA-1 digest of each signing certificate; Base64.DEFAULT ends the
			// string with a newline. Any failure is only printed and never stops onCreate.
			for (Signature signature : packageInfo.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA"); 
				md.update(signature.toByteArray()); 
				String keyHash = new String(Base64.encode(md.digest(), Base64.DEFAULT));
				System.out.println("Key Hash="+keyHash);
			}
		}
		catch (PackageManager.NameNotFoundException e1)
		{
			System.out.println("Name not found"+ e1.toString());
		}
		catch (NoSuchAlgorithmException e)
		{
			System.out.println("No such an algorithm"+ e.toString());
		}
		catch (Exception e)
		{
			System.out.println("Exception"+ e.toString());
		}
	}

	private void startRequestPermission() {
		try {
			// Counts distinct calendar days of use: LOGIN_DAY goes up by one only when the stored
			// yyyyMMdd date differs from today's. Example: launches on three different days give
			// 1, 2, 3; a second launch on the same day leaves it unchanged.
			SharedPreferences sp = this.getSharedPreferences("OCEANWAR", Context.MODE_PRIVATE);
			String last_login_date = sp.getString("LAST_LOGIN_DATE", null);
			long LOGIN_DAY = sp.getLong("LOGIN_DAY", 0);
			System.out.println("SharedPreferences get LAST_LOGIN_DATE = " + last_login_date + ", LOGIN_DAY = " + LOGIN_DAY);
			
			String current_date = new SimpleDateFormat("yyyyMMdd").format(new Date());
			if(last_login_date == null || !last_login_date.equals(current_date)){
				LOGIN_DAY = LOGIN_DAY + 1;
		        SharedPreferences.Editor editor = sp.edit();
		        editor.putString("LAST_LOGIN_DATE", current_date);
		        editor.putLong("LOGIN_DAY", LOGIN_DAY);
				System.out.println("SharedPreferences put LAST_LOGIN_DATE = " + current_date + ", LOGIN_DAY = " + LOGIN_DAY);
		        editor.commit(); //提交
		    }

		    List<String> requestList = new ArrayList<>();
		    // Storage permission is asked only below Android 10 (Q); on newer versions it is never
		    // requested here.
		    if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
				if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					requestList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
					System.out.println("startRequestPermission add request permission = " + Manifest.permission.WRITE_EXTERNAL_STORAGE);
				}
		    }
			
		    // Location is not requested until LOGIN_DAY reaches 3; if it is already granted, the
		    // lookup starts at once without a request.
		    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
		    	if (LOGIN_DAY >= 3) {
		    		requestList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
					System.out.println("startRequestPermission add request permission = " + Manifest.permission.ACCESS_COARSE_LOCATION);
		    	}
		    } else {
		    	onRequestLocation(this);
		    }
		    
		    if (requestList.size() > 0) {
		    	String[] requestPermissions = new String[requestList.size()];
		    	// This request code must match the one checked in onRequestPermissionsResult, or
		    	// the results are ignored there.
		    	ActivityCompat.requestPermissions(this, requestList.toArray(requestPermissions), 20181107); 
		    }
		} catch(Exception e) {
			System.out.println("startRequestPermission Exception" + e.getMessage());
		}
		
	}	
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		System.out.println("onRequestPermissionsResult requestCode = " + requestCode);
		// Results pair up by index, and the loop stops at the shorter array. A denied permission
		// only shows a toast. A granted storage permission resets the resource path, and a granted
		// location permission starts the lookup.
		if (requestCode == 20181107 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			for(int i = 0; i < permissions.length && i < grantResults.length; i++){       
				if (grantResults[i] != PackageManager.PERMISSION_GRANTED){ //选择禁止
					Toast.makeText(this, permissions[i] + " has been disabled, You can manually open it in \"Settings\" - \"Permissions\"", Toast.LENGTH_LONG).show();
				} else {  //选择了允许
					if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						AndroidApi.ResetSDResPath();
					} else if (permissions[i].equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
						onRequestLocation(this);
					}
			    	System.out.println("onRequestPermissionsResult permission = " + permissions[i]);
			    }
			}		
		}
	}
	
	private void onRequestLocation(final Context context) {
		// Posting to the main looper makes the location service get its instance and start GPS on
		// the main thread after the current callback ends; the catch covers only the post, not
		// errors thrown later inside run.
		try {
			//发送到主线程
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
						PokerLocationService pLocationService = PokerLocationService.GetInstance(context);
						pLocationService.GetGPSLocation();
				}
			});
		} catch (Exception e) {
        	System.out.println("onRequestLocation Exception:" + e.getMessage());
		}
	}	

	//处理通知携带的数据
	private void processExtraData() {
        // Reads the activity's current intent, which onNewIntent replaces, so a push that reopens
        // the running activity is seen on the next resume.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        
        if (bundle != null) {
        	String strMsg = bundle.getString("push_Msg");
        	String strUrl = bundle.getString("push_IniUrl");
        	String strUserName = bundle.getString("push_UserName");
        	String strPassWord = bundle.getString("push_PassWd");
        	int iPushcount = bundle.getInt("push_Count");
        	// Only extras with a positive push_Count are handled, and a count already in
        	// listPushCount marks a push handled before. Example: two resumes with push_Count 5
        	// act only on the first.
        	if (iPushcount > 0) {
            	boolean bFind = false;
        		for (int i = 0; i < listPushCount.size(); i++) {
        			if (listPushCount.get(i) == iPushcount) {
        				bFind = true;
        				break;
        			}
        		}
        		
        		System.out.println("processExtraData:strMsg="+strMsg+",strUrl="+strUrl+",strUserName="+strUserName+",strPassWord="+((strPassWord==null)?"null":"***")+",iPushcount="+iPushcount+",bFind=" + bFind);
        		
        		if (bFind == false) {
        			listPushCount.add(iPushcount);
        			
        	    	// A URL starting with "http" takes priority and opens a web view. Otherwise
        	    	// the message goes to native code, with "nll" in place of a missing user name
        	    	// or password.
        	    	if ((strUrl != null) && (strUrl.startsWith("http"))) {
        	    		AndroidApi.OpenWebView(strUrl, "", "1");
        	    	} else if (strMsg != null) {
        	    		AndroidApi.nativeCallBackIntentMsg((strUserName==null)?"nll":strUserName, (strPassWord==null)?"nll":strPassWord, strMsg);
        	    	}
        		}
        	}
        }

        // Everything below runs once per process, on the first resume, after any push handling.
        if (g_processExtraData)
        	return;
        
        g_processExtraData = true;
        
        //自定义逻辑
    	String strType = "1";
    	AndroidApi.nativeSendUserData(strType);
        if (g_bCreateShortCut == false)
            AndroidApi.AddShortCut();
        g_bCreateShortCut = true;
	}
	   
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent is what lets processExtraData in the following onResume read
		// the new push extras.
		setIntent(intent);
		AndroidApiSdk.onNewIntent(intent);
	}
	    
	@Override
	protected void onRestart() {
		super.onRestart();
		AndroidApiSdk.onRestart();
	}

	@Override
	public void onStart() {
		super.onStart();
		AndroidApiSdk.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		AndroidApiSdk.onStop();
	}


	@Override
	public void onResume() {
		super.onResume();

		//自定义逻辑
        processExtraData();
        
		AndroidApiSdk.onResume();
	}




	@Override
	public void onPause() {
		super.onPause();
		AndroidApiSdk.onPause();
	}

	@Override
	protected void onDestroy() {
		System.out.println("MainActivity onDestroy");
		// The SDK gets one hook before the base class tears down and one after it.
		AndroidApiSdk.onDestroyBeforeSuperDestroy();
		super.onDestroy();
		AndroidApiSdk.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		System.out.println("MainActivity onConfigurationChanged");
		super.onConfigurationChanged(newConfig);
		mHandler.sendEmptyMessage(1002);
	}
	
	/**
	 * Handler bound to the looper of the thread that builds it, unless a looper is passed in.
	 */
	public class MyHandler extends Handler {

		public MyHandler() {
		}

		public MyHandler(Looper looper) {
			super(looper);
		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1001:
			break;
			}
		}
	}
	public static MyHandler	myHandler;

	@Override
	public void onKeyboardHeightChanged(int height, int keyboardState) {
		// Forwards keyboard height and state from the base activity's listener to native code
		// unchanged.
		AndroidApi.nativeCallBackKeyboardChanged(height, keyboardState);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		AndroidApiSdk.onActivityResult(requestCode, resultCode, data);
		// The SDK bridge sees each activity result before the general bridge does.
		AndroidApi.onActivityResult(requestCode, resultCode, data);
	}
	
}
