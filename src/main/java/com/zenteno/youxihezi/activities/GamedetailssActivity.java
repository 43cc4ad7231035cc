/*
 * Shows the detail page for one game, taken from the intent's "game" extra or fetched by its
 * "gameid" extra. onCreate inflates five tab bodies once (intro, gift packages, strategy, reviews,
 * about), and switchTab swaps one of them into tabContainer. Comments are requested with tag 107
 * and routed to commentHandler; game data is requested with tag 108 and routed to gameHandler. The
 * helper listener, handler and loader classes all receive this activity and work through its
 * package-private fields. The download button queues a data package, and leaving the page by back
 * key, back button or a rightward swipe can hand a result back to the caller.
 */
package com.zenteno.youxihezi.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.activities.pkg.PackageListAdapter;
import com.zenteno.youxihezi.adapter.GameCommentAdapter;
import com.zenteno.youxihezi.adapter.TopGameAdapter;
import com.zenteno.youxihezi.downloadcontrol.PackageDownloadManager;
import com.zenteno.youxihezi.network.RequestThread;
import com.zenteno.youxihezi.model.DataPackage;
import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.model.GameComment;
import com.zenteno.youxihezi.model.LoginInfo;
import com.zenteno.youxihezi.model.PackageInfo;
import com.zenteno.youxihezi.model.Wenzhang;
import com.zenteno.youxihezi.shares.SharePage;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.util.ResourceBitmapCache;
import com.zenteno.youxihezi.util.CommonUtils;
import com.zenteno.youxihezi.util.ImageCache;
import com.zenteno.youxihezi.util.LoginStore;
import com.zenteno.youxihezi.views.GameCommentDialog;
import com.zenteno.youxihezi.views.MyGridView;
import com.zenteno.youxihezi.views.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GamedetailssActivity extends BaseActivity implements
        View.OnClickListener, View.OnTouchListener {

    Button downloadButton;
    Button installButton;

    private int imageWidth;
    ImageView detailPicture;
    private MyListView commentListView;

    Button shareButton;
    private Button backButton;
    Game game;
    private ImageView starImage;
    private TextView nameText;
    private TextView fileSizeText;
    private TextView versionText;

    ImageView screenshot1;
    ImageView screenshot2;
    ImageView screenshot3;
    ImageView screenshot4;
    ImageView screenshot5;

    /**
     * Page size sent as "size" with every comment request.
     */
    private static final int LOAD_COMMENT_SIZE = 10;
    TextView sayText;
    Button scanMoreButton;
    TextView tipsText;
    TextView loadingText;
    Button loadMoreButton;
    private ScrollView scrollView;
    private Button commitButton;
    private LinearLayout commitLayout;
    private LinearLayout shareLayout;
    LinearLayout loadMoreLayout;
    public List<GameComment> comments;
    GameCommentAdapter commentAdapter;

    // 展开后的简介
    String expandedSummary;
    // 收起时的简介
    String collapsedSummary;

    /**
     * Value of the "which" intent extra, 0 when absent; finishWithResult picks its branch from it.
     */
    private int resultCode;
    /**
     * Milliseconds handed to postDelayed by fillGameInfo and postDelayedRefresh.
     */
    private long refreshDelay = 5;
    /**
     * Comment page sent to the server; starts at 1 and goes up by one on each load-more click.
     */
    private int commentPage = 1;
    int smallIconSize;
    private int mediumIconSize;
    private int thumbWidth;
    private int screenshotHeight;
    /**
     * True only when the intent carried a "which" extra, whatever its value.
     */
    private boolean needsResult = false;

    // 是否通过游戏id跳转到游戏详情页面
    boolean openGameDetailsByid;
    /** Whether the whole summary shows. */
    boolean isExpandState;

    // 缓存游戏截图
    List<String> cachedImageKeys;

    LinearLayout aboutLayout;
    private MyListView packageList;
    private PackageListAdapter packageAdapter;
    private List<PackageInfo> packageInfos;

    private LinearLayout strategyLayout;
    private MyListView strategyList;
    /**
     * Adapter over strategyArticles, not over articles.
     */
    WenzhangAdapter strategyAdapter;
    /**
     * List shown in the strategy and review tabs; switchTab clears it and refills it from articles
     * on each switch to either tab.
     */
    private List<Wenzhang> strategyArticles;
    /**
     * Every article known for this game; showArticles filters it by category into
     * strategyArticles.
     */
    List<Wenzhang> articles;
    /**
     * Id sent with both server requests and passed to the comment dialog: game.getID() when a Game
     * arrived, otherwise the "gameid" extra with default 0.
     */
    private int gameId;
    private MyGridView relatedGrid;
    List<Game> relatedGames;
    TopGameAdapter relatedGamesAdapter;

    private FrameLayout tabContainer; // 存放当前标签页的内容

    int preferredHeight = 200;

    /**
     * Starts at 0, and a resource id is never 0, so the first switchTab(INTRO_TAB) from onCreate
     * is not skipped as a repeat.
     */
    private int currentTab; // 当前选中的标签

    private final static int INTRO_TAB = R.id.game_detail_instro;
    private final static int LIBAO_TAB = R.id.game_detail_package;
    private final static int GONGLUE_TAB = R.id.game_detail_strategy;
    private final static int PINGJIA_TAB = R.id.game_detail_evluation;
    private final static int ABOUT_TAB = R.id.game_detail_about;

    /**
     * Set only by the package, strategy and review tabs; the intro and about tabs leave the last
     * value in place, and the common_load_btn click reads it.
     */
    private int listMode; // 列表的状态值
    private final static int PACKAGE_MODE = 1;
    private final static int STRATEGY_MODE = 2;
    private final static int COMMENT_MODE = 3;

    /**
     * Reset to 1 by each list tab in switchTab and advanced by the common_load_btn click.
     */
    private int strategyPage = 1;

    private LinearLayout loadMoreContainer;
    private LinearLayout loadMoreBar;
    private Button loadMoreAction;

    private LinearLayout introLayout; // 游戏简介
    private LinearLayout packageLayout; // 礼包
    /**
     * Gates the summary expand/collapse toggle in onClick.
     */
    boolean scanMoreEnabled = true;

    /**
     * Finds the load-more footer inside the given inflated layout and makes this activity its
     * click listener. Each call overwrites all three fields, so after onCreate binds packageLayout
     * and then strategyLayout, they point at strategyLayout's footer.
     */
    private void bindLoadMoreViews(View container) {

        loadMoreContainer = (LinearLayout) container
                .findViewById(R.id.common_load_more);
        loadMoreBar = (LinearLayout) container
                .findViewById(R.id.common_ll_loadmore);
        loadMoreAction = (Button) container
                .findViewById(R.id.common_load_btn);
        loadMoreAction.setOnClickListener(this);
    }

    /**
     * Both handlers are built during field initialisation with this activity and handed to
     * RequestThread as the receiver of each response.
     */
    private Handler commentHandler = new GamedetailsCommentHandler(this);
    private Handler gameHandler = new GamedetailsHandler(this);

    // 加载截图
    void loadScreenshot(ImageView view, int index) {
        String[] previews = game.getPreviewUrl().split("\\|");
        // When index is past the number of URLs the URL becomes "", e.g. previews "a|b" with index
        // 3.
        String url = index <= previews.length ? previews[index - 1] : "";
        cachedImageKeys.add(url);
        // Index and game id are joined with no separator; e.g. index 2, id 15, version "1.2.3",
        // pinyin "abc" gives "preview_215_1_2_3_abc".
        String cacheKey = "preview_" + index + game.getID() + "_"
                + game.getVersion().replaceAll("\\.", "_") + "_"
                + game.getNamePinYin();
        view.setTag(url);
        Bitmap bitmap = imageLoader.loadAsync(context, url,
                new GamedetailsScreenshotCallback(this, view), cacheKey, 0, 0);
        if (bitmap != null && !bitmap.isRecycled()) {
            view.setImageBitmap(bitmap);
        }
    }

    /**
     * Requests page commentPage of LOAD_COMMENT_SIZE comments for gameId, so callers set
     * commentPage before calling; the reply goes to commentHandler with tag 107.
     */
    private void loadComments() {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("page", commentPage);
        parameters.put("size", LOAD_COMMENT_SIZE);
        parameters.put("gameid", gameId);
        String requestURL = buildUrl(
                "http://data.appserver.example/YouXi.ashx?action=getcomments",
                parameters);
        new RequestThread(context, 107, requestURL, commentHandler).start();
    }

    /**
     * Linear scan of the static DownmanagerActivity.packageList for the first entry with this
     * product id. A match that is currently downloading is paused before being returned; the
     * result is null when nothing matches.
     */
    private final static DataPackage findDownloadPackage(String productID) {
        DataPackage dataPackage = null;
        for (DataPackage p : DownmanagerActivity.packageList) {
            if (p.getProductID().equals(productID)) {
                dataPackage = p;
                if (dataPackage.isDownload()) {
                    dataPackage.setPause(true);
                }
                break;
            }
        }
        return dataPackage;
    }

    /**
     * Does nothing while game is null, as happens when the page was opened by id. Otherwise it
     * schedules GamedetailsButtonStateUpdater after refreshDelay ms. It is called from onResume,
     * so every return to this screen schedules it again.
     */
    final void postDelayedRefresh() {
        if (game == null) {
            return;
        }
        Handler seconOpenHandle = new Handler();
        seconOpenHandle.postDelayed(new GamedetailsButtonStateUpdater(this),
                refreshDelay);
    }

    /**
     * Fills name, size and version, e.g. version "1.2" shows as "v1.2/". The star image is looked
     * up by drawable name, so a star value of 4 selects "s4". Image loading is then deferred to
     * GamedetailsImageLoader through a Handler.
     */
    final void fillGameInfo() {
        if (game == null) {
            return;
        }
        fileSizeText.setText(game.getFileSize());
        nameText.setText(game.getName());
        versionText.setText("v" + game.getVersion() + "/");

        int starValue = CommonUtils.getDrawableId(this,
                "s" + game.getStar());
        starImage.setImageResource(starValue);

        new Handler().postDelayed(new GamedetailsImageLoader(this),refreshDelay);
    }

    /**
     * Swaps the body of tabContainer for the chosen tab and returns at once if that tab is already
     * current. The strategy and review cases fill strategyArticles through showArticles before
     * notifying the adapter, so the list never redraws half-filled.
     */
    final synchronized void switchTab(int tabKey) {
        if (tabKey == currentTab) {
            return;
        }
        // Footer is reset before every switch; showArticles then hides loadMoreBar again, so it
        // stays visible only on the package tab.
        goneView(loadMoreAction);
        showView(loadMoreBar);

        switch (tabKey) {
        case INTRO_TAB:
            tabContainer.removeAllViews();
            LinearLayout introLayout = this.introLayout;
            tabContainer.addView(introLayout);
            break;

        case LIBAO_TAB:
            // The package tab also resets strategyPage, because common_load_btn shares that one
            // counter across every list tab.
            strategyPage = 1;

            packageInfos.clear();
            packageAdapter.notifyDataSetChanged();
            tabContainer.removeAllViews();
            tabContainer.addView(packageLayout);
            listMode = PACKAGE_MODE;
            break;

        case GONGLUE_TAB:

            strategyPage = 1;

            strategyArticles.clear();
            // Category 3 holds strategy articles; showArticles also puts strategyLayout into the
            // container.
            showArticles(3);
            strategyAdapter.notifyDataSetChanged();
            listMode = STRATEGY_MODE;
            break;

        case PINGJIA_TAB:

            strategyPage = 1;

            strategyArticles.clear();
            // Category 1 holds reviews, shown in the same strategyLayout and adapter as the
            // strategy tab.
            showArticles(1);
            strategyAdapter.notifyDataSetChanged();
            listMode = COMMENT_MODE;
            break;

        case ABOUT_TAB:
            tabContainer.removeAllViews();
            LinearLayout aboutLayout = this.aboutLayout;
            tabContainer.addView(aboutLayout);
            break;
        default:
            break;
        }
        // Recorded after the switch, so an id matching no case still becomes current and a repeat
        // call with it is ignored.
        currentTab = tabKey;
    }

    /** The game's articles of this category (3 strategy, 1 review) in the article list, shown in the tab. */
    private void showArticles(int categoryId) {
        // Keeps the order of articles; if articles is still empty or has no article of this
        // category, the tab shows an empty list.
        for (Wenzhang wenzhang : articles) {
            if (wenzhang.getCategoryID() == categoryId) {
                strategyArticles.add(wenzhang);
            }
        }
        goneView(loadMoreBar);
        tabContainer.removeAllViews();
        tabContainer.addView(strategyLayout);
    }

    /** No articles about the game: the article tabs go. */
    void hideRelativeArticles() {
        goneView(findViewById(GONGLUE_TAB));
        goneView(findViewById(PINGJIA_TAB));
    }

    /** No related games: the about section goes. */
    void hideRelatedGames() {
        goneView(aboutLayout);
    }

    /**
     * One listener instance is shared by all five tab radio buttons.
     */
    private CompoundButton.OnCheckedChangeListener tabCheckListener = new GamedetailsCheckedListener(this);

    // 结束的时候通知 上一个activity返回相关的数据
    private void finishWithResult() {
        // Codes 1, 2, 3, 4, 6 and 7 return an intent carrying the game's "id", 5 returns the code
        // alone, and any other value, 0 included, sets no result. Cases that call setResult twice
        // keep the second call, since the activity stores only the latest result. The
        // intent-carrying cases read game.getID(), so they need a loaded Game.
        switch (resultCode) {
        case 1: {
            Intent intent = new Intent();
            intent.putExtra("id", game.getID());
            setResult(resultCode, intent);
            break;
        }
        case 2: {
            Intent intent = new Intent();
            intent.putExtra("id", game.getID());
            setResult(resultCode, intent);
            break;
        }
        case 3: {
            setResult(resultCode);
            Intent intent = new Intent();
            intent.putExtra("id", game.getID());
            setResult(resultCode, intent);
            break;
        }
        case 4: {
            setResult(resultCode);
            Intent intent = new Intent();
            intent.putExtra("id", game.getID());
            setResult(resultCode, intent);
            break;
        }
        case 5: {
            setResult(resultCode);
            break;
        }
        case 6: {
            setResult(resultCode);
            Intent intent = new Intent();
            intent.putExtra("id", game.getID());
            setResult(resultCode, intent);
            break;
        }
        case 7: {
            setResult(resultCode);
            Intent intent = new Intent();
            intent.putExtra("id", game.getID());
            setResult(resultCode, intent);
            break;
        }
        default:
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // With a "which" extra the result is set before finishing; without one the default back
        // handling runs.
        if (needsResult) {
            finishWithResult();
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Hides the button and shows the progress row, then fetches the next page; after the first
        // page, one click requests page 2.
        case R.id.bt_loadmore:
            goneView(loadMoreButton);
            showView(loadMoreLayout);
            commentPage++;
            loadComments();
            break;
        case R.id.common_load_btn:
            // Moves on to the next page of whichever list tab listMode records.
            strategyPage++;
            goneView(loadMoreAction);
            showView(loadMoreBar);
            if (PACKAGE_MODE == listMode) {
            } else if (STRATEGY_MODE == listMode) {
            }
            break;

        // Toggles the summary: if the shown text equals expandedSummary it collapses, otherwise it
        // expands and sets the up-arrow background. When expandedSummary is null, every click
        // takes the expand path.
        case R.id.ll_scanmore:
            if (scanMoreEnabled) {
                String curText = sayText.getText().toString();
                if (expandedSummary != null && expandedSummary.equals(curText)) {
                    sayText.setText(collapsedSummary);
                } else {
                    sayText.setText(expandedSummary);
                    scanMoreButton.setBackgroundResource(R.drawable.toparrow);
                }
            }
            break;

        // The back button sets the result only when the caller asked for one, but it always
        // finishes.
        case R.id.bt_back:
            if (needsResult) {
                finishWithResult();
            }
            finish();
            break;

        case R.id.bt_downpkg:
            if (!AppUtils.isNetworkConnected(context)) {
                Toast.makeText(context, "无网络连接，请检查网络", Toast.LENGTH_SHORT).show();
            }
            // For a game marked as an update, a new package is queued only when the stored package
            // version differs from the game's version. Any old entry for the same product is taken
            // out of the shared download list, its files are deleted and its database record is
            // removed, so the queue holds a single fresh entry.
            if (game.isUpdate()) {
                // 检查数据包是否下载过
                boolean versionDownloaded = com.zenteno.youxihezi.database.DownloadDao.getInstance(context).isDataPackageVersionEqual(game.getProductID(),
                        game.getVersion());
                if (!versionDownloaded) {
                    DataPackage newPackage = new DataPackage();
                    newPackage.setDownloadUrl(game.getDataPacketUrl());
                    newPackage.setID(game.getID());
                    newPackage.setName("数据包" + "(" + game.getName() + ")");
                    newPackage.setNamePinYin(game.getNamePinYin());
                    newPackage.setProductID(game.getProductID());
                    newPackage.setVersion(game.getVersion());

                    String productID = game.getProductID();
                    // 如果下载列表中已经包含此包信息，删除
                    DataPackage oldDownload = findDownloadPackage(productID);
                    if (oldDownload != null) {
                        DownmanagerActivity.packageList.remove(oldDownload);
                    }
                    // Clears the package's temporary and downloaded files through AppUtils before
                    // it enters the queue.
                    AppUtils.deleteTempFile(newPackage, context);
                    AppUtils.deleteDownloadFile(newPackage,
                            context);
                    com.zenteno.youxihezi.database.DownloadDao.getInstance(context).deleteDownload(productID);
                    // 加入下载队列
                    PackageDownloadManager.getInstance().addDownload(context,
                            newPackage);
                    Toast.makeText(context,
                            game.getName() + "数据包已加入下载队列",
                            Toast.LENGTH_SHORT).show();
                    // Disabling the button after queuing stops a second tap from adding the same
                    // package again.
                    downloadButton.setBackgroundResource(R.drawable.detail_install2);
                    downloadButton.setEnabled(false);
                }
            } else {
                // 检查数据包是否下载过
                boolean hasDownloaded = com.zenteno.youxihezi.database.DownloadDao.getInstance(context).hasDataPackage(
                        game.getProductID());
                // 没有下载
                if (!hasDownloaded) {
                    DataPackage newPackage = new DataPackage();
                    newPackage.setDownloadUrl(game.getDataPacketUrl());
                    newPackage.setID(game.getID());
                    newPackage.setName("数据包" + "(" + game.getName() + ")");
                    newPackage.setNamePinYin(game.getNamePinYin());
                    newPackage.setProductID(game.getProductID());
                    newPackage.setVersion(game.getVersion());

                    AppUtils.deleteTempFile(newPackage, context);
                    AppUtils.deleteDownloadFile(newPackage,
                            context);
                    PackageDownloadManager.getInstance().addDownload(context,
                            newPackage);
                    Toast.makeText(context,
                            game.getName() + "数据包已加入下载队列",
                            Toast.LENGTH_SHORT).show();
                    downloadButton.setBackgroundResource(R.drawable.detail_install2);
                    downloadButton.setEnabled(false);
                }
            }
            break;
        // 评论按钮：未登录先登录，登录后弹出评论框，发表的评论加在列表最前
        case R.id.ll_commit:
        case R.id.bt_commit:
            LoginInfo login = LoginStore.getLoginInfo(context);
            if (login == null) {
                startLogin(0);
            } else {
                new GameCommentDialog(context, login.getUserName(), gameId, commentAdapter, comments);
            }
            break;
        case R.id.ll_share:
        case R.id.bt_share:
            // The whole Game travels as the "game" extra; it came from getSerializableExtra, so it
            // can be put back the same way.
            startActivity(new Intent(context, SharePage.class).putExtra("game",
                    game));
            break;
        default:
            break;
        }

    }

    /**
     * Order matters here: the tab layouts and their views must exist before switchTab(INTRO_TAB),
     * which needs tabContainer, and before fillGameInfo, which writes into the header views. Only
     * after that are the comment and game requests started.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gamedetails);

        imageLoader = new ImageCache();
        // A missing "game" extra switches the page into by-id mode, where game stays null until
        // gameHandler supplies data.
        game = (Game) getIntent().getSerializableExtra("game");

        if (game == null) {
            gameId = getIntent().getIntExtra("gameid", 0);
            openGameDetailsByid = true;
        } else {
            gameId = game.getID();
        }

        resultCode = getIntent().getIntExtra("which", 0);
        // Presence of "which" decides whether a result is returned, even when its value is 0.
        needsResult = getIntent().hasExtra("which");
        cachedImageKeys = new ArrayList<String>();
        cachedImageKeys.clear();

        // Each screenshot is a third of the screen wide, e.g. 360 px on a 1080 px screen.
        imageWidth = screenWidth / 3;

        smallIconSize = AppUtils.dpToPx(context, 50.0F);
        mediumIconSize = AppUtils.dpToPx(context, 60.0F);
        screenshotHeight = AppUtils.dpToPx(context, 150.0F);
        thumbWidth = AppUtils.dpToPx(context, 140.0F);
        articles = new ArrayList<Wenzhang>();
        relatedGames = new ArrayList<Game>();
        packageInfos = new ArrayList<PackageInfo>();
        strategyArticles = new ArrayList<Wenzhang>();

        // ----------------游戏简介section布局开始-----------------------------

        introLayout = (LinearLayout) getLayoutInflater().inflate(
                R.layout.game_detail_intro, null);

        tipsText = (TextView) introLayout.findViewById(R.id.tv_tips);
        scanMoreButton = (Button) introLayout.findViewById(R.id.bt_scanmore);
        sayText = (TextView) introLayout.findViewById(R.id.tv_gamesay);
        commentListView = (MyListView) introLayout
                .findViewById(R.id.lv_comments);
        screenshot1 = (ImageView) introLayout.findViewById(R.id.image1);
        screenshot2 = (ImageView) introLayout.findViewById(R.id.image2);
        screenshot3 = (ImageView) introLayout.findViewById(R.id.image3);
        screenshot4 = (ImageView) introLayout.findViewById(R.id.image4);
        screenshot5 = (ImageView) introLayout.findViewById(R.id.image5);
        loadMoreButton = (Button) introLayout.findViewById(R.id.bt_loadmore);
        loadMoreLayout = (LinearLayout) introLayout
                .findViewById(R.id.ll_loadmore);
        scanMoreLayout = (LinearLayout) introLayout
                .findViewById(R.id.ll_scanmore);

        // --------------游戏简介布局结束，关于游戏布局开始-------------------------

        aboutLayout = (LinearLayout) getLayoutInflater().inflate(
                R.layout.game_detail_about, null);
        relatedGrid = (MyGridView) aboutLayout.findViewById(R.id.related_games_grid);

        // -------------游戏礼包 section布局开始-------------------------------

        packageLayout = (LinearLayout) getLayoutInflater().inflate(
                R.layout.game_detail_listview, null);
        packageList = (MyListView) packageLayout
                .findViewById(R.id.game_detail_listview);
        // The package and strategy layouts come from the same layout resource, so each holds its
        // own copy of the footer ids.
        bindLoadMoreViews(packageLayout);
        packageAdapter = new PackageListAdapter(this, packageInfos, getLayoutInflater(), mediumIconSize, mediumIconSize, false);
        packageList.setAdapter(packageAdapter);

        // *****************游戏攻略section布局开始***************************************

        strategyLayout = (LinearLayout) getLayoutInflater().inflate(
                R.layout.game_detail_listview, null);
        strategyList = (MyListView) strategyLayout
                .findViewById(R.id.game_detail_listview);
        strategyList.setOnItemClickListener(new GamedetailsArticleClickListener(this));
        bindLoadMoreViews(strategyLayout);
        strategyAdapter = new WenzhangAdapter(context, strategyArticles,
                getLayoutInflater(), thumbWidth, mediumIconSize);

        strategyList.setAdapter(strategyAdapter);

        // *******************游戏攻略布局结束******************************

        backButton = (Button) findViewById(R.id.bt_back);
        downloadButton = (Button) findViewById(R.id.bt_downpkg);
        starImage = (ImageView) findViewById(R.id.iv_star);
        shareButton = (Button) findViewById(R.id.bt_share);
        shareLayout = (LinearLayout) findViewById(R.id.ll_share);

        installButton = (Button) findViewById(R.id.bt_install);
        detailPicture = (ImageView) findViewById(R.id.iv_detail_pic);
        nameText = (TextView) findViewById(R.id.tv_detail_name);
        fileSizeText = (TextView) findViewById(R.id.tv_detail_filesize);
        versionText = (TextView) findViewById(R.id.tv_detail_version);

        screenshot1.getLayoutParams().width = imageWidth;
        screenshot2.getLayoutParams().width = imageWidth;
        screenshot3.getLayoutParams().width = imageWidth;

        screenshot4.getLayoutParams().width = imageWidth;
        screenshot5.getLayoutParams().width = imageWidth;

        // Every screenshot slot starts with the same placeholder bitmap, sized imageWidth by
        // screenshotHeight.
        screenshot1.setImageBitmap(ResourceBitmapCache.getBitmap(
                context, R.drawable.lodin_default, imageWidth,
                screenshotHeight));
        screenshot2.setImageBitmap(ResourceBitmapCache.getBitmap(
                context, R.drawable.lodin_default, imageWidth,
                screenshotHeight));
        screenshot3.setImageBitmap(ResourceBitmapCache.getBitmap(
                context, R.drawable.lodin_default, imageWidth,
                screenshotHeight));

        screenshot4.setImageBitmap(ResourceBitmapCache.getBitmap(
                context, R.drawable.lodin_default, imageWidth,
                screenshotHeight));
        screenshot5.setImageBitmap(ResourceBitmapCache.getBitmap(
                context, R.drawable.lodin_default, imageWidth,
                screenshotHeight));

        // These listeners take zero-based indices 0 to 4, while loadScreenshot takes a 1-based
        // index.
        screenshot1
                .setOnClickListener(new GamedetailsScreenshotClickListener(this,0));
        screenshot2
                .setOnClickListener(new GamedetailsScreenshotClickListener(this,1));
        screenshot3
                .setOnClickListener(new GamedetailsScreenshotClickListener(this,2));

        screenshot4
                .setOnClickListener(new GamedetailsScreenshotClickListener(this,3));
        screenshot5
                .setOnClickListener(new GamedetailsScreenshotClickListener(this,4));

        detailPicture.setImageBitmap(ResourceBitmapCache.getBitmap(context,
                R.drawable.lodin_default, smallIconSize, smallIconSize));

        scrollView = (ScrollView) findViewById(R.id.scrolllview);
        // A cache colour hint of 0 keeps the list background transparent while it scrolls.
        commentListView.setCacheColorHint(0);

        commentListView.setOnTouchListener(new GamedetailsTouchListener(this));

        // The loading label is added to the comment list's parent and made its empty view, so it
        // shows until the adapter has items.
        loadingText = new TextView(this);
        loadingText.setText("加载评论中...");
        loadingText.setTextColor(getResources().getColor(R.color.gray));
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.leftMargin = 20;
        loadingText.setLayoutParams(ll);
        ViewGroup viewGroup2 = (ViewGroup) commentListView.getParent();
        viewGroup2.addView(loadingText);

        commentListView.setEmptyView(loadingText);
        loadMoreLayout.setVisibility(android.view.View.GONE);
        loadMoreButton.setVisibility(android.view.View.VISIBLE);

        commitButton = (Button) findViewById(R.id.bt_commit);
        commitLayout = (LinearLayout) findViewById(R.id.ll_commit);

        commitButton.setOnClickListener(this);
        commitLayout.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        loadMoreButton.setOnClickListener(this);
        scanMoreButton.setOnClickListener(this);

        backButton.setOnClickListener(this);
        installButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        scanMoreLayout.setOnClickListener(this);
        // onTouch only watches for a swipe and returns false, so scrolling and clicks on these
        // views still work.
        scanMoreLayout.setOnTouchListener(this);
        scrollView.setOnTouchListener(this);

        enableView(scanMoreButton);
        enableView(scanMoreLayout);

        enableView(installButton);
        goneView(loadMoreButton);
        // Share is enabled here only for pages opened by id.
        if (openGameDetailsByid) {
            enableView(shareButton);
        }

        relatedGamesAdapter = new TopGameAdapter(
                relatedGames, context, mediumIconSize, mediumIconSize);
        relatedGrid.setAdapter(relatedGamesAdapter);
        relatedGrid.setOnItemClickListener(new GamedetailsGameClickListener(
                this));

        // 设置监听器
        findViewById(R.id.game_detail_collection).setOnClickListener(this);
        findViewById(R.id.game_detail_come_discuss).setOnClickListener(this);
        ((RadioButton) findViewById(INTRO_TAB))
                .setOnCheckedChangeListener(tabCheckListener);

        ((RadioButton) findViewById(INTRO_TAB))
                .setOnCheckedChangeListener(tabCheckListener);
        ((RadioButton) findViewById(LIBAO_TAB))
                .setOnCheckedChangeListener(tabCheckListener);
        ((RadioButton) findViewById(GONGLUE_TAB))
                .setOnCheckedChangeListener(tabCheckListener);
        ((RadioButton) findViewById(PINGJIA_TAB))
                .setOnCheckedChangeListener(tabCheckListener);
        ((RadioButton) findViewById(ABOUT_TAB))
                .setOnCheckedChangeListener(tabCheckListener);

        tabContainer = (FrameLayout) findViewById(R.id.game_detail_tab);

        // Puts the intro body into the container and sets currentTab, which the tab listener later
        // compares against.
        switchTab(INTRO_TAB);

        fillGameInfo(); // 加载游戏图标、评分

        loadComments(); // 加载评论

        String requestURL;
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("id", gameId);
        requestURL = buildUrl(
                "http://data.appserver.example/YouXi.ashx?action=getgameforwebmobile",
                parameters);
        // Game data for gameId is requested with tag 108, and the reply goes to gameHandler.
        new RequestThread(context, 108, requestURL, gameHandler).start();

        // The comment list and its adapter are created after the comment request has started; the
        // comment dialog and commentHandler both work with this same list.
        comments = new ArrayList<GameComment>();
        commentAdapter = new GameCommentAdapter(
                context, comments);
        commentListView.setCacheColorHint(0);
        commentListView.setAdapter(commentAdapter);
    }

    // 游戏简介
    LinearLayout scanMoreLayout;

    // All images we may show for this game
    ImageCache imageLoader;

    /**
     * 释放资源量
     *
     */
    @Override
    protected void onDestroy() {
        // Shuts down the image loader, evicts each recorded screenshot URL through the static
        // ImageCache.evict, drops the key list, cancels icon loads for related games and asks for
        // garbage collection.
        super.onDestroy();

        imageLoader.shutdown();
        for (String mUrl : cachedImageKeys) {
            ImageCache imageCache = imageLoader;
            ImageCache.evict(mUrl);
        }
        cachedImageKeys.clear();
        cachedImageKeys = null;

        relatedGamesAdapter.cancelIconLoads();
        System.gc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        postDelayedRefresh();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // A press records its x position; on release, a move to the right larger than
        // swipeDistance closes the page. If swipeDistance were 200, a press at x=100 released at
        // x=400 moves 300 and finishes.
        switch (event.getAction()) {

        case MotionEvent.ACTION_DOWN:
            touchStartX = event.getX();
            break;

        case MotionEvent.ACTION_UP:

            if (event.getX() - touchStartX > swipeDistance) {
                if (needsResult) {
                    finishWithResult();
                }
                finish();
                overridePendingTransition(R.anim.in_from_right,
                        R.anim.out_to_left);
            }

            break;

        default:
            break;
        }
        // Returning false leaves the event to the touched view, so swipe detection doesn't block
        // its normal behaviour.
        return false;
    }

    /**
     * Handles the same swipe for touches that no child view consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            touchStartX = event.getX();
            break;
        case MotionEvent.ACTION_UP:
            if (event.getX() - touchStartX > swipeDistance) {
                if (needsResult) {
                    finishWithResult();
                }
                finish();
                overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left );
            }
            break;
        default:
            break;
        }
        // Returning true tells Android the activity consumed the event, so it keeps receiving the
        // rest of that gesture.
        return true;
    }
}
