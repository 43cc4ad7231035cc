/*
 * Shows one game's detail page. onCreate reads a numeric game id or a product id from the
 * launching intent, shows a loading state and starts a RequestThread with request code 108 whose
 * reply goes to a GameDetailHandler. showGameDetail is static and takes the activity, so that
 * helper can fill the header, the button states and the first tab once game is set. showTab keeps
 * a single fragment attached under the tab area and tracks it in currentTab and currentFragment.
 * onClick handles the header buttons, and finishWithResult reports back to the caller on back
 * press.
 */
package com.zenteno.youxihezi.activities.gamedetail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.activities.SearchActivity;
import com.zenteno.youxihezi.activities.bbs.TopicListActivity;
import com.zenteno.youxihezi.activities.download.DownloadHelper;
import com.zenteno.youxihezi.activities.download.DownloadTask;
import com.zenteno.youxihezi.activities.fragment.BaseFragment;
import com.zenteno.youxihezi.application.CrashApplication;
import com.zenteno.youxihezi.database.FavoriteDao;
import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.model.LoginInfo;
import com.zenteno.youxihezi.network.RequestThread;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.util.FavoriteHelper;
import com.zenteno.youxihezi.util.ImageCache;
import com.zenteno.youxihezi.util.LoginStore;
import com.zenteno.youxihezi.util.CommonUtils;
import com.zenteno.youxihezi.views.BackButton;
import com.zenteno.youxihezi.views.GameCommentDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 游戏详情 */
@SuppressLint("NewApi")
public class GameDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Result code taken from the "which" extra, default 0; it picks what finishWithResult reports
     * when the page closes.
     */
    private int which;
    ImageView picView;
    TextView nameView;
    private String productId;
    ImageView starView;
    TextView versionView;
    /**
     * Despite the name, this holds a third of displayWidth; it becomes the width of each
     * screenshot in the intro tab.
     */
    private int screenWidth;
    private int imageHeight;
    private int smallSize;
    private int largeSize;
    ScrollView scrollView;
    Button enshrineButton;
    /**
     * Favorite state as last read from FavoriteDao; a favorite click re-reads it before toggling
     * rather than trusting this value.
     */
    boolean enshrined;
    private int gameId;
    int iconSize;
    /**
     * Id of the radio button whose tab opens first; it defaults to the intro tab.
     */
    int action;
    BaseFragment currentFragment;
    /**
     * Starts at 0, which matches no tab id, so the first showTab call always builds a fragment.
     */
    int currentTab;
    Button discussButton;
    private ImageCache loader;
    private View.OnTouchListener touchListener=new ScrollTouchListener(this);
    Game game;
    Button installButton;
    Button packageButton;
    ImageView packageTip;
    /**
     * Set only when the intro tab is built; the comment button does nothing while it is null.
     */
    GameInfoFragment infoFragment;
    List<Game> games;
    /**
     * Receives the reply to the game request started in onCreate.
     */
    private Handler handler=new GameDetailHandler(this);
    private CompoundButton.OnCheckedChangeListener checkedListener=new TabCheckedListener(this);

    /** 显示加载到的游戏信息 */
    static void showGameDetail(GameDetailActivity activity) {
        // Opens the tab chosen by the intent first; the intro tab serializes activity.game into
        // its arguments, so game must already be loaded here.
        activity.showTab(activity.action);
        int color = activity.getResources().getColor(R.color.red);
        // Status 0 shows the bare name, and the listed codes add a bracketed label; any other code
        // leaves status empty, so title equals the name and the red span is empty.
        if (activity.game.getGameStatus() != 0) {
            String status = "";
            switch (activity.game.getGameStatus()) {
            case -1:
                status = "预告";
                break;
            case 2:
                status = "内测";
                break;
            case 3:
                status = "公测";
                break;
            case 4:
                status = "运营";
                break;
            default:
                break;
            }
            // Example: name "X" with status 2 gives "X(内测)", and the span from index 1 to 5 covers
            // "(内测)", which is drawn red.
            String title = activity.game.getName() + (TextUtils.isEmpty(status) ? "" : "(" + status + ")");
            // 状态部分用红色显示
            activity.nameView.setText(CommonUtils.createColoredSpan(title, activity.game.getName().length(),
                    title.length(), color));
        } else {
            activity.nameView.setText(activity.game.getName());
        }
        // The star image is looked up by resource name, so a rating of 4 uses the drawable named
        // "s4".
        activity.starView.setImageResource(CommonUtils.getDrawableId(activity, "s" + activity.game.getStar()));
        activity.versionView.setText(activity.getString(R.string.game_verion_size, activity.game.getVersion(),
                activity.game.getFileSize()));
        // The discussion button is shown and wired to onClick only when the game has a positive
        // BBS id.
        if (activity.game.getBBSGameID() > 0) {
            activity.discussButton.setVisibility(View.VISIBLE);
            activity.discussButton.setOnClickListener(activity);
        } else {
            activity.discussButton.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(activity.game.getDataPacketUrl())) {
            activity.showView(activity.packageButton);
        }
        // The package tip is shown unless AppUtils.isBeforeNow says the gift date has already
        // passed.
        if (!AppUtils.isBeforeNow(activity.game.getLiBaoDate())) {
            activity.showView(activity.packageTip);
        }
        // Favorite state is read only for a logged-in user; otherwise the favorite button keeps
        // its unselected look.
        LoginInfo info = LoginStore.getLoginInfo(activity.context);
        if (info != null) {
            // A FavoriteDao is built with the context before the static isFavorite query; every
            // favorite read in this class uses the same pairing.
            new FavoriteDao(activity.context);
            activity.enshrined = FavoriteDao.isFavorite(activity.game.getID(), 1, info.getId());
            activity.enshrineButton.setSelected(activity.enshrined);
        }
        if (activity.game != null) {
            String productId = activity.game.getProductID();
            // Chooses the install button's state. If the game is installed and an update exists,
            // the tag becomes "2" (update). If it is installed with no update, the button is left
            // as it is. If a type-1 download task exists, the tag becomes "1" (install) when that
            // download is complete; otherwise the button is marked busy. In all other cases
            // CommonUtils decides. onClick branches on this tag.
            if (AppUtils.isPackageInstalled(activity.context, productId)) {// 已安装
                if (AppUtils.checkGameUpdate(activity.game, activity.context)) {
                    activity.game.setUpdate(true);
                    activity.installButton.setTag("2");
                    activity.installButton.setText("更新");
                }
            } else if (activity.hasDownloadTask(productId, 1)) {
                if (activity.downloadManager.hasCompletedGame(activity.game.getID())) {
                    activity.installButton.setTag("1");
                    activity.installButton.setText("安装");
                } else {
                    activity.installButton.setSelected(true);
                    activity.enableView(activity.installButton);
                }
            } else {
                CommonUtils.updateDownloadButton(activity.game.getGameStatus(), activity.downloadManager,
                        activity.game.getProductID(), activity.game.getSourceDownLoadUrl(), activity.installButton);
            }
            // With no packet URL, or with a type-2 task already queued, the packet button is
            // marked selected and passed to enableView so the same packet is not queued twice.
            if (TextUtils.isEmpty(activity.game.getDataPacketUrl())
                    || activity.hasDownloadTask(activity.game.getProductID(), 2)) {
                activity.packageButton.setSelected(true);
                activity.enableView(activity.packageButton);
            }
        }
        // Draws the icon as a square of iconSize, which is 50dp in pixels.
        activity.loadIcon(activity.game.getIconUrl(), activity.picView, activity.iconSize, activity.iconSize, null);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_detail_layout);
        BackButton back=(BackButton)findViewById(R.id.bt_back);
        // The back button uses GameDetailReloadListener instead of the default back handling.
        back.setOnBackListener(new GameDetailReloadListener(this));
        enshrineButton=(Button)findViewById(R.id.btn_enshrine);
        enshrineButton.setVisibility(View.VISIBLE);
        enshrineButton.setOnClickListener(this);
        ((TextView)findViewById(R.id.common_title)).setText("游戏详情");

        discussButton=(Button)findViewById(R.id.game_detail_discuss);
        findViewById(R.id.game_detail_comment).setOnClickListener(this);
        findViewById(R.id.game_detail_share).setOnClickListener(this);
        findViewById(R.id.bt_search).setOnClickListener(this);
        findViewById(R.id.bt_search).setVisibility(View.VISIBLE);
        installButton=(Button)findViewById(R.id.game_detail_install);
        installButton.setOnClickListener(this);
        packageButton=(Button)findViewById(R.id.game_detail_pkg);
        packageButton.setOnClickListener(this);
        packageTip=(ImageView)findViewById(R.id.package_tip);

        ((RadioButton)findViewById(R.id.game_detail_instro)).setOnCheckedChangeListener(checkedListener);
        ((RadioButton)findViewById(R.id.game_detail_package)).setOnCheckedChangeListener(checkedListener);
        ((RadioButton)findViewById(R.id.game_detail_strategy)).setOnCheckedChangeListener(checkedListener);
        ((RadioButton)findViewById(R.id.game_detail_evluation)).setOnCheckedChangeListener(checkedListener);
        ((RadioButton)findViewById(R.id.game_detail_about)).setOnCheckedChangeListener(checkedListener);
        picView=(ImageView)findViewById(R.id.game_detail_pic);
        nameView=(TextView)findViewById(R.id.game_detail_name);
        starView=(ImageView)findViewById(R.id.game_detail_star);
        versionView=(TextView)findViewById(R.id.game_detail_version);
        scrollView=(ScrollView)findViewById(R.id.game_detail_scroll);
        scrollView.setOnTouchListener(touchListener);
        loader=new ImageCache();
        Intent intent=getIntent();
        gameId=intent.getIntExtra("game_id", 0);
        productId=intent.getStringExtra("game_product");
        // Falls back to the intro tab when the caller names none.
        action=intent.getIntExtra("ACTION_GAME", R.id.game_detail_instro);
        which=getIntent().getIntExtra("which", 0);
        // Pixel sizes from dp. smallSize and largeSize go to the message tabs as px60 and px140,
        // and imageHeight goes to the intro tab.
        iconSize=AppUtils.dpToPx(context, 50);
        smallSize=AppUtils.dpToPx(context, 60);
        imageHeight=AppUtils.dpToPx(context, 150);
        largeSize=AppUtils.dpToPx(context, 140);
        screenWidth=displayWidth / 3;
        RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)packageTip.getLayoutParams();
        // Division happens before the subtraction. Example: a displayWidth of 1080 gives 1080 / 5
        // = 216, times 2 is 432, minus 25 is 407 px.
        layoutParams.leftMargin=displayWidth / 5 * 2 - 25;
        packageTip.setLayoutParams(layoutParams);

        // The loading state stays up until the reply to request 108 arrives.
        showLoading("");
        Map<String, Object> parameters = new HashMap<String, Object>();
        String url = "http://data.gamebox.example/YouXi.ashx?action=getgameforwebmobile";
        // A product id, when given, wins over the numeric id and switches the request to the
        // product-id action.
        if(TextUtils.isEmpty(productId)){
        	parameters.put("id", gameId);
        }else{
        	url = "http://data.gamebox.example/YouXi.ashx?action=getgameforwebmobilebyproductid";
        	parameters.put("productid", productId);
        }
        url = buildUrl(url, parameters);
        // Request code 108 lets the handler tell this reply apart from others.
        new RequestThread(context, 108,
                url, handler).start();
    }

    /**
     * Sets nothing while game is still null, for example when the user leaves before the load
     * finishes. Codes 1–4, 6 and 7 return the game id as "id", and 5 returns only the code. Code
     * 14 returns the id only when a logged-in user no longer has the game favorited. Any other
     * code sets no result.
     */
    final void finishWithResult() {
        if (game != null) {
            switch (which) {
                case 1:
                    Intent intent = new Intent();
                    intent.putExtra("id", game.getID());
                    setResult(which, intent);
                    break;
                case 2:
                    Intent intent2 = new Intent();
                    intent2.putExtra("id", game.getID());
                    setResult(which, intent2);
                    break;
                case 3:
                    setResult(which);
                    Intent intent3 = new Intent();
                    intent3.putExtra("id", game.getID());
                    setResult(which, intent3);
                    break;
                case 4:
                    setResult(which);
                    Intent intent4 = new Intent();
                    intent4.putExtra("id", game.getID());
                    setResult(which, intent4);
                    break;
                case 5:
                    setResult(which);
                    break;
                case 6:
                    setResult(which);
                    Intent intent6 = new Intent();
                    intent6.putExtra("id", game.getID());
                    setResult(which, intent6);
                    break;
                case 7:
                    setResult(which);
                    Intent intent7 = new Intent();
                    intent7.putExtra("id", game.getID());
                    setResult(which, intent7);
                    break;
                case 14:
                    // Without a login, code 14 reports nothing.
                    LoginInfo info = LoginStore.getLoginInfo(context);
                    if(info==null){
                        break;
                    }
                    new FavoriteDao(context);
                    boolean fav = FavoriteDao.isFavorite(game.getID(), 1, info.getId());
                    Intent intent8 = new Intent();
                    intent8.putExtra("id", game.getID());
                    if (!fav) {
                        setResult(14,
                                intent8);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /** 显示tab内容 */
    final void showTab(int tab) {
        // Selecting the tab already shown does nothing. Any exception is printed and swallowed, so
        // currentTab and currentFragment keep their old values if the switch fails.
        try {
            if (tab != currentTab) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                if (currentFragment != null) {
                    // The previous fragment is only detached, not removed, and every switch builds
                    // a new fragment instance.
                    transaction.detach(currentFragment);
                }
                BaseFragment fragment = null;
                switch (tab) {
                /** 游戏简介 */
                case R.id.game_detail_instro:
                    infoFragment=new GameInfoFragment();
                    fragment=infoFragment;
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("game", game);
                    bundle.putInt("screen_width", screenWidth);
                    bundle.putInt("image_height", imageHeight);
                    fragment.setArguments(bundle);
                    break;
                case R.id.game_detail_package:
                    fragment=new PackageFragment();
                    Bundle bundle2=new Bundle();
                    bundle2.putInt("game_id", game.getID());
                    fragment.setArguments(bundle2);
                    break;
                /** 游戏攻略 */
                case R.id.game_detail_strategy:
                    fragment=new MsgFragment();
                    Bundle bundle3=new Bundle();
                    bundle3.putInt("game_id", game.getID());
                    // Strategy and evaluation share MsgFragment and differ only in this category
                    // id: 3 here, 1 for evaluation.
                    bundle3.putInt("category_id", 3);
                    bundle3.putInt("px60", smallSize);
                    bundle3.putInt("px140", largeSize);
                    fragment.setArguments(bundle3);
                    break;
                /** 综合评价 */
                case R.id.game_detail_evluation:
                    fragment=new MsgFragment();
                    Bundle bundle5=new Bundle();
                    bundle5.putInt("game_id", game.getID());
                    bundle5.putInt("category_id", 1);
                    bundle5.putInt("px60", smallSize);
                    bundle5.putInt("px140", largeSize);
                    fragment.setArguments(bundle5);
                    break;
                /** 关于游戏 */
                case R.id.game_detail_about:
                    fragment=new AboutGameFragment();
                    Bundle bundle4=new Bundle();
                    bundle4.putInt("px60", smallSize);
                    fragment.setArguments(bundle4);
                    break;
                }
                // commitAllowingStateLoss lets the switch go through even after the activity's
                // state has been saved, where a plain commit would throw.
                transaction.add(R.id.game_detail_tab, fragment);
            	transaction.commitAllowingStateLoss();
                currentTab = tab;
                currentFragment=fragment;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shuts down the ImageCache created in onCreate.
        loader.shutdown();
        System.gc();
    }

    public final List<Game> getGames() {
        return games;
    }
    @Override
    public void onBackPressed(){
    	// The result must be set before super.onBackPressed finishes the activity, or the caller
    	// would not receive it.
    	finishWithResult();
    	super.onBackPressed();
    }
    @Override
    public void onClick(View v) {
        // The login is read once per click; only the comment and favorite branches use it.
        final LoginInfo login = LoginStore.getLoginInfo(context);
        switch (v.getId()) {
        case R.id.bt_search:
            startActivity(new Intent(this, SearchActivity.class));
            break;
        /** 评论按钮 */
        case R.id.game_detail_comment:
            if(login==null){
                startLogin(0);
            }else{
                // The dialog gets the intro tab's own adapter and comment list, so a posted
                // comment can appear in that tab; the dismiss listener is attached here.
                if(infoFragment!=null){
                    GameCommentDialog dialog=new GameCommentDialog(context, login.getUserName(), game.getID(), infoFragment.getCommentAdapter(), infoFragment.getComments());
                    dialog.setOnDismissListener(new GameDetailDismissListener(this));
                }
            }
            break;
        /** 讨论按钮 */
        case R.id.game_detail_discuss:
            Intent intent=new Intent(context, TopicListActivity.class);
            intent.putExtra("game", game.getName());
            intent.putExtra("game_id", game.getID()+"");
            startActivity(intent);
            break;
        /** 分享按钮 */
        case R.id.game_detail_share:
            shareGame(game);
            break;
        /** 安装按钮 */
        case R.id.game_detail_install:
            Game game1 = game;
            String productId = game1.getProductID();
            // The tag was set by showGameDetail: "1" installs the finished file, "2" updates, and
            // any other value (none included) starts a download.
            String type=(String) v.getTag();
            DownloadTask download = downloadManager.queryByPkgName(productId);
            if("1".equals(type)){//安装
                AppUtils.installApk(download.getSavePath(), context);
            }else if("2".equals(type)){//更新
                if (downloadManager.existsByPkgNameAndType(game.getProductID(),
                        1)) {//存在下载任务
                    DownloadTask task = downloadManager
                            .queryByPkgName(game.getProductID());
                    if (task != null) {
                        // For an update where the old download has finished, the old record is
                        // deleted and its id is dropped from CrashApplication's download names and
                        // map before downloading again. If the delete returns 0 rows, nothing
                        // happens. If the old download is still running, only a toast is shown.
                        if (downloadManager.hasCompletedGame(game.getID())) {
                            if (downloadManager.deleteById(task.getId()) > 0) {
                                CrashApplication.getDownloadNames().remove(
                                        Integer.valueOf(task.getId()));
                                CrashApplication.getDownloadMap().remove(
                                        Integer.valueOf(task.getId()));
                                downloadGame(game);
                                v.setSelected(true);
                                v.setEnabled(false);
                            }
                        } else {
                            context.showToast(game
                                    .getName()
                                    + " 正在下载中...");
                        }
                    }

                } else {// 不存在下载任务
                    downloadGame(game);
                    installButton.setSelected(true);
                    enableView(installButton);
                }
            }else{//下载
                downloadGame(game);
                installButton.setSelected(true);
                enableView(installButton);
            }
            break;
        /** 数据包下载 */
        case R.id.game_detail_pkg: {
            Game game = this.game;
            if (game != null) {
                // getInstance is called with the context before the static addToQueue; the packet
                // is queued with priority 2 under the title "数据包(name)".
                DownloadHelper.getInstance(context);
                DownloadTask task = new DownloadTask();
                task.setGameId(game.getID());
                task.setTitle("数据包(" + game.getName() + ")");
                task.setProductId(game.getProductID());
                task.setIconUrl(game.getIconUrl());
                task.setFileSize(game.getFileSize());
                task.setUrl(game.getDataPacketUrl());
                task.setVersion(game.getVersion());
                task.setPriority(2);
                DownloadHelper.addToQueue(task);
            }
            // The button is marked busy even when game is null.
            v.setSelected(true);
            enableView(v);
            break;
        }
        /** 收藏按钮 */
        case R.id.btn_enshrine:
            if(login==null){
                startLogin(1);
            }else{
                new FavoriteDao(context);
                // The state is re-read at click time, and the button shows the target state before
                // the request returns; each callback receives the view so it can react to the
                // outcome.
                enshrined = FavoriteDao.isFavorite(game.getID(), 1, login.getId());
                v.setSelected(!enshrined);
                if (enshrined) {// 已经收藏
                    FavoriteHelper.removeFavoriteByTarget(context, game.getID(),
                            1, login.getId(), login
                            .getUserid(), new DeselectOnResultCallback(
                                    this, v));
                } else {// 未收藏
                    FavoriteHelper.addFavorite(context, game.getID(),
                            1, login.getId(), login
                            .getUserid(), new SelectOnSuccessCallback(
                                    this, v));
                }
            }
            break;
        }
    }
}
