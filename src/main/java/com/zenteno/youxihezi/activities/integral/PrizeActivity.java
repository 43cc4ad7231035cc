/*
 * Shows one prize's details and lets a logged-in user redeem it. onCreate binds the views, shows a
 * loading indicator and sends a getprize request with the prize id from the intent, and the parsed
 * Prize goes to PrizeDetailCallback. showPrizeInfo fills every view from the prize field and
 * attaches an ExchangeClickListener to the button only when the prize is open. exchangePrize posts
 * a createprizeuser request whose result goes to ExchangeResultCallback. Both static helpers take
 * the activity and read its package-visible fields, so prize must be set before showPrizeInfo and
 * loginInfo before exchangePrize.
 */
package com.zenteno.youxihezi.activities.integral;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.model.LoginInfo;
import com.zenteno.youxihezi.model.Prize;
import com.zenteno.youxihezi.model.PrizeUserResult;
import com.zenteno.youxihezi.security.CryptoUtils;
import com.zenteno.youxihezi.util.AppPrefs;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.util.CommonUtils;
import com.zenteno.youxihezi.util.LoginStore;
import com.zenteno.youxihezi.network.api.ApiRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class PrizeActivity extends BaseActivity {
    TextView titleView;
    ImageView picView;
    TextView jifenView;
    TextView countView;
    TextView dateView;
    TextView contentView;
    Button prizeButton;
    TextView tipView;
    TextView myJifenView;
    int imageSize;
    LoginInfo loginInfo;
    Prize prize;
    String userId;
    int prizeId;

    /** Fills the views with the loaded prize. */
    static void showPrizeInfo(PrizeActivity activity) {
        // Reads activity.prize throughout, so it must be non-null here. Each label is colored from
        // just after its full-width colon to the end, so only the value part stands out; if a
        // format string lacks that colon, indexOf gives -1 and the span starts at 0.
        Resources resources = activity.getResources();
        activity.titleView.setText(activity.prize.getName());
        activity.loadImage(activity.prize.getImageUrl(), activity.picView, activity.imageSize,
                activity.imageSize, null);
        int red = resources.getColor(R.color.red);
        // The cost is shown as an absolute value, so a negative jifen still reads as a positive
        // number.
        String jifen = activity.getString(R.string.exchange_jifen,
                Integer.valueOf(Math.abs(activity.prize.getJifen())));
        activity.jifenView.setText(CommonUtils.createColoredSpan(jifen, jifen.indexOf("：") + 1, jifen.length(), red));
        String count = resources.getString(R.string.exchange_number, Integer.valueOf(activity.prize.getUseCount()),
                Integer.valueOf(activity.prize.getCount()));
        // The used count is taken to follow the first colon directly: with useCount 12, useEnd is
        // useStart + 2, so just those two digits turn red, while the text after the last colon,
        // the total, turns black.
        int useStart = count.indexOf("：") + 1;
        int useEnd = String.valueOf(activity.prize.getUseCount()).length() + useStart;
        int totalStart = count.lastIndexOf("：") + 1;
        int totalEnd = count.length();
        int black = resources.getColor(R.color.trueblack);
        activity.countView.setText(BaseActivity.createTwoColorSpan(count, useStart, useEnd, totalStart, totalEnd,
                red, black));
        int blue = resources.getColor(R.color.blue);
        String date = activity.getString(R.string.exchange_date,
                AppUtils.formatDate(activity.prize.getStartDate()),
                AppUtils.formatDate(activity.prize.getEndDate()));
        activity.dateView.setText(CommonUtils.createColoredSpan(date, date.indexOf("：") + 1, date.length(), blue));
        // The tip is hidden only when both the minimum points and the required level are zero.
        if (activity.prize.getLowerJifen() == 0 && activity.prize.getLevelID() == 0) {
            activity.goneView(activity.tipView);
        } else {
            String tip = "";
            if (activity.prize.getLowerJifen() != 0 && activity.prize.getLevelID() != 0) {
                tip = "您需要" + activity.prize.getLowerJifen() + "积分,等级为"
                        + activity.prize.getLevelID() + "才能兑换该奖品";
            } else {
                // Here exactly one of the two values is non-zero, so only one of the next two
                // branches writes tip.
                if (activity.prize.getLevelID() != 0) {
                    tip = "等级为" + activity.prize.getLevelID() + "才能兑换该奖品";
                }
                if (activity.prize.getLowerJifen() != 0) {
                    tip = "您需要" + activity.prize.getLowerJifen() + "积分，才能兑换该奖品";
                }
            }
            activity.tipView.setText(tip);
            activity.showView(activity.tipView);
        }
        activity.contentView.setText(activity.prize.getContent());
        // The prize counts as finished when status is 2, the end date is past, or every unit is
        // used (useCount equals count). Otherwise status 0 means not yet started, and any other
        // status enables redeeming. Each branch sets the label, colors and enabled state together.
        if (activity.prize.getStatus() != 2 && !AppUtils.isBeforeNow(activity.prize.getEndDate())
                && activity.prize.getUseCount() != activity.prize.getCount()) {
            if (activity.prize.getStatus() == 0) {
                activity.prizeButton.setText("未开始");
                activity.prizeButton.setEnabled(false);
                activity.prizeButton.setTextColor(resources.getColor(R.color.task_unstart));
                activity.prizeButton.setBackgroundColor(resources.getColor(R.color.bg_task_unstart));
            } else {
                activity.prizeButton.setText("立即兑奖");
                activity.prizeButton.setEnabled(true);
                activity.prizeButton.setTextColor(resources.getColor(R.color.white));
                activity.prizeButton.setBackgroundResource(R.drawable.bg_selector_red_button);
                // Only this branch attaches a click listener, so redeeming starts only from an
                // open prize.
                activity.prizeButton.setOnClickListener(new ExchangeClickListener(activity));
            }
        } else {
            activity.prizeButton.setText("已完结");
            activity.prizeButton.setEnabled(false);
            activity.prizeButton.setTextColor(resources.getColor(R.color.task_over));
            activity.prizeButton.setBackgroundColor(resources.getColor(R.color.bg_task_over));
        }
        // Without a stored login the user's points line is hidden.
        if (activity.loginInfo == null) {
            activity.goneView(activity.myJifenView);
        } else {
            activity.showJifen(activity.myJifenView, String.valueOf(activity.loginInfo.getJiFen()));
        }
    }

    /** Sends the exchange request for the current prize. */
    static void exchangePrize(PrizeActivity activity) {
        // Requires activity.loginInfo to be non-null, because its user id is sent as UserID.
        activity.showLoading("");
        AppPrefs prefs = new AppPrefs(activity.context);
        // Device check value sent along with the exchange
        String check = CryptoUtils.encrypt(prefs.getStringOrEmpty("DeviceUniqueID"), prefs.getRsaPublicKey());
        // The description embeds the raw jifen and the prize name; every '-' is removed, which
        // drops the minus sign of a negative cost, matching the absolute value shown on screen,
        // and also any dash in the name.
        String description = activity.getString(R.string.exchange_desc,
                String.valueOf(activity.prize.getJifen()), activity.prize.getName())
                .replace("-", "");
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("action", "createprizeuser"));
        params.add(new BasicNameValuePair("UserID", activity.loginInfo.getUserid()));
        // The prize is identified by the id taken from the intent.
        params.add(new BasicNameValuePair("PrizeID", "" + activity.prizeId));
        params.add(new BasicNameValuePair("XCheck", check));
        params.add(new BasicNameValuePair("Description", description));
        new ApiRequest("http://api.prizes.example/YouXi.ashx", params, PrizeUserResult.class, 1,
                new ExchangeResultCallback(activity));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prize_info);
        // A missing extra gives prize id 0.
        prizeId = getIntent().getIntExtra("param_id", 0);
        loginInfo = LoginStore.getLoginInfo(context);
        ((TextView) findViewById(R.id.common_title)).setText("兑奖详情");
        myJifenView = (TextView) findViewById(R.id.ranking_my);
        myJifenView.setVisibility(View.VISIBLE);
        titleView = (TextView) findViewById(R.id.prize_title);
        picView = (ImageView) findViewById(R.id.prize_pic);
        jifenView = (TextView) findViewById(R.id.prize_jifen);
        countView = (TextView) findViewById(R.id.prize_count);
        dateView = (TextView) findViewById(R.id.prize_date);
        contentView = (TextView) findViewById(R.id.prize_content);
        prizeButton = (Button) findViewById(R.id.prize_get);
        tipView = (TextView) findViewById(R.id.prize_tip);
        // The picture is shown as a 70 dp square, converted to pixels once here.
        imageSize = AppUtils.dpToPx(context, 70.0F);
        showLoading("");
        // A logged-in user sends their own id; otherwise the string "0", encrypted with the stored
        // RSA public key, is sent as UserID.
        if (loginInfo != null) {
            userId = loginInfo.getUserid();
        } else {
            userId = CryptoUtils.encrypt("0",
                    new AppPrefs(context).getRsaPublicKey());
        }
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("action", "getprize"));
        params.add(new BasicNameValuePair("UserID", userId));
        params.add(new BasicNameValuePair("id", prizeId + ""));
        // The response is parsed as a Prize and handed to PrizeDetailCallback together with this
        // activity.
        new ApiRequest("http://api.prizes.example/YouXi.ashx", params,
                com.zenteno.youxihezi.model.Prize.class, 1,
                new PrizeDetailCallback(PrizeActivity.this));
    }

}
