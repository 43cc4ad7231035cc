/*
 * Sends the broadcasts that the Frontia receiver base class decodes through the manifest receivers
 * and checks the app's reactions. A bind result with error code 0 for a signed-in user must store
 * the push user and channel IDs on that user in the stub server and set the local bind flag. A
 * message of type 1 must post a notification that opens the reply list, and types 2, 3 and 4 open
 * the game detail, gift package and article screens. The message's id becomes the notification id.
 */
package com.zenteno.youxihezi.ts;

import static com.zenteno.youxihezi.activities.gamecenter.GamecenterActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.google.gson.JsonObject;
import com.zenteno.youxihezi.ManifestReceivers;
import com.zenteno.youxihezi.activities.bbs.ReplyListActivity;
import com.zenteno.youxihezi.activities.gamedetail.GameDetailActivity;
import com.zenteno.youxihezi.activities.news.WzdetailsActivity;
import com.zenteno.youxihezi.activities.pkg.PackageInfoActivity;
import com.zenteno.youxihezi.database.FavoriteDao;
import com.zenteno.youxihezi.model.LoginInfo;
import com.zenteno.youxihezi.model.Plate;
import com.zenteno.youxihezi.security.CryptoUtils;
import com.zenteno.youxihezi.util.AppPrefs;
import com.zenteno.youxihezi.util.LoginStore;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The push SDK's broadcasts, as it sends them: a bind subscribes the signed-in user, a message is notified. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void bindKeepsTheIdsAndSubscribesTheSignedInUser() throws Exception {
		StubServer.start();
		AppPrefs prefs = new AppPrefs(app);
		// The RSA key comes straight from the stub server's getrsakey action, so the password
		// below is encrypted with the same key the server hands out.
		String key = (String) StubServer.ACTIONS.get("getrsakey").run(null);
		prefs.putString("rsapbk", key);
		LoginInfo login = new LoginInfo();
		login.setId(1);
		login.setUserName("test");
		login.setPassword(CryptoUtils.encrypt("E1DB6F0379E148A24BE84916D1457BD0", key));
		LoginStore.saveLoginInfo(app, login);

		ManifestReceivers.send(app, new Intent(FrontiaPushMessageReceiver.ACTION_RESULT)
				.putExtra("method", FrontiaPushMessageReceiver.METHOD_BIND).putExtra("error_code", 0)
				.putExtra("user_id", "push-user-21").putExtra("channel_id", "channel-21"));

		// The test polls this object, so it relies on find returning the server's live entry,
		// which the later update changes; the user is looked up by the login's user name.
		JsonObject user = StubServer.find("users", "Name", "test");
		idleUntil(() -> user.has("PushChannelID"));
		assertEquals("push-user-21", user.get("PushUserID").getAsString());
		assertEquals("channel-21", user.get("PushChannelID").getAsString());
		assertTrue(prefs.getBooleanDefaultFalse("bind_flag"));
		assertFalse(prefs.getStringOrEmpty("pushuserid").isEmpty());
	}

	@Test
	public void aReplyMessageIsNotifiedAndOpensTheTopic() throws Exception {
		Plate plate = new Plate();
		plate.setGameID(3);
		plate.setName("星辰传说");
		// The instance is never used; only its construction comes before the static replacePlates
		// call.
		new FavoriteDao(app);
		// Board 3 is stored under a name so that the reply message, whose boardid is 3, can show
		// that name as TOPIC_title in the opened screen.
		FavoriteDao.replacePlates(Collections.singletonList(plate));

		ManifestReceivers.send(app, new Intent(FrontiaPushMessageReceiver.ACTION_MESSAGE).putExtra("message",
				"{\"id\":\"12\",\"type\":\"1\",\"topicid\":\"12\",\"boardid\":\"3\",\"title\":\"有新回复\",\"description\":\"快来看看\"}"));

		// There is no idling here: the notification must already be posted when send returns.
		Notification notification = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getNotification(12);
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(ReplyListActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(12, open.getIntExtra("TOPIC", 0));
		assertEquals("星辰传说", open.getStringExtra("TOPIC_title"));
	}

	@Test
	public void gameGiftAndArticleMessagesOpenTheirScreens() throws Exception {
		Object[][] cases = { { 2, GameDetailActivity.class, "game_id" }, { 3, PackageInfoActivity.class, "package" },
				{ 4, WzdetailsActivity.class, "wzid" } };
		for (Object[] c : cases) {
			// Ids 32, 33 and 34 keep each case's notification apart from the others and from id 12
			// in the reply test.
			int id = 30 + (Integer) c[0];
			ManifestReceivers.send(app, new Intent(FrontiaPushMessageReceiver.ACTION_MESSAGE).putExtra("message", "{\"id\":\"" + id
					+ "\",\"type\":\"" + c[0] + "\",\"topicid\":\"0\",\"boardid\":\"0\",\"title\":\"新消息\",\"description\":\"快来看看\"}"));

			Notification notification = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getNotification(id);
			Intent open = shadowOf(notification.contentIntent).getSavedIntent();
			assertEquals(((Class<?>) c[1]).getName(), open.getComponent().getClassName());
			assertEquals(id, open.getIntExtra((String) c[2], 0));
		}
	}
}
