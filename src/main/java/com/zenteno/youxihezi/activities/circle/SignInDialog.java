/*
 * A sign-in dialog that shows the user's name, check-in count, points, avatar and level, plus an
 * editable message. Tapping a suggested tag appends its text to the message through
 * TagClickListener. Submitting shows a progress indicator and sends the user id and message, and
 * SignInCallback handles the reply. The context passed in must be a BaseActivity, since it is cast
 * to one for image loading, progress and toasts.
 */
package com.zenteno.youxihezi.activities.circle;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.model.LoginInfo;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.util.CommonUtils;
import com.zenteno.youxihezi.network.api.ApiRequest;
import com.zenteno.youxihezi.views.TagView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public final class SignInDialog extends Dialog implements View.OnClickListener {

	private ImageView logoView;
    private ImageView levelView;
    private TextView nameView;
    private TextView dayView;
    private TextView integralView;
    /**
     * Package-private so TagClickListener can append tag text and the submit handler can read it.
     */
    EditText contentEdit;
    private LinearLayout textContainer;

	private int avatarSize;
	/**
	 * Package-private, along with loginInfo, so SignInCallback can reach the activity and the
	 * user's current values.
	 */
	Context context;
	LoginInfo loginInfo;

    public SignInDialog(Context ctx, LoginInfo inf) {
		super(ctx, R.style.mydialog);
		context = ctx;
		loginInfo = inf;
		setContentView(R.layout.sign_layout);
        nameView = (TextView) findViewById(R.id.sign_name);
        dayView = (TextView) findViewById(R.id.sign_day);
        integralView = (TextView) findViewById(R.id.sign_integal);
        logoView = (ImageView) findViewById(R.id.sign_logo);
        levelView = (ImageView) findViewById(R.id.topic_user_level);
        contentEdit = (EditText) findViewById(R.id.sign_content);
        textContainer = (LinearLayout) findViewById(R.id.sign_text);
        findViewById(R.id.sign_submit).setOnClickListener(this);
        findViewById(R.id.sign_cancel).setOnClickListener(this);
		// Avatar is requested at 100 dp square in pixels.
		avatarSize = AppUtils.dpToPx(context, 100);

		nameView.setText(inf.getUserName());
		int color = context.getResources().getColor(R.color.red) ;
		String dayTemp = context.getString(R.string.sign_day, inf.getCheckInNums());
		// Colors from the first place the count appears to one character past its end, e.g. count
		// 12 found at index 5 gives start 5 and end 8, covering both digits and the character
		// after them.
		CharSequence s_sign_day = CommonUtils.createColoredSpan(dayTemp, dayTemp.indexOf(""+inf.getCheckInNums()), (dayTemp.indexOf(""+inf.getCheckInNums()) + ("" + inf.getCheckInNums()).length() + 1 ), color);
		dayView.setText(s_sign_day);
		dayTemp = context.getString(R.string.sign_integal, inf.getJiFen());
		// Colors everything after the full-width colon; if no colon is present indexOf gives -1,
		// so the start is 0 and the whole string is colored.
		s_sign_day = CommonUtils.createColoredSpan(dayTemp, dayTemp.indexOf("：") + 1 , dayTemp.length() , color);
		integralView.setText(s_sign_day);
		String imageName = inf.getAvatarUrl().substring(inf.getAvatarUrl().lastIndexOf("/") + 1 );
		((BaseActivity)context).loadImage(logoView, inf.getAvatarUrl(), avatarSize, avatarSize);
		// The level icon is found by drawable name, e.g. level 3 looks up "v3".
		levelView.setImageResource(CommonUtils.getDrawableId(context, "v"+inf.getLevel())) ;

		// Cleared first so only the one tag view built below is shown in the container.
		textContainer.removeAllViews();
        TagView textTag = new TagView(context);
        textTag.setMinimumWidth(-1);
        textTag.setMinimumHeight(-1);
        textTag.reset();
        // Tags come from a string resource; each tap is routed to TagClickListener.
        textTag.setTags(context.getString(R.string.sign_text));
        textTag.setOnTagClickListener(new TagClickListener(this));
        textContainer.addView(textTag);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_submit:
                ((BaseActivity)context).showProgress("签到中...");
				List<BasicNameValuePair> args = new ArrayList<BasicNameValuePair>();
				args.add(new BasicNameValuePair("action", "createcheckin"));
				args.add(new BasicNameValuePair("UserID", loginInfo.getUserid()));
				// Sent as typed, including an empty message if nothing was entered.
				args.add(new BasicNameValuePair("Content", contentEdit.getEditableText().toString()));

				// The Integer response type is what SignInCallback casts its result to.
				new ApiRequest("http://data.api.example/YouXi.ashx", args, Integer.class, 1, new SignInCallback(this));
				break;
            case R.id.sign_cancel:
                // Cancel closes the dialog without sending anything.
                dismiss();
                break;
        }
    }
}
