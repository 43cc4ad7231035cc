/*
 * Receives RECEIVER_THREAD broadcasts and copies their download id (default -1) and status
 * (default 0) into the owning DownloadThread, whose copy loop compares the id with its own task id
 * and stops on status -2 or 2.
 */
package com.zenteno.youxihezi.activities.download.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class StatusReceiver extends BroadcastReceiver {
	final DownloadThread owner;

	StatusReceiver(DownloadThread owner) {
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		synchronized (this) {
			String action = intent.getAction();
			if (!"RECEIVER_THREAD".equals(action))
				return;
			int downloadId = intent.getIntExtra("receiver_downloadid",
					-1);

			this.owner.receivedDownloadId = downloadId;
			int status = intent.getIntExtra("receiver_status", 0);

			this.owner.status = status;
			StringBuilder sb = new StringBuilder()
					.append("status:")
					.append(this.owner.status)
					.append(", downloadid:")
					.append(this.owner.receivedDownloadId);
		}
	}
}
