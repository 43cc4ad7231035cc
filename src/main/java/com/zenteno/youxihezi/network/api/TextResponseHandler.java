/*
 * Passes the raw response body straight to a ResponseCallback and serves ApiRequest's URL-only
 * constructor.
 */
package com.zenteno.youxihezi.network.api;

import com.b.a.a.h;

import org.apache.http.Header;
import org.json.JSONArray;

final class TextResponseHandler extends h {

	private final ResponseCallback callback;
	final ApiRequest owner;

	TextResponseHandler(ApiRequest request, ResponseCallback callback) {
		this.owner = request;
		this.callback = callback;
	}

	@Override
	public final void a(int statusCode, Throwable t, JSONArray array) {
		t.printStackTrace();
		// The error text is the status, then the message, then the JSONArray inside braces.
		String error = String.valueOf(statusCode) + ":" + t.getMessage() + "{"
				+ array.toString() + "}";
		callback.onError(error);
	}

	@Override
	public final void a(int statusCode, Header[] headers,
			String data) {
		try {
			// If onSuccess throws, the same callback's onError gets "status:message".
			callback.onSuccess(data);
		} catch (Exception e) {
			e.printStackTrace();
			String error = String.valueOf(statusCode) + ":" + e.getMessage();
			callback.onError(error);
		}
	}
}
