/*
 * Shows a paged list of prizes and the user's points. onCreate sets up the header, the list with a
 * PrizeRefreshListener for load-more, and a PrizeAdapter over the prizes list, then calls
 * loadPrizes for the first page. Each loadPrizes call requests the next page of 10 prizes and
 * hands the parsed PrizeList to PrizeListCallback.
 */
package com.zenteno.youxihezi.activities.integral;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.model.LoginInfo;
import com.zenteno.youxihezi.model.Prize;
import com.zenteno.youxihezi.model.json.PrizeList;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.util.CommonUtils;
import com.zenteno.youxihezi.util.LoginStore;
import com.zenteno.youxihezi.network.api.ApiRequest;
import com.zenteno.youxihezi.views.PullAndLoadListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class PrizeListActivity extends BaseActivity {
    /**
     * Next page to request; starts at 1 and advances on every loadPrizes call, whether or not the
     * request succeeds.
     */
    private int page = 1;
    PullAndLoadListView listView;
    List<Prize> prizes;
    PrizeAdapter adapter;
    private int imageSize;
    private TextView myJifenView;

    final void loadPrizes() {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("action", "getprizes"));
        // Post-increment sends the current value: the first call sends page 1 and leaves page at
        // 2.
        params.add(new BasicNameValuePair("page", page++ + ""));
        params.add(new BasicNameValuePair("type", "1"));
        params.add(new BasicNameValuePair("size", "10"));
        new ApiRequest("http://api.prizes.example/YouXi.ashx", params,
                PrizeList.class, 0, new PrizeListCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.integral_layout);
        ((TextView) findViewById(R.id.common_title)).setText("奖品列表");
        myJifenView = (TextView) findViewById(R.id.ranking_my);
        myJifenView.setVisibility(View.VISIBLE);
        listView = (PullAndLoadListView) findViewById(R.id.prize_list);
        listView.setLoadMoreListener(new PrizeRefreshListener(this));
        LoginInfo loginInfo = LoginStore.getLoginInfo(context);
        if (loginInfo == null) {
            goneView(myJifenView);
        } else {
            String myJifen = getString(R.string.integral_my, loginInfo.getJiFen() + "");
            // Red covers the text after the full-width colon, which is the points value.
            int start = myJifen.indexOf("：") + 1;
            int count = myJifen.length();
            int color = getResources().getColor(R.color.red);
            myJifenView.setText(CommonUtils.createColoredSpan(myJifen, start, count, color));
        }

        imageSize = AppUtils.dpToPx(context, 50.0F);
        prizes = new ArrayList<Prize>();
        // The adapter is given this same list instance and a 50 dp square image size.
        adapter = new PrizeAdapter(this, prizes, imageSize, imageSize);
        listView.setAdapter(adapter);
        loadPrizes();
    }

}
