/*
 * Renders the game download list. Each row shows the game's icon, name, progress, sizes and a
 * state-dependent action area, and wires four click listeners that capture that row's Game. Rows
 * are recycled through an ItemViewCache kept in the view tag. Icons come from imageLoader under a
 * key built from the game's ID, version and pinyin name, and that key is also the icon's tag so
 * GameImageCallback can drop bitmaps meant for an earlier item. Progress and sizes are read from
 * DownloadDao on every bind, keyed by the product ID.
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
import com.zenteno.youxihezi.callback.GameCallback;
import com.zenteno.youxihezi.database.DownloadDao;
import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.util.BitmapCache;
import com.zenteno.youxihezi.util.ResourceBitmapCache;

import java.util.List;

public final class GameDownloadAdapter extends BaseAdapter {

	/**
	 * These three fields are package-visible because the click listeners reach games, context and
	 * tracker through the adapter.
	 */
	List<Game> games;
	Context context;
	GameCallback tracker;
	private BitmapCache imageLoader;
	private int width;
	private int height;
	private LayoutInflater inflater;

	public GameDownloadAdapter(BitmapCache loader,List<Game> games, Context context, GameCallback tracker, int width, int height) {
		this.games = games;
		this.context = context;
		this.tracker = tracker;
		this.width = width;
		this.height = height;
		this.imageLoader = loader;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return games.size();
	}

	@Override
	public final Object getItem(int position) {
		return games.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, final ViewGroup parent) {
		ItemViewCache cache;
		// Inflate the row and look up its views once; later binds take them back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.download_item, null);
			cache = new ItemViewCache(GameDownloadAdapter.this);
			// Holder field names differ from the layout IDs they hold, so go by ID: for example,
			// titleView holds tv_percent and sizeView holds tv_appname.
			cache.titleView = (TextView) convertView.findViewById(R.id.tv_percent);
			cache.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_download);
			cache.iconView = (ImageView) convertView.findViewById(R.id.iv_app);
			cache.sizeView = (TextView) convertView.findViewById(R.id.tv_appname);
			cache.pkgView = (TextView) convertView.findViewById(R.id.tv_install);
			cache.versionView = (TextView) convertView.findViewById(R.id.tv_downsize);
			cache.strategyView = (TextView) convertView.findViewById(R.id.tv_allsize);
			cache.uninstallView = (TextView) convertView.findViewById(R.id.tv_play);
			cache.bbsView = (ImageView) convertView.findViewById(R.id.iv_play);
			cache.updateButton = (ImageView) convertView.findViewById(R.id.iv_install);
			cache.updateLayout = (LinearLayout) convertView.findViewById(R.id.ll_download);
			cache.statusLayout = (LinearLayout) convertView.findViewById(R.id.ll_install);
			cache.actionLayout = (LinearLayout) convertView.findViewById(R.id.ll_delete);
			cache.extraLayout = (LinearLayout) convertView.findViewById(R.id.ll_click);
			cache.iconView.setImageBitmap(ResourceBitmapCache.getBitmap(context, R.drawable.lodin_default, width, height));
			convertView.setTag(cache);
		} else {
			cache = (ItemViewCache) convertView.getTag();
		}

		Game game = games.get(position);
		// The icon tag is reset here and then set to this item's key below, and GameImageCallback
		// compares against that key.
		cache.iconView.setTag("");
		String gameId = game.getProductID();
		cache.titleView.setTag(gameId);
		cache.progressBar.setTag(gameId);
		cache.versionView.setTag(gameId);
		cache.strategyView.setTag(gameId);
		cache.bbsView.setTag(gameId);
		cache.updateLayout.setTag(gameId);
		cache.statusLayout.setTag(gameId);
	
		// Example: ID 12, version "1.2.3" and pinyin name "abc" give "small_12_1_2_3_abc", because
		// the regex "\\." turns every dot into an underscore.
		String key = new StringBuilder().append("small").append("_")
				.append(game.getID()).append("_")
				.append(game.getVersion().replaceAll("\\.", "_")).append("_")
				.append(game.getNamePinYin()).toString();
		// No icon URL is stored with a download: the icon is read from the disk file under key,
		// and key, one per item, stands for the URL in the memory cache and in the icon's tag.
		String url = key;
		cache.iconView.setTag(url);

		// A non-null return is an icon already in memory; on null the placeholder shows now, and
		// the callback sets the real icon later only if the tag still matches.
		Bitmap bitmap = imageLoader.loadBitmap(context, url,
				new GameImageCallback(this, cache), key, width, height);
		if (bitmap != null) {
			cache.iconView.setImageBitmap(bitmap);
		} else {
			cache.iconView.setImageBitmap(ResourceBitmapCache.getBitmap(context, R.drawable.lodin_default, width, height));
		}
		cache.sizeView.setText(game.getName());
		// The stop or play button follows whether the game is downloading now, apart from the
		// state branch below.
		if (game.isDownload()) {
			cache.bbsView.setImageResource(R.drawable.stop_btn);
			cache.uninstallView.setText("暂停");
		} else {
			cache.bbsView.setImageResource(R.drawable.play_btn);
			cache.uninstallView.setText("下载");
		}
		// A DownloadDao status of 1 takes precedence over isComplete and shows the status area
		// with the reinstall icon and the installed background.
		if (DownloadDao.getInstance(context).getDownloadStatus(gameId) == 1) {
			cache.updateLayout.setVisibility(View.GONE);
			cache.statusLayout.setVisibility(View.VISIBLE);
			cache.pkgView.setText("重装");
			cache.updateButton.setImageResource(R.drawable.down_reinstall_pressed);
			convertView.setBackgroundResource(R.drawable.down_selector_installed);
		} else if(game.isComplete()) {
			cache.updateLayout.setVisibility(View.GONE);
			cache.statusLayout.setVisibility(View.VISIBLE);
			cache.updateButton.setImageResource(R.drawable.down_install_pressed);
			if(game.isInstalling()) {
				convertView.setBackgroundResource(R.drawable.down_selector_installing);
				cache.pkgView.setText("安装中");
			} else {
				convertView.setBackgroundResource(R.drawable.down_selector_normal);
				cache.pkgView.setText("安装");
			}
		} else {
			cache.updateLayout.setVisibility(View.VISIBLE);
			cache.statusLayout.setVisibility(View.GONE);
			convertView.setBackgroundResource(R.drawable.down_selector_normal);
		}
		
		//代表下载位置的对象的ID
		String tag = (String) cache.progressBar.getTag();
		if(tag.equals(gameId)) {
			cache.progressBar.setProgress(DownloadDao.getInstance(context).getDownloadPercent(gameId));
			
		}
		tag = (String) cache.titleView.getTag();
		if(tag.equals(gameId)) {
			cache.titleView.setText(
					new StringBuilder()
					.append(DownloadDao.getInstance(context).getDownloadPercent(gameId))
					.append("%").toString());
		}
		tag = (String) cache.versionView.getTag();
		if(tag.equals(gameId)) {
			// The downloaded size ends with "/" and strategyView holds the total, so the row reads
			// downloaded/total.
			cache.versionView.setText(
					new StringBuilder()
					.append(AppUtils.formatFileSize(DownloadDao.getInstance(context).getDownloadedSize(gameId)))
					.append("/").toString());
		}
		tag = (String) cache.strategyView.getTag();
		if(tag.equals(gameId)) {
			cache.strategyView.setText(AppUtils.formatFileSize(game.getAllSize()));
		}
		
		// New listeners are made on each bind so that each one captures the Game now shown, not
		// one from an earlier use of this recycled row.
		cache.updateLayout.setOnClickListener(new GameDownloadClickListener(GameDownloadAdapter.this, game));
		cache.actionLayout.setOnClickListener(new GameInfoClickListener(GameDownloadAdapter.this, game));
		cache.statusLayout.setOnClickListener(new GameInstallClickListener(GameDownloadAdapter.this, game));
		cache.extraLayout.setOnClickListener(new GameDetailClickListener(GameDownloadAdapter.this, game));
		return convertView;
	}

}
