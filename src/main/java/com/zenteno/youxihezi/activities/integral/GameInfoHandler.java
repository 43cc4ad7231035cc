package com.zenteno.youxihezi.activities.integral;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.activities.download.DownloadTask;
import com.zenteno.youxihezi.activities.download.db.DownloadDbManager;
import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.util.CommonUtils;

// 游戏信息加载句柄
final class GameInfoHandler extends Handler {

    final TakeIntegralActivity activity;

    GameInfoHandler(TakeIntegralActivity activity) {
        this.activity = activity;
    }

    /** The game's download (TYPE 1) in the download table, its STATUS as status (3 = finished); null if none. */
    static DownloadTask findDownloadTask(String productId) {
        // The download provider made the table's one helper when the process started.
        Cursor cursor = DownloadDbManager.getHelper(null).getReadableDatabase().query("download_info",
                new String[] { "STATUS", "PATH" }, "PKG_NAME=? and TYPE=?", new String[] { productId, "1" },
                null, null, null);
        DownloadTask task = null;
        if (cursor.moveToFirst()) {
            task = new DownloadTask();
            task.setProductId(productId);
            task.setStatus(cursor.getInt(0));
            task.setSavePath(cursor.getString(1));
        }
        cursor.close();
        return task;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // Only message 108 is handled; any other what value is ignored.
            case 108: // 游戏信息
                this.activity.gameInfo = (Game) msg.obj;
                // A download URL already held by the activity replaces the one from the game info.
                if (!TextUtils.isEmpty(this.activity.downloadUrl)) {
                    this.activity.gameInfo.setDownloadUrl(this.activity.downloadUrl);
                }
                String logoUrl = this.activity.gameInfo.getIconUrl(); // 游戏图标
                this.activity.loadImage(logoUrl, this.activity.gameDetailPic,
                        this.activity.imageSize, this.activity.imageSize, null);

                // The star drawable is looked up by name. Example: star 4 looks up "s4".
                int drawableId = CommonUtils.getDrawableId(this.activity.context, "s" + this.activity.gameInfo.getStar());
                // Version and file size are formatted together into one line.
                String sizeStar = this.activity.getString(R.string.game_verion_size, this.activity.gameInfo.getVersion()
                        , this.activity.gameInfo.getFileSize());
                
                this.activity.gameDetailName.setText(this.activity.gameInfo.getName());
                this.activity.gameDetailStar.setImageResource(drawableId);
                this.activity.gameDetailVersion.setText(sizeStar);
                break;
        }
    }
}
