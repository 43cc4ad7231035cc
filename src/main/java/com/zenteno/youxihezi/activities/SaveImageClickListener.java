/*
 * Saves the bitmap of the picture page now shown as a PNG file with a random UUID name in the app
 * directory.
 */
package com.zenteno.youxihezi.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.views.TouchImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

final class SaveImageClickListener implements View.OnClickListener {
	final BigPictureActivity activity;

	SaveImageClickListener(final BigPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		FileOutputStream out = null;
		try {
			// currentIndex selects the page. The view must be a TouchImageView holding a
			// BitmapDrawable; otherwise the cast throws and the exception is only logged.
			TouchImageView imageView = (TouchImageView) activity.pageViews.get(activity.currentIndex);

			BitmapDrawable bd = (BitmapDrawable) imageView.getDrawable();
			Bitmap bitmap = bd.getBitmap();
			String filename = UUID.randomUUID() + ".png";

			String path = AppUtils.getAppDirectory() + File.separator + filename;
			File file = new File(path);
			out = new FileOutputStream(file);
			// PNG is lossless, so the quality value 80 has no effect.
			if (bitmap != null && bitmap.compress(Bitmap.CompressFormat.PNG, 80, out)) {
				out.flush();
				out.close();
			}

			activity.showMessage("图片保存成功(" + path + ")");
		} catch (Exception e1) {
			e1.printStackTrace();
		} finally {
			// This runs on every path, so the stream is closed even when writing throws; failures
			// here are ignored.
			if (out != null) {
				try {
					out.flush();
				} catch (IOException ex) {
				}
				try {
					out.close();
				} catch (IOException ex) {
				}
			}
		}
	}
}
