// Stand-in for Google sign-in (com.google.android.gms), not the service: its sign-in screen is the activity that
// getSignInIntent names; the answer comes back as that activity's result, whose extras hold the
// account ("id", "idToken", "displayName", "email") or a failure "status" (12501 cancelled,
// 12500 error).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
	public static final String SIGN_IN_ACTIVITY = "com.google.android.gms.auth.api.signin.SignInActivity";
	/** The account signed in through getSignInResultFromIntent; signOut clears it. */
	public GoogleSignInAccount signedInAccount;

	public Intent getSignInIntent(GoogleApiClient client) {
		return new Intent().setClassName("com.google.android.gms", SIGN_IN_ACTIVITY)
				.putExtra("requestIdToken", client.options.idToken);
	}

	public GoogleSignInResult getSignInResultFromIntent(Intent data) {
		if (data == null || data.getStringExtra("id") == null) {
			int code = data == null ? 12501 : data.getIntExtra("status", 12501);
			return new GoogleSignInResult(new Status(code, code == 12501 ? "sign-in cancelled" : "sign-in failed"), null);
		}
		signedInAccount = new GoogleSignInAccount(data.getStringExtra("id"), data.getStringExtra("idToken"),
				data.getStringExtra("displayName"), data.getStringExtra("email"));
		return new GoogleSignInResult(new Status(0, "signed in"), signedInAccount);
	}

	public PendingResult<Status> signOut(GoogleApiClient client) {
		signedInAccount = null;
		return new PendingResult<Status>(new Status(0, "signed out"));
	}
}
