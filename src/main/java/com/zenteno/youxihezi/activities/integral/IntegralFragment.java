/*
 * Keeps a page counter that starts at 1 and an empty prize list created in onCreate; its view
 * comes from the base Fragment, whose default onCreateView returns null, so the fragment shows no
 * layout of its own.
 */
package com.zenteno.youxihezi.activities.integral;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenteno.youxihezi.model.Prize;

import java.util.ArrayList;
import java.util.List;

public class IntegralFragment extends Fragment {
    private int page = 1;
    private List<Prize> prizes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prizes = new ArrayList<Prize>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
