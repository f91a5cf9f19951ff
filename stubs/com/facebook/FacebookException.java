// Stand-in for the Facebook SDK (com.facebook), not the service: an error.
package com.facebook;

public class FacebookException extends RuntimeException {
	public FacebookException(String message) {
		super(message);
	}
}
