// Stand-in for the Facebook SDK (com.facebook), not the service: the login screen is an activity started for a
// result; a successful result's extras hold "user_id", "token" and optionally the granted
// "permissions" (else those asked for) and "expires" (milliseconds since the epoch).
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;

public class LoginManager {
	public static final int REQUEST_CODE = 0xFB01;
	private static final LoginManager instance = new LoginManager();
	private DefaultAudience defaultAudience = DefaultAudience.FRIENDS;
	private LoginBehavior loginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK;
	private ArrayList<String> requested = new ArrayList<String>();

	public static LoginManager getInstance() { return instance; }

	public DefaultAudience getDefaultAudience() { return defaultAudience; }
	public LoginManager setDefaultAudience(DefaultAudience audience) { defaultAudience = audience; return this; }
	public LoginBehavior getLoginBehavior() { return loginBehavior; }
	public LoginManager setLoginBehavior(LoginBehavior behavior) { loginBehavior = behavior; return this; }

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		callbackManager.register(REQUEST_CODE, callback, new CallbackManager.Result<LoginResult>() {
			public LoginResult from(Intent data) {
				ArrayList<String> granted = data.getStringArrayListExtra("permissions");
				AccessToken token = new AccessToken(data.getStringExtra("token"), data.getStringExtra("user_id"),
						new HashSet<String>(granted != null ? granted : requested),
						new Date(data.getLongExtra("expires", Long.MAX_VALUE)));
				AccessToken.setCurrentAccessToken(token);
				return new LoginResult(token);
			}
		});
	}

	/**
	 * Here an intent with action com.facebook.login is started for a test to answer, whereas the
	 * Facebook SDK starts its own login activity.
	 */
	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		requested = new ArrayList<String>(permissions);
		activity.startActivityForResult(new Intent("com.facebook.login")
				.putStringArrayListExtra("permissions", requested)
				.putExtra("audience", defaultAudience.name()).putExtra("behavior", loginBehavior.name()), REQUEST_CODE);
	}

	/**
	 * Here only the token is cleared, whereas the Facebook SDK's logOut also clears the current
	 * profile.
	 */
	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
	}
}
