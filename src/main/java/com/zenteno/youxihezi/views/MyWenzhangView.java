/*
 * Shows articles as a vertical list of inflated rows, with a loading row added at construction
 * until hideLoading or setData removes it. setData clears rows, loading row and stored articles
 * and then reuses addWenzhangs, which fills each row's texts, picks a category label from the
 * article's category ID and starts an image load through this view's BitmapCache. Articles are
 * appended to the stored list after their rows, so both stay in the same order.
 */
package com.zenteno.youxihezi.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.model.Wenzhang;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.util.BitmapCache;
import com.zenteno.youxihezi.util.ResourceBitmapCache;

import java.util.ArrayList;
import java.util.List;

public class MyWenzhangView extends LinearLayout {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * One cache per view; article images load through it with a per-article cache key.
	 */
	private BitmapCache imageLoader;

	private List<Wenzhang> wenzhangs;
	private boolean loadingShown = false;
	private View loadingView;
	/**
	 * Package-visible and set through setWenzhangListener.
	 */
	WenzhangListener wenzhangListener;

	public MyWenzhangView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);

	}
	public MyWenzhangView(Context context) {
		super(context);
		init(context);

	}
	
	
	private void init(Context context) {
		this.context = context;
		setOrientation(VERTICAL);
		this.inflater = LayoutInflater.from(context);
		loadingView = inflater.inflate(R.layout.autoload_progress, null);
		// loadingShown starts false, so the loading row is always added here as the first child.
		if (!loadingShown) {
			addView(loadingView);
			loadingShown = true;
		}
		imageLoader = new BitmapCache();

		wenzhangs = new ArrayList<Wenzhang>();
	}
	

	public final void hideLoading() {
		if (loadingShown) {
			removeView(loadingView);
			loadingShown = false;
		}
	}	

	public final void setWenzhangListener(WenzhangListener wenzhangListener) {
		this.wenzhangListener = wenzhangListener;
	}
	
	/**
	 * Replaces the rows shown with one row per article.
	 */
	public final void setData(List<Wenzhang> wenzhangList, int iconWidth,
			int iconHeight) {
		removeAllViews();
		// Resetting the flag matches the removeAllViews above, so a later hideLoading finds
		// nothing to remove.
		loadingShown = false;
		wenzhangs.clear();
		addWenzhangs(wenzhangList, iconWidth, iconHeight);
	}

	public final void addWenzhangs(List<Wenzhang> wenzhangList, int iconWidth,
			int iconHeight) {
		View wenzhangItem = null;
		TextView wenzhangNameText = null;
		TextView wenzhangDescriptionText = null;
		TextView wenzhangDateText = null;
		TextView wenzhangFromText = null;
		ImageView wenzhangIconImageView = null;
		for (Wenzhang wenzhang : wenzhangList) {

			wenzhangItem = inflater.inflate(
					R.layout.wenzhang_item, null);
			wenzhangNameText = (TextView) wenzhangItem
					.findViewById(R.id.tv_wzname);
			wenzhangDescriptionText = (TextView) wenzhangItem
					.findViewById(R.id.tv_wzdescr);
			wenzhangDateText = (TextView) wenzhangItem
					.findViewById(R.id.tv_wzdate);
			wenzhangFromText = (TextView) wenzhangItem
					.findViewById(R.id.tv_from);			
			wenzhangIconImageView = (ImageView) wenzhangItem
					.findViewById(R.id.iv_wzpic);
			

			
			// Placeholder shown until the article image is available.
			wenzhangIconImageView.setImageBitmap(ResourceBitmapCache.getBitmap(
					context, R.drawable.lodin_default, iconWidth, iconHeight));
			
			wenzhangNameText.setText(wenzhang.getName());
			wenzhangDescriptionText.setText(wenzhang.getDescription());
			wenzhangDateText.setText(AppUtils.formatDate(wenzhang.getCreateDate()));
			//设置来源
			int categoryID = wenzhang.getCategoryID();
			// IDs 1, 2 and 3 get the review, news and guide labels; any other ID, including 0 or
			// negative values, falls to the events label.
			String catogoryFrom="";
		    if(categoryID==1){
		    	catogoryFrom="游戏评测";
		    }else if(categoryID==2){
		    	catogoryFrom="游戏新闻";
		    }else if(categoryID==3){
		    	catogoryFrom="游戏攻略";
		    }else
		    {
		    	catogoryFrom="游戏活动";
		    }
		    wenzhangFromText.setText(catogoryFrom);
			
			String imgURL = wenzhang.getImageUrl();
			wenzhangIconImageView.setTag(imgURL);

			// The cache key is "wz" in front of AppUtils.getFileName of the URL. A non-null return
			// is used at once; otherwise the callback, given this view and the image view, is left
			// to deliver the image later.
			Bitmap bitmap = imageLoader.loadBitmap(context, imgURL,
					new WenzhangImageCallback(this, wenzhangIconImageView),
					"wz"+AppUtils.getFileName(imgURL), iconWidth, iconHeight);

			// A recycled bitmap can no longer be drawn, so it is skipped and the placeholder
			// stays.
			if (bitmap != null && !bitmap.isRecycled()) {
				wenzhangIconImageView.setImageBitmap(bitmap);
			}
			wenzhangItem.setOnClickListener(new WenzhangClickListener(this,wenzhang));
			addView(wenzhangItem);
		}
		wenzhangs.addAll(wenzhangList);
	}
}
