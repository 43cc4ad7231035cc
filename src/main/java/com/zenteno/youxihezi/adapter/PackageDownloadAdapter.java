/*
 * Renders the data package download list the way the game list is rendered, but reads status,
 * percent and downloaded size through the DataPackage methods of DownloadDao and shows a release
 * step in place of install. Rows are recycled through a PackageViewHolder kept in the view tag.
 * The icon key, built from ID, version and pinyin name, is also the icon's tag, so
 * PackageImageCallback ignores bitmaps meant for an earlier item. Four click listeners are rebuilt
 * on each bind around the current package.
 */
package com.zenteno.youxihezi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.callback.DataPackageCallback;
import com.zenteno.youxihezi.database.DownloadDao;
import com.zenteno.youxihezi.model.DataPackage;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.util.BitmapCache;
import com.zenteno.youxihezi.util.ResourceBitmapCache;

import java.util.List;

public final class PackageDownloadAdapter extends BaseAdapter {

	/**
	 * These three fields are package-visible because the click listeners read packages, context
	 * and tracker through the adapter.
	 */
	List<DataPackage> packages;
	Context context;
	DataPackageCallback tracker;
	private BitmapCache imageLoader;
	private int width;
	private int height;
	private LayoutInflater inflater;

	public PackageDownloadAdapter(BitmapCache loader,List<DataPackage> packages, Context context, DataPackageCallback tracker, int width, int height) {
		this.packages = packages;
		this.context = context;
		this.tracker = tracker;
		this.width = width;
		this.height = height;
		this.imageLoader = loader;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public final int getCount() {
		return packages.size();
	}

	@Override
	public final Object getItem(int position) {
		return packages.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		PackageViewHolder cache;
		// Inflate pkgdownload_item and look up its views once; later binds fetch them from the
		// tag.
		if (view == null) {
			view = inflater.inflate(R.layout.pkgdownload_item, null);
			cache = new PackageViewHolder(PackageDownloadAdapter.this);
			cache.percentText = (TextView) view.findViewById(R.id.tv_percent);
			cache.progressBar = (ProgressBar) view.findViewById(R.id.pb_download);
			cache.appIcon = (ImageView) view.findViewById(R.id.iv_app);
			cache.nameText = (TextView) view.findViewById(R.id.tv_appname);
			cache.installText = (TextView) view.findViewById(R.id.tv_install);
			cache.downSizeText = (TextView) view.findViewById(R.id.tv_downsize);
			cache.allSizeText = (TextView) view.findViewById(R.id.tv_allsize);
			cache.playText = (TextView) view.findViewById(R.id.tv_play);
			cache.playIcon = (ImageView) view.findViewById(R.id.iv_play);
			cache.installIcon = (ImageView) view.findViewById(R.id.iv_install);
			cache.downloadLayout = (LinearLayout) view.findViewById(R.id.ll_download);
			cache.installLayout = (LinearLayout) view.findViewById(R.id.ll_install);
			cache.deleteLayout = (LinearLayout) view.findViewById(R.id.ll_delete);
			cache.clickLayout = (LinearLayout) view.findViewById(R.id.ll_click);
			// This is only a first placeholder, because the bind below sets the icon again on
			// every call.
			cache.appIcon.setImageBitmap(ResourceBitmapCache.getBitmap(context, R.drawable.lodin_default, width, height));
			view.setTag(cache);
		} else {
			cache = (PackageViewHolder) view.getTag();
		}
		 
		DataPackage pkg = packages.get(position);
		// The tag is cleared here and then set to the item's key below, which is what
		// PackageImageCallback compares against.
		cache.appIcon.setTag("");
		String gameId = pkg.getProductID();
		cache.percentText.setTag(gameId);
		cache.progressBar.setTag(gameId);
		cache.downSizeText.setTag(gameId);
		cache.allSizeText.setTag(gameId);
		cache.playIcon.setTag(gameId);
		cache.downloadLayout.setTag(gameId);
		cache.installLayout.setTag(gameId);
		// Unlike the game list, the install text is also tagged with the product ID.
		cache.installText.setTag(gameId);

		// Example: ID 7, version "2.0" and pinyin name "xyz" give "small_7_2_0_xyz", because each
		// dot in the version becomes an underscore.
		String key = new StringBuilder().append("small").append("_")
				.append(pkg.getID()).append("_")
				.append(pkg.getVersion().replaceAll("\\.", "_")).append("_")
				.append(pkg.getNamePinYin()).toString();
		// No icon URL is stored with a download: the icon is read from the disk file under key,
		// and key, one per item, stands for the URL in the memory cache and in the icon's tag.
		String url = key;
		cache.appIcon.setTag(url);

		// A non-null return is an icon that is already cached; on null the placeholder shows
		// unless the callback later delivers a matching bitmap.
		Bitmap bitmap = imageLoader.loadBitmap(context, url,
				new PackageImageCallback(this, cache), key, width, height);
		if (bitmap != null) {
			cache.appIcon.setImageBitmap(bitmap);
		} else {
			cache.appIcon.setImageBitmap(ResourceBitmapCache.getBitmap(context, R.drawable.lodin_default, width, height));
		}
		cache.nameText.setText(pkg.getName());
		if (pkg.isDownload()) {
			cache.playIcon.setImageResource(R.drawable.stop_btn);
			cache.playText.setText("暂停");
		} else {
			cache.playIcon.setImageResource(R.drawable.play_btn);
			cache.playText.setText("下载");
		}
		// A package status of 1 takes precedence over isComplete and shows the release area with
		// the rerelease icon and the installed background.
		if (DownloadDao.getInstance(context).getDataPackageStatus(gameId) == 1) {
			cache.downloadLayout.setVisibility(View.GONE);
			cache.installLayout.setVisibility(View.VISIBLE);
			cache.installText.setText("重解");
			cache.installIcon.setImageResource(R.drawable.rerelease);
			view.setBackgroundResource(R.drawable.down_selector_installed);
		} else if(pkg.isComplete()) {
			cache.downloadLayout.setVisibility(View.GONE);
			cache.installLayout.setVisibility(View.VISIBLE);
			cache.installIcon.setImageResource(R.drawable.release);

			if(pkg.isReslease()) {
				cache.installText.setText("释放中");
				view.setBackgroundResource(R.drawable.down_selector_installing);
			} else {
				view.setBackgroundResource(R.drawable.down_selector_normal);
				cache.installText.setText("释放");
			}
		} else {
			cache.downloadLayout.setVisibility(View.VISIBLE);
			cache.installLayout.setVisibility(View.GONE);
			view.setBackgroundResource(R.drawable.down_selector_normal);
		}

		//代表下载位置的对象的ID
		String tag = (String) cache.progressBar.getTag();
		if(tag.equals(gameId)) {
			cache.progressBar.setProgress(DownloadDao.getInstance(context).getDataPackagePercent(gameId));
			
		}
		tag = (String) cache.percentText.getTag();
		if(tag.equals(gameId)) {
			cache.percentText.setText(
					new StringBuilder()
					.append(DownloadDao.getInstance(context).getDataPackagePercent(gameId))
					.append("%").toString());
		}
		// The downloaded size ends with "/" and allSizeText holds the total, so the row reads
		// downloaded/total.
		tag = (String) cache.downSizeText.getTag();
		if(tag.equals(gameId)) {
			cache.downSizeText.setText(
					new StringBuilder()
					.append(AppUtils.formatFileSize(DownloadDao.getInstance(context).getDataPackageDownSize(gameId)))
					.append("/").toString());
		}
		tag = (String) cache.allSizeText.getTag();
		if(tag.equals(gameId)) {
			cache.allSizeText.setText(AppUtils.formatFileSize(pkg.getAllSize()));
		}

		// New listeners are made on each bind, so a recycled row acts on the package it now shows.
		cache.downloadLayout.setOnClickListener(new PackageDownloadClickListener(PackageDownloadAdapter.this, pkg));
		cache.deleteLayout.setOnClickListener(new PackageInfoClickListener(PackageDownloadAdapter.this, pkg));
		cache.installLayout.setOnClickListener(new PackageInstallClickListener(PackageDownloadAdapter.this, pkg));
		cache.clickLayout.setOnClickListener(new PackageDetailClickListener(PackageDownloadAdapter.this, pkg));
		return view;
	}

}
