/*
 * Handles a tap on a game's download button in MyPaihangView. It starts the download through
 * DownloadHelper, asks the download table whether a record for the game's product ID with type 1
 * now exists, and shows the answer on the clicked view.
 */
package com.zenteno.youxihezi.views;

import android.view.View;

import com.zenteno.youxihezi.activities.download.DownloadHelper;
import com.zenteno.youxihezi.activities.download.db.DownloadInfoDao;
import com.zenteno.youxihezi.model.Game;

final class DownloadToggleListener
    implements android.view.View.OnClickListener
{
    final MyPaihangView view;
    private final Game game;
    private final DownloadInfoDao downloadDb;

    DownloadToggleListener(MyPaihangView mypaihangview, Game game1, DownloadInfoDao downloadinfodao)
    {
        view = mypaihangview;
        game = game1;
        downloadDb = downloadinfodao;
    }

    @Override
    public final void onClick(View view1)
    {
        DownloadHelper.getInstance(view.init);
        DownloadHelper.downloadGame(game);
        boolean flag = downloadDb.existsByPkgNameAndType(game.getProductID(), 1);
        view1.setSelected(flag);
        // While a record exists the button shows as selected and is disabled, so further taps are
        // not delivered. With no record it stays enabled.
        view1.setEnabled(!flag);
    }
}
