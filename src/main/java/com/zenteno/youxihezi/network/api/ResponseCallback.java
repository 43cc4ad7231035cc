/*
 * Receives either the parsed or raw response, or a "status:message" error string.
 */
package com.zenteno.youxihezi.network.api;

public abstract interface ResponseCallback {
	
	public abstract void onSuccess(Object data);
	
	public abstract void onError(String message);

}
