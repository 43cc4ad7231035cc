/*
 * Replaces Robolectric's TabHost, TabSpec, ActivityGroup and TabActivity shadows with empty ones
 * and shadows LocalActivityManager with EmbeddedActivities, which keeps one ActivityController per
 * tab id. Switching tabs through startActivity pauses the current tab if it is resumed, builds the
 * new tab's activity on first use inside the parent's window, and resumes it. The dispatch methods
 * pass the parent's lifecycle on to the children. The controllers map, the resumed set and
 * currentId are shared by every method and must agree: every resumed id has a controller, and
 * currentId is null or a key of controllers.
 */
package host;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host adjustment for Robolectric (test scope, listed in robolectric.properties): Robolectric's own
 * TabHost, TabSpec, ActivityGroup and TabActivity shadows are fakes that never create the tabs'
 * activities, and the real LocalActivityManager fails in ActivityThread. The empty shadows below
 * let the real framework code run; EmbeddedActivities builds each tab's activity as Robolectric
 * builds any activity, embedded in the tab activity as the device embeds it.
 */
public final class TabHosting {

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends ShadowActivity {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends RealActivityGroup {
	}

	@Implements(LocalActivityManager.class)
	public static class EmbeddedActivities {
		@RealObject
		LocalActivityManager manager;
		/**
		 * Insertion order is kept, so dispatchStop and dispatchDestroy reach tabs in the order
		 * they were first opened.
		 */
		private final Map<String, ActivityController<? extends Activity>> controllers = new LinkedHashMap<>();
		/**
		 * Ids of children that have been resumed and not paused since; checking this set keeps any
		 * child from being resumed or paused twice.
		 */
		private final Set<String> resumed = new HashSet<>();
		private String currentId;

		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			// Leaving a tab pauses it only if it is resumed; remove both checks the set and clears
			// the entry. Reopening the current id, or leaving a tab that is already paused, pauses
			// nothing.
			if (currentId != null && !currentId.equals(id) && resumed.remove(currentId)) {
				controllers.get(currentId).pause();
			}
			ActivityController<? extends Activity> controller = controllers.get(id);
			if (controller == null) {
				// The parent is read from the real manager's mParent field before the build, for
				// use in the callback below.
				Activity parent = ReflectionHelpers.getField(manager, "mParent");
				controller = Robolectric.buildActivity(
						Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
				Activity child = controller.get();
				// after attach, before onCreate: the child lives in the parent's window
				child.registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
						getClass().getClassLoader(), new Class<?>[] { Application.ActivityLifecycleCallbacks.class },
						(proxy, method, args) -> {
							// Only the pre-create event acts; every callback returns null, which
							// suits these void methods.
							if (method.getName().equals("onActivityPreCreated")) {
								child.getWindow().setContainer(parent.getWindow());
								ReflectionHelpers.setField(child, "mParent", parent);
								((ShadowActivity) Shadow.extract(child)).setParent(parent);
								ReflectionHelpers.setField(child, "mEmbeddedID", id);
							}
							return null;
						}));
				controllers.put(id, controller);
				// A new tab goes through create, start and postCreate here; resume follows below
				// through the resumed set, the same path a returning tab takes.
				controller.create().start().postCreate(null);
			}
			currentId = id;
			// Example: opening tab A, then B, then A again builds and resumes A, pauses A when B
			// opens, then resumes A again without rebuilding it.
			if (resumed.add(id)) {
				controller.resume();
			}
			return controller.get().getWindow();
		}

		@Implementation
		protected Window destroyActivity(String id, boolean finish) {
			// The controller is removed first, so a second destroy of the same id returns null and
			// does nothing.
			ActivityController<? extends Activity> controller = controllers.remove(id);
			if (controller == null) {
				return null;
			}
			if (resumed.remove(id)) {
				controller.pause();
			}
			if (id.equals(currentId)) {
				currentId = null;
			}
			// Stop and destroy follow any pause above, and the destroyed child's window is still
			// returned to the caller.
			return controller.stop().destroy().get().getWindow();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return currentId == null ? null : controllers.get(currentId).get();
		}

		@Implementation
		protected String getCurrentId() {
			return currentId;
		}

		@Implementation
		protected Activity getActivity(String id) {
			ActivityController<? extends Activity> controller = controllers.get(id);
			return controller == null ? null : controller.get();
		}

		/**
		 * Children are built only in startActivity, and saveInstanceState keeps no state, so a
		 * recreated parent starts its tabs from scratch.
		 */
		@Implementation
		protected void dispatchCreate(Bundle state) {
		}

		@Implementation
		protected Bundle saveInstanceState() {
			return null;
		}

		@Implementation
		protected void dispatchResume() {
			if (currentId != null && resumed.add(currentId)) {
				controllers.get(currentId).resume();
			}
		}

		@Implementation
		protected void dispatchPause(boolean finishing) {
			// Every resumed child is paused, not only the current one, and the set is then cleared
			// so the next dispatchResume resumes the current tab again.
			for (String id : resumed) {
				controllers.get(id).pause();
			}
			resumed.clear();
		}

		@Implementation
		protected void dispatchStop() {
			// Every controller is stopped, whether paused or not, and the resumed set is left
			// unchanged.
			for (ActivityController<? extends Activity> controller : controllers.values()) {
				controller.stop();
			}
		}

		@Implementation
		protected void removeAllActivities() {
			dispatchDestroy(true);
		}

		@Implementation
		protected void dispatchDestroy(boolean finishing) {
			// The loop runs over a copy because destroyActivity removes entries from the map;
			// iterating the live key set would throw ConcurrentModificationException.
			for (String id : new ArrayList<>(controllers.keySet())) {
				destroyActivity(id, finishing);
			}
		}
	}
}
