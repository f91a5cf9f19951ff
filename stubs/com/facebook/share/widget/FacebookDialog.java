// Stand-in for the Facebook SDK (com.facebook), not the service: a dialog is an activity started for a result with
// the content's values as extras; the result reaches the callback registered for it.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareContent;

abstract class FacebookDialog<RESULT> implements CallbackManager.Result<RESULT> {
	private final Activity activity;
	private final String action;
	private final int requestCode;

	FacebookDialog(Activity activity, String action, int requestCode) {
		this.activity = activity;
		this.action = action;
		this.requestCode = requestCode;
	}

	static boolean isInstalled(String packageName) {
		try {
			FacebookSdk.getApplicationContext().getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	static void start(Activity activity, String action, ShareContent content, int requestCode) {
		activity.startActivityForResult(new Intent(action).putExtras(content.params), requestCode);
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<RESULT> callback) {
		callbackManager.register(requestCode, callback, this);
	}

	public void show(ShareContent content) {
		start(activity, action, content, requestCode);
	}
}
