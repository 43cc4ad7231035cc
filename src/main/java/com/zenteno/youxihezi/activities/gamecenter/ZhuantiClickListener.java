package com.zenteno.youxihezi.activities.gamecenter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenteno.youxihezi.activities.ZhuantiActivity;
import com.zenteno.youxihezi.model.Zhuanti;

/**
 * 专题点击监听器
 */
final class ZhuantiClickListener implements AdapterView.OnItemClickListener {
    final GamecenterActivity activity;

    ZhuantiClickListener(GamecenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is looked up through the adapter by position, and the whole Zhuanti is passed
        // under the "zhuanti" extra.
        // The list's loading footer sits after the last topic and opens nothing.
        if (position >= activity.zhuantiAdapter.getCount()) return;
        Zhuanti zhuanti = activity.zhuantiAdapter.getZhuanti(position);
        Intent intent = new Intent(activity.context, ZhuantiActivity.class);
        intent.putExtra("zhuanti", zhuanti);
        activity.startActivity(intent);
    }
}
