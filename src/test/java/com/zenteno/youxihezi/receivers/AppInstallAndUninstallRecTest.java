/*
 * Checks that a package-added broadcast, sent through the manifest's receivers, leads to one more
 * install report on the stub server, with the package name as ProductID and the stored device ID
 * as DeviceID. Before the broadcast, the test starts the stub server, marks external storage
 * mounted, opens the market, stores the device ID and waits until the prefs hold a non-empty RSA
 * public key.
 */
package com.zenteno.youxihezi.receivers;

import static com.zenteno.youxihezi.activities.gamecenter.GamecenterActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.google.gson.JsonObject;
import com.zenteno.youxihezi.ManifestReceivers;
import com.zenteno.youxihezi.activities.gamecenter.GamecenterActivityTest;
import com.zenteno.youxihezi.util.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.StubServer;

/** Each installed package is reported, by the manifest's receiver, with the device's check string. */
@RunWith(RobolectricTestRunner.class)
public class AppInstallAndUninstallRecTest {

	@Test
	public void anInstalledPackageIsReported() throws Exception {
		StubServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Context app = RuntimeEnvironment.getApplication();
		GamecenterActivityTest.openMarket(false);
		AppPrefs prefs = new AppPrefs(app);
		prefs.putString("DeviceUniqueID", "device-21");
		idleUntil(() -> !prefs.getRsaPublicKey().isEmpty());
		// Reports already on the server are counted first, so the new one is found by position:
		// with 2 already listed, the test waits for 3 and reads index 2.
		int before = StubServer.list("installs").size();

		ManifestReceivers.send(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.xingchen")));

		idleUntil(() -> StubServer.list("installs").size() == before + 1);
		JsonObject report = StubServer.list("installs").get(before).getAsJsonObject();
		assertEquals("com.example.xingchen", report.get("ProductID").getAsString());
		assertEquals("device-21", report.get("DeviceID").getAsString());
	}
}
