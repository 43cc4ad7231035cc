/*
 * Shows one tab's downloads as a list whose adapter is supplied by the activity. When a row with a
 * version is tapped, it opens that game's detail screen.
 */
package com.zenteno.youxihezi.activities.download;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;

public class DownLoadFragment extends ListFragment {

    public final void setAdapter(BaseAdapter adapter) {
        setListAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // ListFragment needs this layout to contain a ListView with id android.R.id.list, since
        // setListAdapter binds to that view.
        View view = inflater.inflate(R.layout.download_fragment, null);

        return view;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        DownloadTask task = (DownloadTask) l.getAdapter().getItem(position);
        // Rows without a version have no game page, which matches the adapter's logo fallback for
        // them.
        if(!TextUtils.isEmpty(task.getVersion())) {
            ((BaseActivity)getActivity()).showGameDetail(task.getGameId());
        }
    }
    
}
