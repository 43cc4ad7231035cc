/*
 * Fills the game header of TakeIntegralActivity when a message with what 108 carrying a Game
 * arrives, and offers a static lookup of a game's download record. The handler stores the game on
 * the activity and lets a non-empty download URL the activity already holds replace the game's
 * own. It then loads the icon and sets the name, star image and version-size text. Messages with
 * any other what value are ignored.
 */
package com.zenteno.youxihezi.activities.integral;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.activities.download.DownloadTask;
import com.zenteno.youxihezi.activities.download.db.DownloadInfoDao;
import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.util.CommonUtils;

// 游戏信息加载句柄
final class GameInfoHandler extends Handler {

    final TakeIntegralActivity activity;

    GameInfoHandler(TakeIntegralActivity activity) {
        this.activity = activity;
    }

    /** The game's download (TYPE 1) as the download table holds it, its STATUS as status (3 = finished); null if none. */
    static DownloadTask findDownloadTask(String productId) {
        // the screen that asks is the newest live one
        Context context = BaseActivity.activityList.get(BaseActivity.activityList.size() - 1);
        // productId is used as the package-name key, and the context comes from the last
        // activityList entry, so that list must not be empty or get(-1) throws.
        DownloadTask task = new DownloadInfoDao(context.getContentResolver()).queryByPkgName(productId);
        if (task != null) {
            // the DAO carries STATUS in downloadStatus
            task.setStatus(task.getDownloadStatus());
        }
        return task;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 108: // 游戏信息
                this.activity.gameInfo = (Game) msg.obj;
                if (!TextUtils.isEmpty(this.activity.downloadUrl)) {
                    // Used only when non-empty, so a URL the activity already holds wins over the
                    // one carried in the Game.
                    this.activity.gameInfo.setDownloadUrl(this.activity.downloadUrl);
                }
                String logoUrl = this.activity.gameInfo.getIconUrl(); // 游戏图标
                this.activity.loadImage(logoUrl, this.activity.gameDetailPic,
                        this.activity.imageSize, this.activity.imageSize, null);

                // The star rating picks a drawable by name; for example, star 4 looks up the
                // drawable named s4.
                int drawableId = CommonUtils.getDrawableId(this.activity.context, "s" + this.activity.gameInfo.getStar());
                String sizeStar = this.activity.getString(R.string.game_verion_size, this.activity.gameInfo.getVersion()
                        , this.activity.gameInfo.getFileSize());
                
                this.activity.gameDetailName.setText(this.activity.gameInfo.getName());
                this.activity.gameDetailStar.setImageResource(drawableId);
                this.activity.gameDetailVersion.setText(sizeStar);
                break;
        }
    }
}
