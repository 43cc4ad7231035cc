/*
 * Shows a delete confirmation dialog for one data package. The constructor inflates the layout,
 * fills in the package name, hides the extra confirmation text, wires both buttons to this dialog
 * and shows itself, so callers only need to construct it. A click on the delete button passes the
 * package and context to the supplied handler; any click then dismisses the dialog.
 */
package com.zenteno.youxihezi.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.callback.DataPackageCallback;
import com.zenteno.youxihezi.model.DataPackage;

public final class DeleteGameDialog extends Dialog implements
		android.view.View.OnClickListener {
	Context context;
	DataPackage dataPackage;
	TextView titleView;
	TextView romNameView;
	TextView deleteSureView;
	Button deleteButton;
	Button cancelButton;
	DataPackageCallback deleteHandler;
	
	public DeleteGameDialog(Context context, DataPackage dataPackage, DataPackageCallback deleteHandler) {
		super(context, R.style.mydialog);
		this.context = context;
		this.dataPackage = dataPackage;
		this.deleteHandler = deleteHandler;
		
		View dialogView = LayoutInflater.from(context).inflate(
				R.layout.update_dialog, null);
		this.romNameView = (TextView) dialogView
				.findViewById(R.id.tv_dialog_romname);
		this.titleView = (TextView) dialogView
				.findViewById(R.id.tv_title);
		this.deleteButton = (Button) dialogView
				.findViewById(R.id.bt_dialog_delete);
		this.cancelButton = (Button) dialogView
				.findViewById(R.id.bt_dialog_cancel);
		this.deleteSureView = (TextView) dialogView
			.findViewById(R.id.tv_delete_sure);

		// Surrounding newlines pad the prompt vertically, so the package name sits between blank
		// lines.
		this.romNameView.setText("\n确认删除" + dataPackage.getName() + "?\n");
		this.deleteSureView.setVisibility(View.GONE);
		this.titleView.setText("确认");
		this.deleteButton.setOnClickListener(this);
		this.cancelButton.setOnClickListener(this);

		this.setContentView(dialogView);
		// Touching outside cancels the dialog without calling the handler, the same as the cancel
		// button.
		this.setCanceledOnTouchOutside(true);
		// Calling show here means the dialog appears as soon as it is constructed.
		this.show();
	}

	@Override
	public final void onClick(View view) {
		// Only the delete button reaches the handler; cancel and any other id just fall through to
		// dismiss.
		if (view.getId() == R.id.bt_dialog_delete) {
			this.deleteHandler.handle(dataPackage, context);
		}
		this.dismiss();
	}
}
