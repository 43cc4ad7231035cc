// Stand-in for the async HTTP library's obfuscated client: hands on to android-async-http's AsyncHttpClient.
package com.b.a.a;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class a extends AsyncHttpClient {

	/** GET url; the answer reaches handler on the thread that made it. */
	public void a(String url, h handler) {
		get(url, handler);
	}

	/** POST url with params as a form (no body when params is null). */
	public void a(String url, p params, h handler) {
		post(url, params, handler);
	}

	/** Each request gets its own context over the shared one: requests running at once would read each other's connection. */
	@Override
	protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
			String contentType, ResponseHandlerInterface responseHandler, Context context) {
		return super.sendRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
	}
}
