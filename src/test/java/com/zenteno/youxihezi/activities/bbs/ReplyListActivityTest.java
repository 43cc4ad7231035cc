/*
 * Exercises ReplyListActivity against StubServer: topic loading and paging, replying with text, a
 * picture and a target reply, emoji, favourites, sharing and the exits that return results. open()
 * builds the screen as a topic-list row would and waits until the topic is loaded. The tests then
 * act on views and check both the screen and the data StubServer stored. BbsTests supplies login,
 * waiting and the face grid, and LoginStore and FavoriteDao are checked for what the screen
 * persisted.
 */
package com.zenteno.youxihezi.activities.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jx.aiwan.R;
import com.zenteno.youxihezi.BbsTests;
import com.zenteno.youxihezi.activities.user.UserLoginActivity;
import com.zenteno.youxihezi.activities.user.detail.UserDetailActivity;
import com.zenteno.youxihezi.database.FavoriteDao;
import com.zenteno.youxihezi.util.LoginStore;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** A topic and its replies, opened as a row of the topic list opens it. */
@RunWith(RobolectricTestRunner.class)
public class ReplyListActivityTest {

	/**
	 * Started once for the whole class, so data stored by one test, such as replies and
	 * favourites, stays on the server for the next.
	 */
	@BeforeClass
	public static void startServer() {
		StubServer.start();
	}

