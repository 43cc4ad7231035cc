// Stand-in for the async HTTP library's obfuscated request params: hands on to android-async-http's RequestParams.
package com.b.a.a;

import com.loopj.android.http.RequestParams;

public class p extends RequestParams {

	public void a(String key, String value) {
		put(key, value);
	}

	/** Sends value as its text: RequestParams 1.4.4 would drop a non-String value from the form. */
	public void a(String key, Object value) {
		put(key, value == null ? null : value.toString());
	}
}
