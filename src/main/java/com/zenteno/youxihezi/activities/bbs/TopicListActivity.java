/*
 * Shows one board's topics in a pull-to-refresh list, with a game card when the board has a
 * positive game ID. The board comes from the launching intent, from the three recent-board
 * buttons, or from a result under code 10002. onPlateSelected records the board, restarts paging
 * through reloadTopics and fetches the card through loadGameInfo. Pages of ten go to
 * TopicListCallback, and the card reply goes to handler.
 */
package com.zenteno.youxihezi.activities.bbs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.activities.download.DownloadHelper;
import com.zenteno.youxihezi.database.HistoryDao;
import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.model.LoginInfo;
import com.zenteno.youxihezi.model.Plate;
import com.zenteno.youxihezi.model.Topic;
import com.zenteno.youxihezi.model.json.TopicList;
import com.zenteno.youxihezi.network.RequestThread;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.util.LoginStore;
import com.zenteno.youxihezi.network.api.ApiRequest;
import com.zenteno.youxihezi.views.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

//公共区
public class TopicListActivity extends BaseActivity implements OnClickListener {

	/**
	 * The next page to request: loadTopics sends the current value and then advances it.
	 */
	private int pageNumber = 1;
	Button downloadButton;

	private TextView titleView;
	RefreshListView topicListView;
	List<Topic> topics;
	TopicListAdapter topicAdapter;

	int thumbSize;

	private int iconSize;
	ImageView gamePicView;
	TextView gameNameView;
	TextView gameVersionView;
	ImageView gameStarView;
	Game game;
	RelativeLayout gameLayout;
	/**
	 * Set by addEmptyPlaceholder and by onPlateSelected for non-positive IDs, and cleared for a
	 * positive ID.
	 */
	boolean noPlate;
	boolean refreshing = false;

	String gameId = "0";
	private Handler handler = new GameInfoHandler(this);

	final void reloadTopics() {
		// Resets paging so this request asks for page 1 and the next loadTopics call asks for page
		// 2.
		refreshing = true;
		pageNumber = 1;
		loadTopics();
	}

	final void loadTopics() {
		List<BasicNameValuePair> paramsList = new ArrayList<BasicNameValuePair>();
		paramsList.add(new BasicNameValuePair("action", "gettopicbygameidnocontent"));
		// Post-increment: when pageNumber is 3, the request asks for page 3 and the field becomes
		// 4.
		paramsList.add(new BasicNameValuePair("page", String.valueOf((pageNumber++))));
		paramsList.add(new BasicNameValuePair("size", "10"));
		paramsList.add(new BasicNameValuePair("GameID", gameId));
		new ApiRequest("http://bbs.example/YouXi.ashx", paramsList, TopicList.class, 1, new TopicListCallback(
				TopicListActivity.this));
	}

