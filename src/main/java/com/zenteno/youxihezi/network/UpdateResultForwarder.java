/*
 * Adapts HttpRequester results for an UpdateTask: codes 3–6 become empty messages on its handler,
 * and any other code sends the body to handleResponse. An exception thrown there becomes message 7
 * carrying the task's Context.
 */
package com.zenteno.youxihezi.network;

import android.os.Message;

final class UpdateResultForwarder implements HttpCallback {
	final UpdateTask task;

	UpdateResultForwarder(UpdateTask task) {
		this.task = task;
	}
	
	@Override
	public final void onResult(int resultCode, String response) {
		switch(resultCode){
		case 3:
		case 4:
		case 5:
		case 6:
			task.handler.sendEmptyMessage(resultCode);
			break;
		default:
			try {
				task.handleResponse(response);
			} catch (Exception e) {
				Message message = new Message();
				message.obj = task.context;
				message.what = 7;
				task.handler.sendMessage(message);
			}
			break;
		}
	}
}
