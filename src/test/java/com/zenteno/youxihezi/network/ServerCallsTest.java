/*
 * Drives the app's three request paths against StubServer. RequestThread and UpdateTask answer
 * through a Handler message, and ApiRequest answers through a ResponseCallback. Both feed an
 * AtomicReference, and await idles the main looper until it is set. fetchKey must run before any
 * call that encrypts, since login and the update check use the key it returns.
 */
package com.zenteno.youxihezi.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.robolectric.RuntimeEnvironment;

import com.zenteno.youxihezi.StandIn;
import com.zenteno.youxihezi.model.UpdateInfo;
import com.zenteno.youxihezi.model.json.GameList;
import com.zenteno.youxihezi.model.json.UserInfo;
import com.zenteno.youxihezi.network.api.ApiRequest;
import com.zenteno.youxihezi.network.api.ResponseCallback;
import com.zenteno.youxihezi.security.CryptoUtils;
import com.zenteno.youxihezi.util.AppPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The app's three request paths against the stand-in server: computed pages and decrypted values. */
@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startServer() {
		StubServer.start();
	}

	/** Idles the paused main looper until a result arrives (10 s at most). */
	private static <T> T await(AtomicReference<T> result) throws InterruptedException {
		// If nothing arrives within 10 s, this returns null, and the caller fails on it.
		StandIn.idleUntil(() -> result.get() != null, 10000, null);
		return result.get();
	}

	private static Handler handler(AtomicReference<Message> result) {
		return new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Looper recycles a message once handleMessage returns, so a copy is kept instead
				// of msg itself.
				result.set(Message.obtain(msg));
			}
		};
	}

	private static ResponseCallback callback(AtomicReference<Object> result) {
		return new ResponseCallback() {
			public void onSuccess(Object data) {
				result.set(data);
			}

			public void onError(String message) {
				// An error is stored as a string, so the wait still ends. A caller casting the
				// result to UserInfo would then fail with ClassCastException.
				result.set("error " + message);
			}
		};
	}

	/** The public key comes through RequestThread 127, as the start fetches it, and is kept in prefs. */
	private String fetchKey() throws InterruptedException {
		AtomicReference<Message> msg = new AtomicReference<>();
		// The message's what is the 127 given here, and its obj is the key as a string.
		new RequestThread(context, 127, "http://www.keyhost.example/api/GetRsaKey?", handler(msg)).start();
		assertEquals(127, await(msg).what);
		String key = (String) msg.get().obj;
		// The key is stored under "rsapbk" in AppPrefs, the same place the app keeps it.
		new AppPrefs(context).putString("rsapbk", key);
		return key;
	}

	private Object login(String name, String password, String key) throws InterruptedException {
		List<BasicNameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("action", "userloginrsa"));
		params.add(new BasicNameValuePair("Name", name));
		params.add(new BasicNameValuePair("Password", CryptoUtils.encrypt(password, key)));
		AtomicReference<Object> result = new AtomicReference<>();
		new ApiRequest("http://data.gamebox.example/YouXi.ashx", params, UserInfo.class, 1, callback(result));
		return await(result);
	}

	@Test
	public void loginChecksTheEncryptedPassword() throws Exception {
		String key = fetchKey();
		// Changing only the last character of the password gives a user with ID 0 rather than an
		// error, so a failed login is detected by its ID.
		UserInfo user = (UserInfo) login("test", "E10ADC3949BA59ABBE56E057F20F883E", key);
		assertEquals(1, user.getID());
		assertEquals("1,2", user.getMedals());
		assertEquals(0, ((UserInfo) login("test", "E10ADC3949BA59ABBE56E057F20F883F", key)).getID());
		// before the key has arrived nothing is encrypted, and nothing throws
		assertEquals("", CryptoUtils.encrypt("x", ""));
	}

	@Test
	public void categoryPageCarriesTotalCount() throws Exception {
		List<BasicNameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("size", "3"));
		params.add(new BasicNameValuePair("categoryid", "16"));
		// Page 2 of size 3 covers items 4 to 6. With four games in total, only item 4 is there, so
		// the page holds one game.
		params.add(new BasicNameValuePair("page", "2"));
		AtomicReference<Object> result = new AtomicReference<>();
		new ApiRequest("http://api.example/YouXi.ashx?action=getgamecategories", params, GameList.class, 0, callback(result));
		GameList page = (GameList) await(result);
		// four online games (children of 16), newest update first: page 2 of size 3 holds the oldest
		assertEquals(4, page.getTotalCount());
		assertEquals(1, page.getList().size());
		assertEquals("开心农场", page.getList().get(0).getName());
	}

	@Test
	public void updateCheckCountsTheDecryptedDevice() throws Exception {
		String key = fetchKey();
		// Each request carries the device encrypted with the key. Two requests come from device-a
		// and one from device-b.
		int[] counts = new int[3];
		String[] devices = { "device-a", "device-a", "device-b" };
		for (int i = 0; i < 3; i++) {
			List<NameValuePair> params = new ArrayList<>();
			params.add(new BasicNameValuePair("XCheck", CryptoUtils.buildXCheck(devices[i], key)));
			AtomicReference<Message> msg = new AtomicReference<>();
			new UpdateTask(context, 109, "http://data.gamehost.example/YouXi.ashx?action=checkupdatersa", handler(msg), params).start();
			assertEquals(109, await(msg).what);
			UpdateInfo info = (UpdateInfo) msg.get().obj;
			assertEquals("1", info.getVersion());
			// The update text holds a line break, which shows its lines survived the request.
			assertTrue(info.getUpdateInfo().contains("\n"));
			counts[i] = info.getPhoneCount();
		}
		assertEquals(counts[0], counts[1]);
		// Sending device-a again leaves the count unchanged. A new device raises it by exactly
		// one, so the server counts distinct decrypted devices.
		assertEquals(counts[0] + 1, counts[2]);
	}
}
