/*
 * Redirect handler for DownloadHttpClient that follows every 301 and 302 response, even where the
 * library's default handler would not.
 */
package com.zenteno.youxihezi.activities.download.http;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.protocol.HttpContext;

final class RedirectHandler extends DefaultRedirectHandler {
	final DownloadHttpClient owner;

	RedirectHandler(DownloadHttpClient downloadHttpClient) {
	       owner = downloadHttpClient;
	}
    @Override
    public final boolean isRedirectRequested(HttpResponse response,
            HttpContext context) {
        // The library's default, for example, refuses a 301 or 302 answer to a POST.
        boolean isRedirect=super.isRedirectRequested(response, context);
        if(!isRedirect){
            int responseCode=response.getStatusLine().getStatusCode();
            // In that case the default gives false and this branch turns it into true; any other
            // status code keeps the default decision.
            if(responseCode==301 || responseCode==302){
                return true;
            }
        }
        return isRedirect;
    }
}
