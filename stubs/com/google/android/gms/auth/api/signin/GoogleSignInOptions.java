// Stand-in for Google sign-in (com.google.android.gms), not the service: what a sign-in asks for.
package com.google.android.gms.auth.api.signin;

/**
 * Holds the flags a sign-in asks for; unlike Google's library, build returns the builder's own
 * object rather than a new one.
 */
public class GoogleSignInOptions {
	public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();
	public boolean email, id;
	public String idToken;

	public static class Builder {
		private final GoogleSignInOptions options = new GoogleSignInOptions();

		public Builder(GoogleSignInOptions base) {
			options.email = base.email;
			options.id = base.id;
			options.idToken = base.idToken;
		}

		public Builder requestEmail() { options.email = true; return this; }
		public Builder requestId() { options.id = true; return this; }
		public Builder requestIdToken(String serverClientId) { options.idToken = serverClientId; return this; }
		public GoogleSignInOptions build() { return options; }
	}
}
