package com.zenteno.youxihezi.activities.gamedetail;

final class PreviewUrlLoader implements Runnable {
	final GameInfoFragment fragment;
	PreviewUrlLoader(GameInfoFragment f){
		fragment = f;
	}
	@Override
	public final void run() {
		// The preview URL holds screenshot URLs separated by "|". The five screenshot views take
		// the first five, in order.
		String[] previews = fragment.game.getPreviewUrl().split("\\|");
		fragment.onShowPreview(fragment.screenshot1, previews[0]);
		fragment.onShowPreview(fragment.screenshot2, previews[1]);
		fragment.onShowPreview(fragment.screenshot3, previews[2]);
		fragment.onShowPreview(fragment.screenshot4, previews[3]);
		fragment.onShowPreview(fragment.screenshot5, previews[4]);
	}
}
