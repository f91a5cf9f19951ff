// Stand-in for the Facebook SDK (com.facebook), not the service: hands an activity result to the callback
// registered for its request code. Result extras: "error" (with "authorization" for an
// authorization failure) gives onError; RESULT_OK gives onSuccess; anything else onCancel.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager {

	public interface Result<R> {
		R from(Intent data);
	}

	private final Map<Integer, Object[]> callbacks = new HashMap<Integer, Object[]>();

	public static class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}

	public <R> void register(int requestCode, FacebookCallback<R> callback, Result<R> result) {
		callbacks.put(requestCode, new Object[] {callback, result});
	}

	@SuppressWarnings("unchecked")
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		Object[] entry = callbacks.get(requestCode);
		if (entry == null)
			return false;
		FacebookCallback<Object> callback = (FacebookCallback<Object>) entry[0];
		if (data != null && data.getStringExtra("error") != null) {
			String message = data.getStringExtra("error");
			callback.onError(data.getBooleanExtra("authorization", false)
					? new FacebookAuthorizationException(message) : new FacebookException(message));
		} else if (resultCode == Activity.RESULT_OK) {
			callback.onSuccess(((Result<Object>) entry[1]).from(data));
		} else {
			callback.onCancel();
		}
		return true;
	}
}
