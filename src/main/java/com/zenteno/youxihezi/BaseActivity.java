/*
 * Gives every screen of the app a shared base: onCreate records the screen in the static
 * activityList, points four alias fields at this activity, reads the screen width, sets the swipe
 * threshold to 200 and opens one DownloadInfoDao under three alias fields. onDestroy closes the
 * loading dialog and the plate popup, then removes the screen from the list. Most public methods
 * are thin aliases that forward to one implementation, such as showToast, showProgress,
 * dismissProgress, loadImage or startLogin, so a change belongs in that target. The plate picker
 * runs from showTopicPopup through PlateItemClickListener and openPlate to onPlateSelected, which
 * ends in onGameSelected for subclasses to override.
 */
package com.zenteno.youxihezi;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jx.aiwan.R;
import com.zenteno.youxihezi.activities.bbs.PlateAdapter;
import com.zenteno.youxihezi.activities.download.DownloadHelper;
import com.zenteno.youxihezi.activities.download.db.DownloadInfoDao;
import com.zenteno.youxihezi.activities.gamedetail.GameDetailActivity;
import com.zenteno.youxihezi.activities.user.ExitDialog;
import com.zenteno.youxihezi.activities.user.UserLoginActivity;
import com.zenteno.youxihezi.activities.user.detail.UserDetailActivity;
import com.zenteno.youxihezi.database.DatabaseManager;
import com.zenteno.youxihezi.database.FavoriteDao;
import com.zenteno.youxihezi.database.HistoryDao;
import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.model.Plate;
import com.zenteno.youxihezi.network.api.ApiRequest;
import com.zenteno.youxihezi.network.api.ResponseCallback;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.util.CommonUtils;
import com.zenteno.youxihezi.views.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * Base of the app's screens: the shared fields, toasts, the loading dialog, image loads, the
 * screens every page opens (game detail, user page, login) and the forum plate picker.
 */
public class BaseActivity extends FragmentActivity {

	/** Every live screen; CrashHandler finishes them all after a crash. */
	public static List<Activity> activityList = new ArrayList<Activity>();

	/**
	 * All four aliases are set in onCreate after super.onCreate, so a subclass that reads them
	 * before that point sees null.
	 */
	public BaseActivity context;
	public BaseActivity mActivity;
	public BaseActivity mContext;
	public BaseActivity thisActivity;

	/** Screen width in pixels. */
	public int screenWidth;
	/**
	 * Always equals screenWidth, because onCreate assigns both from one read of the display
	 * metrics.
	 */
	public int displayWidth;

	/** Where a swipe started; a rightward swipe longer than swipeThreshold closes the screen. */
	public float touchStartX;
	public float touchDownX;
	public float downX;
	/**
	 * Both start at 200 from onCreate and are assigned together.
	 */
	public int swipeThreshold;
	public int swipeDistance;

	/**
	 * Three names for one DownloadInfoDao that onCreate builds over this activity's
	 * ContentResolver. bindDownloadButton and hasDownloadTask read through downloadManager.
	 */
	public DownloadInfoDao downloadManager;
	public DownloadInfoDao downloadDb;
	public DownloadInfoDao downloadInfoDao;

	/**
	 * Holds the dialog opened by the latest showProgress. It is null until the first call, which
	 * is why dismissProgress checks for null.
	 */
	public LoadingDialog loadingDialog;

