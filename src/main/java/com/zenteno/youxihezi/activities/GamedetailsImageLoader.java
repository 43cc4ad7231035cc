/*
 * Starts image loading for the game detail screen. It records the icon url, tags detailPicture
 * with it, requests the icon asynchronously, and then loads the five screenshots in order.
 */
package com.zenteno.youxihezi.activities;

import android.graphics.Bitmap;

final class GamedetailsImageLoader implements Runnable {
	final GamedetailssActivity activity;
	GamedetailsImageLoader(GamedetailssActivity gamedetailssActivity){
		this.activity = gamedetailssActivity;
	}

	@Override
	public final void run() {
		String iconUrl = activity.game.getIconUrl();
		activity.cachedImageKeys.add(iconUrl);
		activity.detailPicture.setTag(iconUrl);
		// The cache key joins the id, the version with its dots turned into underscores, and the
		// pinyin name; e.g. id 7, version 1.2.3 and name abc give small_7_1_2_3_abc.
		String imageKey = "small_"
				+ activity.game.getID() + "_" + activity.game.getVersion().replaceAll("\\.", "_") + "_" + activity.game.getNamePinYin();
		Bitmap smallImage = activity.imageLoader.loadAsync(activity.context, iconUrl, new GamedetailsImageCallback(this), imageKey,
				activity.smallIconSize, activity.smallIconSize);
		// A usable bitmap returned at once is shown directly; GamedetailsImageCallback sets the
		// image when the async load delivers one.
		if (smallImage != null && !smallImage.isRecycled()) {
			activity.detailPicture.setImageBitmap(smallImage);
		}
		activity.loadScreenshot(activity.screenshot1, 1);
		activity.loadScreenshot(activity.screenshot2, 2);
		activity.loadScreenshot(activity.screenshot3, 3);
		activity.loadScreenshot(activity.screenshot4, 4);
		activity.loadScreenshot(activity.screenshot5, 5);
	}
}
