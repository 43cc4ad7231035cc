/*
 * Applies a page of comments to GameInfoFragment: appends them, attaches the adapter on the first
 * page or signals new rows later, and sets whether more comments remain, which decides if the
 * footer shows.
 */
package com.zenteno.youxihezi.activities.gamedetail;

import com.zenteno.youxihezi.model.json.CommentList;
import com.zenteno.youxihezi.network.api.ResponseCallback;

final class CommentsCallback implements ResponseCallback {
	final GameInfoFragment fragment;
	CommentsCallback(GameInfoFragment f){
		fragment = f;
	}
	@Override
	public final void onSuccess(Object obj) {
		fragment.hasMoreComments = false;
		fragment.commentList.removeFooter();
		CommentList commentList = (CommentList) obj;
		// A null reply or null list leaves hasMoreComments false, so the footer is hidden.
		if (commentList != null && commentList.getList() != null) {
			fragment.comments.addAll(commentList.getList());
			fragment.commentAdapter.notifyDataSetChanged();
			if (fragment.commentList.getAdapter() == null) {
				fragment.commentList.setAdapter(fragment.commentAdapter);
			} else {
				fragment.commentList.addNewItems();
			}
			fragment.hasMoreComments = fragment.comments.size() < commentList.getTotalCount();
		}
		fragment.commentList.setFooterVisible(fragment.hasMoreComments);
	}

	@Override
	public final void onError(String message) {
		// Errors only show the message; the list and paging state are left as they are.
		fragment.detailActivity.showMessage(message);
	}
}
