// Stand-in for the Facebook SDK (com.facebook), not the service: the share dialog; a link shares through the web,
// anything else needs the Facebook app.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog extends FacebookDialog<Sharer.Result> {
	public ShareDialog(Activity activity) {
		super(activity, "com.facebook.share", 0xFB02);
	}

	public static boolean canShow(Class<? extends ShareContent> contentType) {
		return contentType == ShareLinkContent.class || isInstalled("com.facebook.katana");
	}

	public Sharer.Result from(Intent data) {
		return new Sharer.Result(data == null ? null : data.getStringExtra("post_id"));
	}
}
