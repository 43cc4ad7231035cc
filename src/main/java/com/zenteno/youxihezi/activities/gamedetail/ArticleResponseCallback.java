/*
 * Applies one page of articles to MsgFragment: appends them, attaches or updates the list and
 * works out whether more pages remain. On error the page counter is rolled back and the message
 * shown.
 */
package com.zenteno.youxihezi.activities.gamedetail;

import com.zenteno.youxihezi.model.Wenzhang;
import com.zenteno.youxihezi.model.json.ArticleList;
import com.zenteno.youxihezi.network.api.ResponseCallback;

import java.util.List;

final class ArticleResponseCallback implements ResponseCallback {
	final MsgFragment fragment;
	ArticleResponseCallback(MsgFragment f){
		fragment = f;
	}
	@Override
	public final void onSuccess(Object obj) {
		fragment.hasMore = false;
		fragment.loadMoreView.removeFooter();
		ArticleList list = (ArticleList) obj;
		int total = list.getTotalCount();
		List<Wenzhang> wen = list.getList();
		if (wen != null && !wen.isEmpty()) {
			fragment.articles.addAll(wen);				
			fragment.adapter.notifyDataSetChanged();
			// The first non-empty page attaches the adapter; later pages only tell the view that
			// new rows arrived.
			if (fragment.loadMoreView.getAdapter() == null) {
				fragment.loadMoreView.setAdapter(fragment.adapter);
			} else {
				fragment.loadMoreView.addNewItems();
			}
			// For example, 20 articles held of a total of 25 keeps hasMore true; 25 of 25 clears
			// it and hides the footer.
			fragment.hasMore = fragment.articles.size() < total;
		}else{
			// Only categories 1 and 3 set their own empty text; any other category keeps the
			// view's default.
			if (fragment.categoryId == 1) {
				fragment.loadMoreView.setEmptyText("暂无测评数据哦");
			}
			if (fragment.categoryId == 3) {
				fragment.loadMoreView.setEmptyText("暂无攻略数据哦");
			}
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
