/*
 * Backs a list of articles (Wenzhang) with rows from the game_detail_item layout. getView reuses
 * rows through an ItemViewHolder stored as the view tag. It fills in the title, description and
 * formatted date, and loads each picture through a BitmapCache at the width and height given to
 * the constructor.
 */
package com.zenteno.youxihezi.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.model.Wenzhang;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.util.BitmapCache;
import com.zenteno.youxihezi.util.ResourceBitmapCache;

import java.util.List;

public final class WenzhangAdapter extends BaseAdapter {
	
	private Context context;
	private List<Wenzhang> wenzhangs;
	private LayoutInflater inflater;
	private BitmapCache imageLoader;
	private int imageWidth;
	private int imageHeight;
	
	public WenzhangAdapter(Context context, List<Wenzhang> wenzhangs,
			LayoutInflater inflater,int width, int height) {
		this.context = context;
		this.wenzhangs = wenzhangs;
		this.inflater = inflater;
		imageLoader = new BitmapCache();
		imageWidth = width;
		imageHeight = height;
	}

	public Wenzhang getWenzhangAt(int index) {
		return wenzhangs.get(index);
	}

	@Override
	public int getCount() {
		return wenzhangs.size();
	}

	@Override
	public Object getItem(int position) {
		return getWenzhangAt(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row position, not an article id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		if (convertView == null) {
			holder = new ItemViewHolder(this);
			// Inflated with no parent. The views are looked up once here and kept in the holder,
			// so recycled rows skip findViewById.
			convertView = inflater.inflate(R.layout.game_detail_item, null);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_wzpic);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_wzname);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_wzdescr);
			holder.detailView = (TextView) convertView.findViewById(R.id.tv_wzdate);
			// INVISIBLE hides the source label but keeps its space in the layout.
			convertView.findViewById(R.id.tv_from).setVisibility(View.INVISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		final Wenzhang wenzhang = wenzhangs.get(position);
		final String iconURL = wenzhang.getImageUrl();
		final ImageView iconView = holder.iconView;
        // The URL tag and the default image are set before loading, so a recycled row never keeps
        // the previous article's picture while loadBitmap runs.
        iconView.setTag(iconURL);
        
        final Bitmap dbm = ResourceBitmapCache.getBitmap(context, R.drawable.lodin_default, imageWidth, imageHeight); // 加载默认图片
        holder.iconView.setImageBitmap(dbm);
        
        // A bitmap returned at once, cached under "wz" plus the URL's file name, replaces the
        // placeholder; a null or recycled result leaves the placeholder in place.
        final Bitmap bm = imageLoader.loadBitmap(context, iconURL, new ImageLoadTarget(this, iconView), "wz" + AppUtils.getFileName(iconURL), imageWidth, imageHeight);
        if (bm!=null && !bm.isRecycled()) {
        	iconView.setImageBitmap(bm);
        }
		holder.titleView.setText(wenzhang.getName());
		holder.subtitleView.setText(wenzhang.getDescription());
		holder.detailView.setText(AppUtils.formatDate(wenzhang.getCreateDate()));
		return convertView;
	}
}
