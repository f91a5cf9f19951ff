// Stand-in for the Facebook SDK (com.facebook), not the service: app events are not sent anywhere.
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {
	public static void activateApp(Application application) {
	}
}
