/*
 * A barcode scanning screen. The camera opens only once the activity is resumed and the preview
 * surface exists, and a CaptureHandler is then created to pass decoded results to handleDecode.
 * For a QR code, a numeric GameID query parameter opens that game's detail, and any other text is
 * passed as a url to OpenActivity. Other formats resume scanning after a second. onPause stops the
 * handler and closes the camera, and onResume sets up the beep and vibration feedback again.
 */
package com.zenteno.youxihezi.activities.decode;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.activities.decode.camera.CameraManager;
import com.zenteno.youxihezi.activities.decode.decoding.CaptureHandler;
import com.zenteno.youxihezi.activities.decode.decoding.InactivityTimer;
import com.zenteno.youxihezi.activities.decode.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {

	/**
	 * Null while paused; created in initCamera and cleared in onPause.
	 */
	private CaptureHandler captureHandler;
	private ViewfinderView viewfinderView;
	/**
	 * Tells onResume whether it can open the camera now or must wait for surfaceCreated.
	 */
	private boolean hasSurface;
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer beepPlayer;
	private boolean playBeep;
	private boolean vibrate;
	private boolean resultShown = true;
	private TextView resultView;
	/**
	 * Rewinds the beep after each play so the next scan plays it from the start.
	 */
	private final MediaPlayer.OnCompletionListener completionListener = new RewindOnCompletionListener(
			this);

	/**
	 * OnCreate中初始化CameraManager和InactivityTimer（休眠）等辅助类
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        // Must run before CameraManager.get() is used in initCamera or onPause.
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        resultView = (TextView) findViewById(R.id.txtResult);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

	/**
	 * 相机初始化的方法
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		// If opening the camera fails with an IOException or RuntimeException, the method returns
		// before a handler exists, so no decoding starts.
		try {
			CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } catch (RuntimeException e) {
            return;
        }
        // 创建一个Handler
		if (captureHandler == null) {
			captureHandler = new CaptureHandler(this, decodeFormats,
					characterSet);
		}
	}

	private void restartPreviewAfterDelay() {
		if (captureHandler != null) {
            // Does nothing while paused, since the handler is then null.
            captureHandler.sendEmptyMessageDelayed(R.id.restart_preview, 1000L);
        }
    }

	/**
     * 最重要的方法，当扫描结果处理后的回调函数
	 * 
	 * @param result
	 *            　返回的扫描结果
	 */
	public void handleDecode(Result result) {
		inactivityTimer.onActivity();
        if (playBeep && beepPlayer != null) {
            beepPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200L);
        }
        // The format is compared by its name rather than by the enum value.
        if ("QR_CODE".equals(result.getBarcodeFormat().toString())) {
            String qrCodeStr = result.getText();
            if (TextUtils.isEmpty(qrCodeStr)) {
                return;
            }
            // Takes the text after the first '?'; with no '?' indexOf gives -1, so the start is 0
            // and the whole text is split as if it were a query.
            String paramStrings = qrCodeStr.substring(qrCodeStr.indexOf("?") + 1);
            String[] params = paramStrings.split("&");
            String gameId = "";
            for (int i = 0; i < params.length; i++) {
                // Any parameter containing "GameID" matches, and the last one wins. The value
                // starts one character past the name, skipping the '=', so "a=1&GameID=42" yields
                // "42". Math.min keeps a bare "GameID" from going out of range, giving an empty
                // value.
                if (params[i].indexOf("GameID") != -1) {
                    gameId = params[i].substring(Math.min("GameID".length() + 1, params[i].length()), params[i].length());
                }
            }
            Integer parsedGameId = null;
            if (!TextUtils.isEmpty(gameId)) {
                try {
                    // A non-numeric value such as "42x" leaves the id null, so the scan falls back
                    // to opening the text as a url.
                    parsedGameId = Integer.valueOf(gameId);
                } catch (NumberFormatException e) {
                    parsedGameId = null;
                }
            }
            if (parsedGameId != null) {
                openGameDetail(parsedGameId.intValue());
            } else {
                Intent localIntent = new Intent(context, OpenActivity.class);
                localIntent.putExtra("url", qrCodeStr);
                startActivity(localIntent);
            }
            // After a non-empty QR result the scanner closes, whichever screen was opened.
            finish();
            return ;
        } else {
            // A non-QR result is ignored and scanning resumes after the delay.
            restartPreviewAfterDelay();
        }
    }

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getCaptureHandler() {
		return captureHandler;
	}

	public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    @Override
    public void onBackPressed() {
        if (!resultShown) {
            restartPreviewAfterDelay();
            resultView.setText("请重新扫描");
            resultShown = true;
        } else {
            // Result code 1002 is set before the normal back handling closes the activity.
            setResult(1002);
            super.onBackPressed();
        }
    }

    @Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
        super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
        // The handler is stopped and cleared before the camera closes; the null lets the next
        // initCamera build a fresh handler.
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();
	}

	@Override
	protected void onResume() {
		super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            // 重置callback，等待surfaceCreated()来初始化camera
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // Decode options are reset to null on each resume and handed to any CaptureHandler created
        // afterwards.
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The beep is turned off in silent or vibrate ringer modes.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // The player is built once and reused on later resumes.
        if (playBeep && beepPlayer == null) {
            // 提示音在音乐流上播放
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(completionListener);
			AssetFileDescriptor beepFile = getResources().openRawResourceFd(
                    R.raw.beep);
			try {
                beepPlayer.setDataSource(beepFile.getFileDescriptor(),
                        beepFile.getStartOffset(), beepFile.getLength());
                beepFile.close();
                beepPlayer.setVolume(0.10F, 0.10F);
                beepPlayer.prepare();
            } catch (IOException e) {
                // If loading the sound fails the player is left null, and handleDecode then skips
                // the beep.
                beepPlayer = null;
            }
        }
        vibrate = true;
    }

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Ignores a repeated callback so the camera is not set up twice for the same surface.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Without a surface, the next onResume registers for the callback and waits instead of
		// opening the camera.
		hasSurface = false;

	}

}
