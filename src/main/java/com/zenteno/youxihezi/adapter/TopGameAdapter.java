/*
 * Shows games as grid cells with a shortened name, a tip drawable chosen from getLiBaoDate, and an
 * icon loaded through BitmapCache. Each getView tags the image view with the icon URL and asks the
 * cache for the bitmap, passing an IconLoadCallback that checks that tag, so a late load lands
 * only on a cell still showing that game. cancelIconLoads evicts every listed game's icon URL from
 * the cache.
 */
package com.zenteno.youxihezi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.util.BitmapCache;
import com.zenteno.youxihezi.util.ResourceBitmapCache;

import java.util.List;

public final class TopGameAdapter extends BaseAdapter {

	/**
	 * Target icon size, used for the default placeholder and for each loaded bitmap.
	 */
	private int width;
	private int height;
	private List<Game> games;
	// GridView network resources loader
	private BitmapCache imageLoader;
	private Context context;
	private LayoutInflater inflater;

	public TopGameAdapter(List<Game> games, Context context, int width, int height) {
		this.games = games;
		this.context = context;
		this.width = width;
		this.height = height;
		this.imageLoader = new BitmapCache();
		this.inflater = LayoutInflater.from(this.context);
	}

	public final void cancelIconLoads() {
		for (Game game : this.games) {
			String iconUrl = game.getIconUrl();
			imageLoader.evict(iconUrl);
		}
	}

	@Override
	public final int getCount() {
		return this.games.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.games.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		ImageTextHolder holder;
		if (convertView == null) {
			holder = new ImageTextHolder();
			convertView = inflater.inflate(R.layout.top_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.image);
			holder.textView = (TextView) convertView.findViewById(R.id.text);

			// The placeholder is set only when a cell is first inflated; a recycled cell keeps its
			// previous icon until a new one is set.
			Bitmap defaultIcon = ResourceBitmapCache.getBitmap(context, R.drawable.lodin_default, this.width, this.height);
			holder.imageView.setImageBitmap(defaultIcon);
			convertView.setTag(holder);
		} else {
			holder = (ImageTextHolder) convertView.getTag();
		}

		Game game = this.games.get(position);
		String name = game.getName();
		// Names longer than four characters are cut, so "Sample Game" becomes "Samp..".
		if (name.length() > 4) {
			name = name.substring(0, 4) + "..";
		}
		holder.textView.setText(name);
		String liBaoDate = game.getLiBaoDate();
		// The tip shows while the date is not before now; otherwise it is cleared explicitly,
		// since a recycled cell may still carry it.
		if (!AppUtils.isBeforeNow(liBaoDate)) {
			holder.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.game_detail_package_tip, 0);
		} else {
			holder.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}

		// load the game icon.
		String imageUrl = game.getIconUrl();
		// Tagging before the load lets IconLoadCallback ignore a bitmap meant for this view's
		// former game.
		holder.imageView.setTag(imageUrl);

		StringBuilder builder = new StringBuilder();
		// The disk cache name joins the id, the version with dots turned into underscores, and the
		// getNamePinYin value: id 12, version 1.2.0 and "abc" give small_12_1_2_0_abc.
		builder.append("small_").append(game.getID()).append("_").append(game.getVersion().replaceAll("\\.", "_"))
				.append("_").append(game.getNamePinYin());
		String diskCacheName = builder.toString();

		Bitmap bitmap = this.imageLoader.loadBitmap(context, imageUrl, new IconLoadCallback(this, holder),
				diskCacheName, this.width, this.height);
		// Only a non-null result is set here; on null the cell keeps its current image.
		if (bitmap != null) {
			holder.imageView.setImageBitmap(bitmap);
		}
		return convertView;
	}
}
