// Stand-in for the async HTTP library's obfuscated response handler: hands on to android-async-http's
// AsyncHttpResponseHandler and turns its answers into the two callbacks the app overrides.
package com.b.a.a;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;

public abstract class h extends AsyncHttpResponseHandler {

	/**
	 * Handlers in flight. android-async-http's looper handler holds its handler weakly, so one
	 * collected before the looper delivers the answer would lose it; each stays here until onFinish.
	 */
	private static final Set<h> IN_FLIGHT = Collections.synchronizedSet(new HashSet<h>());

	public h() {
		IN_FLIGHT.add(this);
	}

	@Override
	public void onFinish() {
		IN_FLIGHT.remove(this);
	}

	/** A 2xx answer with its body as text. */
	public abstract void a(int statusCode, Header[] headers, String body);

	/**
	 * Every failure: an HTTP error status, or status 0 for a network error. The array is the body
	 * when that is a JSON array, else it holds the body text if any; it is never null.
	 */
	public abstract void a(int statusCode, Throwable error, JSONArray body);

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] body) {
		String text;
		try {
			text = body == null ? null : new String(body, getCharset());
		} catch (UnsupportedEncodingException e) {
			a(statusCode, e, new JSONArray());
			return;
		}
		a(statusCode, headers, text);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
		JSONArray array = new JSONArray();
		if (body != null && body.length > 0) {
			String text;
			try {
				text = new String(body, getCharset());
			} catch (UnsupportedEncodingException e) {
				text = new String(body);
			}
			try {
				array = new JSONArray(text);
			} catch (JSONException notAnArray) {
				array.put(text);
			}
		}
		if (error == null) {
			error = new Exception("HTTP status " + statusCode);
		}
		a(statusCode, error, array);
	}
}
