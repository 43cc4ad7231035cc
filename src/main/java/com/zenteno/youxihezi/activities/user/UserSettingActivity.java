/*
 * Lets a logged-in user change the avatar, the password and the push setting, or log out. A click
 * opens AvatarDialog, ResetPwdActivity or ExitDialog, or flips the stored push flag. Results come
 * back through onActivityResult, keyed by request code. Photos and picked images go to
 * avatarDialog.startCrop. The cropped bitmap is scaled, written as a JPEG into the app directory,
 * and uploaded by an AvatarUploadTask that reports to handler.
 */
package com.zenteno.youxihezi.activities.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.model.FileInfo;
import com.zenteno.youxihezi.model.LoginInfo;
import com.zenteno.youxihezi.util.AppPrefs;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.util.CommonUtils;
import com.zenteno.youxihezi.util.LoginStore;

import java.io.File;
import java.io.FileOutputStream;

public class UserSettingActivity extends BaseActivity implements View.OnClickListener {

	ImageView logoView;
	/**
	 * The avatar edge in pixels, converted from 100dp in onCreate. It sizes both the avatar shown
	 * here and the downsampled upload.
	 */
	private int avatarSize;

	private Button pushButton;

	private AppPrefs settings;
	private AvatarDialog avatarDialog;
	/**
	 * Package-visible, like handler, so AvatarUploadTask can read the encrypted user id and post
	 * its result.
	 */
	LoginInfo loginInfo;
	Handler handler = new SettingAvatarUploadHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_setting_layout);
		settings = new AppPrefs(this);
		avatarSize = AppUtils.dpToPx(context, 100);
		// onCreate expects a saved login, because loginInfo and its avatar URL are used below
		// without a null check.
		loginInfo = LoginStore.getLoginInfo(context);
		((TextView) findViewById(R.id.common_title)).setText("用户设置");
		findViewById(R.id.user_setting_logo).setOnClickListener(this);
		findViewById(R.id.user_setting_pwd).setOnClickListener(this);
		pushButton = (Button) findViewById(R.id.user_setting_push);
		// The button's selected state mirrors the stored user_push value.
		pushButton.setSelected(settings.isEnabled("user_push"));
		pushButton.setOnClickListener(this);
		findViewById(R.id.user_setting_exit).setOnClickListener(this);
		logoView = (ImageView) findViewById(R.id.user_logo);
		String imgName = loginInfo.getAvatarUrl().substring(loginInfo.getAvatarUrl().lastIndexOf("/") + 1);
		context.loadImage(logoView, loginInfo.getAvatarUrl(), avatarSize, avatarSize);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_setting_logo:
			// Each tap creates a new AvatarDialog, and onActivityResult works with the latest one.
			// A dialog must therefore exist before any avatar request code returns.
			avatarDialog = new AvatarDialog(context);
			avatarDialog.show();
			break;
		case R.id.user_setting_pwd:
			Intent intent = new Intent(context, ResetPwdActivity.class);
			intent.putExtra("user_id", loginInfo.getUserid());
			// Request code 1 pairs with the check in onActivityResult that closes this screen
			// after a successful reset.
			startActivityForResult(intent, 1);
			break;
		case R.id.user_setting_push:
			// Reads the stored value rather than the button state, flips it, and writes it to
			// both, so true becomes false.
			boolean enabled = settings.isEnabled("user_push");
			v.setSelected(!enabled);
			settings.putBoolean("user_push", !enabled);
			break;
		case R.id.user_setting_exit:
			// Logout happens only if the dialog's OK is pressed. LogoutConfirmListener then clears
			// the session and finishes this screen.
			new ExitDialog(context).setConfirmListener(new LogoutConfirmListener(this)).show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful password reset closes settings too and passes RESULT_OK on to the caller.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		} else if (1001 == requestCode) {
			// For 1001 the photo comes from the Uri and path held by avatarDialog, not from data.
			// Cropping starts only if that file exists.
			Uri uri = avatarDialog.getPhotoUri();

			if (uri != null) {
				File file = new File(avatarDialog.getPhotoPath());
				if (file.exists()) {
					avatarDialog.startCrop(uri);
				}
			}
		} else if (1004 == requestCode && data != null) {
			// Cropped avatar: scale it, write it to the app directory and upload it in the background
			Bitmap bitmap = data.getParcelableExtra("data");
			if (bitmap != null) {
				// saveBitmap writes the crop and returns its path. An empty path ends the flow
				// here with no message.
				String imagePath = avatarDialog.saveBitmap(bitmap);
				if (!TextUtils.isEmpty(imagePath)) {
					String path = AppUtils.getAppDirectory();
					if (!TextUtils.isEmpty(path)) {
						showLoading("上传中...");
						try {
							// The file is named after the numeric id plus the saved image's
							// extension, so id 42 and a.png give 42.png. A path without a dot
							// makes substring throw, and the outer catch handles it.
							String name = loginInfo.getId() + imagePath.substring(imagePath.lastIndexOf("."));
							File file = new File(path, name);
							// Any earlier file of that name is replaced, so the upload always
							// sends the new image.
							if (file.exists()) {
								file.delete();
							}
							file.createNewFile();
							FileOutputStream fos = null;
							fos = new FileOutputStream(file);
							// The saved image is decoded again, downsampled toward avatarSize by
							// avatarSize, and written as a JPEG at quality 80.
							Bitmap avatar = CommonUtils.decodeSampledBitmap(imagePath, avatarSize, avatarSize);
							avatar.compress(Bitmap.CompressFormat.JPEG, 80, fos);
							fos.flush();
							FileInfo info = new FileInfo();
							info.setName("Name");
							info.setFile(file);
							try {
								// The upload runs on its own thread and reports back through
								// handler.
								new Thread(new AvatarUploadTask(this, info, avatar)).start();
							} catch (Exception e) {
								e.printStackTrace();
							}
						} catch (Exception e) {
							// A failure while writing or decoding is printed, and no upload
							// starts.
							e.printStackTrace();
						}
					} else {
						// Reached when AppUtils gives no app directory.
						showToast("请检查您的sd卡是否挂载");
					}
				}
			} else {
				// Shown when the result carries no bitmap.
				showToast("请检查您的sd卡是否可以使用");
			}
		} else if (data != null) {
			// For 1002 and 1003 the Uri returned in data goes straight to cropping. Any request
			// code whose data is null does nothing.
			if (1002 == requestCode) {
				avatarDialog.startCrop(data.getData());
			} else if (1003 == requestCode) {
				avatarDialog.startCrop(data.getData());
			}
		}
	}
}
