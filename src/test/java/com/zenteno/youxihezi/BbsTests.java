/*
 * Static helpers shared by the forum, game circle and article tests, all working on the
 * Robolectric application. They provide a longer wait on the main looper through
 * StandIn.idleUntil, a stored login whose id is encrypted with the key the StubServer hands out,
 * and a way to clear the stored plates. They also find an emoji panel's first page and read the
 * class of the next started activity.
 */
package com.zenteno.youxihezi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.database.FavoriteDao;
import com.zenteno.youxihezi.model.LoginInfo;
import com.zenteno.youxihezi.model.Plate;
import com.zenteno.youxihezi.security.CryptoUtils;
import com.zenteno.youxihezi.util.AppPrefs;
import com.zenteno.youxihezi.util.LoginStore;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Helpers of the forum, game circle and article tests. */
public final class BbsTests {

	/** Idles the paused main looper until done holds (60 s at most). */
	public static void await(BooleanSupplier done) throws InterruptedException {
		// A null step runs only what is already due, so delayed looper messages do not fire during
		// this wait.
		assertTrue(StandIn.idleUntil(done, 60000, null));
	}

	/** Stores a login of the stand-in's user as the login screen does: its id encrypted with the server's key. */
	public static LoginInfo login(Context context, int id, String name) throws Exception {
		String key;
		try (InputStream in = new URL("http://www.keyhost.example/api/GetRsaKey").openStream()) {
			key = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		// The key is stored under rsapbk, where the app reads it, before the id is encrypted with
		// it.
		new AppPrefs(context).putString("rsapbk", key);
		// granted at install, as the manifest asks (target SDK 19)
		shadowOf((Application) context.getApplicationContext()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		LoginInfo info = new LoginInfo();
		info.setId(id);
		// id + "" turns 7 into "7" before encryption.
		info.setUserid(CryptoUtils.encrypt(id + "", key));
		info.setUserName(name);
		info.setLevel(3);
		info.setJiFen(20);
		info.setCheckInNums(1);
		info.setAvatarUrl("http://img.gameportal.example/avatar/" + id + ".png");
		info.setMedals("1");
		LoginStore.saveLoginInfo(context, info);
		return info;
	}

	/** Empties the stored plates, as before the start stores the server's: the plate picker then asks the server. */
	public static void noStoredPlates() {
		new FavoriteDao(RuntimeEnvironment.getApplication());
		FavoriteDao.replacePlates(Collections.<Plate>emptyList());
	}

	/** The first page of an emoji panel: 20 faces and the delete key (the pager makes its pages as the looper runs). */
	public static GridView faces(View panel) {
		// One second of looper time lets the pager instantiate its pages.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ViewPager pager = (ViewPager) panel.findViewById(R.id.face_contain);
		for (int i = 0; i < pager.getChildCount(); i++) {
			// A page is recognised by its 21 items. null is returned when no child has that count
			// yet.
			if (pager.getChildAt(i) instanceof GridView && ((GridView) pager.getChildAt(i)).getCount() == 21) {
				return (GridView) pager.getChildAt(i);
			}
		}
		return null;
	}

	/** The class the last started activity names. */
	public static String started(Context context) {
		// Pops the next intent from the application's started-activity queue. It must be an
		// explicit intent, because getComponent is read without a check.
		Intent intent = shadowOf((Application) context.getApplicationContext()).getNextStartedActivity();
		return intent.getComponent().getClassName();
	}

}
