// Stand-in for the Facebook SDK (com.facebook), not the service: the app-invite dialog, shown through the web.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog {
	public static boolean canShow() {
		return true;
	}

	public static void show(Activity activity, AppInviteContent content) {
		FacebookDialog.start(activity, "com.facebook.app_invite", content, 0xFB05);
	}
}
