/*
 * Opens the category screen for a tapped entry of singleCategories, passing the category's ID and
 * name as intent extras to FenleiActivity.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenteno.youxihezi.activities.FenleiActivity;
import com.zenteno.youxihezi.model.GameCategory;

/**
 * 分类点击监听器
 */
final class GameCategoryClickListener implements AdapterView.OnItemClickListener {
    final GamecenterActivity activity;

    GameCategoryClickListener(GamecenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter position indexes activity.singleCategories directly, so the list view must
        // show that list in the same order and position must lie within it.
        GameCategory category = activity.singleCategories.get(position);
        Intent intent = new Intent(activity.context, FenleiActivity.class);
        intent.putExtra("id", category.getID());
        intent.putExtra("name", category.getName());
        activity.startActivity(intent);
    }
}
