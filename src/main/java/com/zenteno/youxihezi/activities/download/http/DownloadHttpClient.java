package com.zenteno.youxihezi.activities.download.http;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;

import java.io.IOException;

/**
 * HTTP client of the downloads: an Apache client that sends the given User-Agent, logs each
 * request as a curl line (LogInterceptor, when logConfig is set) and follows 301/302
 * (RedirectHandler).
 */
public final class DownloadHttpClient {
	private final DefaultHttpClient client;
	LogConfig logConfig;

	private DownloadHttpClient(String userAgent) {
		client = new DefaultHttpClient();
		HttpProtocolParams.setUserAgent(client.getParams(), userAgent);
		client.addRequestInterceptor(new LogInterceptor(this));
		client.setRedirectHandler(new RedirectHandler(this));
	}

	public static DownloadHttpClient newInstance(String userAgent) {
		return new DownloadHttpClient(userAgent);
	}

	public HttpResponse execute(HttpUriRequest request) throws IOException {
		return client.execute(request);
	}

	/** Releases the connections; the client is not used after this. */
	public void close() {
		client.getConnectionManager().shutdown();
	}

	static String toLogString(HttpUriRequest request) {
		StringBuilder builder = new StringBuilder("curl ");
		for (Header header : request.getAllHeaders()) {
			builder.append("--header \"").append(header.toString().trim()).append("\" ");
		}
		return builder.append('"').append(request.getURI()).append('"').toString();
	}
}
