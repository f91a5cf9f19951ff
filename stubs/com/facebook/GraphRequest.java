// Stand-in for the Facebook SDK (com.facebook), not the service: with no network, a request answers its
// callback with an empty response on the main thread.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class GraphRequest {

	public interface Callback {
		void onCompleted(GraphResponse response);
	}

	private final Callback callback;

	private GraphRequest(Callback callback) {
		this.callback = callback;
	}

	public static GraphRequest newGraphPathRequest(AccessToken accessToken, String graphPath, Callback callback) {
		return new GraphRequest(callback);
	}

	/** With no network the parameters go nowhere. */
	public void setParameters(Bundle parameters) {
	}

	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onCompleted(new GraphResponse(null));
			}
		});
	}
}
