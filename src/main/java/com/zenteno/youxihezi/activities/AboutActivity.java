/*
 * Shows the about screen with the app version read from preferences. A rightward swipe closes it
 * with a slide animation, and on destroy it frees the logo bitmap if logoImage holds one.
 */
package com.zenteno.youxihezi.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.util.AppPrefs;

public class AboutActivity extends BaseActivity {
	private ImageView logoImage;
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			touchStartX = event.getX();
			break;

		case MotionEvent.ACTION_UP:
			// 向右滑动
			float touchutX = event.getX();
			// For example, touchStartX 100 and a release at 400 give 300, which closes the screen
			// only if swipeThreshold is below 300. A leftward swipe gives a negative difference
			// and never closes it.
			if ((touchutX - touchStartX) > swipeThreshold) {
				finish();
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
			break;
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		TextView versionView = (TextView) findViewById(R.id.tv_version);
		AppPrefs prefs = new AppPrefs(context);
		versionView.setText("当前版本: v " + prefs.getString("ReqClientVersion", "1.0"));
		((ImageView) findViewById(R.id.shouyouzhijia)).setOnClickListener(new LogoClickListener(this));
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (logoImage != null) {
			BitmapDrawable bd = (BitmapDrawable) logoImage.getDrawable();
			if (bd != null) {
				Bitmap bm = bd.getBitmap();
				// Recycles only a bitmap not already recycled, then detaches the drawable and
				// clears its callback so the view no longer points at the freed pixels.
				if (bm != null && !bm.isRecycled()) {
					bm.recycle();
				}
				logoImage.setImageDrawable(null);
				bd.setCallback(null);
			}
			System.gc();
		}
	}
}
