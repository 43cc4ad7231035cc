/*
 * Runs barcode scanning across two threads: this Handler runs on the main looper, and a private
 * HandlerThread decodes frames. The constructor starts the preview and requests the first frame,
 * which reaches the decode thread as DECODE. The result comes back here as DECODE_SUCCEEDED or
 * DECODE_FAILED, and a failure requests another frame, so at most one frame is in flight at a
 * time. quit stops the preview, ends the decode thread and drops queued messages.
 */
package com.zenteno.youxihezi.activities.decode.decoding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.jx.aiwan.R;
import com.zenteno.youxihezi.activities.decode.CaptureActivity;
import com.zenteno.youxihezi.activities.decode.camera.CameraManager;

import java.util.Hashtable;
import java.util.Vector;

/**
 * 扫描流程：开始预览，逐帧交给解码线程（zxing），解出结果后回调 CaptureActivity.handleDecode，
 * 没解出则再取下一帧；收到 R.id.restart_preview 时重新开始扫描。
 */
public final class CaptureHandler extends Handler {

	/**
	 * What codes for messages this class posts to itself and to its decode handler.
	 */
	private static final int DECODE = 1;
	private static final int DECODE_SUCCEEDED = 2;
	private static final int DECODE_FAILED = 3;

	private final CaptureActivity activity;
	/**
	 * Used only on the decode thread; it keeps state between calls, which decode clears with reset
	 * after every frame.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();
	private final HandlerThread decodeThread = new HandlerThread("decode");
	private final Handler decodeHandler;

	public CaptureHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats,
			String characterSet) {
		super(Looper.getMainLooper());
		this.activity = activity;
		Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
		// Null or empty formats leave POSSIBLE_FORMATS unset, so the reader tries every format it
		// supports.
		if (decodeFormats != null && !decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		reader.setHints(hints);
		// getLooper gives a looper only for a started thread, so the thread is started before the
		// decode handler is created.
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper()) {
			@Override
			public void handleMessage(Message message) {
				if (message.what == DECODE) {
					decode((byte[]) message.obj, message.arg1, message.arg2);
				}
			}
		};
		// The preview is started before the first frame request, because requestPreviewFrame does
		// nothing while not previewing.
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.restart_preview) {
			restartPreviewAndDecode();
		} else if (message.what == DECODE_SUCCEEDED) {
			// No new frame is requested here; scanning stays stopped until a restart_preview
			// message arrives.
			activity.handleDecode((Result) message.obj);
		} else if (message.what == DECODE_FAILED) {
			// 本帧没有条码，继续取下一帧
			CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
		}
	}

	public void quit() {
		CameraManager.get().stopPreview();
		decodeThread.quit();
		try {
			// Waits at most 500 ms for the thread to end; an interrupt only shortens the wait.
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// 继续退出
		}
		// Drops any result already posted, so nothing reaches the activity after quit.
		removeCallbacksAndMessages(null);
	}

	private void restartPreviewAndDecode() {
		CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
		activity.drawViewfinder();
	}

	/** Runs on the decode thread. */
	private void decode(byte[] data, int width, int height) {
		Result result = null;
		try {
			// The whole frame is the crop area (left 0, top 0, full width and height), read from
			// the leading luminance bytes and not mirrored.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
					width, height, false);
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// 本帧没有可识别的条码
		} finally {
			reader.reset();
		}
		if (result != null) {
			// obtainMessage on this handler targets the main looper, so the result is handled on
			// the UI thread.
			obtainMessage(DECODE_SUCCEEDED, result).sendToTarget();
		} else {
			sendEmptyMessage(DECODE_FAILED);
		}
	}
}
