/*
 * Hosts the favourites screen: three tabs over a ViewPager holding the game, topic and article
 * fragments as pages 0, 1 and 2. Each fragment gets its favourite type through the param_type
 * argument, "1", "2" or "3". loadData requests one page of that type for the user id passed in the
 * intent. The parsed response goes to EnshrineTaskCallback along with the fragment that asked.
 * onActivityResult removes an item from the matching fragment when a returning screen sends back a
 * positive id.
 */
package com.zenteno.youxihezi.activities.user.enshrine;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.adapter.FragmentViewPagerAdapter;
import com.zenteno.youxihezi.model.json.EnshrineList;
import com.zenteno.youxihezi.network.api.ApiRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 我的收藏
 */
public class EnshrineActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Pager pages in tab order; an index in this list is the ViewPager page number.
     */
    List<Fragment> fragments;
    ImageView indicator;
    /**
     * Width of one tab, a third of the screen; the indicator bar is given this width.
     */
    int itemWidth;
    /** 当前选项卡的下标，指示条从这里滑向新选项卡 */
    int currentIndex;
    private ArticleFragment articleFragment;
    private GameFragment gameFragment;

    RadioButton gameTab;
    RadioButton topicTab;
    RadioButton titleTab;
    private ViewPager viewPager;

    private String userId;

    private ViewPager.OnPageChangeListener pageListener = new EnshrinePageListener(
            this);

    /**
     * 加载数据
     * 
     * @param fragment 添加数据的fragment
     * @param targetClass 目标列表
     * @param type 收藏的类型：1：游戏 2：话题 3：资讯
     * @param page 页码
     */
    public final void loadData(EnshrineFragment fragment, Class<?> targetClass, String type, int page) {
        // Ten items per page; page counts from 1, as the fragments keep it.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("action", "getmyfavs"));
        params.add(new BasicNameValuePair("UserID", this.userId));
        params.add(new BasicNameValuePair("size", "10"));
        params.add(new BasicNameValuePair("page", "" + page));
        params.add(new BasicNameValuePair("type", type));
        new ApiRequest("http://data.api-host.example/YouXi.ashx", params, targetClass, 1,
                new EnshrineTaskCallback(this, fragment));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing id extra reads as -1 and changes nothing. Result code 14 removes the item from
        // the game list, RESULT_OK (-1) from the topic list and 13 from the article list.
        if (data != null) {
            int favoritId = data.getIntExtra("id", -1);
            if (favoritId > 0) {
                if (resultCode == 14) {
                    gameFragment.removeGame(favoritId);
                } else if (resultCode == -1) {
                    topicFragment.removeTopic(favoritId);
                } else if (resultCode == 13) {
                    articleFragment.removeArticle(favoritId);
                }
            }
        }
    }

    private TopicFragment topicFragment;

    @Override
    public void onClick(View v) {
        // Tab clicks only switch pages; the page listener set in onCreate receives each resulting
        // page change.
        switch (v.getId()) {
            case R.id.enshrine_game:
                viewPager.setCurrentItem(0);
                break;
            case R.id.enshrine_topic:
                viewPager.setCurrentItem(1);
                break;
            case R.id.enshrine_title:
                viewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enshrine_layout);
        this.userId = this.getIntent().getStringExtra("user_id");
        ((TextView) findViewById(R.id.common_title)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.common_title)).setText("我的收藏");
        gameTab = (RadioButton) findViewById(R.id.enshrine_game);
        gameTab.setOnClickListener(this);
        topicTab = (RadioButton) findViewById(R.id.enshrine_topic);
        topicTab.setOnClickListener(this);
        titleTab = (RadioButton) findViewById(R.id.enshrine_title);
        titleTab.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.enshrine_pager);
        viewPager.setOnPageChangeListener(pageListener);
        indicator = (ImageView) findViewById(R.id.enshrine_iv);
        // Example: a 1080-pixel-wide screen gives 360-pixel tabs and a 360-pixel indicator.
        itemWidth = screenWidth / 3;
        Matrix matrix = new Matrix();
        // A zero translation leaves the indicator under the first tab.
        matrix.postTranslate(0, 0);
        indicator.getLayoutParams().width = itemWidth;
        indicator.setImageMatrix(matrix);
        fragments = new ArrayList<Fragment>();
        gameFragment = new GameFragment();
        Bundle bundle = new Bundle();
        // Arguments must be set before the pager attaches the fragment, since each fragment's
        // onAttach reads param_type.
        bundle.putString("param_type", "1");
        gameFragment.setArguments(bundle);
        fragments.add(gameFragment);
        topicFragment = new TopicFragment();
        Bundle topicBundle = new Bundle();
        topicBundle.putString("param_type", "2");
        topicFragment.setArguments(topicBundle);
        fragments.add(topicFragment);
        articleFragment = new ArticleFragment();
        Bundle articleBundle = new Bundle();
        articleBundle.putString("param_type", "3");
        articleFragment.setArguments(articleBundle);
        fragments.add(articleFragment);
        viewPager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(),
                fragments));
        // Only the game list is requested here, starting from its current page. It is sent once the
        // pager is attached: its first layout adds the pages, so the answer finds the game list.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                loadData(gameFragment, EnshrineList.class, "1", gameFragment.getPage());
            }
        });
    }
}
