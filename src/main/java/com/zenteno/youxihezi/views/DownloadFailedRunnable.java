/*
 * Posted to the UI thread by UpdateDownloadListener.onStart. It closes the update dialog, then
 * shows a toast made of the download file's name and a fixed suffix.
 */
package com.zenteno.youxihezi.views;

import android.widget.Toast;

import com.zenteno.youxihezi.model.DownloadInfo;

final class DownloadFailedRunnable
    implements Runnable
{
    final UpdateDownloadListener parent;
    private final DownloadInfo info;

    DownloadFailedRunnable(UpdateDownloadListener updatedownloadlistener, DownloadInfo downloadinfo)
    {
        parent = updatedownloadlistener;
        info = downloadinfo;
    }

    @Override
    public final void run()
    {
        parent.dialog.dismiss();
        Toast.makeText(parent.dialog.context, (new StringBuilder()).append(info.getDownloadFile().getName()).append("\u4E0B\u8F7D\u5931\u8D25").toString(), Toast.LENGTH_SHORT).show();
    }
}
