/*
 * Applies feedback load results to YijiansActivity. Codes 3 to 6 show an error toast, 7 does
 * nothing, and any other code carries a page of Yijian items in msg.obj with the total in arg1.
 */
package com.zenteno.youxihezi.activities;

import android.os.Handler;
import android.os.Message;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.model.Yijian;

import java.util.List;

final class YijianHandler extends Handler {
	final YijiansActivity activity;

	YijianHandler(final YijiansActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 7:
			
			break;
		case 3:
		case 4:
		case 5:
		case 6:
			activity.showToast(R.string.hqsjsb);
			break;
		default:
			// Clearing loading lets the scroll listener ask for the next page.
			activity.loading = false;
			@SuppressWarnings("unchecked")
			List<Yijian> sList = (List<Yijian>) msg.obj;
			activity.feedbacks.addAll(sList);

			activity.adapter.notifyDataSetChanged();
			if (activity.feedbacks.size() > 0) {
				// For example, with arg1 at 45, once 45 items are held loading stays set and the
				// footer is removed; an empty list also ends paging.
				if (activity.feedbacks.size() >= msg.arg1) {
					activity.loading = true;

					activity.listView.removeFooterView(activity.footerView);

				}
			} else {
				activity.loading = true;

				activity.listView.removeFooterView(activity.footerView);

			}
			break;
		}
	}
}
