/*
 * Rewinds the scan beep to its start after each play, so CaptureActivity's next start() call plays
 * the whole sound again.
 */
package com.zenteno.youxihezi.activities.decode;

import android.media.MediaPlayer;

final class RewindOnCompletionListener implements MediaPlayer.OnCompletionListener {
    final CaptureActivity activity;

    RewindOnCompletionListener(CaptureActivity captureActivity) {
        activity = captureActivity;
    }

    @Override
    public final void onCompletion(MediaPlayer paramMediaPlayer) {
        paramMediaPlayer.seekTo(0);
    }
}