	private static ReplyListActivity open(int topicId) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplyListActivity.class).putExtra("TOPIC", topicId)
				.putExtra("TOPIC_title", "公共区").putExtra("TOPIC_GAME", "0");
		ReplyListActivity topic = Robolectric.buildActivity(ReplyListActivity.class, intent).setup().get();
		// Returns only once the topic has loaded and no page request is still running.
		BbsTests.await(() -> topic.topic != null && !topic.loading);
		return topic;
	}

	private static int topicFavourites() {
		// Counts stored favourites pointing at topic 1 with TYPE 2.
		return StubServer.filter("favorites", f -> f.get("ToID").getAsInt() == 1 && f.get("TYPE").getAsInt() == 2).size();
	}

	private static int images(TextView view) {
		// Counts inline images (emoji or pictures) as ImageSpans in the view's text.
		return ((Spanned) view.getText()).getSpans(0, view.length(), ImageSpan.class).length;
	}

	@Test
	public void topicShowsItsHeaderGameAndLoadsMoreRepliesOnScroll() throws Exception {
		ReplyListActivity topic = open(2);
		assertTrue(topic.titleView.getText().toString().startsWith("推荐几款好玩的休闲游戏"));
		// The title of topic 2 renders two inline images.
		assertEquals(2, images(topic.titleView));
		assertTrue(topic.topicAuthorView.getText().toString().endsWith("(楼主)"));
		assertEquals(1, topic.topicImages.getChildCount());
		assertEquals(View.GONE, topic.replyEditorView.getVisibility());
		assertEquals(15, topic.replies.size());
		// fifteen rows and the load-more footer
		assertEquals(16, topic.replyList.getChildCount());
		// The topic's linked game loads after the topic itself.
		BbsTests.await(() -> topic.topicGameLayout.getVisibility() == View.VISIBLE);
		assertEquals("萌宠消消乐", topic.topicGameName.getText().toString());

		// Scrolling far past the end asks for the next page: 15 replies become 17, and the footer
		// goes away.
		topic.findViewById(R.id.reply_scroll).scrollTo(0, 100000);
		BbsTests.await(() -> topic.replies.size() == 17 && !topic.loading);
		assertEquals(17, topic.replyList.getChildCount());
		assertEquals("#17", ((TextView) topic.replyList.getChildAt(16).findViewById(R.id.reply_floor)).getText().toString());
	}

	@Test
	public void replyToAReplyWithAPictureNeedsLoginAndText() throws Exception {
		ReplyListActivity topic = open(1);
		assertEquals("小编回复：欢迎新朋友！", topic.replyEditorView.getText().toString());
		assertEquals(1, images(topic.topicContentView));
		// Logged out, sending opens the login screen instead of checking the text.
		topic.sendButton.performClick();
		assertEquals(UserLoginActivity.class.getName(), BbsTests.started(topic));

		BbsTests.login(topic, 1, "test");
		topic.sendButton.performClick();
		assertEquals("回复内容不可以为空哦？", ShadowToast.getTextOfLatestToast());

		// Replying to a row prefixes the input with "回复:" and that author's name.
		topic.replyList.getChildAt(0).findViewById(R.id.btn_send_reply).performClick();
		topic.replyInput.append("你好");
		// A real 4×4 PNG is written so the picked picture can be decoded and uploaded.
		File picture = File.createTempFile("reply", ".png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		topic.findViewById(R.id.reply_add_img).performClick();
		// The picker is started for a result and answered with the file's Uri; the input gains a
		// picture marker.
		shadowOf(topic).receiveResult(shadowOf(topic).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picture)));
		assertEquals("回复:test  你好【图片】", topic.replyInput.getText().toString());
		topic.sendButton.performClick();
		BbsTests.await(() -> topic.replies.size() == 3);
		assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
		View row = topic.replyList.getChildAt(2);
		// In the posted row the marker is gone and the picture shows as a child of reply_iv.
		assertEquals("回复:test  你好", ((TextView) row.findViewById(R.id.reply_content)).getText().toString());
		assertEquals(1, ((ViewGroup) row.findViewById(R.id.reply_iv)).getChildCount());
		// The last stored reply records the reply it answers and the address of the uploaded
		// picture.
		JsonObject sent = StubServer.list("bbsreplies").get(StubServer.list("bbsreplies").size() - 1).getAsJsonObject();
		assertEquals(1, sent.get("ToReplyID").getAsInt());
		assertTrue(sent.get("Pictures").getAsJsonArray().get(0).getAsString().startsWith("http://img.gameportal.example/upload/"));
		assertEquals(1, LoginStore.getLoginInt(topic, "BBS_REPLY"));

		// a second reply within 5 s is refused, and the button works again
		topic.replyInput.setText("再来");
		topic.sendButton.performClick();
		BbsTests.await(() -> "您回复的速度过快，5秒后再来".equals(ShadowToast.getTextOfLatestToast()));
		// After the refusal the send button is enabled again and no reply is added.
		assertTrue(topic.sendButton.isEnabled());
		assertEquals(3, topic.replies.size());
	}

	@Test
	public void emojiFavouriteAndShare() throws Exception {
		ReplyListActivity topic = open(1);
		BbsTests.login(topic, 1, "test");
		topic.findViewById(R.id.reply_add_face).performClick();
		assertEquals(View.VISIBLE, topic.facePanel.getVisibility());
		GridView faces = BbsTests.faces(topic.facePanel);
		// Face 0 inserts one code rendered as an image. Position 20 then removes that whole code
		// in one step, leaving the input empty.
		faces.performItemClick(null, 0, 0);
		assertEquals("[微笑]", topic.replyInput.getText().toString());
		assertEquals(1, images(topic.replyInput));
		faces.performItemClick(null, 20, 20);
		assertEquals("", topic.replyInput.getText().toString());
		// Back first closes the face panel and does not finish the screen.
		topic.onBackPressed();
		assertEquals(View.GONE, topic.facePanel.getVisibility());
		assertFalse(topic.isFinishing());

		topic.enshrineButton.performClick();
		// The button is selected at once, before the server answers.
		assertTrue(topic.enshrineButton.isSelected());
		// the favourite keeps the server's id once the server answers
		BbsTests.await(() -> FavoriteDao.getFavorite(1, 2, 1).getID() > 0);
		assertEquals(1, topicFavourites());
		topic.enshrineButton.performClick();
		// The second tap deletes the favourite on the server, and the screen waits for the
		// confirmation toast.
		BbsTests.await(() -> "取消成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(topic.enshrineButton.isSelected());
		assertEquals(0, topicFavourites());

		topic.findViewById(R.id.bt_share).performClick();
		// Sharing goes through a chooser; the real share Intent is inside it under EXTRA_INTENT.
		Intent share = shadowOf(topic).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("www.gameportal.example/bbs/1.html"));
	}

	@Test
	public void authorsOpenTheirPagesAndThePlatePickerAndBackReturnResults() throws Exception {
		ReplyListActivity topic = open(1);
		topic.topicAuthorView.performClick();
		Intent author = shadowOf(topic).getNextStartedActivity();
		assertEquals(UserDetailActivity.class.getName(), author.getComponent().getClassName());
		// The topic's author is user 2; the first reply's author is user 1.
		assertEquals(2, author.getIntExtra("user_id", 0));
		topic.replyList.getChildAt(0).findViewById(R.id.reply_author).performClick();
		assertEquals(1, shadowOf(topic).getNextStartedActivity().getIntExtra("user_id", 0));

		BbsTests.noStoredPlates();
		topic.findViewById(R.id.common_title).performClick();
		// With no stored plates, the plate picker fetches them and creates plateAdapter only when
		// they arrive.
		BbsTests.await(() -> topic.plateAdapter != null);
		for (int i = 0; i < topic.plateAdapter.getCount(); i++) {
			if ("星辰传说".equals(topic.plateAdapter.getPlate(i).getName())) {
				topic.plateGridView.performItemClick(null, i, i);
			}
		}
		// Picking a plate finishes the screen and returns that plate's game_id as a string.
		assertTrue(topic.isFinishing());
		assertEquals("1", shadowOf(topic).getResultIntent().getStringExtra("game_id"));

		ReplyListActivity back = open(1);
		BbsTests.login(back, 1, "test");
		back.findViewById(R.id.bt_back).performClick();
		assertTrue(back.isFinishing());
		// Back returns the topic's id under "id".
		assertEquals(1, shadowOf(back).getResultIntent().getIntExtra("id", 0));
	}
}
