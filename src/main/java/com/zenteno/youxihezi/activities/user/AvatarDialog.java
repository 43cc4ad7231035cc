/*
 * Lets the user choose camera or album for a new avatar and starts that activity on the owning
 * Activity, so results arrive in that Activity's onActivityResult, not here. The owner then reads
 * getPhotoPath or getPhotoUri after a camera shot, calls startCrop on the chosen image and
 * saveBitmap on the cropped bitmap. The constructor casts the context, so it must be an Activity.
 */
package com.zenteno.youxihezi.activities.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 更换头像：拍照（1001）或从相册选择（1002/1003），再裁剪（1004），结果都回到打开它的页面
 */
public final class AvatarDialog extends Dialog implements View.OnClickListener {

	private Activity activity;
	/**
	 * The same fixed file is used for every camera shot.
	 */
	private String photoPath;

	public AvatarDialog(Context context) {
		super(context, R.style.mydialog);
		activity = (Activity) context;
		setContentView(R.layout.dialog_avatar);
		findViewById(R.id.avatar_camera).setOnClickListener(this);
		findViewById(R.id.avatar_album).setOnClickListener(this);
		findViewById(R.id.avatar_cancel).setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.avatar_camera:
			// Set before getPhotoUri is called on the lines below; left unset, that call would
			// return null.
			photoPath = new File(AppUtils.getAppDirectory(), "avatar_photo.jpg").getAbsolutePath();
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			camera.putExtra(MediaStore.EXTRA_OUTPUT, getPhotoUri());
			activity.startActivityForResult(camera, 1001);
			break;
		case R.id.avatar_album:
			// 4.4 起 GET_CONTENT 返回文档 Uri，改用 PICK
			if (Build.VERSION.SDK_INT < 19) {
				Intent album = new Intent(Intent.ACTION_GET_CONTENT);
				album.setType("image/*");
				activity.startActivityForResult(album, 1002);
			} else {
				activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1003);
			}
			break;
		default:
			break;
		}
		// Every button, cancel included, closes the dialog after starting its action.
		dismiss();
	}

	/** 拍照保存的文件，未拍照时为 null */
	public final Uri getPhotoUri() {
		return photoPath == null ? null : Uri.fromFile(new File(photoPath));
	}

	public final String getPhotoPath() {
		return photoPath;
	}

	/** 裁剪成正方形，裁剪结果以 Bitmap 放在返回 Intent 的 "data" 中 */
	public final void startCrop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// A 1:1 aspect with a fixed 200 x 200 output keeps the returned bitmap square and small,
		// since it travels inside the result Intent.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, 1004);
	}

	/** 把裁剪后的图片写入应用目录，返回文件路径，失败时返回空串 */
	public final String saveBitmap(Bitmap bitmap) {
		try {
			// Fixed name, so each save replaces the previous crop.
			File file = new File(AppUtils.getAppDirectory(), "avatar_crop.jpg");
			FileOutputStream out = new FileOutputStream(file);
			// Quality 100 is the highest JPEG setting.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			// Callers must check for the empty string before using the returned path.
			return "";
		}
	}
}
