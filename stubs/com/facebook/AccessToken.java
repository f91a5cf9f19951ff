// Stand-in for the Facebook SDK (com.facebook), not the service: the token of the last login.
package com.facebook;

import java.util.Date;
import java.util.Set;

public class AccessToken {
	private static AccessToken current;
	private final String token, userId;
	private final Set<String> permissions;
	private final Date expires;

	public AccessToken(String token, String userId, Set<String> permissions, Date expires) {
		this.token = token;
		this.userId = userId;
		this.permissions = permissions;
		this.expires = expires;
	}

	public static AccessToken getCurrentAccessToken() { return current; }
	/**
	 * Here this only sets a static field, whereas the Facebook SDK also caches and broadcasts the
	 * new token.
	 */
	public static void setCurrentAccessToken(AccessToken token) { current = token; }
	public boolean isExpired() { return new Date().after(expires); }
	public String getUserId() { return userId; }
	public String getToken() { return token; }
	public Set<String> getPermissions() { return permissions; }
}
