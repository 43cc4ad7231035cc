/*
 * Turns a JSON body into an object with Gson and hands it to a ResponseCallback. Both parse
 * failures and request errors are reported as "status:message" strings.
 */
package com.zenteno.youxihezi.network.api;

import com.b.a.a.h;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.apache.http.Header;
import org.json.JSONArray;

final class GsonResponseHandler extends h {

	private final ResponseCallback callback;
	private final Class responseClass;
	private final Type responseType;

	GsonResponseHandler(Class responseClass, Type responseType,
			ResponseCallback callback) {
		this.responseClass = responseClass;
		this.responseType = responseType;
		this.callback = callback;
	}

	@Override
	public final void a(int statusCode, Throwable t, JSONArray array) {
		t.printStackTrace();
		// For status 500 and message "timeout", the callback gets "500:timeout".
		String error = String.valueOf(statusCode) + ":" + t.getMessage();
		callback.onError(error);
	}

	@Override
	public final void a(int statusCode, Header[] headers, String data) {
		try {
			Object classObj = null;
			Object typeObj = null;
			if (responseClass != null) {
				classObj = new Gson().fromJson(data, responseClass);
			}
			if (responseType != null) {
				typeObj = new Gson().fromJson(data, responseType);
			}
			// When both a class and a Type are set, the body is parsed twice and the Type result
			// wins; with neither set, onSuccess gets null. An exception thrown by onSuccess is
			// also caught and passed to onError.
			callback.onSuccess(responseType == null ? classObj : typeObj);
		} catch (Exception e) {
			e.printStackTrace();
			String error = String.valueOf(statusCode) + ":" + e.getMessage();
			callback.onError(error);
		}
	}
}
