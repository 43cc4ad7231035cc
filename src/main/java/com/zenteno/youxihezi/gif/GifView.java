/*
 * Shows an animated GIF in an ImageView. Bytes arrive through setData, or through loadFromUrl's
 * background download, and go to a GifDecoder that reports back through onStateChanged. The chosen
 * DecodeMode then decides whether to show the next frame at once or to start a PlayThread. Each
 * frame reaches the screen by being stored in frame and followed by a message posted to handler.
 */
package com.zenteno.youxihezi.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

/**
 * 显示Gif的View。数据源为byte[]，设置数据后开启解码线程，
 * 解码状态通过回调通知，并通过handler发送消息重新绘制Gif图片。
 */

public class GifView extends ImageView implements GifStateListener {

    GifDecoder decoder = null;
    Bitmap frame = null;
	boolean playing = true;
	boolean paused = false;
	private PlayThread playThread = null;
	private boolean recycled = false;
    View placeholder = null;
    /**
     * Defaults to SYNC_DECODER; setDecodeMode can change it only until the first setData creates
     * the decoder.
     */
    private DecodeMode decodeMode = DecodeMode.SYNC_DECODER;

	Handler handler = new FrameHandler(this);

	public GifView(Context context) {
		super(context);
		this.context = context;
		setScaleType(ScaleType.FIT_XY);
	}

	public GifView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

    public GifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setScaleType(ScaleType.FIT_XY);
    }

	final void postUpdate() {
		if (handler != null ) {
			Message msg = handler.obtainMessage();
			handler.sendMessage(msg);
		}
	}

	/**
	 * 显示当前帧并重绘
	 * @param view 要刷新的GifView
	 */
	static void showFrame(GifView view) {
		view.setImageBitmap(view.frame);
		view.invalidate();
	}

	/**
	 * 设置解码的形式
	 * @param decodeMode 解码模式
	 */
	public final void setDecodeMode(DecodeMode decodeMode) {
		if (decoder == null) {
			this.decodeMode = decodeMode;
		}
	}

	/** 
	 * decode状态监听的回调函数
	 * @param success 成功或失败
	 * @param delay 解码状态
	 */
	@Override
	public final void onStateChanged(boolean success, int delay) {
		if (success) {
			if (this.decoder != null) {
				// In COVER and SYNC_DECODER, a state of 1 takes the next frame and posts a redraw.
				// On -1, COVER and WAIT_FINISH start playback only when the GIF has more than one
				// frame; otherwise they post a single redraw.
				switch (decodeMode) {
				case COVER:
					if (delay == 1) {
						frame = decoder.nextFrame();
						postUpdate();
					} else if (delay == -1) {
						if (decoder.getFrameCount() > 1) {
							// Checking playThread first means repeated callbacks start at most one
							// thread in this mode.
							if (this.playThread == null) {
								this.playThread = new PlayThread(this);
								this.playThread.start();
							}
						} else {
							postUpdate();
						}
					}
					break;
				case SYNC_DECODER:
					if (delay == 1) {
						frame = decoder.nextFrame();
						postUpdate();
					} else if (delay == -1) {
						postUpdate();
					} else {
						if (this.playThread == null) {
							this.playThread = new PlayThread(this);
							this.playThread.start();
						}
					}
					break;
				case WAIT_FINISH:
					if (delay == -1) {
						if (decoder.getFrameCount() > 1) {
							new PlayThread(this).start();
						} else {
							postUpdate();
						}
					}
					break;
				}
			} else {
				Log.e("gif", "parse error");
			}
		}

	}

	/** 
	 * 设置要显示的gif数据
	 * @param data 要显示的GIF数据,开启解码线程,对Gif进行解码
	 */
	public final void setData(byte[] data) {
		// The decoder is created once and then reused; each call gives it new data and calls start
		// again.
		if (this.decoder == null) {
			this.decoder = new GifDecoder(this);
		}
		this.decoder.setData(data);
        this.decoder.start();
	}

	/**
	 * 从网络中获取图片
     * @param url 网络图片路径
	 */
	public final boolean loadFromUrl(String url) {
		try {
			GifDownloadTask downloadTask = new GifDownloadTask(context, new GifDataAdapter(this));
			downloadTask.execute(url);
		} catch (Exception e) {
			e.printStackTrace();
			// Returns false only if creating or starting the task throws; a failed download shows
			// up later as null data.
			return false;
		}
		return true;
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		super.onSaveInstanceState();
		if (this.decoder != null) {
			this.decoder.release();

		}
		// The decoder is released and null is returned, so this view keeps no state across save
		// and restore.
		return null;
	}

    private Context context = null;

}
