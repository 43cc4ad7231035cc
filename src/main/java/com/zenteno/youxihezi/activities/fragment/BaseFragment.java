package com.zenteno.youxihezi.activities.fragment;

import android.support.v4.app.Fragment;

/**
 * 基础fragment
 */
public abstract class BaseFragment extends Fragment {
}
