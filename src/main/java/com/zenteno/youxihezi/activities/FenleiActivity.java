/*
 * Shows the games of one category on a two-page swiper: page 0 is a game list filled by loadGames,
 * page 1 is a ranking list, and a two-button tab bar with a sliding cursor image follows the
 * pager. onCreate reads the category id and name from the launching intent, builds both list
 * views, attaches the tab, page-change and load-more listeners (each built around this activity),
 * then requests the first page. A rightward swipe longer than a threshold closes the screen.
 */
package com.zenteno.youxihezi.activities;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.activities.gamecenter.GameListAdapter;
import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.model.json.GameList;
import com.zenteno.youxihezi.network.api.ApiRequest;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.views.PullAndLoadListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FenleiActivity extends BaseActivity {
    /**
     * Sent as categoryid in both requests; onCreate takes it from the intent extra "id",
     * defaulting to 1.
     */
    int categoryId;
    private String title;

    PullAndLoadListView gameListView;
    PullAndLoadListView rankListView;

    /**
     * Page number sent with each list request; starts at 1.
     */
    int pageIndex=1;
    GameListAdapter adapter;
    GameListAdapter topAdapter;
    List<Game> games;
    List<Game> topGames;

    PagerAdapter pagerAdapter;
    /**
     * The pager's pages in order: index 0 is gameListView, index 1 is rankListView.
     */
    List<View> pageViews;
    ViewPager viewPager;
    int currentPage;

    RadioButton firstTabButton;
    RadioButton secondTabButton;

    private int screenWidth;
    /**
     * Half the screen width, so the cursor covers exactly one of the two tabs; a 1080 px wide
     * screen gives 540.
     */
    int tabWidth=0;
    private int fiftyDpPx;

    ImageView cursorImage;


    public FenleiActivity(){

        // Built with the activity before any view exists; it only reaches the pager in onCreate,
        // after pageViews holds both lists.
        pagerAdapter=new FenleiPagerAdapter(this);

    }

    void loadGames(){

        // Asks for 10 games of the current category at pageIndex; the reply is parsed as GameList
        // and handed to FenleiGameListCallback.
        Map<String,Object> params=new HashMap<String,Object>();
        params.put("size", 10);
        params.put("categoryid", categoryId);
        params.put("page", pageIndex);
        requestJson(buildUrl("http://api.example/YouXi.ashx?action=getgamecategories", params), GameList.class, new FenleiGameListCallback(this));

    }

    // Fetches the category's top-ranked games shown on the second page.
    static void loadTopGames(FenleiActivity activity){

        Map<String,Object> params=new HashMap<String,Object>();
        params.put("categoryid", activity.categoryId);

        // The type token supplies the full result type so the typed POST can parse the reply into
        // it.
        Type type=new GameListTypeToken(activity).getType();
        ApiRequest.postTyped(buildUrl("http://api.example/YouXi.ashx?action=getgamecategorytop", params), type, null, new FenleiListCallback(activity));

    }

    @Override
    protected void onActivityResult(int requestCode, int resCode, Intent data) {
        super.onActivityResult(requestCode, resCode, data);
        if(requestCode==4 && resCode==4){
            if(data!=null&&data.hasExtra("id")){
                data.getIntExtra("id", 0);

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fenlei);
        // The list must exist before the adapter that wraps it is built.
        games=new ArrayList<Game>();
        topGames=new ArrayList<Game>();
        adapter=new GameListAdapter(context,games);

        Intent intent = getIntent();
        categoryId = intent.getIntExtra("id", 1);
        title = intent.getStringExtra("name");
        TextView tv = (TextView) findViewById(R.id.common_title);
        tv.setText(title);

        pageViews=new ArrayList<View>();

        gameListView =(PullAndLoadListView) inflateView(R.layout.fenlei_mypaihangview);
        gameListView.setAdapter(adapter);
        gameListView.setLoadMoreListener(new FenleiPageLoadCallback(this));



        rankListView = (PullAndLoadListView) inflateView(R.layout.fenlei_mypaihangview);
        cursorImage = (ImageView)findViewById(R.id.cursor);
        viewPager=((ViewPager)findViewById(R.id.vPager));

        firstTabButton=((RadioButton)findViewById(R.id.radio1));
        secondTabButton=((RadioButton)findViewById(R.id.radio2));

        RadioGroup rg=(RadioGroup)findViewById(R.id.rg_fenlei);
        rg.setOnCheckedChangeListener(new FenleiTabCheckListener(this));

        fiftyDpPx=AppUtils.dpToPx(context, 50.0F);

        // Both pages are added before the pager gets its adapter, so it sees two pages from the
        // start.
        pageViews.add(gameListView);
        pageViews.add(rankListView);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new FenleiPageChangeListener(this));

        // Only the first page's list is requested here.
        loadGames();

        android.util.DisplayMetrics dm = new android.util.DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        tabWidth=screenWidth/2;
        Matrix matrix = new Matrix();
        // Zero offset leaves the cursor under the first tab, matching current item 0.
        matrix.postTranslate(0, 0);
        cursorImage.getLayoutParams().width=tabWidth;
        cursorImage.setImageMatrix(matrix);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pager's references to both list views.
        pageViews.clear();
        System.gc();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Down records the start x; up measures the horizontal distance travelled.
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                touchStartX= event.getX();
                break;
            case MotionEvent.ACTION_UP:
                float currentX=event.getX();
                // Only rightward movement counts: starting at x 100 and lifting at 400 gives 300,
                // which closes the screen if that exceeds the threshold; a leftward swipe is
                // negative and never does.
                if( currentX - touchStartX>swipeThreshold){
                    finish();
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
                break;
        }

        // Every touch event is reported as handled.
        return true;
    }

}
