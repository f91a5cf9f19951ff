// Stand-in for the Facebook SDK (com.facebook), not the service: the profile would be fetched over the network, which is not here.
package com.facebook;

public class Profile {
	public static void fetchProfileForCurrentAccessToken() {
	}
}
