/*
 * Exercises the settings screen and the screens its rows open, each built from the Intent that
 * SetActivity actually started. Most results come back asynchronously, from the stub server or a
 * background check, so the tests wait through SearchActivityTest.idleUntil. Handlers such as
 * SetUpdateHandler and FeedbackResultHandler are also fed messages directly, to reach outcomes the
 * stub server never returns. Settings state is read back through AppPrefs, using the same keys the
 * screens write.
 */
package com.zenteno.youxihezi.activities;

import static com.zenteno.youxihezi.activities.SearchActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import com.jx.aiwan.R;
import com.zenteno.youxihezi.activities.user.AccountTest;
import com.zenteno.youxihezi.model.UpdateInfo;
import com.zenteno.youxihezi.model.Yijian;
import com.zenteno.youxihezi.util.AppPrefs;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.views.UpdateDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** Settings, opened as the user centre's settings row opens it, and the screens it leads to. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() {
		StubServer.start();
	}

	/**
	 * AccountTest.fromCentre builds the Intent that the user centre's settings row sends.
	 */
	private SetActivity openSettings() {
		return Robolectric.buildActivity(SetActivity.class, AccountTest.fromCentre(R.id.user_center_settings)).setup().get();
	}

	/** Opens the screen that the settings row starts. */
	private <T extends android.app.Activity> T follow(SetActivity set, int row, Class<T> screen) {
		// The row's click must start exactly the expected screen. The Intent is consumed from the
		// queue and then replayed to build that screen.
		set.findViewById(row).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static void swipeRight(android.app.Activity screen) {
		long t = SystemClock.uptimeMillis();
		// Down at x 10 and up at x 400 on the same row and timestamp: a 390-pixel rightward swipe
		// with no duration, which AboutActivity treats as a close.
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 400, 300, 0));
	}

	@Test
	public void releaseDirIsChosenFromTheDialogAndShownOnTheRow() {
		// The release-dir dialog is built with external storage reported as mounted, and offers
		// two choices.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SetActivity set = openSettings();
		set.findViewById(R.id.set_release_dir).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView rows = (ListView) shadowOf(dialog).getView();
		assertEquals(2, rows.getCount());
		// Index 1 picks the SD card root. The row then reads "(SDCard)", and "releaseDir" holds
		// AppUtils.getSdcardRootDir().
		rows.performItemClick(null, 1, 1);
		assertFalse(dialog.isShowing());
		assertEquals("(SDCard)", set.releaseDirText.getText().toString());
		assertEquals(AppUtils.getSdcardRootDir(), new AppPrefs(app).getStringOrEmpty("releaseDir"));
	}

	@Test
	public void silentInstallIsOnlyTurnedOnWithRoot() throws Exception {
		// The expected outcome follows whatever the test environment reports for root, so both
		// branches are asserted.
		boolean root = AppUtils.hasRootAccess();
		SetActivity set = openSettings();
		set.findViewById(R.id.set_silent_install).performClick();
		String said = root ? "系统已授权,开启静默安装成功" : "系统拒绝授权或未root,开启静默安装失败";
		// The root check answers asynchronously, so the toast is awaited.
		idleUntil(() -> said.equals(ShadowToast.getTextOfLatestToast()));
		AppPrefs prefs = new AppPrefs(app);
		assertEquals(root, prefs.getBooleanDefaultFalse("isslientinstall"));
		// The switch's state shows only in its background, so the drawable's source resource is
		// compared.
		assertEquals(root ? R.drawable.user_open : R.drawable.user_close,
				shadowOf(set.silentInstallButton.getBackground()).getCreatedFromResId());
		if (root) {
			// Turning the switch off needs no root check; the preference is false right after the
			// click.
			set.findViewById(R.id.set_silent_install).performClick();
			assertFalse(prefs.getBooleanDefaultFalse("isslientinstall"));
		}
	}

	@Test
	public void updateCheckSaysUpToDateOrOffersTheNewVersion() throws Exception {
		AppPrefs prefs = new AppPrefs(app);
		// The stored version code decides the outcome: with 1 the check says up to date, and with
		// 0 it offers an UpdateDialog.
		prefs.putInt("ReqClientVersionCode", 1);
		SetActivity set = openSettings();
		set.findViewById(R.id.set_check_update).performClick();
		idleUntil(() -> "当前已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));

		prefs.putInt("ReqClientVersionCode", 0);
		set.findViewById(R.id.set_check_update).performClick();
		idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(set.isForcedUpdate);

		// a forced update: always offered, and noted
		UpdateInfo forced = new UpdateInfo();
		forced.setVersion("0");
		forced.setForced(true);
		forced.setUpdateInfo("必须更新");
		// Message 109 carrying an UpdateInfo drives the handler without the server, which is how a
		// forced update is reached.
		new SetUpdateHandler(set).handleMessage(Message.obtain(null, 109, forced));
		assertTrue(set.isForcedUpdate);
		// The dialog shows the update text with a leading space.
		assertEquals(" 必须更新", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_romname)).getText().toString());
	}

	@Test
	public void aboutShowsTheVersionOpensTheSiteAndSwipesShut() {
		// The version name stored under "ReqClientVersion" is what the about screen prints.
		new AppPrefs(app).putString("ReqClientVersion", "2.3");
		AboutActivity about = follow(openSettings(), R.id.set_about, AboutActivity.class);
		assertEquals("当前版本: v 2.3", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
		// The site row starts an ACTION_VIEW Intent for the site's address instead of an app
		// screen.
		about.findViewById(R.id.shouyouzhijia).performClick();
		Intent site = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.gamebox.example/", site.getDataString());
		swipeRight(about);
		assertTrue(about.isFinishing());
	}

	@Test
	public void feedbackListLoadsPageByPage() throws Exception {
		YijiansActivity list = follow(openSettings(), R.id.set_feedback, YijiansActivity.class);
		// The first page holds ten entries, and a load-more footer stays attached while more may
		// follow.
		idleUntil(() -> list.feedbacks.size() == 10);
		assertEquals(1, list.listView.getFooterViewsCount());
		// a row: the date and the title, then the feedback
		Yijian first = list.feedbacks.get(0);
		View row = list.adapter.getView(0, null, list.listView);
		assertEquals(first.getContent(), ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
		// The header line ends with two spaces and the entry's name, with the date before them.
		assertTrue(((TextView) row.findViewById(R.id.tv_time_user)).getText().toString().endsWith("  " + first.getName()));

		list.listView.setSelection(list.listView.getCount() - 1);
		idleUntil(() -> list.listView.getLastVisiblePosition() == list.listView.getCount() - 1);
		// Robolectric does not report scroll states here, so the list's private listener is read
		// by reflection and told the scroll went idle at the last row.
		AbsListView.OnScrollListener more = ReflectionHelpers.getField(list.listView, "mOnScrollListener");
		more.onScrollStateChanged(list.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The page index advances synchronously. The footer is removed once the second page
		// arrives, and that page brings the total to at least 12.
		assertEquals(2, list.pageIndex);
		idleUntil(() -> list.listView.getFooterViewsCount() == 0);
		assertTrue(list.feedbacks.size() >= 12);
	}

	@Test
	public void feedbackFormNeedsEveryFieldAndTheSentOneTopsTheList() throws Exception {
		YijiansActivity list = follow(openSettings(), R.id.set_feedback, YijiansActivity.class);
		idleUntil(() -> list.feedbacks.size() == 10);
		list.findViewById(R.id.yijian_write).performClick();
		Intent write = shadowOf(app).getNextStartedActivity();
		FankuiActivity form = Robolectric.buildActivity(FankuiActivity.class, write).setup().get();
		EditText title = (EditText) form.findViewById(R.id.et_title);
		EditText contact = (EditText) form.findViewById(R.id.et_contact);
		EditText content = (EditText) form.findViewById(R.id.et_content);
		// The content field starts pre-filled with a description of the phone.
		assertTrue(content.getText().toString().startsWith("我的手机是 "));
		// The checks run in a fixed order (title, contact, content), each trims its field, and
		// each stops the submit with its own toast.
		title.setText("  ");
		form.findViewById(R.id.bt_commit).performClick();
		assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
		title.setText("建议");
		form.findViewById(R.id.bt_commit).performClick();
		assertEquals("联系人不能为空", ShadowToast.getTextOfLatestToast());
		contact.setText("qq 12345");
		content.setText(" ");
		form.findViewById(R.id.bt_commit).performClick();
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());

		content.setText("希望增加排行榜");
		form.findViewById(R.id.bt_commit).performClick();
		idleUntil(form::isFinishing);
		assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
		// The form finishes with result code 1, not RESULT_OK, and the list expects that code.
		assertEquals(1, shadowOf(form).getResultCode());
		// Replaying the result puts the sent entry at the top: 10 entries become 11.
		shadowOf(list).receiveResult(write, 1, shadowOf(form).getResultIntent());
		Yijian sent = list.feedbacks.get(0);
		assertEquals("建议", sent.getName());
		assertEquals("希望增加排行榜", sent.getContent());
		assertEquals(11, list.feedbacks.size());

		// a reply other than "true" is a failure
		new FeedbackResultHandler(form).handleMessage(Message.obtain(null, 116, "false"));
		assertEquals("反馈失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mustHavePageKeepsItsLinksInsideAndSaysWhenOffline() throws Exception {
		ZhuangjibibeiActivity page = follow(openSettings(), R.id.set_zhuangjibibei, ZhuangjibibeiActivity.class);
		WebView web = page.webView;
		String url = shadowOf(web).getLastLoadedUrl();
		String html;
		// The test fetches the same page the WebView loaded, to find a real link in it.
		try (InputStream in = new URL(url).openStream()) {
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		assertTrue(html.contains("三国烽火"));
		// The lazy prefix stops at the first href and the trailing .* eats the rest, so only that
		// link's path is left. For example `<a href="/g/1">` gives "/g/1", which is then joined to
		// the site host.
		String link = "http://www.gamebox.example" + html.replaceAll("(?s).*?href=\"([^\"]+)\".*", "$1");

		android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
		// The client shows a progress dialog when a page starts, keeps the link inside the same
		// WebView, and dismisses the dialog when the page finishes.
		client.onPageStarted(web, link, null);
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		assertTrue(client.shouldOverrideUrlLoading(web, link));
		assertEquals(link, shadowOf(web).getLastLoadedUrl());
		client.onPageFinished(web, link);
		assertFalse(progress.isShowing());

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With the mobile network reported disconnected, the network row shows the offline toast
		// instead of loading.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		page.findViewById(R.id.zj_network).performClick();
		assertEquals("请检查您的网络链接", ShadowToast.getTextOfLatestToast());
	}
}
