/*
 * Shows a package code in a dialog with Copy and Back buttons. Copy puts the code on the system
 * clipboard and confirms with a toast, and any click closes the dialog.
 */
package com.zenteno.youxihezi.activities.user;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.util.ToastUtils;

public final class PackageCodeDialog extends Dialog implements View.OnClickListener {

	private Context context;
	/**
	 * Fetched once in the constructor and reused for every copy.
	 */
	private ClipboardManager clipboard;
	private TextView codeView;
	private String code;

	public PackageCodeDialog(Context context, String code) {
		super(context, R.style.mydialog);
		this.context = context;
		clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
		this.code = code;
		setContentView(R.layout.dialog_package_code);
		codeView = (TextView)findViewById(R.id.package_code);
		codeView.setText(this.code);
		findViewById(R.id.package_copy).setOnClickListener(this);
		findViewById(R.id.package_back).setOnClickListener(this);
	}

	/**
	 * android.content.ClipboardManager is only available from API 11, which is why this lint check
	 * is suppressed.
	 */
	@SuppressLint("NewApi")
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.package_copy:
				clipboard.setText(code);
				ToastUtils.showToast(context, "已复制成功");
				break;
			// Back, or any other id, skips copying.
			default:
				break;
		}
		// Runs for every click, so the dialog always closes, copied or not.
		dismiss();
	}

}
