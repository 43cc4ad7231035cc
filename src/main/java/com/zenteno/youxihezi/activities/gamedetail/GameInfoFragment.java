/*
 * Builds the intro tab: description, five screenshots and a paged comment list. onAttach reads the
 * game and the screenshot sizes from the arguments set by showTab and keeps the host
 * GameDetailActivity. onCreate then creates the comment list and adapter and requests the first
 * page before any view exists. onCreateView builds the views, and onActivityCreated posts a
 * PreviewUrlLoader so screenshots load shortly afterwards. Comment replies go to CommentsCallback,
 * and the same list and adapter are lent to the activity's comment dialog.
 */
package com.zenteno.youxihezi.activities.gamedetail;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.activities.fragment.BaseFragment;
import com.zenteno.youxihezi.adapter.GameCommentAdapter;
import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.model.GameComment;
import com.zenteno.youxihezi.model.json.CommentList;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.util.ImageCache;
import com.zenteno.youxihezi.network.api.ApiRequest;
import com.zenteno.youxihezi.views.LoadMoreView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/** 游戏简介、图片和评论 */
public class GameInfoFragment extends BaseFragment implements View.OnClickListener {

    Game game;
    private int screenWidth;
    private int imageHeight;
    private TextView descriptionView;
    private Button scanMoreButton;
    /**
     * The first 200 characters plus "..."; it stays null when the description is 200 characters or
     * fewer.
     */
    private String fullDescription;
    LoadMoreView commentList;
    /**
     * The next page to request; it is 1-based and moves forward on each request.
     */
    private int page=1;
    ImageView screenshot1;
    ImageView screenshot2;
    ImageView screenshot3;
    ImageView screenshot4;
    ImageView screenshot5;
    private TextView tipView;
    private ImageCache loader;
    GameDetailActivity detailActivity;
    boolean hasMoreComments;
    List<GameComment> comments;
    GameCommentAdapter commentAdapter;

    /** 显示预览图，地址为空时隐藏 */
    static void showPreview(GameInfoFragment fragment, ImageView view, String url) {
        // An empty URL hides the slot, and image loading is delegated to the host activity.
        if (TextUtils.isEmpty(url)) {
            view.setVisibility(View.GONE);
        } else {
            fragment.detailActivity.loadImage(url, view);
        }
    }

    /** 加载评论 */
    final void loadComments() {
        List<BasicNameValuePair> data = new ArrayList<BasicNameValuePair>();
        data.add(new BasicNameValuePair("gameid", game.getID() + ""));
        // The current page is sent and then advanced, so the first call sends 1 and leaves the
        // field at 2; each page holds 10 comments.
        data.add(new BasicNameValuePair("page", page++ + ""));
        data.add(new BasicNameValuePair("size", "10"));
        new ApiRequest("http://data.gamebox.example/YouXi.ashx?action=getcomments", data,
                CommentList.class, 0, new CommentsCallback(this));
    }

    /**
     * Asks for the next page without resetting the list.
     */
    public final void refresh() {
        commentList.showLoading();
        loadComments();
    }

    public final boolean isHasMoreComments() {
        return hasMoreComments;
    }

    public final List<GameComment> getComments() {
        return comments;
    }

    public final GameCommentAdapter getCommentAdapter() {
        return commentAdapter;
    }
    
    /**
     * Starts over from page 1 by clearing the shared list, refreshing the adapter and removing the
     * list's views before fetching again.
     */
    public final void reloadComments(){
        page=1;
        comments.clear();
        commentAdapter.notifyDataSetChanged();
        commentList.removeAllViews();
        loadComments();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Previews are scheduled 5 ms later, and only when a game was passed in.
        if(game!=null){
        	// 预览图
            new Handler().postDelayed(new PreviewUrlLoader(this), 5);
        } 
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle=getArguments();
        // The arguments must contain "game"; everything later in this class dereferences it.
        game=(Game) bundle.getSerializable("game");
        screenWidth=bundle.getInt("screen_width");
        imageHeight=bundle.getInt("image_height");
        detailActivity=(GameDetailActivity)activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        /** 展开简介 */
        case R.id.game_detail_scanmore:
            // Ignores clicks while the expand button is hidden, which is the case for short
            // descriptions.
            if(scanMoreButton.getVisibility()!=View.VISIBLE){// 按钮未显示
                break;
            }
            String text=descriptionView.getText().toString();
            // Toggles the text: while the shortened text is shown, it switches to the full
            // stripped description with the up icon; otherwise it goes back to the shortened text
            // with the down icon.
            if (fullDescription!=null && fullDescription.equals(text)) {
                descriptionView.setText(AppUtils.stripHtml(game.getDescription()));
                v.setBackgroundResource(R.drawable.selector_game_up);
            } else {
                descriptionView.setText(fullDescription);
                v.setBackgroundResource(R.drawable.selector_game_down);
            }
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach has already run, so game is set before loadComments reads its id.
        loader=new ImageCache();
        comments=new ArrayList<GameComment>();
        commentAdapter=new GameCommentAdapter(detailActivity, comments);
        loadComments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView=inflater.inflate(R.layout.fragment_game_info, null);
        screenshot1=(ImageView)contentView.findViewById(R.id.image1);
        screenshot2=(ImageView)contentView.findViewById(R.id.image2);
        screenshot3=(ImageView)contentView.findViewById(R.id.image3);
        screenshot4=(ImageView)contentView.findViewById(R.id.image4);
        screenshot5=(ImageView)contentView.findViewById(R.id.image5);
        // Each screenshot is a third of the display width, and click listeners pass indexes 0–4.
        screenshot1.getLayoutParams().width=screenWidth;
        screenshot2.getLayoutParams().width=screenWidth;
        screenshot3.getLayoutParams().width=screenWidth;
        screenshot4.getLayoutParams().width=screenWidth;
        screenshot5.getLayoutParams().width=screenWidth;
        screenshot1.setOnClickListener(new PreviewClickListener(this, 0));
        screenshot2.setOnClickListener(new PreviewClickListener(this, 1));
        screenshot3.setOnClickListener(new PreviewClickListener(this, 2));
        screenshot4.setOnClickListener(new PreviewClickListener(this, 3));
        screenshot5.setOnClickListener(new PreviewClickListener(this, 4));
        descriptionView=(TextView)contentView.findViewById(R.id.game_detail_instro);
        scanMoreButton=(Button)contentView.findViewById(R.id.game_detail_scanmore);
        scanMoreButton.setOnClickListener(this);
        tipView=(TextView) contentView.findViewById(R.id.game_detail_tip);
        commentList=(LoadMoreView) contentView.findViewById(R.id.game_comment_list);
        commentList.setOnLoadMoreListener(new GameInfoRetryListener(this));
        //游戏简介
        String description = AppUtils.stripHtml(game.getDescription());
        // Example: a 350-character description is cut to its first 200 characters plus "...", 203
        // in all, and the expand button is shown.
        if(200<description.length()){// 字数大于200，显示展开
            fullDescription=description.substring(0,200)+"...";
            scanMoreButton.setVisibility(View.VISIBLE);
            descriptionView.setText(fullDescription);
        }else{// 显示全部
            descriptionView.setText(description);
        }
        // The data-packet tip is shown when the packet URL is non-null and non-empty.
        if(game.getDataPacketUrl()!=null && !"".equals(game.getDataPacketUrl())){
            tipView.setVisibility(View.VISIBLE);
        }
        return contentView;
    }
}
