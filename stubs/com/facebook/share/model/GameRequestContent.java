// Stand-in for the Facebook SDK (com.facebook), not the service: a game request to friends.
package com.facebook.share.model;

import android.os.Bundle;

public class GameRequestContent extends ShareContent {
	public enum Filters { APP_USERS, APP_NON_USERS }

	GameRequestContent(Bundle params) {
		super(params);
	}

	public static class Builder {
		private final Bundle params = new Bundle();

		public Builder setMessage(String message) { params.putString("message", message); return this; }
		public Builder setTitle(String title) { params.putString("title", title); return this; }
		public Builder setTo(String to) { params.putString("to", to); return this; }
		/**
		 * A null filter throws NullPointerException here, unlike the SDK builder, which stores it.
		 */
		public Builder setFilters(Filters filters) { params.putString("filters", filters.name()); return this; }
		public GameRequestContent build() { return new GameRequestContent(params); }
	}
}
