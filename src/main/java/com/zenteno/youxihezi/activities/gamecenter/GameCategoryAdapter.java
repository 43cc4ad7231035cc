/*
 * Backs a category list view in which each row shows one GameCategory's icon and name, taken by
 * position from the list passed to the constructor. The adapter keeps that same list object rather
 * than a copy, so entries the activity adds later appear once it calls notifyDataSetChanged.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.model.GameCategory;

import java.util.List;

/**
 * 游戏分类列表
 * 
 */
public final class GameCategoryAdapter extends BaseAdapter {
	private List<GameCategory> categories;
	private GamecenterActivity activity;

	public GameCategoryAdapter(GamecenterActivity activity, List<GameCategory> categories) {
		this.activity = activity;
		this.categories = categories;
	}

	@Override
	public final int getCount() {
		return this.categories.size();
	}

	@Override
	public final Object getItem(final int position) {
		return this.categories.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		// The row's position is used as its id, so ids follow list order rather than the category.
		return position;
	}

	@Override
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is not reused.
		View view = activity.getLayoutInflater().inflate(R.layout.adapter_category, null);
		ImageView gameLogo = (ImageView) view.findViewById(R.id.category_logo);
		TextView gameName = (TextView) view.findViewById(R.id.category_name);
		// The position lies in 0..size-1 of the same list that getCount measures.
		GameCategory category = categories.get(position);
		gameLogo.setImageResource(category.getDrawableId());
		gameName.setText(category.getName());
		return view;
	}

}
