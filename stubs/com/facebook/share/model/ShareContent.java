// Stand-in for the Facebook SDK (com.facebook), not the service: what a dialog shows, as named values that go
// to the dialog's activity.
package com.facebook.share.model;

import android.os.Bundle;

public abstract class ShareContent {
	public final Bundle params;

	ShareContent(Bundle params) {
		this.params = params;
	}
}
