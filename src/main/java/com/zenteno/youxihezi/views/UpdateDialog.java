/*
 * Offers an app update in the shared update_dialog layout, then downloads and installs it in
 * place. The first press of the action button starts a FileDownloadThread; its
 * UpdateDownloadListener moves the progress bar and relabels the buttons when the download
 * finishes. A second press, with downloading already true, opens the package installer for the
 * cached file. With forceUpdate set, every way out of the dialog finishes the activity and exits
 * the process.
 */
package com.zenteno.youxihezi.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.download.FileDownloadThread;
import com.zenteno.youxihezi.model.DownloadInfo;
import com.zenteno.youxihezi.model.UpdateInfo;
import com.zenteno.youxihezi.util.AppUtils;

public final class UpdateDialog extends Dialog implements android.content.DialogInterface.OnCancelListener, android.view.View.OnClickListener
{
    Context context;
    UpdateInfo updateInfo;
    DownloadInfo downloadInfo;
    ProgressBar progressBar;
    TextView titleText;
    TextView romNameText;
    TextView confirmText;
    Button actionButton;
    Button cancelButton;
    /**
     * True when the update cannot be skipped. Touches outside the dialog then do not cancel it.
     */
    boolean forceUpdate;
    /**
     * Decides whether the action button starts the download or installs it. It is set once the
     * thread is started and never cleared.
     */
    boolean downloading;

    public UpdateDialog(Context context1, UpdateInfo updateinfo, boolean flag)
    {
        super(context1, R.style.mydialog);
        downloading = false;
        context = context1;
        forceUpdate = flag;
        updateInfo = updateinfo;
        View view = LayoutInflater.from(context1).inflate(R.layout.update_dialog, null);
        confirmText = (TextView)view.findViewById(R.id.tv_delete_sure);
        romNameText = (TextView)view.findViewById(R.id.tv_dialog_romname);
        actionButton = (Button)view.findViewById(R.id.bt_dialog_delete);
        cancelButton = (Button)view.findViewById(R.id.bt_dialog_cancel);
        titleText = (TextView)view.findViewById(R.id.tv_title);
        progressBar = (ProgressBar)view.findViewById(R.id.pb_update);
        titleText.setText("\u65B0\u7248\u672C\u5347\u7EA7");
        romNameText.setText(" " + updateinfo.getUpdateInfo());
        confirmText.setVisibility(8);
        actionButton.setText("\u7ACB\u5373\u5347\u7EA7");
        cancelButton.setText("\u7A0D\u540E\u5347\u7EA7");
        actionButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Touch-outside cancel is enabled only for optional updates. Back can still cancel a
        // forced one, and onCancel handles that.
        if(!flag)
            setCanceledOnTouchOutside(true);
        setContentView(view);
        setOnCancelListener(this);
        show();
    }

    /**
     * Dialog's own back handling runs first. A forced update then ends the activity and the
     * process; an optional one pauses any running download and closes.
     */
    @Override
    public final void onBackPressed()
    {
        super.onBackPressed();
        if(forceUpdate)
        {
            ((Activity)context).finish();
            // System.exit ends the process here, so the lines below run only for optional updates.
            System.exit(0);
        }
        // downloadInfo is not null here, because downloading becomes true only after it is
        // created.
        if(downloading)
            downloadInfo.setPause(true);
        dismiss();
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface)
    {
        if(forceUpdate)
        {
            ((Activity)context).finish();
            System.exit(0);
        }
    }

    @Override
    public final void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.bt_dialog_delete:
            if(!downloading)
            {
                // A fresh DownloadInfo is made for each start. It carries setShow(true) and a name
                // that AppUtils.getFileName derives from the URL.
                downloadInfo = new DownloadInfo();
                downloadInfo.setShow(true);
                String s = updateInfo.getNewVerDownload();
                downloadInfo.setDownloadUrl(s);
                downloadInfo.setName(AppUtils.getFileName(s));
                // The action button stays hidden during the download, and DownloadCompleteRunnable
                // shows it again.
                actionButton.setVisibility(8);
                cancelButton.setText("\u53D6\u6D88\u4E0B\u8F7D");
                progressBar.setVisibility(0);
                // Set before the thread starts, so a cancel press during the download always finds
                // downloadInfo to pause.
                downloading = true;
                (new FileDownloadThread(downloadInfo, new UpdateDownloadListener(this))).start();
            } else
            {
                String s1 = downloadInfo.getDownloadUrl();
                // Only URLs ending in .apk open the installer, on the file that
                // AppUtils.getCacheFile maps the URL to. Any other URL just closes the dialog.
                if(s1.endsWith(".apk"))
                {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setDataAndType(Uri.fromFile(AppUtils.getCacheFile(s1)), "application/vnd.android.package-archive");
                    context.startActivity(intent);
                }
                dismiss();
            }
            break;

        case R.id.bt_dialog_cancel:
            // The same forced exit as back and cancel: refusing a required update quits the app.
            if(forceUpdate)
            {
                ((Activity)context).finish();
                System.exit(0);
            }
            if(downloading)
                downloadInfo.setPause(true);
            dismiss();
            break;
        }
    }
}
