/*
 * Composes and sends a new forum topic with a title and content, plus an optional picture and
 * game. Submit rechecks login and the required fields. It then either uploads the picture on a
 * background thread through ImageUploadTask, with the outcome coming back through handler, or
 * calls submitTopic directly. TopicSubmitCallback handles the server reply. The emoji panel,
 * faceLayout, is bound to the content field and closes on a field touch or on back.
 */
package com.zenteno.youxihezi.activities.bbs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.activities.SearchActivity;
import com.zenteno.youxihezi.face.FaceRelativeLayout;
import com.zenteno.youxihezi.model.LoginInfo;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.util.CommonUtils;
import com.zenteno.youxihezi.util.LoginStore;
import com.zenteno.youxihezi.network.api.ApiRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class SendTopicActivity extends BaseActivity implements OnClickListener {

	/**
	 * Refreshed from LoginStore on every submit, and ImageUploadTask reads the user ID from it.
	 */
	LoginInfo loginInfo;

	private EditText titleInput;
	private EditText contentInput;

	/**
	 * Filled from the TOPIC_PLATE extra and sent as GameID, while gameId holds the attached game
	 * and goes out as ToGameID.
	 */
	private String plateId = "0";
	
	private String title;
	private String content;
	/**
	 * Written by ImageUploadTask with the upload result and then sent as the Pictures parameter.
	 */
	String uploadedPictures;
	private LinearLayout attachLayout;
	private ImageView imageView;
	private String gameId = "0";
	private ImageView gameIconView;
	private TextView gameNameView;
	/**
	 * Comes from the SEND_TOPIC extra, and a title is required only when it equals "createtopic".
	 */
	private String action;
	/**
	 * When this is set, submit uploads the picture before anything else.
	 */
	private String imagePath;
	private int thumbSize;
	private int iconSize;
	
	FaceRelativeLayout faceLayout;
	private InputMethodManager inputMethod;
	/**
	 * Receives the upload outcome from the background thread: what 1 on success, or what 2 with
	 * the path on failure.
	 */
	Handler handler = new SendTopicHandler(SendTopicActivity.this);

	final void submitTopic() {
		List<BasicNameValuePair> paramsList = new ArrayList<BasicNameValuePair>();
		paramsList.add(new BasicNameValuePair("action", "createtopicnew"));
		paramsList.add(new BasicNameValuePair("Content", content));
		paramsList.add(new BasicNameValuePair("ToGameID", String.valueOf(gameId)));
		paramsList.add(new BasicNameValuePair("Userid", loginInfo.getUserid()));

		paramsList.add(new BasicNameValuePair("DeviceID", CommonUtils.getDeviceId2(context)));
		paramsList.add(new BasicNameValuePair("DeviceName", CommonUtils.getDeviceModelName()));

		// A non-empty picture list gets a trailing separator, so "x.jpg" becomes "x.jpg|", and the
		// field itself keeps the change.
		if (!TextUtils.isEmpty(uploadedPictures)) {
			uploadedPictures = uploadedPictures + "|";
		}
		paramsList.add(new BasicNameValuePair("Pictures", uploadedPictures));
		paramsList.add(new BasicNameValuePair("ImageUrl", ""));
		paramsList.add(new BasicNameValuePair("Title", title));
		paramsList.add(new BasicNameValuePair("GameID", plateId));
		// The reply is parsed as an Integer and passed to TopicSubmitCallback, which dismisses the
		// progress dialog and acts on the status code.
		new ApiRequest("http://bbs.example/YouXi.ashx", paramsList, Integer.class, 1, new TopicSubmitCallback(
				SendTopicActivity.this));
	}

	void uploadPicture(String path) {
		showToast("正在发送中...");
		// Runs the upload off the UI thread, and the result reaches handler as a message.
		new Thread(new ImageUploadTask(SendTopicActivity.this, path)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_topic);
		Intent i = getIntent();
		String game_id = i.getStringExtra("TOPIC_PLATE");
		plateId = game_id;
		 action = i.getStringExtra("SEND_TOPIC");
		loginInfo = LoginStore.getLoginInfo(context);
		titleInput = (EditText) findViewById(R.id.send_title);
		contentInput = (EditText) findViewById(R.id.send_content);

		contentInput.setOnFocusChangeListener(new FaceFocusListener(SendTopicActivity.this));
		
		contentInput.setOnTouchListener(new FaceHideTouchListener(SendTopicActivity.this));
		TextView mTitleView = (TextView) findViewById(R.id.common_title);
		mTitleView.setVisibility(View.VISIBLE);
		mTitleView.setText("取消");
		mTitleView.setOnClickListener(this);

		findViewById(R.id.send_submit).setVisibility(View.VISIBLE);
		findViewById(R.id.send_submit).setOnClickListener(this);
		findViewById(R.id.send_topic_import).setOnClickListener(this);
		findViewById(R.id.send_topic_game).setOnClickListener(this);

		attachLayout = (LinearLayout) findViewById(R.id.send_attch);
		imageView = (ImageView) findViewById(R.id.send_iv);
		gameIconView = (ImageView) findViewById(R.id.send_game_icon);
		gameNameView = (TextView) findViewById(R.id.send_game_name);
		findViewById(R.id.send_topic_face).setOnClickListener(this);
		
 		faceLayout = (FaceRelativeLayout)findViewById(R.id.send_face_ll);
 		faceLayout.setEditText(contentInput);
		inputMethod = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		
		
		// Pixel sizes are computed once: 40dp for the picture thumbnail and 50dp for the game
		// icon.
		thumbSize = AppUtils.dpToPx(context, 40.0F);
		iconSize = AppUtils.dpToPx(context, 50.0F);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_title:
			this.finish();
			break;
		case R.id.send_topic_import:
			pickImage();
			break;
		case R.id.send_topic_game:
			Intent intent = new Intent(context, SearchActivity.class);
			intent.putExtra("topic", true);
			startActivityForResult(intent, 102);
			break;
		case R.id.send_topic_face:
 			// The soft keyboard is hidden before toggling the panel, so both are not open at once.
 			inputMethod.hideSoftInputFromWindow(contentInput.getWindowToken(), 0);
			faceLayout.toggleVisibility();
			break;
		case R.id.send_submit:
			// Login is read again because it may have changed since onCreate, and without it
			// showLogin(1) runs and nothing is sent.
			LoginInfo info = LoginStore.getLoginInfo(context);
			if (null == info) {
				showLogin(1);
			} else {
				loginInfo = info;
				title = titleInput.getEditableText().toString();

				content = contentInput.getEditableText().toString();
				// An empty title blocks only new topics, while empty content always blocks.
				if (TextUtils.isEmpty(title) && "createtopic".equals(action)) {
					showToast("请输入标题");
					return;
				}

				if (TextUtils.isEmpty(content)) {
					showToast("请输入内容");
					return;
				}
				showProgressDialog("发送中...");
				// With a picture, only the upload starts here and submitTopic is not called;
				// without one, the topic is posted at once.
				if (!TextUtils.isEmpty(imagePath)) {
					uploadPicture(imagePath);
				} else {
					submitTopic();
				}
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 101: picked image, 102: picked game
		if (requestCode == 101) {
			if (data != null) {
			   imagePath=CommonUtils.getPathFromIntent(SendTopicActivity.this,data); 	
				attachLayout.setVisibility(View.VISIBLE);
				// The attachment row appears and shows the picked image decoded at thumbnail size.
				imageView.setImageBitmap(CommonUtils.decodeSampledBitmap(imagePath, thumbSize, thumbSize));
			}
		} else if (requestCode == 102) {
			if (data != null) {
				attachLayout.setVisibility(View.VISIBLE);
				String game_icon = data.getStringExtra("game_icon");
				// A missing game_id extra becomes "0".
				gameId = String.valueOf(data.getIntExtra("game_id", 0));
				String game_URL = data.getStringExtra("game_URL");
				gameNameView.setText(game_icon);
				// A placeholder background is shown while loadImage fetches the icon from game_URL
				// at iconSize.
				gameIconView.setBackgroundResource(R.drawable.lodin_default);
				loadImage(gameIconView, game_URL, iconSize, iconSize);
	 		}
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes the emoji panel first, so leaving takes a second press.
		if (faceLayout.isShown()) {
			faceLayout.toggleVisibility();
		} else {
			super.onBackPressed();
		}
	}
 	
}
