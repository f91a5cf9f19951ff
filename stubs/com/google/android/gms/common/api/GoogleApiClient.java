// Stand-in for Google sign-in (com.google.android.gms), not the service: the client, connected while the activity is started.
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class GoogleApiClient {
	public GoogleSignInOptions options;
	public boolean connected = false;

	public void connect() { connected = true; }
	public void disconnect() { connected = false; }

	public static class Builder {
		private final GoogleApiClient client = new GoogleApiClient();

		public Builder(Context context) {
		}

		public <O> Builder addApi(Api<O> api, O options) {
			if (options instanceof GoogleSignInOptions)
				client.options = (GoogleSignInOptions) options;
			return this;
		}

		public GoogleApiClient build() { return client; }
	}
}
