// Stand-in for the async HTTP library's obfuscated client: hands on to android-async-http's AsyncHttpClient.
package com.b.a.a;

import com.loopj.android.http.AsyncHttpClient;

public class a extends AsyncHttpClient {

	/** GET url; the answer reaches handler on the thread that made it. */
	public void a(String url, h handler) {
		get(url, handler);
	}

	/** POST url with params as a form (no body when params is null). */
	public void a(String url, p params, h handler) {
		post(url, params, handler);
	}
}
