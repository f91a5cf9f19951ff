// Stand-in for Google sign-in (com.google.android.gms), not the service: the callback of a pending result.
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
	void onResult(R result);
}
