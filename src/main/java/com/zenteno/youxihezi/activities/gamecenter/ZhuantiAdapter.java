/*
 * List adapter that shows each topic's picture and app count. Every getView call inflates a new
 * zhuanti_item row, hides its divider and loads the picture at the width and height fixed at
 * construction. The list passed in is shared, so callers add items and then notify.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.model.Zhuanti;

import java.util.List;

/**
 * 专题适配器
 */
public final class ZhuantiAdapter extends BaseAdapter {
	private BaseActivity activity;
	private List<Zhuanti> items;
	/**
	 * Picture size in pixels, passed to loadImage for every row.
	 */
	private int width;
	private int height;

	public ZhuantiAdapter(BaseActivity activity, List<Zhuanti> items, int width, int height) {
		this.activity = activity;
		this.items = items;
		this.width = width;
		this.height = height;
	}

	public Zhuanti getZhuanti(int position) {
        return this.items.get(position);
    }

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getZhuanti(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View zhuantiView = activity.getLayoutInflater().inflate(R.layout.zhuanti_item, null);
        TextView countView = (TextView) zhuantiView.findViewById(R.id.tv_zhuanti_count);
        ImageView picView = (ImageView) zhuantiView.findViewById(R.id.iv_zhuanti_pic);
        zhuantiView.findViewById(R.id.line).setVisibility(View.GONE);
        Zhuanti zhuanti = items.get(position);
        // An app count of 12 shows as "(12)".
        countView.setText("(" + zhuanti.getAppCount() + ")");
        String url = zhuanti.getImageUrl();
        activity.loadImage(url, picView, width, height, null);
        
        return zhuantiView;
	}

}
