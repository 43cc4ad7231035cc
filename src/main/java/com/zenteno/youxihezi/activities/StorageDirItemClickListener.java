/*
 * Applies the choice made in the storage-directory dialog under "releaseDir": row 0 stores the
 * second storage directory, labelled as internal memory, and row 1 stores the SD card root.
 */
package com.zenteno.youxihezi.activities;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.zenteno.youxihezi.util.AppUtils;

final class StorageDirItemClickListener implements AdapterView.OnItemClickListener {
	final SetActivity activity;
    private final AlertDialog dialog;

    StorageDirItemClickListener(SetActivity setactivity, AlertDialog dialog1)
    {
        activity = setactivity;
        dialog = dialog1;
    }

    @Override
    public final void onItemClick(AdapterView<?> view, View arg1, int position, long arg3)
    {
    	if (position == 0) {
    		activity.releaseDirText.setText("(机身内存)");
    		activity.settings.putString("releaseDir", AppUtils.getSecondStorageDir());
    	} else if (position == 1) {
    		activity.releaseDirText.setText("(SDCard)");
    		activity.settings.putString("releaseDir", AppUtils.getSdcardRootDir());
    	}
    	// Any other row changes nothing, but the dialog is dismissed for every tap.
    	dialog.dismiss();
    }

}
