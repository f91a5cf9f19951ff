// Stand-in for Google sign-in (com.google.android.gms), not the service: the outcome of a sign-in.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

public class GoogleSignInResult {
	private final Status status;
	private final GoogleSignInAccount account;

	GoogleSignInResult(Status status, GoogleSignInAccount account) {
		this.status = status;
		this.account = account;
	}

	public boolean isSuccess() { return account != null; }
	public GoogleSignInAccount getSignInAccount() { return account; }
	public Status getStatus() { return status; }
}
