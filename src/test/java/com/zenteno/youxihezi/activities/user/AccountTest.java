/*
 * Robolectric tests walk the account flows: login, registering, changing the password, the
 * settings switches and the avatar upload. Each screen is built from the Intent that the user
 * centre tab, or the screen before it, actually starts, so the extras are the real ones. Results
 * are fed back with receiveResult to check how the earlier screen reacts. toast() waits for a
 * given toast text and then clears the toast record, so each expected message must be new.
 */
package com.zenteno.youxihezi.activities.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.StandIn;
import com.zenteno.youxihezi.model.LoginInfo;
import com.zenteno.youxihezi.util.AppPrefs;
import com.zenteno.youxihezi.util.LoginStore;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Account jobs, each screen opened with the Intent the user centre (or the screen before) starts. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
	}

	/**
	 * setText runs the field's TextWatchers, as typing would.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void toast(String text) throws InterruptedException {
		// Resetting afterwards keeps the next wait from being met by this same toast when a
		// message repeats.
		StandIn.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
	}

	/** The user centre as the main screen's user tab shows it. */
	public static UserCenterActivity centreTab() {
		return StandIn.tab(R.id.main_tab_user);
	}

	/** The Intent the user centre tab starts for a tapped row. */
	public static Intent fromCentre(int row) {
		UserCenterActivity centre = centreTab();
		centre.findViewById(row).performClick();
		// The centre starts the screen for the tapped row, which is the login screen when no one
		// is logged in.
		return shadowOf(centre).getNextStartedActivity();
	}

	/** The settings screen of a logged-in user, opened from the centre's account row. */
	private static UserSettingActivity settings(int user) {
		StandIn.login(user, 0, 1);
		// When logged in, the centre's account row starts the settings screen rather than the
		// login.
		return Robolectric.buildActivity(UserSettingActivity.class, fromCentre(R.id.user_info)).setup().get();
	}

	@Test
	public void loginChecksFieldsThenStoresTheUser() throws Exception {
		UserLoginActivity a = Robolectric.buildActivity(UserLoginActivity.class, fromCentre(R.id.user_info)).setup().get();
		type(a, R.id.login_name, "test");
		// The order of checks is empty fields first, then a wrong password (nothing stored), then
		// success. Success finishes with RESULT_OK and stores user 1 with 120 points and medals
		// "1,2".
		a.findViewById(R.id.user_login).performClick();
		toast("用户名或密码不能为空！");
		type(a, R.id.login_pwd, "654321");
		a.findViewById(R.id.user_login).performClick();
		toast("登录失败！");
		assertNull(LoginStore.getLoginInfo(a));
		type(a, R.id.login_pwd, "123456");
		a.findViewById(R.id.user_login).performClick();
		toast("登录成功！");
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		LoginInfo info = LoginStore.getLoginInfo(a);
		assertEquals(1, info.getId());
		assertEquals(120, info.getJiFen());
		assertEquals("1,2", info.getMedals());
	}

	@Test
	public void registeredUserReturnsThroughLogin() throws Exception {
		UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, fromCentre(R.id.user_collection)).setup().get();
		Spanned link = (Spanned) ((TextView) login.findViewById(R.id.user_register)).getText();
		// The register link is a ClickableSpan inside the text, and its first span is invoked
		// directly with a null view.
		link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(null);
		Intent started = shadowOf(login).getNextStartedActivity();
		assertEquals(UserRegisterActivity.class.getName(), started.getComponent().getClassName());

		UserRegisterActivity a = Robolectric.buildActivity(UserRegisterActivity.class, started).setup().get();
		// the name watcher counts a letter as half a character: 13 letters lose the last one
		EditText name = (EditText) a.findViewById(R.id.register_name);
		name.setText("abcdefghijkl");
		// Putting the cursor at the end makes the insert land where typing would. The 12 letters
		// already fill the limit, at half a character each.
		name.setSelection(12);
		name.getText().insert(12, "m");
		assertEquals("abcdefghijkl", name.getText().toString());
		toast("中文不超过6个字，字母不超过12个字符");
		name.setText("ab");
		// The checks run empty fields, then a name shorter than three characters, then a
		// confirmation that differs from the password, and only then register.
		a.findViewById(R.id.register_submit).performClick();
		toast("用户名或密不能为空！");
		type(a, R.id.register_pwd, "secret");
		a.findViewById(R.id.register_submit).performClick();
		toast("用户名至少要三个字符哦！");
		name.setText("新玩家");
		a.findViewById(R.id.register_submit).performClick();
		toast("您两次输入的密码不一样！");
		type(a, R.id.register_comfirm_pwd, "secret");
		a.findViewById(R.id.register_submit).performClick();
		toast("注册成功！");
		LoginInfo info = LoginStore.getLoginInfo(a);
		assertEquals("新玩家", info.getUserName());
		assertEquals(1, info.getLevel());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// Handing the register screen's OK result to the login screen makes it finish too,
		// returning to whoever opened it.
		shadowOf(login).receiveResult(started, Activity.RESULT_OK, null);
		assertTrue(login.isFinishing());

		// the name is taken now; a new name from the same device on the same day is refused too
		a = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
		// A taken name is refused first. A fresh name is still refused, because this device has
		// already registered today.
		type(a, R.id.register_name, "新玩家");
		type(a, R.id.register_pwd, "secret");
		type(a, R.id.register_comfirm_pwd, "secret");
		a.findViewById(R.id.register_submit).performClick();
		toast("用户名已存在，换一个试试？");
		type(a, R.id.register_name, "又一个玩家");
		a.findViewById(R.id.register_submit).performClick();
		toast("您今天已经注册过了，明天再来");
	}

	@Test
	public void passwordChangeLogsOut() throws Exception {
		// Adds user 50 with a stored password value that the correct old password below must
		// match.
		StubServer.list("users").add(com.google.gson.JsonParser.parseString(
				"{\"ID\":50,\"Name\":\"pwd\",\"Password\":\"E1DB6F0379E148A24BE84916D1457BD0\",\"AvatarUrl\":\"\",\"LevelID\":1,"
				+ "\"JiFen\":0,\"CheckInNums\":0,\"BBSTopicNums\":0,\"BBSReplyNums\":0,\"Medals\":\"1\"}"));
		UserSettingActivity settings = settings(50);
		settings.findViewById(R.id.user_setting_pwd).performClick();
		Intent intent = shadowOf(settings).getNextStartedActivity();
		// The password screen gets the logged-in user's encrypted id as "user_id".
		assertEquals(LoginStore.getLoginInfo(settings).getUserid(), intent.getStringExtra("user_id"));
		ResetPwdActivity a = Robolectric.buildActivity(ResetPwdActivity.class, intent).setup().get();
		type(a, R.id.pwd_new, "abcdef");
		type(a, R.id.pwd_agin, "abcdef");
		// The old password is checked last among the fields: missing, then wrong (the screen stays
		// open), then right. The right one logs out, returns RESULT_OK and changes the server's
		// stored value.
		a.findViewById(R.id.submit_pwd).performClick();
		toast("请输入原始密码");
		type(a, R.id.pwd_old, "000000");
		a.findViewById(R.id.submit_pwd).performClick();
		toast("您的密码输入有误");
		assertFalse(a.isFinishing());
		type(a, R.id.pwd_old, "123456");
		a.findViewById(R.id.submit_pwd).performClick();
		toast("密码修改成功 ，请重新登录");
		assertNull(LoginStore.getLoginInfo(a));
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("E8F0CA1DD39B4AD51671FF0D0F042DC5", StubServer.find("users", "ID", 50).get("Password").getAsString());
		// the settings screen closes with it, back to the centre
		shadowOf(settings).receiveResult(intent, Activity.RESULT_OK, null);
		// The settings screen passes RESULT_OK on when it closes.
		assertTrue(settings.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
	}

	@Test
	public void settingsSwitchPushAndLogOut() throws Exception {
		UserSettingActivity a = settings(1);
		// One click turns push off both on the view and in the "user_push" preference.
		a.findViewById(R.id.user_setting_push).performClick();
		assertFalse(a.findViewById(R.id.user_setting_push).isSelected());
		assertFalse(new AppPrefs(a).isEnabled("user_push"));

		// Logging out asks for confirmation, and only the dialog's OK clears the stored login and
		// closes the screen.
		a.findViewById(R.id.user_setting_exit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		assertNull(LoginStore.getLoginInfo(a));
		assertTrue(a.isFinishing());
	}

	/** Host stand-in for the media provider the platform asks to scan a camera's file:// output (it maps it to itself). */
	public static class MediaScan extends android.content.ContentProvider {
		@Override
		public android.os.Bundle call(String method, String path, android.os.Bundle in) {
			android.os.Bundle out = new android.os.Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}

		/**
		 * Returning true lets the provider start. The other operations do nothing and return null
		 * or 0.
		 */
		public boolean onCreate() { return true; }
		public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, android.content.ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void avatarFromCameraIsCroppedAndUploaded() throws Exception {
		// Registered under MediaStore.AUTHORITY before the screen opens, so the camera's scan
		// request reaches MediaScan.
		Robolectric.setupContentProvider(MediaScan.class, MediaStore.AUTHORITY);
		UserSettingActivity a = settings(2);
		a.findViewById(R.id.user_setting_logo).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.avatar_camera).performClick();
		Intent camera = shadowOf(a).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// the camera writes its photo where it was asked to, then the crop comes back with the bitmap
		Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// A 40 by 40 solid blue picture saved as JPEG at quality 90 plays the camera's photo at
		// the requested path.
		Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(new File(photo.getPath()))) {
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The camera result carries no data, so the screen must go back to the photo Uri it chose
		// and start the crop on it.
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(a).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(photo, crop.getData());
		// a cancelled crop brings no data and changes nothing
		shadowOf(a).receiveResult(crop, Activity.RESULT_CANCELED, null);
		// The crop's bitmap in the "data" extra is uploaded. The returned address lands in the
		// "user_logo" preference and in user 2's AvatarUrl on the server.
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
		toast("上传成功！");
		String url = a.getSharedPreferences("user_login_info", 0).getString("user_logo", "");
		assertTrue(url, url.startsWith("http://img.gameportal.example/upload/"));
		assertEquals(url, StubServer.find("users", "ID", 2).get("AvatarUrl").getAsString());
		// Thresholds rather than an exact colour accept small changes to the pixel on the way to
		// the view: blue above 200 and red below 50.
		int shown = ((BitmapDrawable) a.logoView.getDrawable()).getBitmap().getPixel(10, 10);
		assertTrue(Color.blue(shown) > 200 && Color.red(shown) < 50);
		// a picture from the album goes to the crop too
		a.findViewById(R.id.user_setting_logo).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.avatar_album).performClick();
		Intent album = shadowOf(a).getNextStartedActivity();
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// An album pick's content Uri goes unchanged to the crop as its data.
		shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(picked, shadowOf(a).getNextStartedActivity().getData());
	}
}