	/**
	 * When recent-board history is non-empty, a null entry is put at the head of topics and
	 * noPlate is set; with no history, the list is left unchanged.
	 */
	final void addEmptyPlaceholder() {
		List<Plate> plates = getHistoryPlates();
		if (plates != null && !plates.isEmpty()) {
			noPlate = true;
			topics.add(0, null);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_list);
		iconSize = AppUtils.dpToPx(context, 30.0F);
		thumbSize = AppUtils.dpToPx(context, 50.0F);
		gameLayout = (RelativeLayout) findViewById(R.id.reply_game);
		gamePicView = (ImageView) findViewById(R.id.reply_game_detail_pic);
		gameNameView = (TextView) findViewById(R.id.reply_game_detail_name);
		gameStarView = (ImageView) findViewById(R.id.reply_game_detail_star);
		gameVersionView = (TextView) findViewById(R.id.reply_game_detail_version);

		downloadButton = (Button) findViewById(R.id.reply_game_detail_download);
		downloadButton.setOnClickListener(this);
	 	gameLayout.setOnClickListener(this);
		findViewById(R.id.topic_game_one).setOnClickListener(this);
		findViewById(R.id.topic_game_two).setOnClickListener(this);
		findViewById(R.id.topic_game_three).setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.common_title);
		titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_topic_list, 0);
		titleView.setCompoundDrawablePadding(5);
		titleView.setVisibility(View.VISIBLE);
		titleView.setOnClickListener(this);
		titleView.setText("公共区");

		Button sendButton = (Button) findViewById(R.id.send_topic);
		sendButton.setVisibility(View.VISIBLE);
		sendButton.setOnClickListener(this);

		topicListView = (RefreshListView) findViewById(R.id.topic_list);
		topicListView.setOnItemClickListener(new TopicItemClickListener(TopicListActivity.this));
		topicListView.setRefreshListener(new TopicListPullListener(TopicListActivity.this));
		topics = new ArrayList<Topic>();
		// Runs before the adapter is built, so the null head entry is there from the start.
		addEmptyPlaceholder();
		topicAdapter = new TopicListAdapter(this, topics, iconSize, iconSize, 1);

		topicListView.setAdapter(topicAdapter);

		Intent i = this.getIntent();
		String gameName = i.getStringExtra("game");
		String gameIdParam = i.getStringExtra("game_id");
 		// Both extras must be non-empty to open a given board. Otherwise topics load for "0" and
 		// loadGameInfo hides the card.
 		if(!TextUtils.isEmpty(gameName)&&!TextUtils.isEmpty(gameIdParam)){
			gameId = gameIdParam;
			onPlateSelected(gameIdParam, gameName);
		} else {
 			loadTopics();
 			loadGameInfo();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 10001 is the code used when opening SendTopicActivity, and the list reloads whatever the
		// result code.
		if (requestCode == 10001) {
			reloadTopics();
		}
		else if(requestCode ==10002){
			if (data != null) {
		  		String gameName = data.getStringExtra("game");
         		String gameNameId = data.getStringExtra("game_id");
				if(!TextUtils.isEmpty(gameName)&&!TextUtils.isEmpty(gameNameId)){
				 	onPlateSelected(gameNameId, gameName);
				}
       		}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_title:
			String gameIdStr = gameId;
			showTopicPopup(v);
			break;
		case R.id.send_topic:
			LoginInfo info = LoginStore.getLoginInfo(context);
			if (null == info) {
				showLogin(1);
			} else {
				Intent i = new Intent(context, SendTopicActivity.class);
				i.putExtra("TOPIC_PLATE", gameId);
				i.putExtra("SEND_TOPIC", "createtopic");
				// Passes the current board ID as TOPIC_PLATE and marks the post as a new topic,
				// which makes a title mandatory there.
				startActivityForResult(i, 10001);
			}
			break;
		case R.id.reply_game:
			if (game != null) {
				openGameDetail(game.getID());
			}
			break;
		case R.id.reply_game_detail_download:
			DownloadHelper.getInstance(context);
			DownloadHelper.downloadGame(game);
			// The button is selected and disabled once the download starts, so it cannot be tapped
			// again.
			v.setSelected(true);
			v.setEnabled(false);
			break;

		case R.id.topic_game_one:
		case R.id.topic_game_two:
		case R.id.topic_game_three:
			// Each recent-board button carries its Plate as the view tag, and a button with no tag
			// does nothing.
			Plate plate = (Plate) v.getTag();
			if (plate != null) {
				onPlateSelected(String.valueOf(plate.getGameID()), plate.getName());
			}
			break;
		}
	}

	@Override
	public final void onPlateSelected(String newGameId, String newGameName) {
		// Example: "0" or "-1" sets noPlate and skips history, while "25" clears it and records
		// Plate(25, name). Either way the title, topics and card are refreshed.
		if (!TextUtils.isEmpty(newGameId) && Integer.valueOf(newGameId) <= 0) {
      	 	noPlate = true;
		}else{
			noPlate = false;
			Plate plate = new Plate(Integer.valueOf(newGameId), newGameName);
			HistoryDao.addHistory(plate);
 		}
		gameId = newGameId;
		titleView.setText(newGameName);
		reloadTopics();
		loadGameInfo();
	}

	private void loadGameInfo() {
		// An empty or non-positive ID hides the game card and sends no request.
		if (TextUtils.isEmpty(gameId) || Integer.valueOf(gameId) <= 0) {
			TopicListActivity.this.goneView(gameLayout);
			return;
		}
		Handler handler = this.handler;
		String url = "http://bbs.example/YouXi.ashx?action=getgameforwebmobile";
		String gameIdStr = gameId;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", gameIdStr);
		// The ID is added as the id query parameter, and RequestThread delivers the reply to
		// handler under code 131.
		String requestUrl = buildUrl(url, params);
		new RequestThread(context, 131, requestUrl, handler).start();
	}
}
