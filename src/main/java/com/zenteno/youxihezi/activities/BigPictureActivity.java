/*
 * Shows pictures full screen in a swipeable pager. The URLs come from one of two places: the Game
 * in the intent, whose preview string is split on '|', or a plain URL list in the intent. Each URL
 * becomes one zoomable image view appended to pageViews. The adapter is then notified and the
 * pager jumps to the requested index. onPageSelected keeps currentIndex on the page being shown.
 */
package com.zenteno.youxihezi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.util.ImageCache;
import com.zenteno.youxihezi.views.TouchImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图片的Activity
 */
public class BigPictureActivity extends BaseActivity implements OnPageChangeListener {
	private int gameId;
	private ViewPager viewPager;
	
	private ImageCache fileHelper;
	int currentIndex;//当前显示图片下标
	private List<String> imageUrls = new ArrayList<String>();
	private int startIndex;
	
	List<ImageView> pageViews;
	
	/**
	 * Built when the field is initialised. pageViews is only assigned in onCreate, before this
	 * adapter is attached to the pager.
	 */
	PagerAdapter pagerAdapter = new BigPicturePagerAdapter(this);
	private Game game;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lookbigpicture);
		fileHelper = new ImageCache();
		viewPager = (ViewPager) findViewById(R.id.vPager);
		
		View btnSave = findViewById(R.id.btn_save);
		btnSave.setOnClickListener(new SaveImageClickListener(this));
		int index = 0;
		Intent i = getIntent();
		// The game branch defaults the start index to -1, while the list branch reads the same
		// extra with a default of 0.
		startIndex = i.getIntExtra("index_list", -1);
		currentIndex = startIndex;
		Game game = (Game) i.getSerializableExtra("game");
		this.game = game;
		pageViews = new ArrayList<ImageView>();
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		
		if (game != null) {
			this.gameId = game.getID();
			loadPreviewImages();
			// the pages exist now, so the pager can move to the picture that was tapped
			viewPager.setCurrentItem(startIndex);
		} else {
			imageUrls = i.getStringArrayListExtra("list");
			index = i.getIntExtra("index_list", 0);
			if(imageUrls!=null&&!imageUrls.isEmpty()){
				for (int j = 0,size=imageUrls.size(); j < size; j++) {
					String url = imageUrls.get(j);
					addImageView(url);	
				}
				pagerAdapter.notifyDataSetChanged();
			}
			
			viewPager.setCurrentItem(index);
			currentIndex = index;
		}

	}
	
	private void loadPreviewImages() {
		String urlString = this.game.getPreviewUrl();
		// The bar is escaped because split takes a regex. For example, "a.jpg||b.jpg" yields three
		// pieces; the empty middle one is skipped, so two pages result.
		String[] imgArray = urlString.split("\\|");
		for (int j = 0; j < imgArray.length; j++) {
			if (!TextUtils.isEmpty(imgArray[j])) {
				String url = imgArray[j];
				if (!TextUtils.isEmpty(url)) {
					addImageView(url);
				}
			}
		}
		pagerAdapter.notifyDataSetChanged();
	}
	
	
	/**
	 * Each view is fitted to the screen before its image loads and is then added to pageViews.
	 * Callers must notify the adapter afterwards, as both branches of onCreate do.
	 */
	private void addImageView(String url) {
		TouchImageView imageView = new TouchImageView(context);
		//第一次自动适应屏幕
		imageView.fitToScreen();
		imageView.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		loadImage(url,imageView);
		imageView.setOnClickListener(new CloseClickListener(this));
		pageViews.add(imageView);
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		currentIndex = arg0;
	}

}
