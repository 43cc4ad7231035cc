/*
 * Shows a comment box for one article. On commit it posts the trimmed text, the article ID and the
 * user name as form pairs through UpdateTask, tagged with message code 123, and then closes at
 * once. The text stays in a field so that ArticleCommentHandler, which gets the reply, can build
 * the new list entry after the dialog is gone. The constructor builds, wires and shows the view in
 * one go.
 */
package com.zenteno.youxihezi.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.adapter.CommentAdapter;
import com.zenteno.youxihezi.model.WenzhangComment;
import com.zenteno.youxihezi.network.UpdateTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public final class ArticleCommentDialog extends Dialog
    implements android.view.View.OnClickListener
{
    Context context;
    Button commitButton;
    Button cancelButton;
    List<WenzhangComment> comments;
    int articleId;
    CommentAdapter adapter;
    String userName;
    /**
     * Latest trimmed text that was submitted. ArticleCommentHandler reads it when the server
     * answers, so it must be set before the task starts.
     */
    String content;
    EditText contentEdit;
    Handler handler;

    public ArticleCommentDialog(Context context1, String s, int i, CommentAdapter commentadapter, List<WenzhangComment> list)
    {
        super(context1, R.style.mydialog);
        // Created before the view so that every UpdateTask this dialog starts reports to the same
        // handler.
        handler = new ArticleCommentHandler(this);
        context = context1;
        articleId = i;
        userName = s;
        adapter = commentadapter;
        comments = list;
        View view = LayoutInflater.from(context1).inflate(R.layout.wzpinglun_dialog, null);
        cancelButton = (Button)view.findViewById(R.id.bt_dialog_cancel);
        contentEdit = (EditText)view.findViewById(R.id.et_evaluate_content);
        commitButton = (Button)view.findViewById(R.id.bt_commit);
        commitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        setContentView(view);
        // The dialog shows itself, so callers only construct it.
        show();
    }

    @Override
    public final void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.bt_commit:
            content = contentEdit.getText().toString().trim();
            // Whitespace-only input trims to an empty string, so it is refused with a toast and
            // the dialog stays open.
            if(!"".equals(content))
            {
                List list = new ArrayList();
                list.add(new BasicNameValuePair("Content", content));
                list.add(new BasicNameValuePair("CreateIP", "0"));
                // The int ID is sent as its decimal text: 42 becomes "42".
                list.add(new BasicNameValuePair("ArticleID", (new StringBuilder()).append(articleId).toString()));
                list.add(new BasicNameValuePair("UserName", userName));
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(context, "\u53D1\u8868\u8BC4\u8BBA\u4E2D...", 0).show();
                (new UpdateTask(context, 123, "http://api.example/youxi.ashx?action=createarticlecomment", handler, list)).start();
            } else
            {
                Toast.makeText(context, "\u8BC4\u8BBA\u5185\u5BB9\u4E0D\u80FD\u4E3A\u7A7A", 0).show();
                // This break keeps an empty comment away from dismiss below. The successful branch
                // has no break and falls into it.
                break;
            }
            // fall through

        case R.id.bt_dialog_cancel:
            dismiss();
            break;
        }
    }
}
