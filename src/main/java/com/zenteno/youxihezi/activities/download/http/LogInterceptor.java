/*
 * Request interceptor for DownloadHttpClient that writes each request to the log using the owner's
 * LogConfig. Requests that aren't HttpUriRequest are never logged.
 */
package com.zenteno.youxihezi.activities.download.http;

import android.util.Log;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

final class LogInterceptor implements HttpRequestInterceptor {
    final DownloadHttpClient owner;

	LogInterceptor(DownloadHttpClient downloadHttpClient) {
		owner = downloadHttpClient;
	}

	public final void process(HttpRequest httprequest, HttpContext httpcontext) {
		LogConfig logconfig = owner.logConfig;
		// The owner's logConfig is read on every request, so setting it or nulling it takes effect
		// on the next one; null turns logging off.
		if (logconfig != null
				&& Log.isLoggable(logconfig.tag, logconfig.level)
				&& (httprequest instanceof HttpUriRequest))
			Log.println(logconfig.level, logconfig.tag,
					DownloadHttpClient.toLogString((HttpUriRequest) httprequest));
	}
}
