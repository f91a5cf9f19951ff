// Stand-in for Google sign-in (com.google.android.gms), not the service: a status code and message.
package com.google.android.gms.common.api;

public class Status {
	private final int code;
	private final String message;

	public Status(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getStatusCode() { return code; }
	public String getStatusMessage() { return message; }
}
