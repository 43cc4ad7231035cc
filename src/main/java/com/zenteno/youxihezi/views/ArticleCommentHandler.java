/*
 * Receives UpdateTask replies for ArticleCommentDialog and reads the dialog's fields directly.
 * Code 123 with the body "true" inserts a local copy of the comment at the top of the shared list.
 * Codes 3 to 6 show a failure toast, and any other code is ignored.
 */
package com.zenteno.youxihezi.views;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenteno.youxihezi.downloadcontrol.GameDownloadManager;
import com.zenteno.youxihezi.model.WenzhangComment;
import com.zenteno.youxihezi.util.AppUtils;

final class ArticleCommentHandler extends Handler
{
    final ArticleCommentDialog dialog;

    ArticleCommentHandler(ArticleCommentDialog articlecommentdialog)
    {
        super();
        dialog = articlecommentdialog;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 123:
            String s = (String)message.obj;
            // Only the exact text "true" counts as success; any other body is dropped with no
            // toast.
            if(s.equals("true"))
            {
                WenzhangComment wenzhangcomment = new WenzhangComment();
                wenzhangcomment.setContent(dialog.content);
                wenzhangcomment.setUserName(dialog.userName);
                wenzhangcomment.setCreateDate(AppUtils.getCurrentDateTime());
                // Index 0 puts the new comment first. notifyDataSetChanged redraws the adapter
                // from the same list object the dialog was given.
                dialog.comments.add(0, wenzhangcomment);
                dialog.adapter.notifyDataSetChanged();
                Toast.makeText(dialog.context, "\u8BC4\u8BBA\u6210\u529F", 0).show();
                GameDownloadManager.getInstance();
                GameDownloadManager.sendShowComment(dialog.context);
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
