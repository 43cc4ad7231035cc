/*
 * Shows one forum topic with its paged replies and lets the signed-in user reply, attach a
 * picture, add faces, favorite the topic and open any linked game. onCreate binds the views and
 * calls loadReplies; the reply-load callback and topicHandler (shown only as constructors) live
 * outside this class, and showTopic fills the header and builds a fresh reply adapter. A send tap
 * either uploads a picture on a worker thread or calls sendReply directly, sharing the content,
 * replyToId and picturePaths fields. finishWithResult and onGameSelected report favorite or game
 * changes back to the calling list screen.
 */
package com.zenteno.youxihezi.activities.bbs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.activities.download.DownloadHelper;
import com.zenteno.youxihezi.database.FavoriteDao;
import com.zenteno.youxihezi.face.FaceManager;
import com.zenteno.youxihezi.face.FaceRelativeLayout;
import com.zenteno.youxihezi.network.RequestThread;
import com.zenteno.youxihezi.network.api.ApiRequest;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.util.CommonUtils;
import com.zenteno.youxihezi.util.FavoriteHelper;
import com.zenteno.youxihezi.util.LoginStore;
import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.model.LoginInfo;
import com.zenteno.youxihezi.model.Reply;
import com.zenteno.youxihezi.model.Topic;
import com.zenteno.youxihezi.model.json.TopicDetail;
import com.zenteno.youxihezi.model.json.UserInfo;
import com.zenteno.youxihezi.views.BackButton;
import com.zenteno.youxihezi.views.LoadMoreView;
import com.zenteno.youxihezi.views.LoadingDialog;
import com.zenteno.youxihezi.views.MyScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class ReplyListActivity extends BaseActivity implements View.OnClickListener {
	TextView titleView;
	Button enshrineButton;
	EditText replyInput;

	/**
	 * Next reply page to request; loadReplies post-increments it and a 1001 result resets it to 1.
	 */
	private int page = 1;
	// 记录游戏是否被修改
	private boolean gameChosen = false;

	LoadMoreView replyList;
	ReplyAdapter replyAdapter;
	List<Reply> replies;
	/**
	 * Id of the reply being answered; 0 when the reply goes to the topic itself.
	 */
	int replyToId;
	/**
	 * Text inserted by replyTo; at send time, if it is gone from the input, replyToId is reset to
	 * 0.
	 */
	String replyPrefix;

	Topic topic;
	int topicId;

	TextView topicContentView;
	TextView topicAuthorView;
	TextView topicDateView;
	TextView replyEditorView;
	TextView userDeviceView;
	TextView replyCountView;
	ImageView topicLogo;
	ImageView topicLevelIcon;
	LinearLayout topicImages;
	RelativeLayout topicGameLayout;
	ImageView topicGamePic;
	TextView topicGameName;
	ImageView topicGameStar;
	TextView topicGameVersion;
	Button topicGameDownload;
	FaceRelativeLayout facePanel;
	LinearLayout userMedalLayout;

	int smallImageSize;
	int largeImageSize;

	// 游戏下载/信息
	Game game;

	// 游戏信息
	private String gameId = null;
	private String gameName = null;
	Button sendButton;
	String content;
	String picturePaths;
	String imagePath;
	private MyScrollView scrollView;
	private InputMethodManager inputMethodManager;

	LoginInfo loginInfo;
	boolean enshrined;
	boolean pending;
	private String topicTitle;

	DisplayImageOptions imageOptions;

	/**
	 * 加载回复列表
	 */
	final void loadReplies() {
		loading = true;
		List<BasicNameValuePair> actions = new ArrayList<BasicNameValuePair>();
		actions.add(new BasicNameValuePair("action", "gettopicbyidandreply"));
		actions.add(new BasicNameValuePair("page", String.valueOf(page++)));
		actions.add(new BasicNameValuePair("size", "15"));
		actions.add(new BasicNameValuePair("TopicID", String.valueOf(topicId)));

		new ApiRequest("http://data.example/YouXi.ashx", actions,
				TopicDetail.class, 1, new TopicLoadCallback(
						ReplyListActivity.this));
	}

	/**
	 * 发送文本回复
	 */
	final void sendReply() {
		List<BasicNameValuePair> actions = new ArrayList<BasicNameValuePair>();
		actions.add(new BasicNameValuePair("action", "createreplynew"));
		actions.add(new BasicNameValuePair("Content", content));
		actions.add(new BasicNameValuePair("ToGameID", "0"));
		actions.add(new BasicNameValuePair("Userid", loginInfo.getUserid()));
		actions.add(new BasicNameValuePair("DeviceID", CommonUtils
				.getDeviceId2(context)));
		actions.add(new BasicNameValuePair("DeviceName", CommonUtils
				.getDeviceModelName()));
		actions.add(new BasicNameValuePair("Pictures", picturePaths));
		actions.add(new BasicNameValuePair("ImageUrl", ""));
		actions.add(new BasicNameValuePair("TopicID", String.valueOf(topicId)));
		actions.add(new BasicNameValuePair("ToReplyID", String
				.valueOf(replyToId)));

		new ApiRequest("http://data.example/YouXi.ashx", actions,
				Integer.class, 1, new ReplySubmitCallback(this));
	}

	/**
	 * The upload runs on its own thread, so the UI stays responsive; the send branch calls this
	 * instead of sendReply when a picture is attached.
	 */
	void uploadPicture(String path) {
		Thread t = new Thread(new ReplyPicUploadTask(this, path));
		t.start();
	}

	/**
	 * 返回前设置结果：取消收藏时回传话题Id，游戏被修改时回传游戏信息
	 */
	final void finishWithResult() {
		// 返回话题Id
		LoginInfo loginInfo = LoginStore.getLoginInfo(context);
		if (loginInfo != null) {
			FavoriteDao favoriteDao = new FavoriteDao(context);
			boolean isShouCang = favoriteDao.isFavorite(topicId, 2,
					loginInfo.getId());
			Intent intent = new Intent();
			// The topic id is returned only when the topic is no longer a favorite of the current
			// user, so the caller can drop it from its list.
			if (isShouCang == false && topic != null) {
				intent.putExtra("id", topic.getID());
				setResult(Activity.RESULT_OK, intent);
			}
		}
		// 如果游戏被修改，则回传游戏名称给上级列表界面
		if (gameChosen) {
			Intent intent = new Intent();
			intent.putExtra("game", gameName);
			intent.putExtra("game_id", gameId);
			setResult(Activity.RESULT_OK, intent);
		}
	}

	/**
	 * 显示话题详情并初始化回复列表
	 */
	final void showTopic() {
		UserInfo topicUser = topic.getTopicUser();
		titleView.setText(topic.getTitle());
		if (!TextUtils.isEmpty(topic.getContent())) {
			topicContentView.setText(FaceManager.getInstance().toSpannable(
					this, topic.getContent()));
		} else {
			topicContentView.setText(topic.getContent());
		}
		// 精华、推荐、置顶图标
		if (topic.getIsBest() > 0) {
			titleView.append(Html.fromHtml(
					"&nbsp;<img src=\"2130837935\">&nbsp;",
					new DrawableImageGetter(context), null));
		}
		if (topic.getIsCommend() > 0) {
			titleView.append(Html.fromHtml(
					"&nbsp;<img src=\"2130837937\">&nbsp;",
					new DrawableImageGetter(context), null));
		}
		if (topic.getIsTop() > 0) {
			titleView.append(Html.fromHtml(
					"&nbsp;<img src=\"2130837939\">&nbsp;",
					new DrawableImageGetter(context), null));
		}
		// Falls back to the default avatar on loading, on an empty URL or on failure, per
		// imageOptions built in onCreate.
		displayImage(topicUser.getAvatarUrl(), topicLogo, avatarSize,
				avatarSize, imageOptions);
		// The level icon is looked up by drawable name, e.g. level 3 gives "v3".
		topicLevelIcon.setImageResource(CommonUtils.getDrawableId(context,
				"v" + topic.getTopicUser().getLevelID()));
		topicDateView.setText(AppUtils.formatDate(topic.getCreateDate()));
		if (!TextUtils.isEmpty(topic.getDeviceName())) {
			userDeviceView.setText(getString(R.string.topic_device_name,
					topic.getDeviceName()));
		}
		String author = getString(R.string.game_topic_author,
				topicUser.getName()) + "(楼主)";
		int color = getResources().getColor(R.color.red);
		// Only the "(楼主)" suffix is colored red, from the first "(" to the end of the string.
		topicAuthorView.setText(CommonUtils.createColoredSpan(author,
				author.indexOf("("), author.length(), color));
		showMedals(topicUser.getMedals(), userMedalLayout);

		replies = new ArrayList<Reply>();
		LayoutInflater inflater = getLayoutInflater();
		replyAdapter = new ReplyAdapter(this, replies, inflater);
		replyList.setAdapter(replyAdapter);

		if (!topic.getPictures().isEmpty()) {
			showView(topicImages);
			showPictures(topic.getPictures(), topicImages);
		} else {
			goneView(topicImages);
		}

		// 加载话题关联的游戏信息
		if (topic.getToGameID() > 0) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("id", String.valueOf(topic.getToGameID()));
			String url = buildUrl(
					"http://data.example/YouXi.ashx?action=getgameforwebmobile",
					params);
			new RequestThread(context, 130, url, gameHandler).start();
		}

		// 无回复时的提示，“立即回复”可点击
		TextView emptyView = replyList.getEmptyText();
		String hint = "还没有人回复？抢沙发...立即回复";
		int length = hint.length();
		SpannableString hintText = new SpannableString(hint);
		// The hint has 17 characters; positions 13 to 17 cover "立即回复", so only those words are
		// clickable and underlined.
		hintText.setSpan(new ReplyFocusSpan(this), 13, length,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		hintText.setSpan(new UnderlineSpan(), 13, length,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		// Without LinkMovementMethod the clickable span would not receive taps.
		emptyView.setMovementMethod(LinkMovementMethod.getInstance());
		emptyView.setText(hintText);

		if (!TextUtils.isEmpty(topic.getReplyContent())) {
			showView(replyEditorView);
			String editorText = "小编回复：" + topic.getReplyContent();
			// "小编回复：" is 5 characters, so the full-width colon sits at index 4 and the red color
			// starts at 5, covering only the editor's text.
			int start = editorText.indexOf("：") + 1;
			int end = editorText.length();
			SpannableString editorSpan = new SpannableString(editorText);
			editorSpan.setSpan(new ForegroundColorSpan(Color.RED), start, end,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			replyEditorView.setText(editorSpan);
		} else {
			goneView(replyEditorView);
		}
		replyCountView.setText("" + topic.getReplyCount());

		LoginInfo info = LoginStore.getLoginInfo(context);
		if (info != null) {
			FavoriteDao favoriteDao = new FavoriteDao(context);
			// Favorite type 2 is used for topics throughout this class.
			enshrined = favoriteDao.isFavorite(topicId, 2, info.getId());
			enshrineButton.setSelected(enshrined);
		}
	}

	/**
	 * 回复用户
	 */
	public final void replyTo(Reply reply) {
		replyToId = reply.getID();
		replyPrefix = "回复:" + reply.getReplyUser().getName() + "  ";
		replyInput.setText(replyPrefix);
		replyInput.setSelection(replyPrefix.length());
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 是否正在加载
	 */
	boolean loading = false;

	/** More pages of replies remain on the server. */
	boolean pendingSend;

	/** Scrolls the newest reply row into view. */
	final void scrollToLastReply() {
		// Guards against asking for child index -1 when there are no replies.
		if (replies.isEmpty()) {
			return;
		}
		// Posted to the scroll view so it runs after pending layout passes, when the row has a
		// position.
		scrollView.post(new LastReplyRunnable(replyList.getChildAt(replies.size() - 1)));
	}

	/**
	 * 游戏选择后的方法
	 */
	@Override
	public final void onGameSelected(String gameId,
			String gameName) {
		gameChosen = true;
		this.gameName = gameName;
		this.gameId = gameId;
		// 回传数据至上级列表
		Intent intent = new Intent();
		intent.putExtra("game", this.gameName);
		intent.putExtra("game_id", this.gameId);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * 界面返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// 1001 reloads from page 1; the list, adapter and child views are cleared first so old
		// rows are not kept alongside the new first page.
		if (requestCode == 1001) {
			// 重新加载数据
			page = 1;
			replies.clear();
			replyAdapter.notifyDataSetChanged();
			replyList.removeAllViews();
			loadReplies();
		} else if (requestCode == 101 && intent != null) {
			// A picked image is kept as a path and marked in the text with "【图片】"; the upload
			// happens only when Send is pressed.
			imagePath = CommonUtils.getPathFromIntent(this, intent);
			String tmpText = replyInput.getEditableText().toString();
			content = tmpText + "【图片】";
			replyInput.setText(content);
			replyInput.setSelection(content.length());
		}
	}

	@Override
	public void onBackPressed() {
		// The first back press only closes an open face panel.
		if (facePanel.getVisibility() == View.VISIBLE) {
			facePanel.toggleVisibility();
		} else {
			finishWithResult();
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reply_topic_logo:
		case R.id.reply_topic_author:
		case R.id.reply_user_medal:
			if (topic == null) {
				break;
			}
			showUserInfo(topic.getUserID());
			break;
		case R.id.reply_topic_game:
			openGameDetail(topic.getToGameID());
			break;
		case R.id.reply_topic_game_download:
			DownloadHelper downloadHelper = DownloadHelper.getInstance(context);
			downloadHelper.downloadGame(this.game);
			// Selecting and disabling the button keeps the same game from being queued again from
			// this screen.
			v.setSelected(true);
			v.setEnabled(false);
			break;
		case R.id.reply_add_face:
			inputMethodManager.hideSoftInputFromWindow(replyInput.getWindowToken(), 0);
			facePanel.toggleVisibility();
			break;
		case R.id.reply_add_img:
			pickImage();
			break;
		case R.id.btn_send_reply:
			// Login is read fresh on each send, since the user may sign in after the screen
			// opened.
			loginInfo = LoginStore.getLoginInfo(context);
			if (loginInfo == null) {
				showLoginPrompt(1);
				return;
			}
			
			content = replyInput.getEditableText().toString();
			if (TextUtils.isEmpty(content)) {
				showToast("回复内容不可以为空哦？");
				return;
			}
			
			inputMethodManager.hideSoftInputFromWindow(replyInput.getWindowToken(), 0);
			showProgress("发送中...");
			// Disabled while the request is in flight so a second tap cannot send the reply twice.
			sendButton.setEnabled(false);

			if (facePanel.isShown()) {
				facePanel.toggleVisibility();
			}

			if (!TextUtils.isEmpty(replyPrefix)) {
				// If the user deleted the reply prefix, the reply goes to the topic instead of to
				// that user.
				if (content.lastIndexOf(replyPrefix) == -1) {
					replyToId = 0;
				}
			}
			// An upload happens only if the marker is still in the text and a picture was picked;
			// every marker is removed from the content before the upload starts.
			if (content.indexOf("【图片】") >= 0
					&& !TextUtils.isEmpty(imagePath)) {
				content = content.replace("【图片】", "");
				uploadPicture(imagePath);
			} else {
				sendReply();
			}
			break;
		case R.id.bt_share:
			if (topic == null) {
				break;
			}
			String summary = topic.getContent();
			// Summaries longer than 50 characters are cut to the first 50.
			if (!TextUtils.isEmpty(summary) && summary.length() > 50) {
				summary = summary.substring(0, 50);
			}
			share(AppUtils.getBbsUrl(topic.getID()), summary);
			break;
		case R.id.common_title:
			// 弹出菜单
			showTopicPopup(v);
			break;
		case R.id.btn_enshrine:
			LoginInfo loginInfo = LoginStore.getLoginInfo(context);
			if (loginInfo != null) {
				FavoriteDao favoriteDao = new FavoriteDao(context);
				// State is re-read from the database rather than the enshrined field, so it
				// reflects any change made elsewhere.
				enshrined = favoriteDao.isFavorite(topicId, 2,
						loginInfo.getId());
				// The button is toggled before the server call; the callbacks receive the view so
				// they can update it.
				v.setSelected(!enshrined);
				if (!enshrined) {
					FavoriteHelper.addFavorite(context, topicId, 2, loginInfo.getId(),
							loginInfo.getUserid(), new ReplyListCallback(this,
									v));
				} else {
					FavoriteHelper.removeFavoriteByTarget(context, topicId, 2,
							loginInfo.getId(), loginInfo.getUserid(),
							new ClearSelectedCallback(this, v));
				}
			} else {
				showLoginPrompt(1);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Receives the linked game details requested in showTopic.
	 */
	Handler gameHandler = new ReplyGameHandler(this);
	public int avatarSize;
	public int iconSize;
	public int medalSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reply_list);

		// RGB_565 uses 2 bytes per pixel instead of 4, halving the memory of cached avatars.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.user_default_logo)
				.showImageForEmptyUri(R.drawable.user_default_logo)
				.showImageOnFail(R.drawable.user_default_logo).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		Intent intent = getIntent();
		topicId = intent.getIntExtra("TOPIC", 0);
		// gameName starts as the topic title passed in, so finishWithResult without a chosen game
		// is unaffected.
		gameName = topicTitle = intent.getStringExtra("TOPIC_title");
		gameId = intent.getStringExtra("TOPIC_GAME");
		// 设置标题
		titleView = (TextView) findViewById(R.id.common_title);
		titleView.setText(topicTitle);
		titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.right_topic_list, 0);
		titleView.setCompoundDrawablePadding(5);
		titleView.setVisibility(View.VISIBLE);
		titleView.setOnClickListener(this);

		BackButton backButton = (BackButton) findViewById(R.id.bt_back);
		backButton.setOnBackListener(new ReplyListActionListener(this));

		enshrineButton = (Button) findViewById(R.id.btn_enshrine);
		enshrineButton.setVisibility(View.VISIBLE);
		enshrineButton.setOnClickListener(this);

		findViewById(R.id.reply_add_img).setOnClickListener(this);
		findViewById(R.id.reply_add_face).setOnClickListener(this);

		ImageView shareButton = (ImageView) findViewById(R.id.bt_share);
		shareButton.setOnClickListener(this);
		shareButton.setVisibility(View.VISIBLE);

		sendButton = (Button) findViewById(R.id.btn_send_reply);
		sendButton.setOnClickListener(this);

		replyInput = (EditText) findViewById(R.id.reply_content);
		replyInput.setOnTouchListener(new TouchOutsideListener(this));

		replyCountView = (TextView) findViewById(R.id.reply_count);

		// 评论列表
		scrollView = (MyScrollView) findViewById(R.id.reply_scroll);
		scrollView.setScrollListener(new ReplyLoadMoreListener(this));

		// 话题及内容显示
		titleView = (TextView) findViewById(R.id.reply_topic_title);
		topicContentView = (TextView) findViewById(R.id.reply_topic_content);
		topicAuthorView = (TextView) findViewById(R.id.reply_topic_author);
		topicAuthorView.setOnClickListener(this);

		topicDateView = (TextView) findViewById(R.id.reply_topic_date);
		topicLogo = (ImageView) findViewById(R.id.reply_topic_logo);
		topicLogo.setOnClickListener(this);
		topicLevelIcon = (ImageView) findViewById(R.id.reply_topic_level);
		replyList = (LoadMoreView) findViewById(R.id.reply_list);
		replyList.setOnLoadMoreListener(new ReplyRefreshListener(this));
		topicImages = (LinearLayout) findViewById(R.id.reply_topic_iv);
		//回复游戏信息
		topicGameLayout = (RelativeLayout) findViewById(R.id.reply_topic_game);
		topicGameLayout.setOnClickListener(this);
		
		topicGamePic = (ImageView) findViewById(R.id.reply_topic_game_pic);
		topicGameName = (TextView) findViewById(R.id.reply_topic_game_name);
		topicGameStar = (ImageView) findViewById(R.id.reply_topic_game_star);
		topicGameVersion = (TextView) findViewById(R.id.reply_topic_game_version);
		topicGameDownload = (Button) findViewById(R.id.reply_topic_game_download);
		topicGameDownload.setOnClickListener(this);
		replyEditorView = (TextView) findViewById(R.id.reply_editor);
		facePanel = (FaceRelativeLayout) findViewById(R.id.reply_face_ll);
		facePanel.setEditText(replyInput);
		userMedalLayout = (LinearLayout) findViewById(R.id.reply_user_medal);
		userMedalLayout.setOnClickListener(this);
		userDeviceView = (TextView) findViewById(R.id.reply_user_device);

		// Pixel sizes are derived from dp so images keep the same physical size across screen
		// densities.
		iconSize = AppUtils.dpToPx(context, 24.0F);
		avatarSize = AppUtils.dpToPx(context, 32.0F);
		medalSize = AppUtils.dpToPx(context, 50.0F);
		smallImageSize = AppUtils.dpToPx(context, 200.0F);
		largeImageSize = AppUtils.dpToPx(context, 280.0F);

		inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		loadingDialog = new LoadingDialog(context, "");
		loadReplies();
	}

	Handler topicHandler = new ReplyListHandler(this);
}
