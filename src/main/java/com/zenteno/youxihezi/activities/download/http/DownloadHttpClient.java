/*
 * Wraps a DefaultHttpClient that is configured once at construction. execute passes requests
 * straight through, and close shuts the connection manager down, after which the client can no
 * longer send.
 */
package com.zenteno.youxihezi.activities.download.http;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;

/**
 * The HTTP client of the downloads: sends the given user agent, follows redirects (301/302 too, see
 * RedirectHandler) and logs each request as a curl command when logConfig is set (LogInterceptor).
 */
public final class DownloadHttpClient {
	/**
	 * Not set by construction; LogInterceptor and RedirectHandler both receive this instance.
	 */
	LogConfig logConfig;
	private final DefaultHttpClient client = new DefaultHttpClient();

	private DownloadHttpClient(String userAgent) {
		// Set on the client's params, so every request from this client carries it.
		HttpProtocolParams.setUserAgent(client.getParams(), userAgent);
		client.addRequestInterceptor(new LogInterceptor(this));
		client.setRedirectHandler(new RedirectHandler(this));
	}

	public static DownloadHttpClient newInstance(String userAgent) {
		return new DownloadHttpClient(userAgent);
	}

	public static DownloadHttpClient create(String userAgent) {
		return newInstance(userAgent);
	}

	public HttpResponse execute(HttpUriRequest request) throws IOException {
		return client.execute(request);
	}

	public void close() {
		client.getConnectionManager().shutdown();
	}

	static String toLogString(HttpUriRequest request) {
		StringBuilder builder = new StringBuilder("curl -X ").append(request.getMethod());
		for (Header header : request.getAllHeaders()) {
			builder.append(" --header \"").append(header.toString().trim()).append('"');
		}
		return builder.append(" \"").append(request.getURI()).append('"').toString();
	}
}
