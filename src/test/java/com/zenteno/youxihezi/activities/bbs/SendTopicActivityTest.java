/*
 * Drives one new-topic screen through validation, a face, a picked game, an attached picture and a
 * successful post, then shows a second post being turned away. Each screen is built from an intent
 * carrying plate "3" and the createtopic action. The stub server keeps posted topics in its
 * bbstopics list, so the test reads the last entry back to check what was sent. The second screen
 * is not logged in again, and its refusal has to come from the server's answer.
 */
package com.zenteno.youxihezi.activities.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jx.aiwan.R;
import com.zenteno.youxihezi.BbsTests;
import com.zenteno.youxihezi.util.LoginStore;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** A new topic, started as the topic list's send button starts it. */
@RunWith(RobolectricTestRunner.class)
public class SendTopicActivityTest {

	@BeforeClass
	public static void startServer() {
		StubServer.start();
	}

	private static SendTopicActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendTopicActivity.class).putExtra("TOPIC_PLATE", "3")
				.putExtra("SEND_TOPIC", "createtopic");
		// setup() runs create, start and resume, so the returned screen already has its views and
		// click listeners in place.
		return Robolectric.buildActivity(SendTopicActivity.class, intent).setup().get();
	}

	private static void set(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void topicNeedsTitleAndTextCarriesPictureAndGameAndComesOncePer30Seconds() throws Exception {
		SendTopicActivity send = open();
		BbsTests.login(send, 2, "小明");
		send.findViewById(R.id.send_submit).performClick();
		// With both fields empty, the title is checked first; the content prompt only shows once a
		// title is set.
		assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
		set(send, R.id.send_title, "求组队");
		send.findViewById(R.id.send_submit).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		set(send, R.id.send_content, "一起玩");
		send.findViewById(R.id.send_topic_face).performClick();
		// Picking face 0 appends its token to the content, which is why the posted content ends
		// with the face text after the typed words.
		BbsTests.faces(send.faceLayout).performItemClick(null, 0, 0);

		// the game search answers with the chosen game, as the search screen does
		send.findViewById(R.id.send_topic_game).performClick();
		// The search screen is started for a result, so the test takes that exact intent and
		// answers it with the game's name, id 3 and icon extras.
		Intent search = shadowOf(send).getNextStartedActivityForResult().intent;
		assertTrue(search.getBooleanExtra("topic", false));
		shadowOf(send).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("game_icon", "萌宠消消乐")
				.putExtra("game_id", 3).putExtra("game_URL", "http://img.gameportal.example/game/3/icon.png"));
		assertEquals("萌宠消消乐", ((TextView) send.findViewById(R.id.send_game_name)).getText().toString());
		// A real 4 by 4 PNG on disk gives the import result a file the screen can read and upload.
		File picture = File.createTempFile("topic", ".png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		send.findViewById(R.id.send_topic_import).performClick();
		shadowOf(send).receiveResult(shadowOf(send).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picture)));

		send.findViewById(R.id.send_submit).performClick();
		// The screen finishes only after the server has answered the post, so the checks below
		// wait for isFinishing.
		BbsTests.await(send::isFinishing);
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
		assertEquals(1, LoginStore.getLoginInt(send, "BBS_TOPIC"));
		JsonObject topic = StubServer.list("bbstopics").get(StubServer.list("bbstopics").size() - 1).getAsJsonObject();
		assertEquals("求组队", topic.get("Title").getAsString());
		assertEquals("一起玩[微笑]", topic.get("Content").getAsString());
		assertEquals(3, topic.get("GameID").getAsInt());
		// Plate "3" from the intent and picked game 3 share a value, so these two asserts cannot
		// tell which field came from which source.
		assertEquals(3, topic.get("ToGameID").getAsInt());
		assertEquals(1, topic.get("Pictures").getAsJsonArray().size());

		// A second screen posts again well within 30 seconds of the first post.
		SendTopicActivity again = open();
		set(again, R.id.send_title, "再发一个");
		set(again, R.id.send_content, "太快了");
		again.findViewById(R.id.send_submit).performClick();
		BbsTests.await(() -> "您发帖的速度过快，30秒后再来。".equals(ShadowToast.getTextOfLatestToast()));
		// On refusal the loading dialog is closed and the screen stays open for another try.
		assertTrue(!ShadowDialog.getLatestDialog().isShowing() && !again.isFinishing());
	}
}
