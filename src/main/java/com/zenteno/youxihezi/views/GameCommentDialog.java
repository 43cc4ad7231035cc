/*
 * Shows a game-review dialog with a five-button star rating and a text box, and posts the review
 * through UpdateTask with message code 111. The star buttons only repaint themselves and set the
 * star field. Commit sends that rating with the trimmed text, the stored device ID and the game
 * ID. Commit does not close the dialog: GameCommentHandler dismisses it after a successful reply,
 * so a failed post leaves the text in place for another try.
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
import com.zenteno.youxihezi.adapter.GameCommentAdapter;
import com.zenteno.youxihezi.model.GameComment;
import com.zenteno.youxihezi.network.UpdateTask;
import com.zenteno.youxihezi.util.AppPrefs;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public final class GameCommentDialog extends Dialog
    implements android.view.View.OnClickListener
{
    /**
     * Rating sent on commit. It starts at 3, so a review sent without touching the stars counts as
     * three. Nothing paints this default onto the buttons; the layout's own backgrounds show until
     * a star is tapped.
     */
    int star = 3;
    private String userName;
    Context context;
    /**
     * Set as a field initialiser, so it exists before the constructor body wires any button.
     */
    Handler handler = new GameCommentHandler(this);
    Button star1Button;
    Button star2Button;
    Button star3Button;
    Button star4Button;
    Button star5Button;
    Button commitButton;
    Button cancelButton;
    int gameId;
    List<GameComment> comments;
    /**
     * Text of the latest commit attempt; GameCommentHandler copies it into the new list entry.
     */
    String content;
    EditText contentEdit;
    /**
     * Holds the same name as userName; the handler reads this copy.
     */
    String commentUserName;
    GameCommentAdapter adapter;

    public GameCommentDialog(Context context1, String s, int i, GameCommentAdapter commentadapter2, List<GameComment> list)
    {
        super(context1, R.style.mydialog);
        context = context1;
        commentUserName = userName = s;
        gameId = i;
        adapter = commentadapter2;
        comments = list;
        View view = LayoutInflater.from(context1).inflate(R.layout.gamepinglun_dialog, null);
        cancelButton = (Button)view.findViewById(R.id.bt_dialog_cancel);
        contentEdit = (EditText)view.findViewById(R.id.et_evaluate_content);
        star1Button = (Button)view.findViewById(R.id.button1);
        star2Button = (Button)view.findViewById(R.id.button2);
        star3Button = (Button)view.findViewById(R.id.button3);
        star4Button = (Button)view.findViewById(R.id.button4);
        star5Button = (Button)view.findViewById(R.id.button5);
        star1Button.setOnClickListener(this);
        star2Button.setOnClickListener(this);
        star3Button.setOnClickListener(this);
        star4Button.setOnClickListener(this);
        star5Button.setOnClickListener(this);
        commitButton = (Button)view.findViewById(R.id.bt_commit);
        commitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        setContentView(view);
        // The dialog shows itself once built.
        show();
    }

    @Override
    public final void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.bt_dialog_cancel:
            dismiss();
            break;

        case R.id.bt_commit:
            content = contentEdit.getText().toString().trim();
            // Text that is empty after trimming, such as three spaces, is refused with a toast and
            // nothing is sent.
            if(!"".equals(content))
            {
                List list = new ArrayList();
                list.add(new BasicNameValuePair("Content", content));
                // CreateIP, ID and UserID always go as the fixed string "0".
                list.add(new BasicNameValuePair("CreateIP", "0"));
                // The device ID is read again from AppPrefs under DeviceUniqueID each time a
                // review is sent.
                list.add(new BasicNameValuePair("DeviceID", (new AppPrefs(context)).getStringOrEmpty("DeviceUniqueID")));
                list.add(new BasicNameValuePair("GameID", (new StringBuilder()).append(gameId).toString()));
                list.add(new BasicNameValuePair("ID", "0"));
                // The rating goes as its decimal text: star 4 is sent as "4".
                list.add(new BasicNameValuePair("Star", (new StringBuilder()).append(star).toString()));
                list.add(new BasicNameValuePair("UserID", "0"));
                list.add(new BasicNameValuePair("UserName", userName));
                Toast.makeText(context, "\u53D1\u8868\u8BC4\u8BBA\u4E2D...", Toast.LENGTH_SHORT).show();
                (new UpdateTask(context, 111, "http://api.example/YouXi.ashx?action=createcomment", handler, list)).start();
            } else
            {
                Toast.makeText(context, "\u8BC4\u8BBA\u5185\u5BB9\u4E0D\u80FD\u4E3A\u7A7A", Toast.LENGTH_SHORT).show();
            }
            // No dismiss here; the dialog stays open until GameCommentHandler sees a success
            // reply.
            break;

        // Each star case paints buttons 1 to n full and the rest empty, then sets star to n.
        // Tapping button 2 fills stars one and two, empties three to five and sets star to 2.
        // Every case repaints all five buttons, so the last tap wins.
        case R.id.button1:
            star1Button.setBackgroundResource(R.drawable.start_full);
            star2Button.setBackgroundResource(R.drawable.star_empty);
            star3Button.setBackgroundResource(R.drawable.star_empty);
            star4Button.setBackgroundResource(R.drawable.star_empty);
            star5Button.setBackgroundResource(R.drawable.star_empty);
            star = 1;
            break;

        case R.id.button2:
            star1Button.setBackgroundResource(R.drawable.start_full);
            star2Button.setBackgroundResource(R.drawable.start_full);
            star3Button.setBackgroundResource(R.drawable.star_empty);
            star4Button.setBackgroundResource(R.drawable.star_empty);
            star5Button.setBackgroundResource(R.drawable.star_empty);
            star = 2;
            break;

        case R.id.button3:
            star1Button.setBackgroundResource(R.drawable.start_full);
            star2Button.setBackgroundResource(R.drawable.start_full);
            star3Button.setBackgroundResource(R.drawable.start_full);
            star4Button.setBackgroundResource(R.drawable.star_empty);
            star5Button.setBackgroundResource(R.drawable.star_empty);
            star = 3;
            break;

        case R.id.button4:
            star1Button.setBackgroundResource(R.drawable.start_full);
            star2Button.setBackgroundResource(R.drawable.start_full);
            star3Button.setBackgroundResource(R.drawable.start_full);
            star4Button.setBackgroundResource(R.drawable.start_full);
            star5Button.setBackgroundResource(R.drawable.star_empty);
            star = 4;
            break;

        case R.id.button5:
            star1Button.setBackgroundResource(R.drawable.start_full);
            star2Button.setBackgroundResource(R.drawable.start_full);
            star3Button.setBackgroundResource(R.drawable.start_full);
            star4Button.setBackgroundResource(R.drawable.start_full);
            star5Button.setBackgroundResource(R.drawable.start_full);
            star = 5;
            break;
        }
    }
}
