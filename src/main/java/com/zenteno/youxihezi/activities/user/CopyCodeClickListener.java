/*
 * Click handler for a package row's copy button: it puts that row's code on the adapter's shared
 * clipboard and confirms with a toast.
 */
package com.zenteno.youxihezi.activities.user;

import android.view.View;

import com.zenteno.youxihezi.BaseActivity;

final class CopyCodeClickListener implements View.OnClickListener {
	final UserPackageAdapter adapter;
	private final String code;
	
	CopyCodeClickListener(UserPackageAdapter adapter, String code) {
		this.adapter = adapter;
		this.code = code;
	}
	
	@Override
	public final void onClick(View v) {
		// The cast on the next line requires the adapter to have been created with a BaseActivity
		// as its context.
		adapter.clipboard.setText(code);
		((BaseActivity)adapter.context).showToast("复制成功");
	}
}
