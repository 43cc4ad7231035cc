/*
 * Wraps one shared camera behind a static instance: init runs once with a context, and get returns
 * that instance anywhere after. A caller opens the driver on a surface, starts the preview, then
 * asks for single frames. Each request installs a one-shot callback that forwards the next frame
 * to the given Handler as a message and then forgets the handler. stopPreview and closeDriver undo
 * these steps and drop any pending request.
 */
package com.zenteno.youxihezi.activities.decode.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * 相机管理：打开/关闭后置摄像头，开始/停止预览，按需取一帧预览数据（NV21）交给解码线程。
 */
public final class CameraManager {

	/**
	 * Created by init; get returns null until init has run.
	 */
	private static CameraManager cameraManager;

	private final Context context;
	private Camera camera;
	private Camera.Size previewSize;
	private boolean previewing;
	/** Receives the next preview frame once; cleared after each frame (one frame per request). */
	private Handler previewHandler;
	private int previewMessage;

	private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			// Reading and clearing the field first means at most one frame is delivered per
			// request.
			Handler handler = previewHandler;
			previewHandler = null;
			if (handler != null && previewSize != null) {
				handler.obtainMessage(previewMessage, previewSize.width, previewSize.height, data)
						.sendToTarget();
			}
		}
	};

	private CameraManager(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	/**
	 * 打开相机并把预览显示到 holder 上
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		// A second call keeps the camera that is already open and only rebinds the preview
		// surface.
		if (camera == null) {
			camera = Camera.open();
			// Camera.open returns null when there is no back camera; that case becomes an
			// IOException for the caller.
			if (camera == null) {
				throw new IOException("no camera");
			}
			Camera.Parameters parameters = camera.getParameters();
			List<String> focusModes = parameters.getSupportedFocusModes();
			if (focusModes != null
					&& focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				camera.setParameters(parameters);
			}
			// Read after setParameters so the stored size matches the frames delivered; the
			// decoder uses it as their width and height.
			previewSize = camera.getParameters().getPreviewSize();
			if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				// Rotates only the on-screen preview; frame bytes passed to the handler keep the
				// sensor's orientation.
				camera.setDisplayOrientation(90);
			}
		}
		camera.setPreviewDisplay(holder);
	}

	public void closeDriver() {
		if (camera != null) {
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		// Cleared even when not previewing, so an old request cannot fire after a restart.
		previewHandler = null;
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/**
	 * 请求一帧预览数据：handler 收到 what=message, arg1=宽, arg2=高, obj=byte[] 的消息
	 */
	public void requestPreviewFrame(Handler handler, int message) {
		// Ignored before startPreview or after stopPreview, so no message is sent in those states.
		if (camera != null && previewing) {
			previewHandler = handler;
			previewMessage = message;
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}
}
