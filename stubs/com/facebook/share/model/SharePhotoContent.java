// Stand-in for the Facebook SDK (com.facebook), not the service: photos to share.
package com.facebook.share.model;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.util.ArrayList;

public class SharePhotoContent extends ShareContent {
	SharePhotoContent(Bundle params) {
		super(params);
	}

	public static class Builder {
		private final ArrayList<Bitmap> photos = new ArrayList<Bitmap>();

		/**
		 * Only the bitmap is kept, whereas the Facebook SDK keeps each SharePhoto.
		 */
		public Builder addPhoto(SharePhoto photo) { photos.add(photo.bitmap); return this; }

		public SharePhotoContent build() {
			Bundle params = new Bundle();
			params.putParcelableArrayList("photos", photos);
			return new SharePhotoContent(params);
		}
	}
}
