/*
 * Profile hub showing the signed-in user's name, points, experience, level badge, avatar and
 * medals, plus a new-game badge, and routing taps to the related screens. The login info is reread
 * from LoginStore in onCreate, in onResume and when request 1 returns OK; refreshUserInfo then
 * draws either the logged-out or the logged-in state from it. Picking an avatar (request 2)
 * downsamples the image, writes it as JPEG into the app directory and starts an upload task on a
 * new thread. Request 3 refreshes the new-game count.
 */
package com.zenteno.youxihezi.activities.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.activities.MygameActivity;
import com.zenteno.youxihezi.activities.SetActivity;
import com.zenteno.youxihezi.activities.user.enshrine.EnshrineActivity;
import com.zenteno.youxihezi.model.FileInfo;
import com.zenteno.youxihezi.model.LoginInfo;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.util.CommonUtils;
import com.zenteno.youxihezi.util.LoginStore;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 个人中心
 * 
 */
public class UserCenterActivity extends BaseActivity implements View.OnClickListener {

	private ImageView levelImage;
	private LinearLayout levelLayout;
	private TextView nameText;
	/**
	 * logoImage and loginInfo are package-visible, unlike the other views, so classes in this
	 * package that are given the activity can reach them.
	 */
	ImageView logoImage;
	LoginInfo loginInfo;
	private TextView gameCountText;
	private TextView jifenText;
	private TextView experienceText;
	private LinearLayout medalsContainer;
	private LinearLayout medalsLayout;
	/**
	 * Avatar edge in pixels, converted from 100 dp. It is used both to load the remote avatar and
	 * to downsample a picked image before upload.
	 */
	private int avatarSize;
	Handler handler = new AvatarUploadHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_center_layout);
		levelLayout = (LinearLayout) findViewById(R.id.user_level_ll);
		levelImage = (ImageView) findViewById(R.id.user_level);
		nameText = (TextView) findViewById(R.id.user_name);
		logoImage = (ImageView) findViewById(R.id.user_logo);
		gameCountText = (TextView) findViewById(R.id.user_center_game_number);
		jifenText = (TextView) findViewById(R.id.user_jifen);
		experienceText = (TextView) findViewById(R.id.user_experience);
		medalsContainer = (LinearLayout) findViewById(R.id.user_medals);
		medalsLayout = (LinearLayout) findViewById(R.id.user_medals_ll);
		findViewById(R.id.user_center_settings).setOnClickListener(this);
		findViewById(R.id.user_info).setOnClickListener(this);
		findViewById(R.id.user_logo).setOnClickListener(this);
		findViewById(R.id.user_game).setOnClickListener(this);
		findViewById(R.id.user_package).setOnClickListener(this);
		findViewById(R.id.user_topic).setOnClickListener(this);
		findViewById(R.id.user_collection).setOnClickListener(this);
		findViewById(R.id.user_coin).setOnClickListener(this);
		findViewById(R.id.user_intergel).setOnClickListener(this);
		avatarSize = AppUtils.dpToPx(context, 100);
		loginInfo = LoginStore.getLoginInfo(context);
		// A null login info means nothing is stored, so the logged-out state is drawn.
		refreshUserInfo(loginInfo == null);
		setGameCount(AppUtils.newGameCount);
	}

	@Override
	protected void onResume() {
		// Rereads on every resume so that a login or logout done on another screen shows on
		// return; this happens before super.onResume.
		loginInfo = LoginStore.getLoginInfo(context);
		refreshUserInfo(loginInfo == null);
		super.onResume();
	};

	@SuppressLint("NewApi")
	private void refreshUserInfo(boolean logout) {
		if (logout) {
			nameText.setText("未登录，点击登录");
			jifenText.setText("");
			goneView(levelLayout);
			logoImage.setImageResource(R.drawable.user_default_logo);
			goneView(medalsLayout);
		} else if (loginInfo != null) {
			nameText.setText(loginInfo.getUserName() + "");
			// Example: 120 points gives a six-character string with the colon at index 2, so the
			// red span runs from 3 to 6 and covers only the digits.
			String jifen = "积分：" + loginInfo.getJiFen();
			int startIndex = jifen.indexOf("：") + 1;
			int endIndex = jifen.length();
			int textColor = getResources().getColor(R.color.red);
			jifenText.setText(CommonUtils.createColoredSpan(jifen, startIndex,
					endIndex, textColor));
			// Experience is three per topic plus one per reply; for example, 4 topics and 5
			// replies give 17.
			experienceText.setText("(经验值:"
					+ (loginInfo.getBBSTopicNums() * 3 + loginInfo
							.getBBSReplyNums()) + ")");
			showView(levelLayout);
			// The badge drawable is looked up from the string "lv" followed by the level, so level
			// 3 needs a drawable named lv3.
			levelImage.setImageResource(CommonUtils.getDrawableId(context,
					"lv" + loginInfo.getLevel()));
			String fileName = loginInfo.getAvatarUrl().substring(
					loginInfo.getAvatarUrl().lastIndexOf("/") + 1);
			context.loadImage(logoImage, loginInfo.getAvatarUrl(), avatarSize,
					avatarSize);
			showView(medalsLayout);
			showMedals(loginInfo.getMedals(), medalsContainer);
		}
	}

	private void setGameCount(int count) {
		// A count of zero or less hides the badge.
		if (count > 0) {
			gameCountText.setVisibility(View.VISIBLE);
			gameCountText.setText(count + "");
		} else {
			gameCountText.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is used for both the login and the user-settings screens, so returning OK
		// from either rereads the login info and redraws.
		if (1 == requestCode && resultCode == RESULT_OK) {
			loginInfo = LoginStore.getLoginInfo(context);
			refreshUserInfo(loginInfo == null ? true : false);
		} else if (2 == requestCode && resultCode == RESULT_OK) {
			if (data != null) {
				String filePath = CommonUtils.getPathFromIntent(this, data);
				// A pick that yields no file path ends silently.
				if (TextUtils.isEmpty(filePath)) {
					return;
				}
				String saveDir = AppUtils.getAppDirectory();
				if (TextUtils.isEmpty(saveDir)) {
					// Toast 提示获取不到SD卡
					showToast("请检查您的sd卡是否挂载");
					return;
				}
				try {
					// The suffix keeps the picked file's extension including the dot, so a user id
					// of 42 and "photo.png" give "42.png". A path with no dot makes lastIndexOf
					// return -1; substring then throws, and the outer catch shows the failure
					// toast.
					String postfix = filePath.substring(filePath
							.lastIndexOf("."));
					String fileName = loginInfo.getId() + postfix;
					File file = new File(saveDir, fileName);
					// Any earlier file with the same name is deleted and recreated, so each pick
					// replaces this user's previous copy.
					if (file.exists()) {
						file.delete();
					}
					file.createNewFile();
					FileOutputStream fos = new FileOutputStream(file);
					// The image is downsampled toward avatarSize in both directions and then
					// compressed as JPEG at quality 80 into the file.
					Bitmap bitmap = CommonUtils.decodeSampledBitmap(filePath,
							avatarSize, avatarSize);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
					fos.flush();
					FileInfo info = new FileInfo();
					info.setName("Name");
					info.setFile(file);
					try {
						showProgress("上传中...");
						// The upload runs on a new thread so that it stays off the main thread.
						// The task receives the activity, the file info and the compressed bitmap.
						Runnable runnable = new UserCenterUploadTask(this,
								info, bitmap);
						Thread t = new Thread(runnable);
						t.start();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
					showToast("上传失败");
				}
			}
		} else if (requestCode == 3 && resultCode == RESULT_OK) {
			// 我的游戏返回的
			setGameCount(AppUtils.newGameCount);
		}
	}

	@Override
	public void onBackPressed() {
		// Back goes through exitActivity instead of the default finish.
		exitActivity();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_center_settings:
			Intent intent = new Intent(context, SetActivity.class);
			startActivity(intent);
			break;
		case R.id.user_info:
			// When logged out, this opens login; when logged in, it opens settings. Both use
			// request 1, so an OK return refreshes the header.
			if (loginInfo == null) {
				Intent loginIntent = new Intent(this, UserLoginActivity.class);
				startActivityForResult(loginIntent, 1);
			} else {
				Intent settingIntent = new Intent(context,
						UserSettingActivity.class);
				startActivityForResult(settingIntent, 1);
			}
			break;
		case R.id.user_logo:
			// 换头像：选图后在 onActivityResult(2) 中压缩上传
			if (loginInfo != null) {
				startActivityForResult(new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
			} else {
				showNeedLogin(1);
			}
			break;
		case R.id.user_game:
			// 我的游戏
			Intent myGames = new Intent(this, MygameActivity.class);
			startActivityForResult(myGames, 3);
			break;
		case R.id.user_package:
			// 我的礼包
			if (loginInfo != null) {
				Intent intentPackage = new Intent(context,
						UserPackageActivity.class);
				// The user id travels as the "user_id" extra, which the package and topic screens
				// read in their onCreate.
				intentPackage.putExtra("user_id", loginInfo.getUserid());
				startActivity(intentPackage);
			} else {
				showNeedLogin(1);
			}
			break;
		case R.id.user_topic:
			// 我的帖子
			if (loginInfo != null) {
				Intent userCommentIntent = new Intent(context,
						UserCommentActivity.class);
				userCommentIntent.putExtra("user_id", loginInfo.getUserid());
				startActivity(userCommentIntent);
			} else {
				showNeedLogin(1);
			}
			break;
		case R.id.user_collection:
			// 我的收藏
			if (loginInfo == null) {
				Intent loginIntent = new Intent(this, UserLoginActivity.class);
				startActivityForResult(loginIntent, 1);
			} else {
				Intent enshrineIntent = new Intent(context,
						EnshrineActivity.class);
				enshrineIntent.putExtra("user_id", loginInfo.getUserid());
				startActivity(enshrineIntent);
			}
			break;
		case R.id.user_intergel:
			if (loginInfo != null) {
				Intent integelIntent = new Intent(context,
						IntegralRecordActivity.class);
				startActivity(integelIntent);
			} else {
				showNeedLogin(1);
			}
			break;
		default:
			break;
		}
	}
}
