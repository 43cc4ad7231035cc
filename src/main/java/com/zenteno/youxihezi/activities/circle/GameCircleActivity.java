/*
 * The game circle hub screen: a grid of cards that each open another screen, plus a sign-in card
 * and a label showing today's activity count. onCreate binds every card to onClick and looks up
 * the label. loadCircleData sends a request whose GameCircle result reaches GameCircleCallback,
 * which writes into topicMsgView. The request runs in onCreate and again in every onResume, so the
 * count is refreshed whenever the screen returns to the front. Signing in needs stored login info;
 * without it the user is sent to the login screen.
 */
package com.zenteno.youxihezi.activities.circle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.activities.bbs.TopicListActivity;
import com.zenteno.youxihezi.activities.integral.PrizeListActivity;
import com.zenteno.youxihezi.activities.integral.TaskListActivity;
import com.zenteno.youxihezi.activities.measure.MeasureListActivity;
import com.zenteno.youxihezi.activities.news.NewsActivity;
import com.zenteno.youxihezi.activities.pkg.PkgListActivity;
import com.zenteno.youxihezi.activities.ranking.RankingActivity;
import com.zenteno.youxihezi.activities.user.UserLoginActivity;
import com.zenteno.youxihezi.model.LoginInfo;
import com.zenteno.youxihezi.model.json.GameCircle;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.util.LoginStore;
import com.zenteno.youxihezi.network.api.ApiRequest;

@SuppressLint("NewApi")
public class GameCircleActivity extends BaseActivity implements View.OnClickListener {

    private int cardHeight;
    private int cardWidth;
    /**
     * Package-private so GameCircleCallback can set the today count text on it.
     */
    TextView topicMsgView;

    /**
     * Sends the request with no form parameters, expecting a GameCircle body; the callback keeps a
     * reference to this activity to update the label or show a toast.
     */
    private void loadCircleData() {
        new ApiRequest("http://data.api.example/YouXi.ashx?action=getbbsindex", null, GameCircle.class, 1, new GameCircleCallback(this));
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Some cases return and others break, but nothing follows the switch, so both just end the
        // click; ids not listed do nothing.
        switch (v.getId()) {
            // 资讯
            case R.id.game_circle_news:
                startActivity(new Intent(context, NewsActivity.class));
                return;
            // 任务
            case R.id.game_circle_take_integral:
                startActivity(new Intent(context, TaskListActivity.class));
                return;
            // 游戏评测
            case R.id.game_circle_measure:
                startActivity(new Intent(context, MeasureListActivity.class));
                return;
            // 积分商城
            case R.id.game_circle_integral:
                startActivity(new Intent(context, PrizeListActivity.class));
                break;
            // 礼包
            case R.id.game_circle_package:
                startActivity(new Intent(context, PkgListActivity.class));
                break;
            // 话题
            case R.id.game_circle_discuss:
                startActivity(new Intent(context, TopicListActivity.class));
                break;
            // 排行
            case R.id.game_circle_ranking:
                startActivity(new Intent(context, RankingActivity.class));
                return;
            // 签到
            case R.id.game_circle_sign:
                // A null login means nobody is signed in, so the login screen opens instead of the
                // dialog; the dialog takes this LoginInfo and its callback later stores the
                // updated points and check-in count.
                LoginInfo loginInfo = LoginStore.getLoginInfo(context);
                if (loginInfo == null) {
                    startActivity(new Intent(this, UserLoginActivity.class));
                    return;
                }
                SignInDialog signDlg = new SignInDialog(context, loginInfo);
                signDlg.show();
                return;
        }
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.game_circle);
        // Card sizes are converted from 190 dp and 320 dp into pixels for this device.
        cardHeight = AppUtils.dpToPx(context, 190);
        cardWidth = AppUtils.dpToPx(context, 320);
        findViewById(R.id.game_circle_integral).setOnClickListener(this);
        findViewById(R.id.game_circle_take_integral).setOnClickListener(this);
        findViewById(R.id.game_circle_discuss).setOnClickListener(this);
        findViewById(R.id.game_circle_news).setOnClickListener(this);
        findViewById(R.id.game_circle_measure).setOnClickListener(this);
        findViewById(R.id.game_circle_package).setOnClickListener(this);
        findViewById(R.id.game_circle_ranking).setOnClickListener(this);
        TextView signView = (TextView)findViewById(R.id.game_circle_sign);
        signView.setOnClickListener(this);
        // Looked up before the first request is sent, since the callback writes into this view.
        topicMsgView = (TextView) findViewById(R.id.topic_msg);
        loadCircleData();
    }

    @Override
    protected void onResume() {
        // Reloads on every return to the screen so the count reflects activity done in the
        // sub-screens.
        loadCircleData();
        super.onResume();
    }
}
