/*
 * Wraps the Facebook SDK for the native game layer: login, share, message, game request, invite
 * and friend-list calls. initFacebookSdk must run first, because it stores the activity and builds
 * the share, message and game request dialogs. setFacebookRegCallback then puts one
 * CallbackManager under the login, share, message and game request callbacks, and each of those
 * reports its outcome through AndroidApiSdk. The host activity passes its results through
 * onActivityResult to that manager, which is how the callbacks get fired. loginFacebook reuses an
 * unexpired cached token or starts an interactive login, and the static accessToken it sets is
 * what the friend Graph queries send.
 */
package com.pelranor.sdk;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.MessageDialog;
import com.facebook.share.widget.ShareDialog;
import com.pelranor.common.AndroidApi;
import com.pelranor.common.AndroidApiSdk;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookSdkLogic {

	/**
	 * The simple class name gets a trailing space, so log lines are tagged "FacebookSdkLogic ".
	 */
	private static final String TAG = FacebookSdkLogic.class.getSimpleName() + " ";

	/**
	 * These are the read permissions that loginFacebook passes to the interactive login through
	 * Arrays.asList.
	 */
	private static final String[] PERMISSION = new String[] { "public_profile", "user_friends" };

	/**
	 * Only initFacebookSdk sets this, and the login callbacks open SharedPreferences through it,
	 * so initialization must come before any login result arrives.
	 */
	private static Activity m_MainContext = null;

	/**
	 * This stays null until setFacebookRegCallback runs, and while it is null onActivityResult
	 * drops every result it is handed.
	 */
	private static CallbackManager callbackManager = null;

	private static ShareDialog shareDialog = null;

	private static MessageDialog messageDialog = null;

	private static GameRequestDialog gameRequestDialog = null;

	private static AccessToken accessToken = null;

	/**
	 * The SDK is initialized with the application context, while the three dialogs are bound to
	 * the activity itself; activateApp then starts app-event logging for the application.
	 */
	public static void initFacebookSdk(Activity activity) {
		m_MainContext = activity;

		FacebookSdk.sdkInitialize(m_MainContext.getApplicationContext());

		shareDialog = new ShareDialog(activity);
		messageDialog = new MessageDialog(activity);
		gameRequestDialog = new GameRequestDialog(activity);

		AppEventsLogger.activateApp(activity.getApplication());
	}

	/**
	 * Call this after initFacebookSdk, since it registers on the three dialog fields. Calling it
	 * again makes a new manager, and only the newest one receives forwarded results.
	 */
	public static void setFacebookRegCallback() {

		//此处为CallbackManager对象的创建，用于处理回调
		callbackManager = CallbackManager.Factory.create();

		LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>()
		{
			@Override
			public void onSuccess(LoginResult result) {
				// The friend queries read the accessToken field, set here and by a cached login.
				accessToken = result.getAccessToken();
				
				// This asks the SDK to load the Profile for the token that was just granted.
				Profile.fetchProfileForCurrentAccessToken();

				String userId = accessToken.getUserId();
				String token = accessToken.getToken();

				// Only the token's length goes to the log, never the token itself.
				System.out.println("login onSuccess! userId=" + userId + "," + "tokenLength=" + token.length());

				// Logs each permission this login newly granted.
				Set<String> set = result.getRecentlyGrantedPermissions();
				Iterator<String> it = set.iterator();
				while (it.hasNext()) {
					System.out.println("facebook 被授予的权限是::" + it.next());
				}

				// The id and token saved here are what onError falls back to, and commit writes
				// them synchronously.
				SharedPreferences userInfo = m_MainContext.getSharedPreferences("OCEANWAR", Context.MODE_PRIVATE);
				SharedPreferences.Editor ed = userInfo.edit();
				ed.putString("FBUSERID", userId);
				ed.putString("FBUSERTOKEN", token);
				ed.commit();

				downloadFacebookPicture(userId);

				// Success reports code 1 with the user id and the token. The cached path in
				// loginFacebook and the stored fallback in onError make the same call, so the
				// native side cannot tell the three apart.
				AndroidApiSdk.nativeCallBackSdkLogin(1, userId, token, "1111", 0);
			}

			@Override
			public void onCancel() {
				
				System.out.println("login onCancel!");
				// Cancel reports code 101 and puts the value from AndroidApi.GetMacAddr in the
				// user id slot.
				AndroidApiSdk.nativeCallBackSdkLogin(101, AndroidApi.GetMacAddr(), "1111", "1111", 0);
				System.out.println("login end!");

			}

			@Override
			public void onError(FacebookException exception) {
				System.out.println("login onError! exception=" + exception.toString());
				// Only authorization failures end the SDK session; other errors leave the current
				// token in place.
				if (exception instanceof FacebookAuthorizationException) {
					LoginManager.getInstance().logOut();
				}

				// 登录出错时回退到上次保存的账号信息
				SharedPreferences userInfo = m_MainContext.getSharedPreferences("OCEANWAR", Context.MODE_PRIVATE);
				String userId = userInfo.getString("FBUSERID", null);
				String token = userInfo.getString("FBUSERTOKEN", null);

				// Both stored values must be present. If no login ever succeeded, nothing was
				// saved and the user gets code -1 with a retry message.
				if (userId != null && token != null) {
					AndroidApiSdk.nativeCallBackSdkLogin(1, userId, token, "1111", 0);
				} else {
					AndroidApiSdk.nativeCallBackSdkLogin(-1, "1111", "1111", "Login error, please try again.", 0);
				}
			}
		});
		/*
		 * 注册FacebookCallback接口的方法，可以重写3个方法，获得分享的回调信息 成功，取消，失败
		 */
		shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
			@Override
			public void onSuccess(Sharer.Result result) {
				System.out.println("share onSuccess!");

				// The second argument carries the outcome: 0 for success, 1 for cancel, 2 for
				// error. The first argument is 1 for every dialog, so share, message and game
				// request results look the same to the native side.
				AndroidApiSdk.CallBackShareResult(1, 0);
			}

			@Override
			public void onCancel() {
				System.out.println("share onCancel!");

				AndroidApiSdk.CallBackShareResult(1, 1);
			}

			@Override
			public void onError(FacebookException error) {
				System.out.println("share onError! error=" + error.toString());

				AndroidApiSdk.CallBackShareResult(1, 2);

			}
		});

		/*
		 * 注册FacebookCallback接口的方法，可以重写3个方法，获得分享的回调信息 成功，取消，失败
		 */
		messageDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
			@Override
			public void onSuccess(Sharer.Result result) {
				System.out.println("share onSuccess!");

				AndroidApiSdk.CallBackShareResult(1, 0);
			}

			@Override
			public void onCancel() {
				System.out.println("share onCancel!");

				AndroidApiSdk.CallBackShareResult(1, 1);
			}

			@Override
			public void onError(FacebookException error) {
				System.out.println("share onError! error=" + error.toString());

				AndroidApiSdk.CallBackShareResult(1, 2);

			}
		});

		/*
		 * 注册FacebookCallback接口的方法，可以重写3个方法，获得游戏请求的回调信息 成功，取消，失败
		 */
		gameRequestDialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() {

			@Override
			public void onSuccess(GameRequestDialog.Result result) {
				System.out.println("gameRequest onSuccess!");

				System.out.println("gameRequest requestId:" + result.getRequestId());
				// Recipient ids only go to the log; what gets reported is the same (1, 0) a
				// successful share sends.
				for (String requestRecipient : result.getRequestRecipients()) {
					System.out.println("gameRequest requestRecipient:" + requestRecipient);
				}

				AndroidApiSdk.CallBackShareResult(1, 0);
			}

			@Override
			public void onCancel() {
				System.out.println("gameRequest onCancel!");

				AndroidApiSdk.CallBackShareResult(1, 1);
			}

			@Override
			public void onError(FacebookException error) {
				System.out.println("gameRequest onError! error=" + error.toString());

				AndroidApiSdk.CallBackShareResult(1, 2);
			}
		});
	}

	/**
	 * The activity must call this from its own onActivityResult, or none of the registered login
	 * or dialog callbacks will run.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (callbackManager != null) {
			callbackManager.onActivityResult(requestCode, resultCode, data);
		}
	}

	public static void loginFacebook() {
		System.out.println("loginFacebook");

		// The cached token also serves the friend queries.
		accessToken = AccessToken.getCurrentAccessToken();
		// An unexpired cached token is reported straight to native with code 1, with no UI and no
		// SharedPreferences write. The early return means "loginFacebook end" is logged only on
		// the interactive path.
		if (accessToken != null && !accessToken.isExpired()) {
			String userId = accessToken.getUserId();
			String token = accessToken.getToken();

			System.out.println("login onSuccess! userId=" + userId + "," + "tokenLength=" + token.length());

			downloadFacebookPicture(userId);

			AndroidApiSdk.nativeCallBackSdkLogin(1, userId, token, "1111", 0);
			return;
		} else {
			LoginManager loginManager = LoginManager.getInstance();
			// Both setters pass back the manager's current value, so audience and login behavior
			// stay as they are.
			loginManager.setDefaultAudience(loginManager.getDefaultAudience());
			loginManager.setLoginBehavior(loginManager.getLoginBehavior());
			// The login starts on AndroidApi.mainActivity, not the stored m_MainContext. Its
			// result comes back through onActivityResult to the callback set up in
			// setFacebookRegCallback.
			loginManager.logInWithReadPermissions(AndroidApi.mainActivity, Arrays.asList(PERMISSION));
		}

		System.out.println("loginFacebook end");
	}

	public static void logOutFacebook() {
		System.out.println("logOutFacebook");
		LoginManager.getInstance().logOut();
	}

	/**
	 * This reads the SDK's current token, not the static field, and unlike isFacebookLogin it does
	 * not check expiry.
	 */
	public static boolean hasFacebookPermission(String permission) {
		AccessToken accessToken = AccessToken.getCurrentAccessToken();

		// Check for permission
		return (accessToken != null && accessToken.getPermissions().contains(permission));
	}

	public static boolean isFacebookLogin() {
		AccessToken accessToken = AccessToken.getCurrentAccessToken();

		return (accessToken != null && !accessToken.isExpired());
	}

	public static void getGameFriends() {

		// Runs with the static token, which is null until a login in this process.
		GraphRequest gameFriendRequest = GraphRequest.newGraphPathRequest(accessToken, "/me/friends", new GraphRequest.Callback() {

			@Override
			public void onCompleted(GraphResponse response) {
				System.out.println("getGameFriends() onCompleted!");

				JSONObject responseObject = response.getJSONObject();

				JSONArray dataArray = null;

				// A response with no JSON body leaves dataArray null, so the loop is skipped.
				if (responseObject != null) {
					dataArray = responseObject.optJSONArray("data");
				}

				if (dataArray != null) {

					// Each entry is read for its id, its name and a picture URL nested under
					// picture.data.url.
					for (int i = 0; i < dataArray.length(); i++) {
						JSONObject jobj = dataArray.optJSONObject(i);
						String id = jobj.optString("id");
						String name = jobj.optString("name");

						JSONObject pictureObject = jobj.optJSONObject("picture");
						JSONObject dataObject = pictureObject.optJSONObject("data");
						String url = dataObject.optString("url");
					}
				}

				JSONObject pagingObj = null;
				
				if (responseObject != null) {
					pagingObj = responseObject.optJSONObject("paging");
				}

				// The paging cursors, when present, only go to the log.
				if (pagingObj != null) {
					Log.d(TAG, "getGameFriends() paging=" + pagingObj.toString());
				}

			}
		});

		Bundle friendParam = new Bundle();

		// The fields parameter asks for id, name and a picture scaled to 128 pixels wide.
		friendParam.putString("fields", "id,name,picture.width(128)");
		gameFriendRequest.setParameters(friendParam);

		// executeAsync returns at once, and onCompleted runs later when the response arrives.
		gameFriendRequest.executeAsync();
	}

	public static void getNoGameFriends() {

		// Works like getGameFriends, with the same fields and parsing, but queries the
		// invitable_friends path.
		GraphRequest invitableRequest = GraphRequest.newGraphPathRequest(accessToken, "/me/invitable_friends", new GraphRequest.Callback() {

			@Override
			public void onCompleted(GraphResponse response) {

				Log.d(TAG, "getNoGameFriends() onCompleted!");

				JSONObject responseObject = response.getJSONObject();

				JSONArray dataArray = null;

				if (responseObject != null) {
					dataArray = responseObject.optJSONArray("data");
				}

				if (dataArray != null) {
					for (int j = 0; j < dataArray.length(); j++) {
						JSONObject jobj = dataArray.optJSONObject(j);
						String id = jobj.optString("id");

						String name = jobj.optString("name");

						JSONObject pictureObject = jobj.optJSONObject("picture");
						JSONObject dataObject = pictureObject.optJSONObject("data");
						String url = dataObject.optString("url");
					}
				}

				JSONObject pagingObj = null;
				
				if (responseObject != null) {
					pagingObj = responseObject.optJSONObject("paging");
				}

				if (pagingObj != null) {
					Log.d(TAG, "getNoGameFriends() paging=" + pagingObj.toString());
				}

			}
		});

		Bundle friendParam = new Bundle();

		friendParam.putString("fields", "id,name,picture.width(128)");
		invitableRequest.setParameters(friendParam);

		invitableRequest.executeAsync();
	}

	// 传给朋友单个用户的id
	public static void gameRequest(String title, String message, String toFacebookUserId) {

		// This overload sends the request to the single user id given through setTo.
		Log.d(TAG, "gameRequest() title=" + title + ",message=" + message + ",toFacebookUserId=" + toFacebookUserId);

		GameRequestContent content = new GameRequestContent.Builder().setMessage(message).setTitle(title).setTo(toFacebookUserId).build();

		gameRequestDialog.show(content);
	}

	public static void gameRequest(String title, String message) {

		Log.d(TAG, "gameRequest() title=" + title + ",message=" + message);

		// With no recipient, the APP_NON_USERS filter limits the picker to friends who do not use
		// the app.
		GameRequestContent content = new GameRequestContent.Builder().setMessage(message).setTitle(title).setFilters(GameRequestContent.Filters.APP_NON_USERS).build();

		gameRequestDialog.show(content);
	}

	/*
	 * 应用分享邀请
	 */
	public static void inviteFriends(String appLinkUrl, String previewImageUrl) {

		Log.d(TAG, "inviteFriends()");

		// If the invite dialog cannot be shown, the method returns with no callback to native.
		if (!AppInviteDialog.canShow()) {
			return;
		}

		AppInviteContent content = new AppInviteContent.Builder().setApplinkUrl(appLinkUrl).setPreviewImageUrl(previewImageUrl).build();

		// The static show has no callback registered, so no share result is reported for invites.
		AppInviteDialog.show(AndroidApi.mainActivity, content);

	}

	public static void shareDialog(String contentTitle, String contentDescription, String contentUrl, String imageUrl) {
		/*
		 * 判断app是否安装，未安装就分享不了，官方做了处理 利用canShow方法判断，参数为ShareContent的子类型,返回布尔
		 */

		Log.d(TAG, "shareDialog()");

		// If link sharing is unavailable, the method returns with no share result reported.
		if (!ShareDialog.canShow(ShareLinkContent.class)) {
			return;
		}

		ShareLinkContent content = new ShareLinkContent.Builder().setContentTitle(contentTitle).setContentDescription(contentDescription).setContentUrl(Uri.parse(contentUrl)).setImageUrl(Uri.parse(imageUrl)).build();

		shareDialog.show(content);
	}

	public static void messageDialog(String contentTitle, String contentDescription, String contentUrl, String imageUrl) {
		/*
		 * 判断app是否安装，未安装就分享不了，官方做了处理 利用canShow方法判断，参数为ShareContent的子类型,返回布尔
		 */

		Log.d(TAG, "messageDialog()");

		// This follows shareDialog but goes through messageDialog, whose results come back with
		// the same codes.
		if (!MessageDialog.canShow(ShareLinkContent.class)) {
			return;
		}

		ShareLinkContent content = new ShareLinkContent.Builder().setContentTitle(contentTitle).setContentDescription(contentDescription).setContentUrl(Uri.parse(contentUrl)).setImageUrl(Uri.parse(imageUrl)).build();

		messageDialog.show(content);
	}

	public static void sharePhoto(String imgPath) {

		Log.d(TAG, "sharePhoto()");

		// Photo sharing needs its own canShow check; a negative answer is only logged.
		if (!ShareDialog.canShow(SharePhotoContent.class)) {
			Log.d(TAG, "sharePhoto() Unable to share, please install facebook.");
			return;
		}

		Log.d(TAG, "sharePhoto() imgPath=" + imgPath);

		Bitmap bitmap = null;

		// The file is decoded to a Bitmap through the content resolver. Any exception on the way
		// is logged and swallowed, and no share result is sent.
		try {
			File file = new File(imgPath);
			ContentResolver cr = AndroidApi.mainActivity.getContentResolver();
			Uri uri = Uri.fromFile(file);
			InputStream input = cr.openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(input);
			input.close();

			SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).build();

			SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();

			shareDialog.show(content);
		} catch (Exception e) {
			Log.d(TAG, "sharePhoto() Exception=" + e.toString());
			e.printStackTrace();
		}
	}

	public static void downloadFacebookPicture(String userId) {
	}
}
