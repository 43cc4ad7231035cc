/*
 * Starts FloatService and checks that its layout is added to the window manager. A drag on the
 * icon moves the window by the finger's travel, and a press with no movement shows a toast.
 * Touches are sent straight to the icon view with dispatchTouchEvent.
 */
package com.zenteno.youxihezi.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.jx.aiwan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The floating icon: shown when the service starts, dragged along with the finger, a tap answers with a toast. */
@RunWith(RobolectricTestRunner.class)
public class FloatServiceTest {

	private static void touch(View view, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	@Test
	public void theIconIsShownMovedByADragAndTapped() {
		// The start command runs with flags 0 and start id 1, which is what shows the icon.
		FloatService service = Robolectric.buildService(FloatService.class).create().startCommand(0, 1).get();
		WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		assertTrue(((ShadowWindowManagerImpl) shadowOf(windows)).getViews().contains(service.layout));
		View icon = service.layout.findViewById(R.id.float_icon);

		// The finger moves 100 right and 300 down. x takes the full 100, while y is reduced by the
		// status bar height, and a drag shows no toast.
		touch(icon, MotionEvent.ACTION_DOWN, 10, 10);
		touch(icon, MotionEvent.ACTION_MOVE, 110, 310);
		touch(icon, MotionEvent.ACTION_UP, 110, 310);
		assertEquals(100, service.layoutParams.x);
		assertEquals(300 - service.getStatusBarHeight(), service.layoutParams.y);
		assertNull(ShadowToast.getLatestToast());

		// A press and release at the same point counts as a tap.
		touch(icon, MotionEvent.ACTION_DOWN, 10, 10);
		touch(icon, MotionEvent.ACTION_UP, 10, 10);
		assertEquals("you clicked me!", ShadowToast.getTextOfLatestToast());
	}
}
