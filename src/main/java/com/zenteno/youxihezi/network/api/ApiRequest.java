/*
 * Sends HTTP requests through one shared static client and routes each reply to a
 * ResponseCallback. The reply goes through a handler that either passes the body on as text or
 * parses it with Gson into a given class or Type. Each public constructor hands its request to
 * httpClient.a at once. Mode 0 puts the name-value pairs into the query string through
 * getWithQuery, mode 1 copies them into a p object and goes through postWithParams, and any other
 * mode sends nothing.
 */
package com.zenteno.youxihezi.network.api;

import com.b.a.a.p;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.NameValuePair;

public final class ApiRequest {

	private static final com.b.a.a.a httpClient = new com.b.a.a.a();

	private Type responseType;
	private Class<?> responseClass;
	private int mode;

	private ApiRequest(String url, List<? extends NameValuePair> pairs,
			Class<?> responseClass, Type responseType, int mode,
			ResponseCallback callback) {
		this.responseType = responseType;
		this.responseClass = responseClass;
		this.mode = mode;
		if (this.mode == 0) {
			getWithQuery(url, responseClass, responseType, pairs, callback);
		} else if (mode == 1) {
			p params = null;
			// With null pairs, params stays null and is passed on as null.
			if (pairs != null) {
				params = new p();
				int size = pairs.size();
				for (int i = 0; i < size; i++) {
					NameValuePair pair = pairs.get(i);
					params.a(pair.getName(), pair.getValue());
				}
			}
			// Each typed public constructor passes only one of responseClass and responseType, so
			// only one of the two calls below runs.
			if (responseClass != null) {
				postWithParams(url, responseClass, responseType, params, callback);
			}
			if (responseType != null) {
				postTyped(url, responseType, params, callback);
			}
		}
	}


	public ApiRequest(String url, ResponseCallback callback) {
		// The body reaches the callback as a plain String, without parsing.
		httpClient.a(url, new TextResponseHandler(this, callback));
	}

	public ApiRequest(String url, List<? extends NameValuePair> pairs,
			Class<?> responseClass, int mode, final ResponseCallback callback) {
		this(url, pairs, responseClass, null, mode, callback);
	}

	public ApiRequest(String url, List<? extends NameValuePair> params,
			Type responseType, int mode, final ResponseCallback callback) {
		this(url, params, null, responseType, mode, callback);
	}

	private static void postWithParams(String url,
			Class<?> responseClass, Type responseType, p params,
			final ResponseCallback callback) {
		httpClient.a(url, params,
				new ObjectResponseHandler(responseClass, responseType,
						callback));
	}

	public static void getWithQuery(String url,
			Class<?> responseClass, Type responseType,
			List<? extends NameValuePair> params, final ResponseCallback callback) {
		String requestUrl = null;
		if (params == null || params.isEmpty()) {
			requestUrl = url;
		} else {
			StringBuffer requestUrlBuf = new StringBuffer(url);
			requestUrlBuf.append(url.contains("?") ? "&" : "?");
			int size = params.size();
			for (int i = 0; i < size; i++) {
				NameValuePair pair = params.get(i);
				requestUrlBuf.append(pair.getName()).append("=")
						.append(pair.getValue()).append("&");
			}
			// Drops the trailing '&'. For url "/list" and pairs a=1, b=2 the result is
			// "/list?a=1&b=2"; a url already holding '?' gets "&a=1&b=2" instead. Names and values
			// are appended as they are.
			requestUrl = requestUrlBuf.substring(0,
					requestUrlBuf.length() - 1);
		}
		httpClient.a(requestUrl, new GsonResponseHandler(
				responseClass, responseType, callback));
	}

	public static void postTyped(String url, Type responseType,
			p params, final ResponseCallback callback) {
		// Same as postWithParams with no class, so the body is parsed into responseType only.
		postWithParams(url, null, responseType, params, callback);
	}

}
