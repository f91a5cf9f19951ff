// Stand-in for the Facebook SDK (com.facebook), not the service: the game-request dialog; a result's extras hold
// "request_id" and the recipients "to".
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class GameRequestDialog extends FacebookDialog<GameRequestDialog.Result> {
	public GameRequestDialog(Activity activity) {
		super(activity, "com.facebook.game_request", 0xFB04);
	}

	public Result from(Intent data) {
		ArrayList<String> to = data == null ? null : data.getStringArrayListExtra("to");
		return new Result(data == null ? null : data.getStringExtra("request_id"), to != null ? to : new ArrayList<String>());
	}

	public static class Result {
		private final String requestId;
		private final List<String> recipients;

		Result(String requestId, List<String> recipients) {
			this.requestId = requestId;
			this.recipients = recipients;
		}

		public String getRequestId() { return requestId; }
		public List<String> getRequestRecipients() { return recipients; }
	}
}
