package com.zenteno.youxihezi.activities.integral;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.util.CommonUtils;

// 游戏信息加载句柄
final class GameInfoHandler extends Handler {

    final TakeIntegralActivity activity;

    GameInfoHandler(TakeIntegralActivity activity) {
        this.activity = activity;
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
