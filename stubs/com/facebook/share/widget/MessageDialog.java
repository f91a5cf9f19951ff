// Stand-in for the Facebook SDK (com.facebook), not the service: the message dialog; it needs Messenger.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class MessageDialog extends FacebookDialog<Sharer.Result> {
	public MessageDialog(Activity activity) {
		super(activity, "com.facebook.message", 0xFB03);
	}

	public static boolean canShow(Class<? extends ShareContent> contentType) {
		return isInstalled("com.facebook.orca");
	}

	public Sharer.Result from(Intent data) {
		return new Sharer.Result(data == null ? null : data.getStringExtra("post_id"));
	}
}
