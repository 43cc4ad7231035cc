/*
 * Walks the app under Robolectric the way a user would see it launch. run opens the launcher
 * activity, then alternates between advancing the main looper and opening every explicit activity
 * intent the app has queued. Each activity being replaced, and the last one on top, goes to show,
 * which prints its class and visible texts and draws its decor view into a PNG. collectTexts walks
 * the view tree depth first for show, and open turns an intent's component class into a set-up
 * activity.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.StubServer;

/**
 * The start: {@code mvn -q test -Dtest=LaunchApp [-Dapp.seconds=N]}. Starts the stand-in server,
 * builds the manifest's launcher activity under Robolectric, runs the main looper for app.seconds
 * (default 8) and builds each activity the app starts. Each activity left, and the top one at the
 * end, is printed with the texts it shows, and its screenshot saved under target/screenshots/.
 * Surefire's default includes skip this class.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

	@Test
	public void run() throws Exception {
		StubServer.start();
		// the device has its SD card in
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		Activity top = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		// The property is in seconds and may be fractional: 2.5 gives 2500 ms, and the default 8
		// gives 8000 ms.
		long end = System.currentTimeMillis() + (long) (Double.parseDouble(System.getProperty("app.seconds", "8")) * 1000);
		while (System.currentTimeMillis() < end) {
			// Advances the looper's clock by 50 ms per round. The sleep below gives real time to
			// threads doing network work, whose answers are posted back to this looper.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
			// Drains every start queued in this round. Implicit intents without a component are
			// dropped without opening anything.
			for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null;) {
				if (next.getComponent() != null) {
					show(top);
					top = open(next);
				}
			}
		}
		show(top);
	}

	/** Prints the activity and the texts it shows, and saves its screenshot. */
	private static void show(Activity activity) throws Exception {
		List<String> texts = new ArrayList<>();
		View root = activity.getWindow().getDecorView();
		collectTexts(root, texts);
		System.out.println("Activity: " + activity.getClass().getName());
		System.out.println("Texts shown: " + String.join(" | ", texts));
		// Files are named by simple class name, so a second activity of the same class overwrites
		// the earlier screenshot.
		File shot = new File("target/screenshots/" + activity.getClass().getSimpleName() + ".png");
		shot.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(shot)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + shot.getAbsolutePath());
	}

	private static Activity open(Intent intent) throws ClassNotFoundException {
		System.out.println("Opening " + intent.getComponent().getClassName());
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup runs the activity through create, start, postCreate, resume and visible, so its
		// views are laid out before show draws them.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static void collectTexts(View view, List<String> texts) {
		// isShown also fails when any ancestor is hidden, so a hidden subtree contributes nothing.
		if (!view.isShown()) {
			return;
		}
		// Buttons and edit fields are TextViews too; empty texts are skipped.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
