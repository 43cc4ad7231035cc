/*
 * Exercises the helpers every screen inherits from BaseActivity. One loading dialog field is
 * reused across the show and hide methods and closed on destroy. An ApiRequest callback delivers a
 * server error as a toast. The plate popup fills its grid from plates stored through FavoriteDao
 * and reports the tapped plate through onGameSelected.
 */
package com.zenteno.youxihezi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.database.FavoriteDao;
import com.zenteno.youxihezi.model.Plate;
import com.zenteno.youxihezi.network.api.ApiRequest;

import java.util.Arrays;

import org.apache.http.message.BasicNameValuePair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The screens' shared parts: the loading dialog, the error toast and the forum plate picker. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	/** A screen that records the plate the picker hands on. */
	public static class PlateScreen extends BaseActivity {
		/**
		 * Both stay null until the picker hands a plate on; the id arrives as a string.
		 */
		String pickedId;
		String pickedName;

		@Override
		public void onGameSelected(String gameId, String gameName) {
			pickedId = gameId;
			pickedName = gameName;
		}
	}

	@Test
	public void loadingDialogShownUnderOneNameIsClosedUnderAnother() {
		ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
		BaseActivity activity = controller.get();

		activity.showProgress("请稍等...");
		Dialog dialog = ShadowDialog.getLatestDialog();
		// showProgress keeps its dialog in loadingDialog, the field that hideLoading works on.
		assertSame(activity.loadingDialog, dialog);
		assertTrue(dialog.isShowing());
		assertEquals("请稍等...", ((TextView) dialog.findViewById(R.id.progress_tips)).getText().toString());

		activity.hideLoading();
		assertFalse(dialog.isShowing());

		// a second tip replaces the first dialog, and closing the screen closes it
		activity.showWaitDialog("正在提交...");
		activity.showLoading("正在加载...");
		assertFalse(dialog.isShowing());
		// The latest dialog is the one showLoading made, not the one from showWaitDialog.
		Dialog second = ShadowDialog.getLatestDialog();
		assertTrue(second.isShowing());
		// Destroying the screen must dismiss the open dialog and drop the activity from the static
		// activityList.
		controller.pause().stop().destroy();
		assertFalse(second.isShowing());
		assertFalse(BaseActivity.activityList.contains(activity));
	}

	@Test
	public void serverErrorReachesTheUserAsAToast() throws Exception {
		StandIn.start();
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		// an action the server does not know: an HTTP error, not a JSON answer
		new ApiRequest("http://bbs.example/YouXi.ashx", Arrays.asList(new BasicNameValuePair("action", "nosuchaction")),
				new PlateListTypeToken(activity).getType(), 1, new PlateLoadCallback(activity));
		// The answer comes back through the callback after the main looper runs, so the looper is
		// idled until a toast exists.
		StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("404:"));
	}

	@Test
	public void platePickerShowsTheStoredPlatesAndHandsOnTheChosenOne() {
		PlateScreen activity = Robolectric.buildActivity(PlateScreen.class).setup().get();
		// The DAO is constructed with this context before its static replacePlates stores the four
		// plates.
		new FavoriteDao(activity);
		FavoriteDao.replacePlates(Arrays.asList(new Plate(12, "王者荣耀"), new Plate(15, "我的世界"),
				new Plate(21, "阴阳师"), new Plate(30, "原神")));

		TextView title = new TextView(activity);
		activity.setContentView(title);
		activity.showTopicPopup(title);

		assertEquals(4, activity.plateGridView.getAdapter().getCount());
		// With plates already stored, the picker asks no server, so its loading view is hidden.
		assertEquals(View.GONE, activity.loadingView.getVisibility());
		// The grid height is set from the number of rows: four plates fill one row, so the height
		// is one plateRowHeight.
		assertEquals(activity.plateRowHeight, activity.plateGridView.getLayoutParams().height);

		// Position 1 is the second stored plate, so its id 15 and its name must reach
		// onGameSelected, and the popup must close.
		activity.plateGridView.performItemClick(null, 1, 1);
		assertEquals("15", activity.pickedId);
		assertEquals("我的世界", activity.pickedName);
		assertFalse(activity.platePopup.isShowing());

		// a fifth plate starts a second row
		FavoriteDao.replacePlates(Arrays.asList(new Plate(12, "王者荣耀"), new Plate(15, "我的世界"),
				new Plate(21, "阴阳师"), new Plate(30, "原神"), new Plate(31, "星辰传说")));
		activity.showTopicPopup(title);
		// Five plates need two rows of four, so the height doubles.
		assertEquals(2 * activity.plateRowHeight, activity.plateGridView.getLayoutParams().height);
	}
}
