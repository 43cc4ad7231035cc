/*
 * Handles UpdateTask replies for GameCommentDialog. Code 111 with the body "true" puts the
 * submitted text first in the shared comment list, refreshes the adapter and closes the dialog.
 * Codes 3 to 6 show a failure toast and leave the dialog open; other codes are ignored.
 */
package com.zenteno.youxihezi.views;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenteno.youxihezi.model.GameComment;
import com.zenteno.youxihezi.util.AppUtils;

final class GameCommentHandler extends Handler
{
    final GameCommentDialog dialog;

    GameCommentHandler(GameCommentDialog gamecommentdialog)
    {
        super();
        dialog = gamecommentdialog;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 111:
            String s = (String)message.obj;
            if(s.equals("true"))
            {
                GameComment gamecomment = new GameComment();
                gamecomment.setContent(dialog.content);
                gamecomment.setUserName(dialog.commentUserName);
                gamecomment.setCreateDate(AppUtils.getCurrentDateTime());
                // The entry is built from the dialog's fields, not from the server reply, and is
                // stamped with the device's current time.
                dialog.comments.add(0, gamecomment);
                dialog.adapter.notifyDataSetChanged();
                Toast.makeText(dialog.context, "\u8BC4\u8BBA\u6210\u529F", 0).show();
                dialog.dismiss();
            }
            break;

        case 3:
        case 4:
        case 5:
        case 6:
            Toast.makeText(dialog.context, "\u8BC4\u8BBA\u5931\u8D25", 0).show();
            break;
        }
    }
}
