package com.zenteno.youxihezi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.zenteno.youxihezi.activities.MainTabActivity;
import com.zenteno.youxihezi.model.LoginInfo;
import com.zenteno.youxihezi.security.CryptoUtils;
import com.zenteno.youxihezi.util.AppPrefs;
import com.zenteno.youxihezi.util.LoginStore;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.StubServer;

/** Test helper: the stand-in server with its key in the prefs, a stored login, and waiting on the main looper. */
public final class StandIn {

	private static String key;

	private static final Map<String, List<JsonElement>> copies = new HashMap<>();

	/** Starts the server once and puts its public key where the app keeps it (as the start does). */
	public static String start() throws Exception {
		StubServer.start();
		if (key == null) {
			try (InputStream in = new URL("http://www.keyhost.example/api/GetRsaKey?").openStream()) {
				key = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		}
		new AppPrefs(context()).putString("rsapbk", key);
		return key;
	}

	public static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Stores the user of data.json with this id as logged in, as the login screen does. */
	public static LoginInfo login(int id, int jifen, int level) {
		LoginInfo info = new LoginInfo();
		info.setId(id);
		info.setUserid(CryptoUtils.encrypt(id + "", key));
		info.setUserName("user" + id);
		info.setJiFen(jifen);
		info.setLevel(level);
		info.setAvatarUrl("");
		info.setMedals("1");
		LoginStore.saveLoginInfo(context(), info);
		return info;
	}

	/** The screen of the main tabs that this tab button shows. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T tab(int button) {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		main.findViewById(button).performClick();
		return (T) main.getCurrentActivity();
	}

	/**
	 * Adds n copies of each of the stand-in's rows with these IDs to its list (new IDs and package names, no downloads,
	 * dated 1970, so they come last in every order), enough for a list's next page; dropCopies removes them.
	 */
	public static void addCopies(String list, int n, int... ids) {
		for (int id : ids) {
			for (int i = 0; i < n; i++) {
				JsonObject row = StubServer.find(list, "ID", id).deepCopy();
				row.addProperty("ID", 1000 + StubServer.list(list).size());
				for (String k : new String[] { "CreateDate", "UpdateDate", "StartDate" }) {
					row.addProperty(k, "/Date(0)/");
				}
				row.addProperty("DownloadNums", 0);
				row.addProperty("ProductID", "copy" + row.get("ID"));
				StubServer.list(list).add(row);
				copies.computeIfAbsent(list, k -> new ArrayList<>()).add(row);
			}
		}
	}

	/** Makes the stand-in fail this action (it answers 500) until the returned handle is closed. */
	public static AutoCloseable down(String action) {
		StubServer.Action real = StubServer.ACTIONS.get(action);
		StubServer.ACTIONS.put(action, r -> {
			throw new IllegalStateException("down");
		});
		return () -> StubServer.ACTIONS.put(action, real);
	}

	/** A user's step, such as a scroll or a tap, that may wait on the main looper. */
	public interface Step {
		void run() throws Exception;
	}

	/** Takes the step while the stand-in fails this action, and waits for the message that tells the user so. */
	public static void failing(String action, Step step) throws Exception {
		try (AutoCloseable down = down(action)) {
			int toasts = ShadowToast.shownToastCount();
			step.run();
			assertTrue("no message", idleUntil(() -> ShadowToast.shownToastCount() > toasts, 10000, Duration.ofMillis(10)));
		}
	}

	public static void dropCopies() {
		copies.forEach((list, rows) -> StubServer.list(list).asList().removeAll(rows));
		copies.clear();
	}

	/**
	 * Builds the activity through onCreate, runs the main looper for half a second (an answer to what onCreate sent
	 * comes in then), then starts and shows it: its first layout comes after that answer.
	 */
	public static <T extends Activity> T answeredBeforeLayout(Class<T> screen, Intent intent) throws InterruptedException {
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).create();
		idleUntil(() -> false, 500, null);
		return controller.start().postCreate(null).resume().visible().get();
	}

	/** Idles the paused main looper until the condition holds (10 s at most). */
	public static void await(BooleanSupplier done) throws InterruptedException {
		assertTrue("timed out", idleUntil(done, 10000, null));
	}

	/**
	 * Runs the paused main looper until the condition holds or timeout ms have passed, each round advancing its clock
	 * by step, or (step null) running only what is due. Answers whether the condition holds.
	 */
	public static boolean idleUntil(BooleanSupplier done, long timeout, Duration step) throws InterruptedException {
		for (long end = System.currentTimeMillis() + timeout; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
			if (step == null) {
				shadowOf(Looper.getMainLooper()).idle();
			} else {
				shadowOf(Looper.getMainLooper()).idleFor(step);
			}
			Thread.sleep(10);
		}
		return done.getAsBoolean();
	}
}
