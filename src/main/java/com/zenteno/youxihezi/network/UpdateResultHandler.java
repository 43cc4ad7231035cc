/*
 * Routes HttpRequester results for a RequestThread: codes 3–6 go to its handler as empty messages,
 * other codes go to handleResponse, and an exception thrown there posts message 7 with the
 * thread's Context.
 */
package com.zenteno.youxihezi.network;

import android.os.Message;

final class UpdateResultHandler implements HttpCallback {
	final RequestThread thread;
	
	UpdateResultHandler(RequestThread thread){
		this.thread = thread;
	}
	
	@Override
	public final void onResult(int resultCode, String response) {
		switch(resultCode){
		case 3:
		case 4:
		case 5:
		case 6:
			thread.handler.sendEmptyMessage(resultCode);
			break;
		default:
			try {
				thread.handleResponse(response);
			} catch (Exception e) {
				Message message = new Message();
				message.obj = thread.context;
				message.what = 7;
				thread.handler.sendMessage(message);
			}
			break;
		}
	}
}
