// Stand-in for Google sign-in (com.google.android.gms), not the service: a signed-in account.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
	private final String id, idToken, displayName, email;

	GoogleSignInAccount(String id, String idToken, String displayName, String email) {
		this.id = id;
		this.idToken = idToken;
		this.displayName = displayName;
		this.email = email;
	}

	public String getId() { return id; }
	public String getIdToken() { return idToken; }
	public String getDisplayName() { return displayName; }
	public String getEmail() { return email; }
}
