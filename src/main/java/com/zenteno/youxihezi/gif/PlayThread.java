/*
 * Stops when playing turns false or the thread is interrupted; while paused it still wakes each
 * delay but leaves the frame unchanged.
 */
package com.zenteno.youxihezi.gif;

/**
 * While the view is playing, keeps each frame shown for its delay, then shows the next one.
 */
final class PlayThread extends Thread {
	private final GifView view;

	PlayThread(GifView view) {
		this.view = view;
	}

	@Override
	public void run() {
		while (view.playing) {
			try {
				Thread.sleep(view.decoder.getDelay());
			} catch (InterruptedException e) {
				return;
			}
			if (!view.paused) {
				view.frame = view.decoder.nextFrame();
				view.postUpdate();
			}
		}
	}
}
