/*
 * Passes FileDownloadThread callbacks to UpdateDialog. Completion and start are posted through the
 * dialog's context, which must be an Activity: completion posts DownloadCompleteRunnable and start
 * posts DownloadFailedRunnable. Progress sets the bar directly, and pause closes the dialog.
 */
package com.zenteno.youxihezi.views;

import android.app.Activity;

import com.zenteno.youxihezi.callback.DownloadCallback;
import com.zenteno.youxihezi.model.DownloadInfo;

final class UpdateDownloadListener
    implements DownloadCallback
{
    final UpdateDialog dialog;

    UpdateDownloadListener(UpdateDialog dialog1)
    {
        dialog = dialog1;
    }

    @Override
    public final void onComplete(DownloadInfo downloadinfo)
    {
        ((Activity)dialog.context).runOnUiThread(new DownloadCompleteRunnable(this, downloadinfo));
    }

    @Override
    public final void onPause(DownloadInfo downloadinfo)
    {
        dialog.dismiss();
    }

    @Override
    public final void onProgress(int i)
    {
        dialog.progressBar.setProgress(i);
    }

    @Override
    public final void onStart(DownloadInfo downloadinfo)
    {
        ((Activity)dialog.context).runOnUiThread(new DownloadFailedRunnable(this, downloadinfo));
    }
}
