/*
 * Posts the crash report held by CrashHandler as the "value" form parameter, with
 * BugUploadListener as callback; it reads handler.report, so it starts only after
 * uncaughtException built it.
 */
package com.zenteno.youxihezi.application;

import com.zenteno.youxihezi.network.HttpRequester;

import org.apache.http.message.BasicNameValuePair;

final class LogUploadThread extends Thread {
	final CrashHandler handler;
	LogUploadThread(CrashHandler crashhandler) {
		super();
		handler = crashhandler;
	}
	@Override
	public final void run() {
		HttpRequester hr = new HttpRequester();
		handler.params.add(new BasicNameValuePair("value", handler.report.toString()));
		hr.post("http://www.gamebox.example/api/Bug?", handler.params,new BugUploadListener(this));
	}
}
