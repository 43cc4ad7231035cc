/*
 * Runs on the UI thread once UpdateDialog's download finishes. It toasts the downloaded file's
 * name, shows the action button again and relabels both buttons. Because downloading is still
 * true, UpdateDialog.onClick treats the next press as the install step.
 */
package com.zenteno.youxihezi.views;

import android.widget.Toast;

import com.zenteno.youxihezi.model.DownloadInfo;

final class DownloadCompleteRunnable
    implements Runnable
{
    final UpdateDownloadListener parent;
    private final DownloadInfo info;

    DownloadCompleteRunnable(UpdateDownloadListener updatedownloadlistener, DownloadInfo downloadinfo)
    {
        parent = updatedownloadlistener;
        info = downloadinfo;
    }

    @Override
    public final void run()
    {
        Toast.makeText(parent.dialog.context, (new StringBuilder()).append(info.getDownloadFile().getName()).append("\u4E0B\u8F7D\u5B8C\u6210").toString(), Toast.LENGTH_SHORT).show();
        // 0 is View.VISIBLE; the button was set to GONE when the download began.
        parent.dialog.actionButton.setVisibility(0);
        parent.dialog.cancelButton.setText("\u53D6\u6D88\u5B89\u88C5");
        parent.dialog.actionButton.setText("\u7ACB\u5373\u5B89\u88C5");
    }
}
