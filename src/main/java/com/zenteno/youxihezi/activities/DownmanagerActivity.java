/*
 * Hosts the download manager screen: a two-page pager holding a game list and a data-package list,
 * each backed by a static list. onCreate builds both pages, wires the tab and pager listeners,
 * attaches the adapters and registers two broadcast receivers, which onDestroy unregisters. The
 * static update methods refresh one visible row in place. They map an item's list position to a
 * child of the ListView and only touch widgets whose tag equals the item's product ID. The two
 * handle callbacks cancel a download: they delete its files and database row, reset its flags,
 * remove it from its list and broadcast the change.
 */
package com.zenteno.youxihezi.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.adapter.GameDownloadAdapter;
import com.zenteno.youxihezi.adapter.PackageDownloadAdapter;
import com.zenteno.youxihezi.callback.DataPackageCallback;
import com.zenteno.youxihezi.callback.GameCallback;
import com.zenteno.youxihezi.database.DownloadDao;
import com.zenteno.youxihezi.downloadcontrol.GameDownloadManager;
import com.zenteno.youxihezi.downloadcontrol.PackageDownloadManager;
import com.zenteno.youxihezi.model.DataPackage;
import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.util.BitmapCache;
import com.zenteno.youxihezi.util.ResourceBitmapCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownmanagerActivity extends BaseActivity implements GameCallback, DataPackageCallback{
	/**
	 * Static lists shown by the adapters built in onCreate. The static methods below find items in
	 * them with indexOf, which relies on equals.
	 */
	public static ArrayList<Game> gameList = new ArrayList<Game>();
	public static ArrayList<DataPackage> packageList = new ArrayList<DataPackage>();

	static int currentPage;

	ViewPager downPager;

	ImageView scaleImage;
	int scaleWidth;
	RadioGroup tabGroup;
	

	List<View> pageViews;

	PackageDownloadAdapter pkgAdapter;

	GameDownloadAdapter apkAdapter;

	BroadcastReceiver downloadReceiver;

	/**
	 * Static copies set in onCreate so the static methods can reach the context and list views
	 * without an instance. Until onCreate runs, the list views are null and every update method
	 * returns at once.
	 */
	private static Context appContext;

	BroadcastReceiver pkgReceiver;

	private static ListView pkgListView;

	private static ListView apkListView;

	private BitmapCache imageLoader;

	private int itemSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DownloadQueueReceiver downloadReceiver = new DownloadQueueReceiver(this);
		this.downloadReceiver = downloadReceiver;
		DownloadFinishedReceiver pkgReceiver = new DownloadFinishedReceiver(this);
		this.pkgReceiver = pkgReceiver;
		setContentView(R.layout.download);
		appContext = this;
		imageLoader = new BitmapCache();
		downPager = (ViewPager) findViewById(R.id.vp_down);
		scaleImage = (ImageView) findViewById(R.id.iv_scale);
		tabGroup = (RadioGroup) findViewById(R.id.rg_down);
		View pkgView = inflateView(R.layout.pkgdownload_empty_view);
		View apkView = inflateView(R.layout.download_empty_view);
		
		ImageView emptyImageView = (ImageView) apkView.findViewById(R.id.apkdownempty);
		ImageView pkgImageView = (ImageView) pkgView.findViewById(R.id.pkgdownempty);
		// The empty-list placeholder is decoded at 190 by 260 dp converted to pixels, and the same
		// size is used on both pages.
		int dpToPx2 = AppUtils.dpToPx(appContext, 190);
		int dpToPx3 = AppUtils.dpToPx(appContext, 260);
		emptyImageView.setImageBitmap(ResourceBitmapCache.getBitmap(appContext, R.drawable.down_empty, dpToPx2, dpToPx3));
		pkgImageView.setImageBitmap(ResourceBitmapCache.getBitmap(appContext, R.drawable.down_empty, dpToPx2, dpToPx3));
		
		DownmanagerActivity.apkListView = (ListView) apkView.findViewById(R.id.lv_apk);
		apkListView.setCacheColorHint(0);
		// setEmptyView makes the ListView show the placeholder image instead of rows whenever its
		// adapter has no items.
		apkListView.setEmptyView(emptyImageView);
		
		DownmanagerActivity.pkgListView = (ListView) pkgView.findViewById(R.id.lv_pkg);
		pkgListView.setCacheColorHint(0);
		pkgListView.setEmptyView(pkgImageView);
		
		pageViews = new ArrayList<View>();
		
		// The games page is added first and the packages page second, so page 0 shows games and
		// page 1 shows packages.
		pageViews.add(apkView);
		pageViews.add(pkgView);
		
		tabGroup.setOnCheckedChangeListener(new DownloadTabCheckListener(this));
		
		DownloadPagerAdapter pagerAdapter = new DownloadPagerAdapter(this);
		downPager.setAdapter(pagerAdapter);
		downPager.setOnPageChangeListener(new DownloadPageChangeListener(this));
		// The 40 dp item size is passed as both the width and the height to each adapter.
		itemSize = AppUtils.dpToPx(appContext, 40);
		GameDownloadAdapter gameDownloadAdapter = new GameDownloadAdapter(imageLoader ,gameList, appContext,this,itemSize,itemSize);
		apkAdapter = gameDownloadAdapter;
		apkListView.setAdapter(gameDownloadAdapter);
		PackageDownloadAdapter pkgAdapter = new PackageDownloadAdapter(imageLoader, packageList, appContext,this,itemSize,itemSize);
		this.pkgAdapter = pkgAdapter;
		pkgListView.setAdapter(pkgAdapter);
		// Each receiver listens for one app-defined action, and both stay registered until
		// onDestroy unregisters them.
		registerReceiver(downloadReceiver, new IntentFilter("com.zenteno.youxihezi.downadapterchanged"));
		registerReceiver(pkgReceiver, new IntentFilter("com.zenteno.youxihezi.downpkgadapterchanged"));
		// The indicator image spans half the screen, one half per tab, and starts untranslated
		// under the first tab.
		scaleWidth = screenWidth / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(0, 0);
		scaleImage.getLayoutParams().width = scaleWidth;
		scaleImage.setImageMatrix(matrix);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(downloadReceiver);
		unregisterReceiver(pkgReceiver);
	}
	
	/**
	 * Static and initially true, so the screen counts as paused until onResume runs.
	 */
	static boolean isPaused = true;
	@Override
	protected void onPause() {
		super.onPause();
		isPaused = true;
	}
	@Override
	protected void onResume() {
		super.onResume();
		isPaused = false;
	}
	
	/**
	 * A single static DownloadHandler, created with the class rather than with any activity
	 * instance.
	 */
	public static Handler uiHandler = new DownloadHandler();
	
	
	
	/**
	 * Starts the next waiting package, then hides the download layout of this package's visible
	 * row and shows its install layout.
	 */
	public static void showPackageInstalled(DataPackage pkg) {
		if (pkgListView == null) {
			return;
		}
		Iterator<DataPackage> iterator = packageList.iterator();
		while (iterator.hasNext()) {
			DataPackage data = iterator.next();
			// Starts at most one other package: the first in list order that is waiting, not
			// complete and not already downloading. The break stops the loop after it.
			if (!data.equals(pkg) && !data.isComplete() && !data.isDownload() &&  data.isWait()) {
				PackageDownloadManager.getInstance();
				PackageDownloadManager.startDownload(appContext, data);
				break;
			}
		}
		int position = packageList.indexOf(pkg);
		if (position == -1) {
			return;
		}
		int first = pkgListView.getFirstVisiblePosition();
		// Converts the list position to a child index among the visible rows; for example,
		// position 12 with first visible 10 gives child 2. A negative index means the row is
		// scrolled above the top, and getChildAt returns null for rows past the bottom.
		int target = position - first;
		if (target < 0) {
			return;
		}

		View view = pkgListView.getChildAt(target);
		if (view == null) {
			return;
		}

		String productID = pkg.getProductID();

		LinearLayout layout_download = (LinearLayout) view.findViewById(R.id.ll_download);
		String downloadTag = (String) layout_download.getTag();
		// Row views are reused for other items, so a widget is changed only when its tag still
		// equals this item's product ID.
		if (downloadTag.equals(productID)) {
			layout_download.setVisibility(View.GONE);
		}

		LinearLayout layout_install = (LinearLayout) view.findViewById(R.id.ll_install);
		String installTag = (String) layout_install.getTag();
		if (installTag.equals(productID)) {
			layout_install.setVisibility(View.VISIBLE);
		}
		
	}
	
	/**
	 * Finds the visible row the same way as showPackageInstalled and writes the install percentage
	 * into its tv_install text.
	 */
	public static void updatePackageInstallPercent(DataPackage pkg, int percent) {
		if (pkgListView == null) {
			return;
		}
		int position = packageList.indexOf(pkg);
		if (position == -1) {
			return;
		}
		int first = pkgListView.getFirstVisiblePosition();
		int target = position - first;
		if (target < 0) {
			return;
		}

		View view = pkgListView.getChildAt(target);
		if (view == null) {
			return;
		}
		
		String productID = pkg.getProductID();
		TextView tv_percent1 = (TextView) view.findViewById(R.id.tv_install);
		String tag = (String) tv_percent1.getTag();
		if (tag.equals(productID)) {
			// Values of 100 or more are shown as "100%", so 103 reads 100% while 57 reads 57%.
			if (percent >= 100) {
				tv_percent1.setText("100%");
			} else {
				tv_percent1.setText(percent + "%");
			}
			
		}
	}

	/**
	 * Updates the progress bar, percent text and size text of one visible package row, each behind
	 * its own tag check. The bar gets the raw percent; only the text is capped at 100%.
	 */
	public static void updatePackageProgress(DataPackage pkg, int percent, String downText) {
		if (pkgListView == null) {
			return;
		}
		int position = packageList.indexOf(pkg);
		if (position == -1) {
			return;
		}
		int first = pkgListView.getFirstVisiblePosition();
		int target = position - first;
		if (target < 0) {
			return;
		}

		View view = pkgListView.getChildAt(target);
		if (view == null) {
			return;
		}
		
		String productID = pkg.getProductID();
		//设置进度
		ProgressBar downloadPackage = (ProgressBar) view.findViewById(R.id.pb_download);
		String pb_tag = (String) downloadPackage.getTag();
		if (pb_tag.equals(productID)) {
			downloadPackage.setProgress(percent);
		}
		
		TextView tv_percent = (TextView) view.findViewById(R.id.tv_percent);
		String tag = (String) tv_percent.getTag();
		if (tag.equals(productID)) {
			if (percent >= 100) {
				tv_percent.setText("100%");
			} else {
				tv_percent.setText(percent + "%");
			}
		}

		TextView tv_downsize = (TextView) view.findViewById(R.id.tv_downsize);
		
		String tag2 = (String) tv_downsize.getTag();
		if (tag2.equals(productID)) {
			tv_downsize.setText(downText);
		}
		
	}

	/**
	 * Same steps as updatePackageProgress, applied to gameList and apkListView.
	 */
	public static void updateGameProgress(Game item, int percent, String downText){
		if (apkListView == null) {
			return;
		}
		int position = gameList.indexOf(item);
		if (position == -1) {
			return;
		}
		int first = apkListView.getFirstVisiblePosition();
		int target = position - first;
		if (target < 0) {
			return;
		}

		View view = apkListView.getChildAt(target);
		if (view == null) {
			return;
		}
		
		String productID = item.getProductID();
		//设置进度
		ProgressBar downloadPackage = (ProgressBar) view.findViewById(R.id.pb_download);
		String pb_tag = (String) downloadPackage.getTag();
		if (pb_tag.equals(productID)) {
			downloadPackage.setProgress(percent);
		}
		
		TextView tv_percent = (TextView) view.findViewById(R.id.tv_percent);
		String tag = (String) tv_percent.getTag();
		if (tag.equals(productID)) {
			if (percent >= 100) {
				tv_percent.setText("100%");
			} else {
				tv_percent.setText(percent + "%");
			}
		}
		
		TextView tv_downsize = (TextView) view.findViewById(R.id.tv_downsize);
		
		String tag2 = (String) tv_downsize.getTag();
		if (tag2.equals(productID)) {
			tv_downsize.setText(downText);
		}
		
	}
	
	/**
	 * Game-list counterpart of showPackageInstalled, and starts the next waiting game.
	 */
	public static void showGameInstalled(Game game) {
		if (apkListView == null) {
			return;
		}
		Iterator<Game> iterator = gameList.iterator();
		while (iterator.hasNext()) {
			Game data = iterator.next();
			// As with packages, only the first waiting game that is neither complete nor
			// downloading is started.
			if (!data.equals(game) && !data.isComplete() && !data.isDownload() &&  data.isWait()) {
				GameDownloadManager.getInstance();
				GameDownloadManager.startDownload(appContext, data);
				break;
			}
		}
		int position = gameList.indexOf(game);
		if (position == -1) {
			return;
		}
		int first = apkListView.getFirstVisiblePosition();
		int target = position - first;
		if (target < 0) {
			return;
		}

		View view = apkListView.getChildAt(target);
		if (view == null) {
			return;
		}

		String productID = game.getProductID();

		LinearLayout layout_download = (LinearLayout) view.findViewById(R.id.ll_download);
		String downloadTag = (String) layout_download.getTag();
		if (downloadTag.equals(productID)) {
			layout_download.setVisibility(View.GONE);
		}

		LinearLayout layout_install = (LinearLayout) view.findViewById(R.id.ll_install);
		String installTag = (String) layout_install.getTag();
		if (installTag.equals(productID)) {
			layout_install.setVisibility(View.VISIBLE);
		}
	}

	//取消下载
	@Override
	public final void handle(DataPackage cxtData, Context cxt) {
		
		// Cancels a package. Both the temporary and the finished download file are removed, then
		// its database row by product ID, and its flags are reset to paused and not downloading.
		AppUtils.deleteTempFile(cxtData,cxt);
		AppUtils.deleteDownloadFile(cxtData, cxt);
		
		DownloadDao downloadDao = DownloadDao.getInstance(appContext);
		downloadDao.deleteDataPackage(cxtData.getProductID());
		cxtData.setComplete(false);
		cxtData.setDownload(false);
		cxtData.setError(false);
		cxtData.setPause(true);
		// The package leaves the shared list before the adapter-changed and count-changed
		// broadcasts are sent.
		packageList.remove(cxtData);
		PackageDownloadManager.getInstance();
		PackageDownloadManager.sendAdapterChanged(appContext);
		GameDownloadManager.getInstance();
		GameDownloadManager.sendDownNumChanged(appContext);
	}
	
	@Override
	public final void handle(Game cxtData, Context cxt) {
		// Cancels a game. Only the APK file is deleted, if present, and a game-center change
		// carrying the game ID is broadcast besides the adapter and count broadcasts.
		File apkFile = AppUtils.getApkFile(cxtData, cxt);
		if (apkFile.exists()) {
			apkFile.delete();
		}
		DownloadDao downloadDao = DownloadDao.getInstance(appContext);
		downloadDao.deleteDownload(cxtData.getProductID());
		cxtData.setComplete(false);
		cxtData.setDownload(false);
		cxtData.setError(false);
		cxtData.setPause(true);
		gameList.remove(cxtData);
		GameDownloadManager.getInstance();
		GameDownloadManager.sendAdapterChanged(appContext);
		GameDownloadManager.getInstance();
		GameDownloadManager.sendDownNumChanged(appContext);
		GameDownloadManager.getInstance();
		GameDownloadManager.sendGameCenterChanged(appContext, cxtData.getID());
	}
}
