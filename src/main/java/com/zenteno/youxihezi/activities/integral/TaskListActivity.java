/*
 * Shows the task center: a pull-and-load list of tasks fetched ten per page, with the user's
 * points in the header when logged in. onCreate builds the list, adapter and load-more listener,
 * then sends the first page request. Later pages come through loadTasks, which sends the current
 * page number and then advances it.
 */
package com.zenteno.youxihezi.activities.integral;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.model.LoginInfo;
import com.zenteno.youxihezi.model.MakeJiFen;
import com.zenteno.youxihezi.model.json.MakeJiFenList;
import com.zenteno.youxihezi.network.api.ApiRequest;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.util.LoginStore;
import com.zenteno.youxihezi.views.PullAndLoadListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

// 任务列表页面
public class TaskListActivity extends BaseActivity {

    private LoginInfo loginInfo;
    
    private int imageSize;
    int page = 1; // 当前页
    
    PullAndLoadListView listView;// 列表控件
    List<MakeJiFen> taskList; // 任务列表
    TaskAdapter adapter;
    
    private TextView myIntegralView;

    // 加载任务列表
    final void loadTasks() {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("action", "getmakejifens"));
        // The post-increment sends the current page and then advances it: the first call sends 1
        // and leaves page at 2.
        params.add(new BasicNameValuePair("page", String.valueOf(page++)));
        params.add(new BasicNameValuePair("size", "10"));
        new ApiRequest("http://api.gameserver.example/Data.ashx", params, MakeJiFenList.class,
                1, new TaskListCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_list);

        loginInfo = LoginStore.getLoginInfo(this.context);
        
        ( (TextView) findViewById(R.id.common_title) ).setText("任务中心");
        
        myIntegralView = (TextView)findViewById(R.id.ranking_my);
        myIntegralView.setVisibility(View.VISIBLE);
        
        listView = (PullAndLoadListView) findViewById(R.id.common_list);
        listView.setLoadMoreListener(new TaskListLoadMoreListener(this));
        
        imageSize = AppUtils.dpToPx(this.context, 70.0F);
        
        // Without a saved login the points view is hidden; otherwise it shows the stored balance
        // as text.
        if (loginInfo == null) {
            goneView(myIntegralView);
        } else {
            setViewText(myIntegralView, loginInfo.getJiFen() + "");
        }
        
        // The list and adapter are created and attached before loadTasks runs, so the first
        // request goes out only after the list view has its adapter.
        taskList = new ArrayList<MakeJiFen>();
        adapter = new TaskAdapter(this, taskList, imageSize, imageSize);
        listView.setAdapter(adapter);
        
        loadTasks();
    }
}
