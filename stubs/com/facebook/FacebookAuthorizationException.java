// Stand-in for the Facebook SDK (com.facebook), not the service: an authorization error.
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {
	public FacebookAuthorizationException(String message) {
		super(message);
	}
}
