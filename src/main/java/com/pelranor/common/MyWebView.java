/*
 * Shows a web page inside a full-screen or fixed-size dialog on top of a Cocos2dxActivity and
 * reports results to the game through AndroidApi.handlerMsg. A caller first stores the page data
 * with one of the InitInfo overloads and then builds the dialog, since the constructor reads the
 * window style those overloads pick. onCreate sizes the title bar, close button and web area from
 * the display metrics and loads strUrl. The close button, the back key and the wst script bridge
 * all end in quitWebView, which for the recognised payment titles may ask before cancelling and
 * otherwise posts WEB_VIEW_QUIT_MSG. File picks go through the activity, which must pass its
 * results to onActivityResult.
 */
package com.pelranor.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MyWebView extends Dialog {
	private WebView webView = null;
	/**
	 * Holds the one child window that page script may open through onCreateWindow; while it is
	 * non-null, the close button and the back key remove it instead of leaving the dialog.
	 */
	private WebView newWebView = null;
	private Button btnForward = null;
	/**
	 * Static because the constructor hands it to the Dialog superclass before any instance state
	 * exists; each InitInfo overload overwrites it, so a dialog takes the style from the most
	 * recent call.
	 */
	private static int iWndStyle =  android.R.style.Theme_NoTitleBar_Fullscreen;
	public ProgressBar proBar = null;
	/**
	 * Set when quitWebView posts the quit message; the button, back key and bridge paths test it
	 * before calling quitWebView, so they post WEB_VIEW_QUIT_MSG at most once per dialog.
	 */
	private boolean bQuitReqIsSend = false;
	/**
	 * True from onPageFinished until the next onPageStarted; quitWebView calls stopLoading only
	 * while it is false.
	 */
	public boolean bPageIsLoaded = false;
	/**
	 * Last usable height seen by the keyboard layout listener, so the web frame is resized only
	 * when the visible area changes.
	 */
	private int usableHeightPrevious = 0;
	/**
	 * Size of the web area: the display size, or in the fixed-size mode the scaled needWidth and
	 * needHeight.
	 */
	private int iDisWidth = 0;
	private int iDisHeight = 0;
	private int iBtnWidth = 0;
	private int iBtnHeight = 0;
	private int iBtnX = 0;
	private int iBtnY = 0;
	/**
	 * Button size, gaps and title bar height in units of a frame 640 wide and iFrameHeight high;
	 * onCreate converts them to pixels, and the fixed-size branch replaces them first.
	 */
	private int iBtnIniWidth = 101;
	private int iBtnIniHeight = 61;
	private int iBtnIniGapX = 10;
	private int iBtnIniGapY = 10;
	private int iIniTop = 82;
	private int iFrameHeight = 960;
	/**
	 * Title text size before scaling; onCreate multiplies it by heightPixels / iFrameHeight.
	 */
	private float fFontSize = 40;
	public Handler handlerMsg = null;
	private Cocos2dxActivity mainActivity = null;
	/**
	 * Static page settings written by InitInfo and read by onCreate and the callbacks; they are
	 * shared by all instances, so a new InitInfo call replaces the values an open dialog still
	 * reads.
	 */
	protected static String strUrl = "";
	protected static String strTitle = "";
	protected static String strNeedRotate = "";
	protected static int needWidth = 0;
	protected static int needHeight = 0;
	/**
	 * True when the title starts with SmallGame; in portrait full-screen it leaves the title bar
	 * at zero height, and with NoClose in the title it keeps the back key from closing.
	 */
	protected static boolean smallGame = false;
	/**
	 * Set by onPageFinished when a recognised payment title reaches its completion page;
	 * quitWebView then reports completion instead of asking to cancel. Only InitInfo resets it.
	 */
	protected static boolean rechargeComplete = false;
	RelativeLayout layout_parent = null;
	FrameLayout layout_webview = null;
	/**
	 * Pending callbacks from the legacy openFileChooser overloads and from onShowFileChooser;
	 * onActivityResult answers whichever is set.
	 */
	private ValueCallback<Uri> uploadMessage = null;
	private ValueCallback<Uri[]> uploadMessageAboveL = null;
	ValueCallback<Uri> mUploadMessage = null;
	

	/**
	 * The context must be a Cocos2dxActivity, since the cast throws otherwise; the theme is the
	 * static iWndStyle chosen by the last InitInfo call.
	 */
	public MyWebView(Context context) {
		super(context, iWndStyle);
		mainActivity = (Cocos2dxActivity)context;
	}
	
	/**
	 * Prepares a full-screen page: clearing needWidth and needHeight sends onCreate to the
	 * full-screen branches, and strNeedRotate equal to "1" selects the landscape sizing.
	 */
	public static void InitInfo(String strUrl_,String strTitle_,String strNeedRotate_)
	{
		strUrl = strUrl_;
		strTitle = strTitle_;
		strNeedRotate = strNeedRotate_;
		needWidth = 0;
		needHeight = 0;
		rechargeComplete = false;
		// Any title starting with SmallGame, for example SmallGameNoClose, marks a small-game
		// page.
		if(strTitle_ != null && strTitle_.startsWith("SmallGame"))
		smallGame = true; else smallGame = false;
		iWndStyle = android.R.style.Theme_NoTitleBar_Fullscreen;
		System.out.println("MyWebView InitInfo:strUrl=" + strUrl_ + ",strTitle=" + strTitle_ + ",strNeedRotate=" + strNeedRotate_);
	}
	
	/**
	 * Prepares a fixed-size page; Integer.valueOf throws NumberFormatException on a null or
	 * non-numeric size, after the url, title and rotation have already been stored. Rotation is
	 * forced off so onCreate takes the portrait branches.
	 */
	public static void InitInfo(String strUrl_,String strTitle_,String strWidth_,String strHeight_)
	{
		strUrl = strUrl_;
		strTitle = strTitle_;
		strNeedRotate = "0";
		needWidth = Integer.valueOf(strWidth_);
		needHeight = Integer.valueOf(strHeight_);
		rechargeComplete = false;
		if(strTitle_ != null && strTitle_.startsWith("SmallGame"))
		smallGame = true; else smallGame = false;
		// The fixed-size dialog uses a style looked up by name through RTools instead of the
		// full-screen theme.
		iWndStyle = RTools.getStyle("dialog");
		System.out.println("MyWebView InitInfo2:strUrl=" + strUrl_ + ",strTitle=" + strTitle_ + ",strWidth=" + needWidth + ",StrHeight=" + needHeight);
	}
	/**
	 * On API 19 and above this asks for sticky immersive full screen with hidden navigation, and
	 * any exception from the decor view is ignored. The web area's layout listener calls it on
	 * every pass, so the bars hide again after the system shows them.
	 */
	public void hideSystemUI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
            	getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } catch (Exception e) {

            }
        }
    }
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		System.out.println("MyWebView onCreate,strNeedRotate" + strNeedRotate);
		// Window features must be requested before setContentView, which comes a few steps below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		hideSystemUI();
		requestWindowFeature(Window.FEATURE_NO_TITLE);/* 去除 title */
		setCancelable(false);
		// Every view used below is looked up by an id name resolved through RTools, so the layout
		// must define them all.
		setContentView(RTools.getLayout("webview"));
		proBar = (ProgressBar)findViewById(RTools.getID("loadingbar"));  
		proBar.setVisibility(View.GONE);
		
		// The default display of the activity gives the starting web area size; only the
		// fixed-size branch replaces it.
		DisplayMetrics dm = new DisplayMetrics();
		mainActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		iDisWidth = dm.widthPixels;
		iDisHeight = dm.heightPixels;
		layout_parent = (RelativeLayout) findViewById(RTools.getID("webViewRelativeLayout"));
		ViewTreeObserver viewTreeObserver = layout_parent.getViewTreeObserver();
		btnForward = (Button) findViewById(RTools.getID("btnForward"));
		btnForward.setBackgroundResource(RTools.getDrawable("ad_btn_other_0"));
		int iPixel = 0;
		// Landscape: the title bar is one eighth of the display height and the button scales from
		// it. On a 1080-pixel-high display iPixel is 135 and scale is 135/82 ≈ 1.646, so the
		// button is 166 by 100 pixels with 16-pixel gaps.
		if(strNeedRotate.equalsIgnoreCase("1"))//横屏
		{
			iPixel = dm.heightPixels / 8;
			float scale = (float)iPixel / 82.0f;
			iBtnWidth = (int)(scale * iBtnIniWidth);
			iBtnHeight = (int)(scale * iBtnIniHeight);
			iBtnX = (int)(scale * iBtnIniGapX);
			iBtnY = (int)(scale * iBtnIniGapY);
		}
		else
		{
			// Fixed-size mode measures needWidth and needHeight against a 640 by 960 frame and
			// centres the window. With 600 by 800 on a 1080 by 1920 display, the window is 1012 by
			// 1600 pixels and the title bar is 55/960 × 1920 = 110 pixels.
			if(needWidth > 0 && needHeight > 0)//显示小浏览器
			{
				iIniTop = 55;
				iBtnIniWidth = 43;
				iBtnIniHeight = 42;
				iBtnIniGapX = 470;
				iBtnIniGapY = 2;
				// This local hides the field, so the button here is scaled by 960, while the font
				// scaling after the branches uses the field, which this branch leaves at its
				// starting value.
				int iFrameHeight = 960;
				iPixel = (int)(iIniTop / (float)iFrameHeight * dm.heightPixels);
				iDisWidth = (int)(needWidth / 640.0f * dm.widthPixels);
				iDisHeight = (int)(needHeight / 960.0f * dm.heightPixels);
				Window dialogWindow = getWindow();
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				dialogWindow.setGravity(Gravity.CENTER);// 设置提示框的显示位置
				lp.width = iDisWidth;
				lp.height = iDisHeight;
				dialogWindow.setAttributes(lp);
				fFontSize = 30;
				iBtnWidth = (int)(iBtnIniWidth / 640.0f * dm.widthPixels);
				iBtnHeight = (int)(iBtnIniHeight / 960.0f * dm.heightPixels);
				// Integer arithmetic: on a 1080-wide display the 470 gap becomes 470 × 1080 / 640
				// = 793 pixels.
				iBtnX = iBtnIniGapX * dm.widthPixels / 640;
				iBtnY = iBtnIniGapY * dm.heightPixels / iFrameHeight;
				layout_parent.setBackgroundResource(RTools.getDrawable("small_web_top"));
				btnForward.setBackgroundResource(RTools.getDrawable("close_small_web"));
			}
			else
			{
				// Displays more than 1.65 times as tall as wide scale against a 1136-high frame:
				// 1920/1080 ≈ 1.78 picks 1136, giving a title bar of 82 × 1920 / 1136 = 138
				// pixels.
				if((float)dm.heightPixels / (float)dm.widthPixels > 1.65)
                {
					iFrameHeight = 1136;
                }
				// A small-game page keeps iPixel at 0, so it has no title bar and the web frame
				// gets the full height.
				if(smallGame != true)
				iPixel = iIniTop * dm.heightPixels / iFrameHeight;
				iBtnWidth = iBtnIniWidth * dm.widthPixels / 640;
				iBtnHeight = iBtnIniHeight * dm.heightPixels / iFrameHeight;
				iBtnX = iBtnIniGapX * dm.widthPixels / 640;
				iBtnY = iBtnIniGapY * dm.heightPixels / iFrameHeight;
			}
		}
		// With the default 40 on a 1920-high display and iFrameHeight 1136, the title text is 40 ×
		// 1920 / 1136 ≈ 67.6 pixels.
		fFontSize = fFontSize * dm.heightPixels / iFrameHeight;

		TextView title = (TextView) findViewById(RTools.getID("title"));
		title.setText(strTitle);
		// The title bar gets iPixel and the web frame gets the rest of iDisHeight, both at the web
		// area's width.
		layout_parent.getLayoutParams().height = iPixel;
		layout_parent.getLayoutParams().width = iDisWidth;

		layout_webview = (FrameLayout) findViewById(RTools.getID("webViewFrameLayout"));
		layout_webview.getLayoutParams().height = iDisHeight - iPixel;
		layout_webview.getLayoutParams().width = iDisWidth;
		// The button's margins, size and the title font are applied after the first layout pass,
		// when the button's RelativeLayout params exist; the listener removes itself, so this runs
		// once.
		viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				layout_parent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				RelativeLayout.LayoutParams buttonLayoutParams = (RelativeLayout.LayoutParams) btnForward.getLayoutParams();
				buttonLayoutParams.setMargins(iBtnX, iBtnY, 0, 0);
				buttonLayoutParams.width = iBtnWidth;
				buttonLayoutParams.height = iBtnHeight;
				btnForward.setLayoutParams(buttonLayoutParams);
				TextView title = (TextView) findViewById(RTools.getID("title"));
				title.setTextSize(TypedValue.COMPLEX_UNIT_PX,fFontSize);
			}
		});
		
		// Follows the soft keyboard: if the usable height below the title bar has shrunk by more
		// than a quarter, the web frame takes the visible height, otherwise the full height. With
		// a 1920 root, a 138 bar and a frame ending at 1020, usable is 882, the difference from
		// 1782 is 900 > 445, so the frame becomes 882.
		layout_webview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				Rect r = new Rect();
				layout_webview.getWindowVisibleDisplayFrame(r);
				int iTopBarHeight = layout_parent.getLayoutParams().height;
				int usableHeightNow = (r.bottom-iTopBarHeight)-r.top;
				if(usableHeightNow != usableHeightPrevious)
				{
					int usableHeightSansKeyboard = layout_webview.getRootView().getHeight() - iTopBarHeight;
					int heightDifference = usableHeightSansKeyboard - usableHeightNow;
					if (heightDifference > (usableHeightSansKeyboard/4)){
						layout_webview.getLayoutParams().height = usableHeightSansKeyboard - heightDifference;
					} else {
						layout_webview.getLayoutParams().height = usableHeightSansKeyboard;
					}
					layout_webview.requestLayout();
					// Remembered so later layout passes with the same visible frame skip the
					// resize.
					usableHeightPrevious = usableHeightNow;
				}
                hideSystemUI();
			}
		});
		
		// Runs on the activity's main looper so page callbacks from other threads can touch views:
		// 1 shows the loading bar, 2 hides it, and 3 shows msg.obj in an alert.
		handlerMsg = new Handler(mainActivity.getMainLooper()) {
	    	public void handleMessage(Message msg) {
	    		if (msg.what == 1)
	    			proBar.setVisibility(View.VISIBLE);
	    		else if (msg.what == 2)
	    			proBar.setVisibility(View.GONE);
		    	else if (msg.what == 3) {
		    		new AlertDialog.Builder(mainActivity).setTitle("Prompt")
		    		.setMessage((String) msg.obj)
		    		.setPositiveButton("Confirm", null).create().show();       
		    	}
	      }
	    };

		// JavaScript, DOM storage and multiple windows are turned on so pages can use the wst
		// bridge and open popups through onCreateWindow; LOAD_NO_CACHE together with clearCache
		// before the first load keeps pages from coming out of the cache.
		webView = (WebView) findViewById(RTools.getID("webView"));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setDomStorageEnabled(true);
		webView.requestFocus();
		webView.clearHistory(); 
		webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		// Exposes this dialog's @JavascriptInterface methods to page script as wst;
		// shouldOverrideUrlLoading adds or removes it again for each navigation.
		webView.addJavascriptInterface(this, "wst");
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); 
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); 
		webView.getSettings().setSupportMultipleWindows(true); 
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setGeolocationEnabled(true);
		webView.getSettings().setAppCacheMaxSize(Long.MAX_VALUE);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// For one payment title, links with its app scheme are handed to an outside
				// activity through ACTION_VIEW; when no app handles them, the error is only logged
				// and the page stays.
				if(strTitle != null && strTitle.equalsIgnoreCase("Codapay") && url.startsWith("gojek:")) {
					try {
						Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						view.getContext().startActivity(appIntent);
				  	} catch (ActivityNotFoundException ex) {
						System.out.println("shouldOverrideUrlLoading Exception:" + ex.getMessage());
				  	}
					catch(Exception e) {
						System.out.println("shouldOverrideUrlLoading Exception:" + e.getMessage());
					}
				}
				else
				{
					// The bridge "wst" answers only pages from the host of the page the game opened.
					String host = Uri.parse(url).getHost();
					if(host != null && host.equalsIgnoreCase(Uri.parse(strUrl).getHost()))
						view.addJavascriptInterface(MyWebView.this, "wst");
					else view.removeJavascriptInterface("wst");
					// Every other link is loaded in this same view; returning true tells WebView
					// that the navigation has been handled here.
					view.loadUrl(url);
				}
				return true;
			}
			
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				 // Marks the page as loading and shows the bar through handler message 1.
				 bPageIsLoaded = false;
				 handlerMsg.sendEmptyMessage(1);
			     super.onPageStarted(view, url, favicon); 
			     }
			
			public void onPageFinished(WebView view, String url) { 
				bPageIsLoaded = true;
			    handlerMsg.sendEmptyMessage(2);
				// about:blank never makes the view visible; any other finished page does.
				if(!url.equalsIgnoreCase("about:blank"))
				webView.setVisibility(View.VISIBLE);
				// Each recognised payment title has its own fragment of a completion URL; reaching
				// a page that contains it sets rechargeComplete, which quitWebView reads to report
				// completion.
				if(strTitle != null && strTitle.equalsIgnoreCase("Codapay"))
	            {
	                if(url.indexOf("airtime/complete") != -1)
	                {
	                	rechargeComplete = true;
	                }
	            }
				else if(strTitle != null && strTitle.equalsIgnoreCase("Viettel"))
	            {
	                if(url.indexOf("ViettelComplete") != -1)
	                {
	                	rechargeComplete = true;
	                }
	            }
				else if(strTitle != null && strTitle.equalsIgnoreCase("Vinaphone"))
	            {
	                if(url.indexOf("VinaphoneComplete") != -1)
	                {
	                	rechargeComplete = true;
	                }
	            }
				else if(strTitle != null && strTitle.equalsIgnoreCase("Mobifone"))
	            {
	                if(url.indexOf("MobifoneComplete") != -1)
	                {
	                	rechargeComplete = true;
	                }
	            }
				else if(strTitle != null && strTitle.equalsIgnoreCase("Razer"))
	            {
					if(url.indexOf("Order/Complete") != -1)
	                {
	                	rechargeComplete = true;
	                }
	            }
				super.onPageFinished(view, url);
				System.out.println("MyWebView:height=" + webView.getHeight() + ",con=" + webView.getContentHeight() + ",sclae=" + webView.getScale());
		    } 
		});
		
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
		    public boolean onCreateWindow(WebView view, boolean isDialog,boolean isUserGesture, Message resultMsg) {
				// Only one child window is kept: the first request creates a WebView inside the
				// main view and returns it through the WebViewTransport, and later requests while
				// it exists return true without sending resultMsg.
				if (newWebView == null) {
					newWebView = new WebView(view.getContext());
					view.addView(newWebView);
					newWebView.getSettings().setJavaScriptEnabled(true);
					newWebView.getSettings().setSupportZoom(true);
					newWebView.getSettings().setUseWideViewPort(true);
					newWebView.getSettings().setLoadWithOverviewMode(true);
					newWebView.getSettings().setAllowFileAccess(true);
					// The child cannot open further windows, and it shares this chrome client, so
					// its alerts and file choosers go through the same code.
					newWebView.getSettings().setSupportMultipleWindows(false);
					newWebView.setWebViewClient(new WebViewClient());
					newWebView.setWebChromeClient(this);
					WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
					transport.setWebView(newWebView);
			        resultMsg.sendToTarget();
				}
				return true;
			}
			
			public boolean onJsAlert(WebView view, String url, String message, JsResult result){
				// The page's alert is shown natively through handler message 3 and confirmed at
				// once, so the script continues without waiting for the user.
				Message msg = new Message();
				msg.what = 3;
	            msg.obj = message;
	            handlerMsg.sendMessage(msg);
	            result.confirm();
	            return true;
			}
			
			@Override
		    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,FileChooserParams fileChooserParams) {
		        // Stores the callback and opens a system chooser; the pick comes back through the
		        // activity's onActivityResult with ON_ACT_WEB_IMG_FROM_ALBUM, which the activity
		        // must pass to this dialog.
		        uploadMessageAboveL = filePathCallback;
		        Intent i = new Intent(Intent.ACTION_GET_CONTENT);  
	            i.addCategory(Intent.CATEGORY_OPENABLE);  
	            i.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*","video/*"});  
	            // The type is the wildcard so that EXTRA_MIME_TYPES can narrow the choice to
	            // images and video.
	            i.setType("*/*");  
	            mainActivity.startActivityForResult(Intent.createChooser(i, "File Chooser"), AndroidApi.ON_ACT_WEB_IMG_FROM_ALBUM);
		        return true;
		    }
		    
		    // Legacy file chooser entry points used by older WebView versions
		    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType){
		    	uploadMessage = uploadMsg;  
	            Intent i = new Intent(Intent.ACTION_GET_CONTENT);  
	            i.addCategory(Intent.CATEGORY_OPENABLE);  
	            i.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*","video/*"});  
	            i.setType("*/*");  
	            mainActivity.startActivityForResult(Intent.createChooser(i, "File Chooser"), AndroidApi.ON_ACT_WEB_IMG_FROM_ALBUM);
		    }
	
		    public void openFileChooser(ValueCallback<Uri> uploadMsg){  
		    	uploadMessage = uploadMsg;  
	            Intent i = new Intent(Intent.ACTION_GET_CONTENT);  
	            i.addCategory(Intent.CATEGORY_OPENABLE);  
	            i.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*","video/*"});  
	            i.setType("*/*");  
	            mainActivity.startActivityForResult(Intent.createChooser(i, "File Chooser"), AndroidApi.ON_ACT_WEB_IMG_FROM_ALBUM);
		    }  
		     
		    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture){  
		    	uploadMessage = uploadMsg;  
	            Intent i = new Intent(Intent.ACTION_GET_CONTENT);  
	            i.addCategory(Intent.CATEGORY_OPENABLE);
	            i.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*","video/*"});
	            i.setType("*/*");  
	            mainActivity.startActivityForResult(Intent.createChooser(i, "File Chooser"), AndroidApi.ON_ACT_WEB_IMG_FROM_ALBUM);
		    }  
		});

		// Downloads are passed on to an outside app; the listener class is at the end of this
		// class.
		webView.setDownloadListener(new MyWebViewDownLoadListener());
		// Cache and history are cleared just before strUrl is loaded, so the back key cannot
		// return to a page from an earlier load.
		webView.clearCache(true);
		webView.clearHistory(); 
		
		webView.loadUrl(strUrl);
		// The button shows its pressed image on ACTION_DOWN and its normal image on ACTION_UP;
		// only ACTION_UP acts, closing the child window if one is open, else asking quitWebView
		// once. Returning false leaves the event to the button's own handling.
		btnForward.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if(needWidth > 0 && needHeight > 0)//显示小浏览器
						btnForward.setBackgroundResource(RTools.getDrawable("close_small_web2"));
					else btnForward.setBackgroundResource(RTools.getDrawable("ad_btn_other_1"));
				} 
				else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_OUTSIDE){
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if(needWidth > 0 && needHeight > 0)//显示小浏览器
							btnForward.setBackgroundResource(RTools.getDrawable("close_small_web"));
						else btnForward.setBackgroundResource(RTools.getDrawable("ad_btn_other_0"));
						if(newWebView != null)
		    			{
		    				webView.removeView(newWebView);
		    				newWebView.destroy();
		    				newWebView = null;
		    			}
						else if(bQuitReqIsSend != true)
							quitWebView();
					}
				}
				return false;
			}
		});
	}

	/**
	 * The activity must call this with its results; other request codes, and results that arrive
	 * with no pending callback, are ignored.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("MyWebView onActivityResult requestCode = " +  requestCode + "data =" + data);
		if(requestCode == AndroidApi.ON_ACT_WEB_IMG_FROM_ALBUM)
		{
			if(uploadMessage == null && uploadMessageAboveL == null) return;
			// Null when the pick was cancelled or returned no intent; only the legacy path reads
			// it.
			Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
	          //将选择的结果发送到webView中  
			if(uploadMessageAboveL != null)
	        {
            	// A pending callback from onShowFileChooser takes precedence; the legacy callback
            	// is answered only when it is the only one set.
            	onActivityResultAboveL(requestCode, resultCode, data);     
	        }
			else
			{
				if (uploadMessage != null) {
					if(data == null)
					{
						uploadMessage.onReceiveValue(null);
					}
					else {
		    			String sourcePath = "file://" + getRealPathFromUri(Cocos2dxActivity.getContext(), result);
		    			Uri uri = Uri.parse(sourcePath);
		    			System.out.println("MyWebView onActivityResult uri = " +  uri + " sourcePath = " + sourcePath);
		    			uploadMessage.onReceiveValue(uri);
		    			// Cleared after answering so the same callback is not answered again by a
		    			// later result.
		    			uploadMessage = null;
		    		}
				}
				else
				{
					uploadMessage.onReceiveValue(null);
				}
	        }
		}
	}
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {  
        if (requestCode != AndroidApi.ON_ACT_WEB_IMG_FROM_ALBUM || uploadMessageAboveL == null)
            return;  
          
     if(data == null)
	  {
		  uploadMessageAboveL.onReceiveValue(null);
	  }
     else
     {
    	 System.out.println("MyWebView onActivityResultAboveL onActivityResultAboveL = " +  requestCode);
           Uri[] results = null;  
           if (resultCode == Activity.RESULT_OK) {  
               if (data != null) {  
                   String dataString = data.getDataString();  
                   ClipData clipData = data.getClipData();
                   if (clipData != null) {
                       results = new Uri[clipData.getItemCount()];  
                       for (int i = 0; i < clipData.getItemCount(); i++) {  
                            ClipData.Item item = clipData.getItemAt(i);  
                            results[i] = item.getUri();  
                       }  
                   }  
       
                   if (dataString != null)  
                       results = new Uri[]{Uri.parse(dataString)};  
               }  
           }  
           uploadMessageAboveL.onReceiveValue(results);  
           // Cleared after answering so WebView can ask for a new pick.
           uploadMessageAboveL = null;
     }
  } 
	
	/**
	 * Chooses a lookup by SDK level: below 11 a direct query, 11 to 19 a CursorLoader query on the
	 * URI, and from 20 a document-id lookup in the external images table; each returns the DATA
	 * column of the row it finds.
	 */
	public static String getRealPathFromUri(Context context, Uri uri) {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion < Build.VERSION_CODES.HONEYCOMB) return getRealPathFromUri_BelowApi11(context, uri);
        if (sdkVersion <= Build.VERSION_CODES.KITKAT) return getRealPathFromUri_Api11To18(context, uri);
        else return getRealPathFromUri_AboveApi19(context, uri);
    }
	/***
     * Resolves a document uri to a file path through the media store.
     */
	@TargetApi(Build.VERSION_CODES.KITKAT)
    private static String getRealPathFromUri_AboveApi19(Context context, Uri uri) {
        String filePath = null;
        System.out.println("getRealPathFromUri_AboveApi19 uri =" +  uri);
        String wholeID = DocumentsContract.getDocumentId(uri);
        // 使用':'分割
        String id = wholeID.split(":")[1];
        String[] projection = { MediaStore.Images.Media.DATA };
        String selection = MediaStore.Images.Media._ID + "=?";
        String[] selectionArgs = { id };
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, selection, selectionArgs, null);
        int columnIndex = cursor.getColumnIndex(projection[0]);
        // An empty cursor leaves filePath null.
        if (cursor.moveToFirst()) filePath = cursor.getString(columnIndex);
        cursor.close();
        return filePath;
    }


    /***
     * 范例：
     * content://media/external/images/media/14622
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static String getRealPathFromUri_Api11To18(Context context, Uri uri) {
        String filePath = null;
        System.out.println("getRealPathFromUri 0");
        String[] projection = {MediaStore.Images.Media.DATA};
        System.out.println("getRealPathFromUri 1");
        CursorLoader loader = new CursorLoader(context, uri, projection, null,
                null, null);
        System.out.println("getRealPathFromUri 2");
        Cursor cursor = loader.loadInBackground();
        System.out.println("getRealPathFromUri 3");
        if (cursor != null) {
            cursor.moveToFirst();
            System.out.println("getRealPathFromUri 4");
            filePath = cursor.getString(cursor.getColumnIndex(projection[0]));
            System.out.println("getRealPathFromUri 5");
            cursor.close();
            System.out.println("getRealPathFromUri 6");
        }
        return filePath;
    }

    /***
     * 范例：
     * content://media/external/images/media/14622
     */
    private static String getRealPathFromUri_BelowApi11(Context context, Uri uri) {
        String filePath = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            filePath = cursor.getString(cursor.getColumnIndex(projection[0]));
            cursor.close();
        }
        return filePath;
    }

	
	/**
	 * Back closes one layer at a time: the child window first, then the web history, then the
	 * dialog; a small-game page with NoClose in its title never closes on back, and every other
	 * key goes to Dialog.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if(newWebView != null)
			{
				webView.removeView(newWebView);
				newWebView.destroy();
				newWebView = null;
				return false;
			}
    		if(webView.canGoBack())
    		{
    			webView.goBack();
    			return false;
    		}
    		else if(smallGame == true && strTitle.indexOf("NoClose") != -1)
			{
				return false;
			}
			if(bQuitReqIsSend != true)
    		quitWebView();
			return false;
    	}
    	return super.onKeyDown(keyCode, event);
    }
	
	/**
	 * For the recognised payment titles, an unfinished payment asks the user: Yes reports
	 * thirdClose, blanks strTitle and calls this method again, and No leaves the dialog open. A
	 * finished payment reports thirdComplete and quits, and any other title quits at once.
	 */
	private void quitWebView()
	{
		boolean bNeedQuit = false;
		if(strTitle != null && strTitle.equalsIgnoreCase("Codapay"))
		{
			if(rechargeComplete != true)
            {
				new AlertDialog.Builder(mainActivity).setTitle("Codapay Validation")
	    		.setMessage("Do you want to cancel the transaction?")
	    		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog, int which) {
	    				Message msg = new Message();
						msg.what = AndroidApi.WEB_VIEW_PARAM;
						msg.obj = "thirdClose";
						AndroidApi.handlerMsg.sendMessage(msg);
	                	// Blanking the title makes the repeated call skip every payment branch and
	                	// quit; it also ends the completion checks in onPageFinished.
	                	strTitle = "";
	                	quitWebView();
		        	}
	    		})
	    		.setNegativeButton("No", new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog, int which) {
		        	}
	    		}).create().show(); 
            }
            else
            {
            	Message msg = new Message();
				msg.what = AndroidApi.WEB_VIEW_PARAM;
				msg.obj = "thirdComplete";
				AndroidApi.handlerMsg.sendMessage(msg);
            	// Completion is reported before the quit message, so the game receives
            	// thirdComplete first.
            	bNeedQuit = true;
            }
		}
		else if(strTitle != null && strTitle.equalsIgnoreCase("Viettel"))
		{
			if(rechargeComplete != true)
            {
				new AlertDialog.Builder(mainActivity).setTitle("Viettel Validation")
	    		.setMessage("Do you want to cancel the transaction?")
	    		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog, int which) {
	    				Message msg = new Message();
						msg.what = AndroidApi.WEB_VIEW_PARAM;
						msg.obj = "thirdClose";
						AndroidApi.handlerMsg.sendMessage(msg);
	                	strTitle = "";
	                	quitWebView();
		        	}
	    		})
	    		.setNegativeButton("No", new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog, int which) {
		        	}
	    		}).create().show(); 
            }
            else
            {
            	Message msg = new Message();
				msg.what = AndroidApi.WEB_VIEW_PARAM;
				msg.obj = "thirdComplete";
				AndroidApi.handlerMsg.sendMessage(msg);
            	bNeedQuit = true;
            }
		}
		else if(strTitle != null && strTitle.equalsIgnoreCase("Vinaphone"))
		{
			if(rechargeComplete != true)
            {
				new AlertDialog.Builder(mainActivity).setTitle("Vinaphone Validation")
	    		.setMessage("Do you want to cancel the transaction?")
	    		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog, int which) {
	    				Message msg = new Message();
						msg.what = AndroidApi.WEB_VIEW_PARAM;
						msg.obj = "thirdClose";
						AndroidApi.handlerMsg.sendMessage(msg);
	                	strTitle = "";
	                	quitWebView();
		        	}
	    		})
	    		.setNegativeButton("No", new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog, int which) {
		        	}
	    		}).create().show(); 
            }
            else
            {
            	Message msg = new Message();
				msg.what = AndroidApi.WEB_VIEW_PARAM;
				msg.obj = "thirdComplete";
				AndroidApi.handlerMsg.sendMessage(msg);
            	bNeedQuit = true;
            }
		}
		else if(strTitle != null && strTitle.equalsIgnoreCase("Mobifone"))
		{
			if(rechargeComplete != true)
            {
				new AlertDialog.Builder(mainActivity).setTitle("Mobifone Validation")
	    		.setMessage("Do you want to cancel the transaction?")
	    		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog, int which) {
	    				Message msg = new Message();
						msg.what = AndroidApi.WEB_VIEW_PARAM;
						msg.obj = "thirdClose";
						AndroidApi.handlerMsg.sendMessage(msg);
	                	strTitle = "";
	                	quitWebView();
		        	}
	    		})
	    		.setNegativeButton("No", new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog, int which) {
		        	}
	    		}).create().show(); 
            }
            else
            {
            	Message msg = new Message();
				msg.what = AndroidApi.WEB_VIEW_PARAM;
				msg.obj = "thirdComplete";
				AndroidApi.handlerMsg.sendMessage(msg);
            	bNeedQuit = true;
            }
		}
		else if(strTitle != null && strTitle.equalsIgnoreCase("Razer"))
		{
			if(rechargeComplete != true)
            {
				new AlertDialog.Builder(mainActivity).setTitle("Razer Validation")
	    		.setMessage("Do you want to cancel the transaction?")
	    		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog, int which) {
	    				Message msg = new Message();
						msg.what = AndroidApi.WEB_VIEW_PARAM;
						msg.obj = "thirdClose";
						AndroidApi.handlerMsg.sendMessage(msg);
	                	strTitle = "";
	                	quitWebView();
		        	}
	    		})
	    		.setNegativeButton("No", new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog, int which) {
		        	}
	    		}).create().show(); 
            }
            else
            {
            	Message msg = new Message();
				msg.what = AndroidApi.WEB_VIEW_PARAM;
				msg.obj = "thirdComplete";
				AndroidApi.handlerMsg.sendMessage(msg);
            	bNeedQuit = true;
            }
		}
		else bNeedQuit = true;
		
		// Loading is stopped only while a page is still in progress; the flag is set before the
		// quit message so later taps and back presses do nothing.
		if(bNeedQuit == true)
		{
			if(bPageIsLoaded != true)
			webView.stopLoading();
			bQuitReqIsSend = true;
			Message msg = new Message();
			msg.what = AndroidApi.WEB_VIEW_QUIT_MSG;
			AndroidApi.handlerMsg.sendMessage(msg);
		}
	}

	@JavascriptInterface
    public void startFunction() {
		System.out.println("js调用了java函数startFunction");
		mainActivity.runOnUiThread(new Runnable() {
			public void run() {
		        if(bQuitReqIsSend != true && webView.canGoBack() != true)
		        {
		        	quitWebView();
		        }
			}
		});
    }

	@JavascriptInterface
    public void CallbackByJS(String strParam, String strIfQuit) {
		System.out.println("js调用了java函数CallbackByJS,strParam=" + strParam + ",strIfQuit=" + strIfQuit);
        if(strParam.length() > 0)
		{
        	Message msg = new Message();
			msg.what = AndroidApi.WEB_VIEW_PARAM;
			msg.obj = strParam;
			AndroidApi.handlerMsg.sendMessage(msg);
		}
        if(strIfQuit.equalsIgnoreCase("true"))
		{
			// The bridge calls on its own thread; the dialog and the view are used on the UI thread.
			mainActivity.runOnUiThread(new Runnable() {
				public void run() {
					if(bQuitReqIsSend != true)
						quitWebView();
				}
			});
		}
    } 
	
    public void CallbackByJSForWXEnjoy(String strTransaction, String strTotalFee, String strTimeStamp, String strOut) {
    }
	
	/**
	 * Files are not downloaded inside the view: the URL is opened with ACTION_VIEW in whatever app
	 * handles it, and a missing handler or any other exception is only logged.
	 */
	private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
            String contentDisposition, String mimetype, long contentLength) {
            try {
	            Uri myUrl=Uri.parse(url);
	            Intent intent = new Intent(Intent.ACTION_VIEW, myUrl);
	            mainActivity.startActivity(intent);    
            } catch (ActivityNotFoundException ex) {
            	System.out.println("MyWebViewDownLoadListener onDownloadStart Exception:" + ex.getMessage());
            }
            catch(Exception e) {
            	System.out.println("MyWebViewDownLoadListener onDownloadStart Exception:" + e.getMessage());
			} 
        }
    }
 }
