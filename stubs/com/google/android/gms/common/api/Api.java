// Stand-in for Google sign-in (com.google.android.gms), not the service: an API a client can be built with.
package com.google.android.gms.common.api;

public class Api<O> {
	public final String name;

	public Api(String name) {
		this.name = name;
	}
}
