/*
 * List adapter that shows a user's packages, one row each with the package name and its code.
 * getView binds each row and attaches two listeners that reach back into this adapter: the copy
 * button uses the shared clipboard and context, and the row click calls getPackage with the row's
 * position. The list passed in is stored by reference, so later changes the caller makes to it
 * appear after notifyDataSetChanged.
 */
package com.zenteno.youxihezi.activities.user;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.model.json.UserPackage;
import com.zenteno.youxihezi.util.CommonUtils;

import java.util.List;

public final class UserPackageAdapter extends BaseAdapter {
	/**
	 * Package-private so the listeners can reach it; CopyCodeClickListener casts it to
	 * BaseActivity.
	 */
	Context context;
	private List<UserPackage> packages;
	private LayoutInflater inflater;
	ClipboardManager clipboard; // 剪切板管理
	
	public UserPackageAdapter(Context context,  List<UserPackage> packages) {
		this.context = context;
		this.packages = packages;
		inflater = LayoutInflater.from(this.context);
		clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
	}
	
	public final UserPackage getPackage(int position) {
		return packages.get(position);
	}
	
	@Override
	public final int getCount() {
		return packages.size();
	}

	@Override
	public final Object getItem(int position) {
		return getPackage(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call; the convertView passed in is replaced rather than
		// reused.
		convertView = inflater.inflate(R.layout.adapter_user_package, null);

		convertView.setTag(position);
		TextView nameView = (TextView) convertView.findViewById(R.id.user_package_name);
		TextView codeView = (TextView) convertView.findViewById(R.id.user_package_code);
		
		UserPackage userPackage = packages.get(position);
		nameView.setText(userPackage.getCurrentLiBao().getName());
		// Only the first entry of the details is shown and copied.
		String code = userPackage.getCurrentLiBao().getUserLibaoDetails().get(0).getCode();
		// For a code "AB12" the text is "礼包码：AB12"; the span starts just after the full-width
		// colon, so it covers exactly "AB12".
		String codeView2 = "礼包码："+ code;
		// 礼包码部分显示为红色
		codeView.setText(CommonUtils.createColoredSpan(codeView2, codeView2.indexOf("：")+1, codeView2.length(), Color.RED));
		
		convertView.findViewById(R.id.user_package_copy).setOnClickListener(new CopyCodeClickListener(UserPackageAdapter.this, code));
		convertView.setOnClickListener(new PackageDetailClickListener(UserPackageAdapter.this, position));
		return convertView;
	}
}