	// 论坛版块选择
	public GridView plateGridView;
	/**
	 * Both view fields are replaced each time showTopicPopup inflates a new popup.
	 */
	public View loadingView;
	/**
	 * PlateItemClickListener looks up tapped positions through this adapter, so it must be set
	 * before a plate can be tapped.
	 */
	public PlateAdapter plateAdapter;
	/** Game id of the selected plate; PlateAdapter marks it. */
	public String plateDisplayOption;
	/**
	 * Set in showTopicPopup to 40dp converted to pixels.
	 */
	public int plateRowHeight;
	/**
	 * Kept so that openPlate and onDestroy can dismiss the popup. Each showTopicPopup call
	 * replaces it.
	 */
	PopupWindow platePopup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = mActivity = mContext = thisActivity = this;
		// Added here and removed in onDestroy, so the list holds screens only between those two
		// callbacks.
		activityList.add(this);
		// Taken once at creation, for example 1080 on a screen 1080 pixels wide.
		screenWidth = displayWidth = getResources().getDisplayMetrics().widthPixels;
		swipeThreshold = swipeDistance = 200;
		downloadManager = downloadDb = downloadInfoDao = new DownloadInfoDao(getContentResolver());
	}

	@Override
	protected void onDestroy() {
		// The dialog and the popup are closed before super.onDestroy so that no window stays
		// attached to the finishing activity.
		dismissProgress();
		if (platePopup != null && platePopup.isShowing()) {
			platePopup.dismiss();
		}
		// Removing the screen here stops ExitConfirmListener from finishing a screen that is
		// already gone.
		activityList.remove(this);
		super.onDestroy();
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showMessage(String text) {
		showToast(text);
	}

	public void showToast(int resId) {
		showToast(getString(resId));
	}

	public void showToastById(int resId) {
		showToast(resId);
	}

	/** Shows the loading dialog with the given tip, replacing one already shown. */
	public void showProgress(String tips) {
		// Dismissing first keeps at most one loading dialog on screen. The old reference is then
		// overwritten.
		dismissProgress();
		loadingDialog = new LoadingDialog(this, tips);
	}

	public void showProgressDialog(String tips) {
		showProgress(tips);
	}

	public void showLoading(String tips) {
		showProgress(tips);
	}

	public void showLoadingDialog(String tips) {
		showProgress(tips);
	}

	public void showWaitDialog(String tips) {
		showProgress(tips);
	}

	public void dismissProgress() {
		// The null check covers screens that never called showProgress, for example when onDestroy
		// runs on them.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public void dismissProgressDialog() {
		dismissProgress();
	}

	public void hideLoading() {
		dismissProgress();
	}

	public void hideProgress() {
		dismissProgress();
	}

	public void hideWaitDialog() {
		dismissProgress();
	}

	public void goneView(View view) {
		view.setVisibility(View.GONE);
	}

	public void showView(View view) {
		view.setVisibility(View.VISIBLE);
	}

	public void ableView(View view) {
		view.setEnabled(true);
	}

	/** Disables the view (the counterpart of ableView). */
	public void enableView(View view) {
		view.setEnabled(false);
	}

	/** Loads the image at url into the view; null options take the loader's defaults. */
	public void loadImage(String url, ImageView view, int width, int height, DisplayImageOptions options) {
		ImageLoader.getInstance().displayImage(url, view, options);
	}

	public void displayImage(String url, ImageView view, int width, int height, DisplayImageOptions options) {
		loadImage(url, view, width, height, options);
	}

	public void loadIcon(String url, ImageView view, int width, int height, DisplayImageOptions options) {
		loadImage(url, view, width, height, options);
	}

	public void loadImage(ImageView view, String url, int width, int height) {
		loadImage(url, view, width, height, null);
	}

	public void displayPicture(ImageView view, String url, int width, int height) {
		loadImage(url, view, width, height, null);
	}

	public void loadIcon(ImageView view, String url, int width, int height) {
		loadImage(url, view, width, height, null);
	}

	public void loadImage(String url, ImageView view) {
		loadImage(url, view, 0, 0, null);
	}

	public void openGameDetail(int gameId) {
		// The game id goes out as an int extra under game_id, so the detail screen must read it
		// with that key as an int.
		startActivity(new Intent(this, GameDetailActivity.class).putExtra("game_id", gameId));
	}

	public void showGameDetail(int gameId) {
		openGameDetail(gameId);
	}

	public void showUserInfo(int userId) {
		// The user id goes out as an int extra under user_id.
		startActivity(new Intent(this, UserDetailActivity.class).putExtra("user_id", userId));
	}

	public void showUserDetail(int userId) {
		showUserInfo(userId);
	}

	/** Opens the login screen; its result comes back with this request code. */
	public void startLogin(int requestCode) {
		startActivityForResult(new Intent(this, UserLoginActivity.class), requestCode);
	}

	/**
	 * showLogin and the five methods below all forward to startLogin with the same request code.
	 */
	public void showLogin(int requestCode) {
		startLogin(requestCode);
	}

	public void goLogin(int requestCode) {
		startLogin(requestCode);
	}

	public void promptLogin(int requestCode) {
		startLogin(requestCode);
	}

	public void showLoginPrompt(int requestCode) {
		startLogin(requestCode);
	}

	public void showLoginDialog(int requestCode) {
		startLogin(requestCode);
	}

	public void showNeedLogin(int requestCode) {
		startLogin(requestCode);
	}

	/** The category's name from the stored categories, or "" when it is not stored. */
	public String getCategoryName(int categoryId) {
		String name = "";
		// Queries the categorys table by id through a bound parameter, with the id passed as its
		// decimal string: 12 becomes "12".
		Cursor cursor = DatabaseManager.getInstance(getApplicationContext()).query("categorys", "id=?",
				new String[] { String.valueOf(categoryId) }, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				// Only the first matching row is read.
				name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
			}
			// The cursor is closed whether or not a row matched.
			cursor.close();
		}
		return name;
	}

	/** text with color1 on [start1, end1) and color2 on [start2, end2). */
	public static CharSequence buildSpan(String text, int start1, int end1, int start2, int end2,
			int color1, int color2) {
		// Each range must satisfy 0 <= start <= end <= text.length(), or setSpan throws
		// IndexOutOfBoundsException. For example, "ab:12" with ranges 0..2 and 3..5 colors "ab"
		// with color1 and "12" with color2.
		SpannableString span = new SpannableString(text);
		span.setSpan(new ForegroundColorSpan(color1), start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new ForegroundColorSpan(color2), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}

	public static CharSequence createTwoColorSpan(String text, int start1, int end1, int start2,
			int end2, int color1, int color2) {
		return buildSpan(text, start1, end1, start2, end2, color1, color2);
	}

	/** Shows "my points" (R.string.integral_my) in view, the number after "：" in red. */
	public void showJifen(TextView view, String jifen) {
		String text = getString(R.string.integral_my, jifen);
		// The span starts just after the full-width colon. In "Points：120" the colon sits at 6, so
		// characters 7 to 10 ("120") are passed for red. If there is no colon, indexOf gives -1
		// and the start becomes 0, so the whole text is passed.
		view.setText(CommonUtils.createColoredSpan(text, text.indexOf("：") + 1, text.length(),
				getResources().getColor(R.color.red)));
	}

	public void showMyIntegral(TextView view, String jifen) {
		showJifen(view, jifen);
	}

	public void setViewText(TextView view, String jifen) {
		showJifen(view, jifen);
	}

	/** Appends each parameter as "&name=value" ("?" first when url has no query). */
	public static String buildUrl(String url, Map<String, Object> params) {
		StringBuilder builder = new StringBuilder(url);
		for (Map.Entry<String, Object> param : params.entrySet()) {
			// The "?" test runs on the growing builder, so only the first parameter gets "?" when
			// url has none. For example, "a" with x=1 and y=2 gives "a?x=1&y=2", with parameters
			// in the map's iteration order.
			builder.append(builder.indexOf("?") < 0 ? "?" : "&").append(param.getKey()).append("=")
					.append(param.getValue());
		}
		return builder.toString();
	}

	/** GETs url and hands the JSON answer, parsed into responseClass, to the callback. */
	public static void requestJson(String url, Class<?> responseClass, ResponseCallback callback) {
		new ApiRequest(url, null, responseClass, 0, callback);
	}

	/** The three plates visited last, newest first. */
	public List<Plate> getHistoryPlates() {
		new HistoryDao(this);
		return HistoryDao.getRecentHistory();
	}

	public View inflateView(int layoutId) {
		return getLayoutInflater().inflate(layoutId, null);
	}

	/** One small medal image per id in the comma-separated list. */
	public void showMedals(String medals, LinearLayout layout) {
		// Clearing first lets the same layout be refilled without duplicating medals. A null or
		// empty string leaves the layout empty.
		layout.removeAllViews();
		if (TextUtils.isEmpty(medals)) {
			return;
		}
		// Each medal gets a square of the converted 20dp size.
		int size = AppUtils.dpToPx(this, 20.0F);
		// split takes a regular expression, which is why the comma is escaped. "3,7" gives ids 3
		// and 7. Trailing empty strings are dropped, but "3,,7" yields an empty id in the middle.
		for (String medalId : medals.split("\\,")) {
			ImageView medalView = new ImageView(this);
			// The view is added before its image loads, so the layout reserves the square at once.
			layout.addView(medalView, new LinearLayout.LayoutParams(size, size));
			loadImage(medalView, AppUtils.getMedalSmallUrl(medalId), size, size);
		}
	}

	/** The layout shows one thumbnail per picture url. */
	public void showPictures(List<String> urls, LinearLayout layout) {
		// Cleared first, as in showMedals. urls must not be null, because the loop below
		// dereferences it.
		layout.removeAllViews();
		int size = AppUtils.dpToPx(this, 80.0F);
		for (String url : urls) {
			ImageView pictureView = new ImageView(this);
			// CENTER_CROP fills the whole 80dp square and crops the edges instead of leaving bars.
			pictureView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			layout.addView(pictureView, new LinearLayout.LayoutParams(size, size));
			loadImage(pictureView, url, size, size);
		}
	}

	/** A queued game's button shows selected and stops taking clicks. */
	public void bindDownloadButton(String productId, Button button) {
		// This always checks type 1, while hasDownloadTask lets the caller pass the type.
		boolean queued = downloadManager.existsByPkgNameAndType(productId, 1);
		button.setSelected(queued);
		// Selected and enabled always take opposite values. A queued game is selected and not
		// clickable; any other game is unselected and clickable.
		button.setEnabled(!queued);
	}

	public boolean hasDownloadTask(String productId, int type) {
		return downloadManager.existsByPkgNameAndType(productId, type);
	}

	/** Queues the game's download (the checks and toasts are DownloadHelper's). */
	public void downloadGame(Game game) {
		DownloadHelper.getInstance(this);
		DownloadHelper.downloadGame(game);
	}

	/** Offers the text and its link to the apps that share text. */
	public void share(String url, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// A null text sends the url alone. Otherwise text and url are joined by one space: "Fun
		// game" and url u give "Fun game u".
		intent.putExtra(Intent.EXTRA_TEXT, (text == null ? "" : text + " ") + url);
		// The chooser lists the apps every time instead of using a remembered default.
		startActivity(Intent.createChooser(intent, "分享"));
	}

	/** Shares a game: its page and the first 50 characters of its description. */
	public void shareGame(Game game) {
		String url = "http://www.gamebox.example/game/" + game.getID() + ".html";
		String description = game.getDescription();
		// A 120-character description keeps characters 0 to 49. Descriptions of 50 or fewer
		// characters pass through unchanged, and a null one makes share send only the url.
		if (!TextUtils.isEmpty(description) && description.length() > 50) {
			description = description.substring(0, 50);
		}
		share(url, description);
	}

	public void shareText(String url, String text) {
		share(url, text);
	}

	/** Back on a main page asks whether to leave the app. */
	public void exitActivity() {
		// Confirming the dialog hands control to ExitConfirmListener, which finishes every
		// registered screen.
		new ExitDialog(this).setTitle("确定要退出吗？").setConfirmListener(new ExitConfirmListener()).show();
	}

	public void handleBackPressed() {
		exitActivity();
	}

	/** Lets the user pick a picture; the result comes back with request code 101. */
	public void pickImage() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, 101);
	}

	/** The forum plates in a grid under the anchor; the stored plates, else the server's. */
	public void showTopicPopup(View anchor) {
		View content = inflateView(R.layout.popup_topic);
		plateGridView = (GridView) content.findViewById(R.id.popup_plate_grid);
		loadingView = content.findViewById(R.id.popup_plate_loading);
		// Taps go to PlateItemClickListener, which reads plateAdapter by position.
		plateGridView.setOnItemClickListener(new PlateItemClickListener(this));
		plateRowHeight = AppUtils.dpToPx(this, 40.0F);
		// MATCH_PARENT width spans the screen. The focusable flag lets the popup take touch and
		// key focus.
		platePopup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// a background lets a touch outside close the popup
		platePopup.setBackgroundDrawable(new ColorDrawable(0));
		// The popup is shown before the plates are loaded. The grid fills in when
		// PlateLoadCallback runs, straight away for stored plates or later when the server
		// replies.
		platePopup.showAsDropDown(anchor);
		new FavoriteDao(this);
		List<Plate> plates = FavoriteDao.getAllPlates();
		if (!plates.isEmpty()) {
			// Stored plates go through the same callback as a server reply, so both paths fill the
			// grid the same way.
			new PlateLoadCallback(this).onSuccess(plates);
		} else {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("action", "getbbsplates"));
			// This request runs only when FavoriteDao holds no plates.
			new ApiRequest("http://bbs.example/YouXi.ashx", params,
					new PlateListTypeToken(this).getType(), 1, new PlateLoadCallback(this));
		}
	}

	/** Closes the plate popup and switches to the plate. */
	public void openPlate(String gameId, String name) {
		// The null check covers calls made before any showTopicPopup.
		if (platePopup != null && platePopup.isShowing()) {
			platePopup.dismiss();
		}
		// Stored before the callback so that PlateAdapter can mark the newly chosen plate.
		plateDisplayOption = gameId;
		onPlateSelected(gameId, name);
	}

	/** A plate was chosen; screens that show plates override this or onGameSelected. */
	public void onPlateSelected(String gameId, String gameName) {
		onGameSelected(gameId, gameName);
	}

	/**
	 * Empty by default, so screens without plates ignore the choice.
	 */
	public void onGameSelected(String gameId, String gameName) {
	}
}
