/*
 * Simulates a manifest broadcast by looking up the matching receivers and calling onReceive on a
 * fresh instance of each.
 */
package com.zenteno.youxihezi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

/**
 * Host side: hands a broadcast to the receivers that the manifest declares for it, as the system
 * does. Robolectric registers the manifest's receivers only from a source manifest, which it reads
 * together with the application class.
 */
public final class ManifestReceivers {

	public static void send(Context context, Intent intent) throws Exception {
		// Each receiver class needs a public no-argument constructor. The receivers run one after
		// another on the calling thread, in query order.
		for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(intent, 0)) {
			((BroadcastReceiver) Class.forName(info.activityInfo.name).newInstance()).onReceive(context, intent);
		}
	}
}
