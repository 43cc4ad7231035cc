/*
 * Applies one page of packages to PackageFragment: appends them, attaches or refreshes the list
 * and sets whether more pages remain. On error the page counter steps back and the message is
 * shown.
 */
package com.zenteno.youxihezi.activities.gamedetail;

import com.zenteno.youxihezi.model.PackageInfo;
import com.zenteno.youxihezi.model.json.PackageList;
import com.zenteno.youxihezi.network.api.ResponseCallback;

import java.util.List;

final class PackageResponseCallback implements ResponseCallback {
	final PackageFragment fragment;
	PackageResponseCallback(PackageFragment f){
		fragment = f;
	}
	@Override
	public final void onSuccess(Object obj) {
		// Reset first, so an empty reply ends paging and hides the footer.
		fragment.hasMore = false;
		fragment.loadMoreView.removeFooter();
		PackageList list = (PackageList) obj;
		int total = list.getTotalCount();
		List<PackageInfo> packages = list.getList();
		if (packages != null && !packages.isEmpty()) {
			fragment.packages.addAll(packages);
			fragment.adapter.notifyDataSetChanged();
			if (fragment.loadMoreView.getAdapter() == null) {
				fragment.loadMoreView.setAdapter(fragment.adapter);
			} else {
				fragment.loadMoreView.addNewItems();
			}
			// For example, 30 packages held of a total of 30 clears hasMore, so no further page is
			// loaded.
			fragment.hasMore = fragment.packages.size() < total;
		}else{
			// Set on any empty reply, including one that follows pages that already filled the
			// list.
			fragment.loadMoreView.setEmptyText("暂无礼包数据哦");
		}
		fragment.loadMoreView.setFooterVisible(fragment.hasMore);
	}

	@Override
	public final void onError(String message) {
		// the failed page is asked for again on the next load
		fragment.page--;
		fragment.activity.showMessage(message);
	}
}
