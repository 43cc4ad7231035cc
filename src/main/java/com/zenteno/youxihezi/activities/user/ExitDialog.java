/*
 * A two-button confirmation dialog with a settable title and button texts. Each setter returns the
 * dialog, so calls can be chained before show(). OK runs the confirm listener and Cancel the
 * cancel listener, and both buttons normally close the dialog.
 */
package com.zenteno.youxihezi.activities.user;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jx.aiwan.R;

public final class ExitDialog extends Dialog implements View.OnClickListener {

	private TextView titleView;
	private Button okButton;
	private Button cancelButton;
	private OnConfirmListener confirmListener;
	private DialogInterface.OnCancelListener cancelListener;

	public ExitDialog(Context context) {
		super(context, R.style.mydialog);
		setContentView(R.layout.dialog_exit);
		titleView = (TextView)findViewById(R.id.exit_title);
		okButton = (Button)findViewById(R.id.dialog_ok);
		cancelButton = (Button)findViewById(R.id.dialog_cancel);
		// The listeners are attached through fresh lookups of the same ids, and onClick tells the
		// buttons apart by view id.
		findViewById(R.id.dialog_ok).setOnClickListener(this);
		findViewById(R.id.dialog_cancel).setOnClickListener(this);
	}

	public final ExitDialog setConfirmListener(OnConfirmListener listener) {
		confirmListener = listener;
		return this;
	}

	public final ExitDialog setTitle(String title) {
		titleView.setText(title);
		return this;
	}

	public final ExitDialog setOkText(String text) {
		okButton.setText(text);
		return this;
	}

	public final ExitDialog setCancelText(String text) {
		cancelButton.setText(text);
		return this;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.dialog_ok:
				if (confirmListener != null) {
					confirmListener.onConfirm();
				} else {
					// With no confirm listener the OK button does nothing and the dialog stays
					// open.
					return;
				}
				break;
			case R.id.dialog_cancel:
				if (cancelListener != null) {
					cancelListener.onCancel(this);
				}
				// Cancel always reaches dismiss, whether or not a listener ran.
				break;
			default:
				return;
		}
		// Reached only after OK with a listener set, or after Cancel.
		dismiss();
	}

}
