/*
 * Response handler given to the updateuserpush request built in PushMessageReceiver.onBind; it
 * keeps the receiver and has no visible effect on success or error.
 */
package com.zenteno.youxihezi.ts;

import com.zenteno.youxihezi.network.api.ResponseCallback;

final class PushBindCallback implements ResponseCallback {

	final PushMessageReceiver receiver;
	
	PushBindCallback(PushMessageReceiver pushMessageReceiver) {
		this.receiver = pushMessageReceiver;
	}

	@Override
	public final void onSuccess(Object result) {
		String resultStr = "success:" + Integer.valueOf(result.toString());
	}

	@Override
	public final void onError(String error) {
		
	}
}
