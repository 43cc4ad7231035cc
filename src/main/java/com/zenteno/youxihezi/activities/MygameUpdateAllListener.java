/*
 * Handles MygameActivity's update-all button. With a network and no refresh pending, it reloads
 * the game list and, for each game flagged for update, starts an update, reports a running
 * download, or first clears a finished download record. Otherwise it only shows a toast. After the
 * loop it broadcasts adapter and download-count changes.
 */
package com.zenteno.youxihezi.activities;

import android.view.View;
import android.widget.Toast;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.activities.download.DownloadTask;
import com.zenteno.youxihezi.application.CrashApplication;
import com.zenteno.youxihezi.downloadcontrol.GameDownloadManager;
import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.util.AppUtils;

import java.util.Iterator;

final class MygameUpdateAllListener implements View.OnClickListener {
   final MygameActivity activity;
   

   MygameUpdateAllListener(MygameActivity mygameactivity) {
	   activity = mygameactivity;
   }

   @Override
   public final void onClick(View view) {
       if(!AppUtils.isNetworkConnected(activity.mActivity)) {
           activity.showToastById(R.string.notnet);
           return;
       }
       // While needsRefresh is true, the click only shows the "updating all games" toast.
       if (!activity.needsRefresh) {
           activity.initMyGames();
           Game game;
           for (Iterator<Game> i = AppUtils.gameList.iterator(); i.hasNext();
           ) {
               game = i.next();
               if (game.isUpdate()) {
                   // An existing type-1 download record for the product ID decides the path. An
                   // unfinished record only produces a toast. A finished one is deleted, and when
                   // the delete removes at least one row, its id is dropped from
                   // CrashApplication's name and task maps before the update restarts.
                   if (activity.downloadManager.existsByPkgNameAndType(game.getProductID(), 1)) {
                       final DownloadTask downtask = activity.downloadManager.queryByPkgName(game.getProductID());
                       if (downtask != null) {
                           if(!activity.downloadManager.hasCompletedGame(game.getID())) {
                              activity.mActivity.showToast(new StringBuilder(String.valueOf(game.getName())).append(" 正在下载中...").toString());
                           } else if (activity.downloadManager.deleteById(downtask.getId()) > 0) {
                               CrashApplication.getDownloadNames().remove(Integer.valueOf(downtask.getId()));
                               CrashApplication.getDownloadMap().remove(Integer.valueOf(downtask.getId()));
                               activity.updateGame(game);
                           }
                       }
                   } else {
                	   activity.updateGame(game);
                   }
                   // Sent once for each update-flagged game, including games still downloading.
                   GameDownloadManager.getInstance();
                   GameDownloadManager.sendMyGamesChanged(activity.mActivity);
               }
           }
           GameDownloadManager.getInstance();
           GameDownloadManager.sendAdapterChanged(activity.mActivity);

           GameDownloadManager.getInstance();
           GameDownloadManager.sendDownNumChanged(activity.mActivity);
       } else
           Toast.makeText(activity.mActivity, "正在更新所有游戏", 0).show();
   }
}
