/*
 * Contract each favourites tab keeps so EnshrineActivity can hand it response data and read its
 * type, load state and page.
 */
package com.zenteno.youxihezi.activities.user.enshrine;

import android.support.v4.app.Fragment;

/**
 * 我的收藏Fragment抽象类
 */
public abstract class EnshrineFragment extends Fragment {
    /**
     * 加载回调方法
     */
    public abstract void onDataLoaded(Object data);

    public abstract String getType();

    public abstract boolean isLoaded();

    public abstract int getPage();
}
