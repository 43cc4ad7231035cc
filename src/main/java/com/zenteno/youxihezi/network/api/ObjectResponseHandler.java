/*
 * Parses the body with Gson in the same way as GsonResponseHandler and is the handler behind
 * ApiRequest's mode-1 path; its error text also appends the JSONArray.
 */
package com.zenteno.youxihezi.network.api;

import com.b.a.a.h;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.apache.http.Header;
import org.json.JSONArray;

final class ObjectResponseHandler extends h {

	private final ResponseCallback callback;
	private final Class responseClass;
	private final Type responseType;

	ObjectResponseHandler(Class responseClass, Type responseType,
			ResponseCallback callback) {
		this.responseClass = responseClass;
		this.responseType = responseType;
		this.callback = callback;
	}

	@Override
	public final void a(int statusCode, Throwable t, JSONArray array) {
		t.printStackTrace();
		// The error text is the status, then the message, then the JSONArray's text inside braces.
		String error = String.valueOf(statusCode) + ":" + t.getMessage() + "{"
				+ array.toString() + "}";
		callback.onError(error);
	}

	@Override
	public final void a(int statusCode, Header[] headers, String data) {
		try {
			// One Gson instance serves both parses.
			Gson gson = new Gson();
			Object classObj = null;
			Object typeObject = null;
			if (responseClass != null) {
				classObj = gson.fromJson(data, responseClass);
			}
			if (responseType != null) {
				typeObject = gson.fromJson(data, responseType);
			}
			// The Type result is chosen whenever responseType is set; with neither set, onSuccess
			// gets null. Exceptions thrown by onSuccess also end in onError.
			callback.onSuccess(responseType != null ? typeObject : classObj);
		} catch (Exception e) {
			e.printStackTrace();
			String error = String.valueOf(statusCode) + ":" + e.getMessage();
			callback.onError(error);
		}
	}
}
