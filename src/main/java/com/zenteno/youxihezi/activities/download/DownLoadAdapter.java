/*
 * Binds the download rows for one tab. Each row shows an icon, the name, byte counts, a
 * percentage, a progress bar, an action button and a delete button. The list given at construction
 * supplies the order and names, but progress and status are read by task id from the shared
 * CrashApplication map, which DownLoadObserver keeps current. Every bind attaches a fresh
 * ItemActionListener and DeleteClickListener, and those handlers reach back through the
 * package-private activity, items, dao and selectedIndex fields.
 */
package com.zenteno.youxihezi.activities.download;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.activities.download.db.DownloadInfoDao;
import com.zenteno.youxihezi.application.CrashApplication;
import com.zenteno.youxihezi.util.ResourceBitmapCache;
import com.zenteno.youxihezi.util.AppUtils;

import java.util.List;

@SuppressLint("NewApi")
public final class DownLoadAdapter extends BaseAdapter {

    BaseActivity activity;
    List<DownloadTask> items;
    private int imageWidth;
    private int imageHeight;
    private LayoutInflater inflater;
    /** Game id of the most recently deleted entry. */
    int selectedIndex;
    DownloadInfoDao dao;

    public DownLoadAdapter(BaseActivity activity, List<DownloadTask> items, DownloadInfoDao dao, int width, int height) {
        this.activity = activity;
        this.items = items;
        this.dao = dao;
        inflater = LayoutInflater.from(this.activity);
        imageWidth = width;
        imageHeight = height;
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Uses the position as the id, so ids shift when an entry is removed.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        ItemViewHolder holder;
        // Only a freshly inflated row looks up its views and gets the placeholder image; recycled
        // rows reuse the holder stored in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.download_item, null);
            holder = new ItemViewHolder(this);
            holder.percentText = (TextView) convertView.findViewById(R.id.tv_percent);
            holder.appIcon = (ImageView) convertView.findViewById(R.id.iv_app);
            holder.appIcon.setImageBitmap(ResourceBitmapCache.getBitmap(activity, R.drawable.lodin_default, imageWidth, imageHeight));
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_appname);
            holder.totalSizeText = (TextView) convertView.findViewById(R.id.tv_allsize);
            holder.downSizeText = (TextView) convertView.findViewById(R.id.tv_downsize);
            holder.actionLayout = (LinearLayout) convertView.findViewById(R.id.ll_download);
            holder.actionIcon = (ImageView) convertView.findViewById(R.id.iv_play);
            holder.actionText = (TextView) convertView.findViewById(R.id.tv_play);
            holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.ll_delete);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_download);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        DownloadTask task = items.get(position);
        // Entries without a version get the bundled logo instead of a remote icon.
        // DownLoadFragment also uses an empty version to skip opening game details.
        if (TextUtils.isEmpty(task.getVersion())) {
            holder.appIcon.setImageResource(R.drawable.logo);
        } else {
            activity.loadImage(holder.appIcon, task.getIconUrl(), imageWidth, imageHeight);
        }

        holder.nameText.setText(task.getTitle());

        // Status is taken from the shared map, not from the list item. When the id is missing from
        // the map, only the icon and name are bound and no click handlers are attached.
        DownloadTask downloadTask = CrashApplication.getDownloadMap().get(task.getId());
        if (downloadTask != null) {
            switch (downloadTask.getDownloadStatus()) {
            // Shows a toast each time this row is bound while the status is -1. The text is set to
            // 0 %, while the bar still shows the stored percent.
            case -1: {
                // 设置为失败状态
                activity.showToast("下载 " + downloadTask.getTitle() + " 失败，检查您的网络是否链接");
                holder.percentText.setText("0 %");
                holder.progressBar.setProgress(downloadTask.getStatus());
                break;
            }
            // Status 2 shows the play icon with the download label; a tap in this state makes
            // ItemActionListener set status 1.
            case 2: {
                // 设置为下载状态
                holder.percentText.setText(downloadTask.getStatus() + "%");
                holder.downSizeText.setText((AppUtils.formatFileSize(downloadTask.getDownloadedBytes())));
                holder.totalSizeText.setText("/" + (AppUtils.formatFileSize(downloadTask.getTotalBytes())));
                holder.progressBar.setProgress(downloadTask.getStatus());
                holder.actionIcon.setImageResource(R.drawable.play_btn);
                holder.actionText.setText("下载");
                break;
            }
            // Status 1 shows the stop icon with the pause label; a tap in this state sets status
            // 2.
            case 1: {
                // 设置为暂停状态
                holder.percentText.setText(downloadTask.getStatus() + "%");
                holder.downSizeText.setText((AppUtils.formatFileSize(downloadTask.getDownloadedBytes())));
                holder.totalSizeText.setText("/" + (AppUtils.formatFileSize(downloadTask.getTotalBytes())));
                holder.progressBar.setProgress(downloadTask.getStatus());
                holder.actionIcon.setImageResource(R.drawable.stop_btn);
                holder.actionText.setText("暂停");
                break;
            }
            // Status 3 shows the install icon. The label depends on TYPE: install for 1 and
            // re-extract for 2, matching the two branches ItemActionListener takes for a finished
            // task.
            case 3: {
                holder.percentText.setText(downloadTask.getStatus() + "%");
                holder.downSizeText.setText((AppUtils.formatFileSize(downloadTask.getDownloadedBytes())));
                holder.totalSizeText.setText("/" + (AppUtils.formatFileSize(downloadTask.getTotalBytes())));
                holder.progressBar.setProgress(downloadTask.getStatus());
                // 设置为安装状态
                holder.actionIcon.setImageResource(R.drawable.down_install_pressed);
                if (task.getPriority() == 1) {
                    holder.actionText.setText("安装");
                } else if(task.getPriority() == 2) {
                    holder.actionText.setText("重解");
                }
                break;
            }
            // Status 4 sets the figures and the icon but leaves the action label unchanged.
            case 4: {
                holder.percentText.setText(downloadTask.getStatus() + "%");
                holder.downSizeText.setText((AppUtils.formatFileSize(downloadTask.getDownloadedBytes())));
                holder.totalSizeText.setText("/" + (AppUtils.formatFileSize(downloadTask.getTotalBytes())));
                holder.progressBar.setProgress(downloadTask.getStatus());
                // 设置为安装状态
                holder.actionIcon.setImageResource(R.drawable.down_install_pressed);
                break;
            }
            default:
                break;
            }

            final TextView tvPlay = holder.actionText;
            final ImageView ivPlay = holder.actionIcon;
            // Both the map task and the list item are handed over so that a tap can write the new
            // status to both.
            holder.actionLayout.setOnClickListener(new ItemActionListener(this, downloadTask, tvPlay, ivPlay, task));
            // The delete handler gets the map task, which is also the object held in items.
            holder.deleteLayout.setOnClickListener(new DeleteClickListener(this, downloadTask));
        }
        return convertView;
    }

}
