package com.zenteno.youxihezi.activities.gamedetail;

import android.widget.ImageView;

final class PreviewUrlLoader implements Runnable {
	final GameInfoFragment fragment;
	PreviewUrlLoader(GameInfoFragment f){
		fragment = f;
	}
	@Override
	public final void run() {
		// The preview URL holds screenshot URLs separated by "|". The five screenshot views take
		// the first five, in order; a view with no URL is hidden.
		String[] previews = fragment.game.getPreviewUrl().split("\\|");
		ImageView[] views = { fragment.screenshot1, fragment.screenshot2, fragment.screenshot3,
				fragment.screenshot4, fragment.screenshot5 };
		for (int i = 0; i < views.length; i++) {
			GameInfoFragment.showPreview(fragment, views[i], i < previews.length ? previews[i] : "");
		}
	}
}
