/*
 * Shows the saved downloads in two swipeable tabs: rows with TYPE 1 go to the first list and rows
 * with TYPE 2 to the second. Each tab has its own DownLoadAdapter and DownLoadFragment inside a
 * ViewPager. onCreate builds the views and reads every row once through loadDownloads, which also
 * fills the shared download list and map in CrashApplication. After that, DownLoadObserver only
 * refreshes the progress and status of tasks already in that map. It does so on resume and
 * whenever the provider reports a change between onStart and onStop. The radio tabs and the pager
 * keep each other in step, and an underline image slides under the selected tab.
 */
package com.zenteno.youxihezi.activities.download;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.activities.download.common.DownloadUtils;
import com.zenteno.youxihezi.activities.download.db.DownLoadProvider;
import com.zenteno.youxihezi.activities.download.db.DownloadInfoDao;
import com.zenteno.youxihezi.application.CrashApplication;
import com.zenteno.youxihezi.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class DownLoadActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener {

    private RadioGroup tabGroup;

    private ImageView indicatorView;

    /**
     * Half the screen width, so one slot per tab; it is also the distance the indicator moves per
     * page.
     */
    private int indicatorWidth;

    /**
     * Page the indicator currently sits under, used as the start point of the next slide
     * animation.
     */
    private int currentPage;

    ViewPager viewPager;

    private int iconSize;

    private List<DownloadTask> firstList;

    private List<DownloadTask> secondList;

    private DownLoadFragment firstFragment;

    private DownLoadFragment secondFragment;

    private List<DownLoadFragment> fragments;

    /**
     * Adapter for TYPE 1 rows; onBackPressed reads its selectedIndex and DownLoadObserver
     * refreshes it.
     */
    DownLoadAdapter firstAdapter;

    DownLoadAdapter secondAdapter;

    DownLoadObserver dbObserver = new DownLoadObserver(this);

    private RadioGroup.OnCheckedChangeListener tabListener = new TabCheckListener(this);

    /**
     * Listens for connectivity changes. It is registered in onStart and unregistered in onStop.
     */
    private BroadcastReceiver downloadReceiver = new DownloadReceiver(this);

    /**
     * Shared by both adapters and the observer, so deletes and status updates from either tab go
     * through this one DAO.
     */
    DownloadInfoDao downloadDao;

    @Override
    public void onBackPressed() {
        // Returns the game id of the last entry deleted from the first tab, with result code 1.
        // Deletions in the second tab are recorded on secondAdapter and are not reported here. The
        // value stays 0 if nothing was deleted.
        Intent data = new Intent();
        data.putExtra("id", firstAdapter.getSelectedIndex());
        this.setResult(1, data);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download);
        downloadDao = new DownloadInfoDao(getContentResolver());
        // Both adapters load icons at this 40 dp square size, converted to pixels.
        iconSize = AppUtils.dpToPx(context, 40f);
        firstList = new ArrayList<DownloadTask>();
        secondList = new ArrayList<DownloadTask>();

        firstAdapter = new DownLoadAdapter(this, firstList, downloadDao, iconSize, iconSize);
        secondAdapter = new DownLoadAdapter(this, secondList, downloadDao, iconSize, iconSize);
        // 初始化viewpager
        fragments = new ArrayList<DownLoadFragment>();
        tabGroup = (RadioGroup) findViewById(R.id.rg_down);
        tabGroup.setOnCheckedChangeListener(tabListener);

        // 初始化viewPager
        viewPager = (ViewPager) findViewById(R.id.vp_down);
        viewPager.setOnPageChangeListener(this);

        // 动画下划条
        indicatorView = (ImageView) findViewById(R.id.iv_scale);
        // With two tabs, a 1080 px screen gives a 540 px underline.
        indicatorWidth = screenWidth / 2;// 设置动画下划条的长度
        Matrix matrix = new Matrix();
        matrix.postTranslate(0, 0);
        indicatorView.getLayoutParams().width = indicatorWidth;
        indicatorView.setImageMatrix(matrix);

        firstFragment = new DownLoadFragment();
        firstFragment.setAdapter(firstAdapter);
        fragments.add(firstFragment);

        secondFragment = new DownLoadFragment();
        secondFragment.setAdapter(secondAdapter);
        fragments.add(secondFragment);

        // The order of the fragments list fixes page 0 to the first tab and page 1 to the second.
        viewPager.setAdapter(new DownLoadViewPagerAdapter(
                getSupportFragmentManager(), fragments));

        // Runs after both adapters exist, because it calls notifyDataSetChanged on them.
        loadDownloads();
    }

    private void loadDownloads() {
        Cursor cursor = downloadDao.queryAll();
        // A null or empty cursor leaves both lists empty, and no notification is sent.
        if (cursor != null && cursor.getCount() > 0) {
            // Each getColumnIndexOrThrow throws IllegalArgumentException if the provider lacks
            // that column, so every name here must match the table.
            int idColumnIndex = cursor.getColumnIndexOrThrow("_id");
            int nameColumnIndex = cursor.getColumnIndexOrThrow("NAME");
            int gameIdColumnIndex = cursor.getColumnIndexOrThrow("GAME_ID");
            int pkgNameColumnIndex = cursor.getColumnIndexOrThrow("PKG_NAME");
            int iconUrlColumnIndex = cursor.getColumnIndexOrThrow("ICONURL");
            int fileSizeColumnIndex = cursor.getColumnIndexOrThrow("SIZE");
            int versionColumnIndex = cursor.getColumnIndexOrThrow("VERSION");
            int savePathIndex = cursor.getColumnIndexOrThrow("PATH");
            int urlColumnIndex = cursor.getColumnIndexOrThrow("URI");
            int statusColumnIndex = cursor.getColumnIndexOrThrow("STATUS");
            int priorityColumnIndex = cursor.getColumnIndexOrThrow("TYPE");
            int currentBytesColumnIndex = cursor.getColumnIndexOrThrow("CURRENT_BUTE");
            int totalBytesColumnIndex = cursor.getColumnIndexOrThrow("TOTAL_BYTE");
            while (cursor.moveToNext()) {
                DownloadTask downloadTask = new DownloadTask();
                downloadTask.setId(cursor.getInt(idColumnIndex));
                downloadTask.setTitle(cursor.getString(nameColumnIndex));
                downloadTask.setGameId(cursor.getInt(gameIdColumnIndex));
                downloadTask.setProductId(cursor.getString(pkgNameColumnIndex));
                downloadTask.setIconUrl(cursor.getString(iconUrlColumnIndex));
                downloadTask.setFileSize(cursor.getString(fileSizeColumnIndex));
                downloadTask.setVersion(cursor.getString(versionColumnIndex));
                downloadTask.setSavePath(cursor.getString(savePathIndex));
                downloadTask.setUrl(cursor.getString(urlColumnIndex));
                // The STATUS column is kept in the downloadStatus field. The adapter and click
                // handlers switch on that value.
                downloadTask.setDownloadStatus(cursor.getInt(statusColumnIndex));
                downloadTask.setPriority(cursor.getInt(priorityColumnIndex));
                downloadTask.setDownloadedBytes(cursor.getLong(currentBytesColumnIndex));
                downloadTask.setTotalBytes(cursor.getLong(totalBytesColumnIndex));
                downloadTask.setDownloadStatus(cursor.getInt(statusColumnIndex));
                // The value DownloadUtils.calcPercent derives from the total and downloaded bytes
                // is kept in status. The adapter prints it followed by a percent sign and feeds it
                // to the progress bar.
                downloadTask.setStatus(DownloadUtils.calcPercent(downloadTask.getTotalBytes(), downloadTask.getDownloadedBytes()));
                // Rows with any TYPE other than 1 or 2 appear in neither tab, but they still enter
                // the shared list and map below.
                if (downloadTask.getPriority() == 1) {
                    firstList.add(downloadTask);
                } else if (downloadTask.getPriority() == 2) {
                    secondList.add(downloadTask);
                }
                CrashApplication.getDownloadList().add(downloadTask);
                // The map, keyed by row id, is what the adapter, the observer and the delete
                // handler look up. Its values are the same objects held in the tab lists.
                CrashApplication.getDownloadMap().put(downloadTask.getId(), downloadTask);
            }
            cursor.close();
            firstAdapter.notifyDataSetChanged();
            secondAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onStop() {
        // Undoes the two registrations made in onStart, so the observer and the receiver only act
        // between start and stop.
        getContentResolver().unregisterContentObserver(dbObserver);
        unregisterReceiver(downloadReceiver);
        super.onStop();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Slides the underline from the old slot to the new one. For example, moving from page 0
        // to page 1 with 540 px slots shifts it from x 0 to x 540. Fill-after keeps it at the end
        // position, because the view itself never moves.
        Animation animation = new TranslateAnimation(currentPage
                * indicatorWidth, position * indicatorWidth, 0, 0);
        // Updated before the animation starts so that the next slide begins from this page.
        currentPage = position;
        animation.setFillAfter(true);
        animation.setDuration(100);
        indicatorView.startAnimation(animation);
        if (position == 0) {
            // Checking the radio button keeps the tabs in step when the user swipes instead of
            // tapping.
            tabGroup.check(R.id.rb_down1);
            firstAdapter.notifyDataSetChanged();
        } else if (position == 1) {
            tabGroup.check(R.id.rb_down2);
            secondAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        // Pulls current progress and status from the database each time the activity returns to
        // the front, because changes made while it was stopped were not observed.
        dbObserver.refreshFromDb();
        super.onResume();
    }

    @Override
    protected void onStart() {
        // Passing true also reports changes to URIs below CONTENT_URI, such as per-row URIs.
        getContentResolver().registerContentObserver(DownLoadProvider.CONTENT_URI, true, dbObserver);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(downloadReceiver, intentFilter);
        super.onStart();
    }

}
