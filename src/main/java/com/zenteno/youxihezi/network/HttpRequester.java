/*
 * Sends a blocking form-encoded POST on the caller's thread and reports the outcome through an
 * HttpCallback as a numeric result code.
 */
package com.zenteno.youxihezi.network;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public final class HttpRequester 
{
	/**
	 * A null callback is allowed, because every report checks for it first.
	 */
	public static void post(String requestUrl,final List<NameValuePair> params,
		final HttpCallback callback) {
		String content = null;

		HttpPost httpPost = new HttpPost(requestUrl);
		try {
			httpPost.setEntity(
				new UrlEncodedFormEntity(params, HTTP.UTF_8)
			);
		} catch (UnsupportedEncodingException e) {
			if(callback!=null){
				callback.onResult(3, null);
			}
		}
		HttpResponse httpResponse = null;

		try {
			httpResponse = new DefaultHttpClient().execute(httpPost);
		} catch (ClientProtocolException e) {
			if(callback!=null){
				callback.onResult(5, null);
			}
		}catch (IOException e) {
			if(callback!=null){
				callback.onResult(3, null);
			}
		}

		// When execution threw, httpResponse is still null and nothing is reported beyond the code
		// already sent.
		if (httpResponse != null) {
			// Only status 200 reads the body; any other status, other 2xx codes included, yields 6
			// with no content.
			if (httpResponse.getStatusLine().getStatusCode()==HttpStatus.SC_OK) {
				try {
					content = EntityUtils.toString(httpResponse.getEntity());
				} catch (IOException e) {
					if(callback!=null){
						callback.onResult(3, null);
					}
					// Returning here stops the success report when the body could not be read.
					return;
				}
				if(callback!=null){
					callback.onResult(8, content);
				}
			} else {
				if(callback!=null){
					callback.onResult(6, null);
				}
			}
		}
	}
}
