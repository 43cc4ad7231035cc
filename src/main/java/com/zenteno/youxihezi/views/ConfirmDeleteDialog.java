/*
 * Builds a confirmation dialog from the shared update_dialog layout, hides its extra confirmation
 * line and sets a fixed title. The constructor does not call show, so callers may chain
 * setTargetName and must show the dialog themselves. The delete button hands the stored game and
 * context to the GameCallback; either button then dismisses the dialog.
 */
package com.zenteno.youxihezi.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.callback.GameCallback;
import com.zenteno.youxihezi.model.Game;

public final class ConfirmDeleteDialog extends Dialog
    implements android.view.View.OnClickListener
{
    Context context;
    Game game;
    GameCallback listener;
    Button deleteButton;
    Button cancelButton;
    TextView romNameText;
    TextView titleText;
    TextView sureText;

    public ConfirmDeleteDialog(Context context1, Game game1, GameCallback gamecallback)
    {
        super(context1, R.style.mydialog);
        context = context1;
        game = game1;
        listener = gamecallback;
        setContentView(R.layout.update_dialog);
        romNameText = (TextView)findViewById(R.id.tv_dialog_romname);
        titleText = (TextView)findViewById(R.id.tv_title);
        deleteButton = (Button)findViewById(R.id.bt_dialog_delete);
        cancelButton = (Button)findViewById(R.id.bt_dialog_cancel);
        sureText = (TextView)findViewById(R.id.tv_delete_sure);
        // 8 is View.GONE, so the line takes no space in the layout.
        sureText.setVisibility(8);
        titleText.setText("\u786E\u8BA4");
        deleteButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
    }

    public final ConfirmDeleteDialog setTargetName(String s)
    {
        // A null or empty name keeps the layout's default text. Otherwise the name sits between
        // the fixed prefix and a question mark, with a line break before and after.
        if(!TextUtils.isEmpty(s))
            romNameText.setText((new StringBuilder("\n\u786E\u8BA4\u5220\u9664")).append(s).append("?\n").toString());
        return this;
    }

    @Override
    public final void onClick(View view)
    {
        if(view.getId() == R.id.bt_dialog_delete)
            listener.handle(game, context);
        dismiss();
    }
}
