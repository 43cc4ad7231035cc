/*
 * Runs the scanner as the market's scan button starts it and feeds it synthetic NV21 preview
 * frames through Robolectric's shadow camera. Each test builds a frame holding a QR code, a Code
 * 128 barcode or nothing, and hands it to the camera's preview callback. It then pumps the main
 * looper with real sleeps in between, so work started by the decode and the messages it posts can
 * run. The checks cover the screen started for the decoded text, the vibration on a decode, the
 * delayed restart after a non-QR code, and the result code on back.
 */
package com.zenteno.youxihezi.activities.decode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jx.aiwan.R;
import com.zenteno.youxihezi.activities.decode.camera.CameraManager;
import com.zenteno.youxihezi.activities.gamecenter.GamecenterActivity;
import com.zenteno.youxihezi.activities.gamecenter.GamecenterActivityTest;

import stubserver.StubServer;

/**
 * The scanner as the market's scan button starts it, fed preview frames through Robolectric's
 * shadow camera.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

	/**
	 * Kept so closeScanner can drive the same instance through pause, stop and destroy.
	 */
	private ActivityController<CaptureActivity> controller;
	private CaptureActivity activity;

	@Before
	public void openScanner() throws Exception {
		// the device plays the beep: Robolectric's media player needs to be told the sound's length
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		StubServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		GamecenterActivity market = GamecenterActivityTest.openMarket(false);
		market.findViewById(R.id.iv_decode).performClick();
		// The scanner is built from the intent the scan button actually started.
		controller = Robolectric.buildActivity(CaptureActivity.class, GamecenterActivityTest.nextStarted()).setup();
		activity = controller.get();
		SurfaceView preview = (SurfaceView) activity.findViewById(R.id.preview_view);
		SurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
		// Each registered callback is told the surface was created, as would happen when a real
		// preview surface appears.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
		}
	}

	@After
	public void closeScanner() {
		// Runs the rest of the lifecycle in order, so each test ends with the scanner destroyed.
		controller.pause().stop().destroy();
	}

	private static Camera camera() {
		// Reads CameraManager's private camera field by reflection. frame() calls getParameters on
		// it, so it must be non-null by the time a frame is built.
		return ReflectionHelpers.getField(CameraManager.get(), "camera");
	}

	/** An NV21 preview frame of the camera's size, white, with the code drawn in its middle. */
	private static byte[] frame(BitMatrix code) {
		Camera.Size size = camera().getParameters().getPreviewSize();
		// NV21 holds a full-size luma plane plus a half-size interleaved chroma plane; for a 640
		// by 480 preview that is 307200 + 153600 = 460800 bytes.
		byte[] data = new byte[size.width * size.height * 3 / 2];
		// Every byte starts at 255, so the luma plane is white.
		Arrays.fill(data, (byte) 255);
		if (code != null) {
			// Centring: a 300-wide code in a 640-wide frame starts at column (640 - 300) / 2 =
			// 170.
			int left = (size.width - code.getWidth()) / 2;
			int top = (size.height - code.getHeight()) / 2;
			for (int y = 0; y < code.getHeight(); y++) {
				for (int x = 0; x < code.getWidth(); x++) {
					if (code.get(x, y)) {
						// Dark modules are written as 0 into the luma plane only, at row top + y
						// and column left + x.
						data[(top + y) * size.width + left + x] = 0;
					}
				}
			}
		}
		return data;
	}

	private static byte[] qrFrame(String text) throws Exception {
		return frame(new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300));
	}

	private static void idle(long millis) throws InterruptedException {
		// Real time passes between idles, so work that is not on the main looper gets to run
		// before the messages it posted are processed.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** Hands the frame to the camera until the scanner closes (frames are taken one at a time). */
	private void scanUntilFinished(byte[] frame) throws InterruptedException {
		// Gives up after 10 seconds of real time, after which the assertion below reports the
		// failure.
		long end = System.currentTimeMillis() + 10000;
		while (!activity.isFinishing() && System.currentTimeMillis() < end) {
			shadowOf(camera()).invokePreviewCallback(frame);
			idle(10);
		}
		assertTrue("scanner closed after a QR code", activity.isFinishing());
	}

	@Test
	public void codeWithGameIdOpensTheGameDetail() throws Exception {
		scanUntilFinished(qrFrame("http://www.gameportal.example/game.aspx?from=qr&GameID=42"));

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.zenteno.youxihezi.activities.gamedetail.GameDetailActivity",
				started.getComponent().getClassName());
		// The GameID query value 42 becomes the int extra game_id.
		assertEquals(42, started.getIntExtra("game_id", 0));
	}

	@Test
	public void otherTextIsShownByOpenActivity() throws Exception {
		String text = "http://www.gameportal.example/news/7.html";
		scanUntilFinished(qrFrame(text));

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(OpenActivity.class.getName(), started.getComponent().getClassName());
		OpenActivity open = Robolectric.buildActivity(OpenActivity.class, started).setup().get();
		ViewGroup content = (ViewGroup) open.findViewById(android.R.id.content);
		// The opened screen's first content child is the WebView, and its last loaded URL must be
		// the scanned text unchanged.
		assertEquals(text, shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
	}

	@Test
	public void linkWhoseGameIdIsNoNumberIsShownByOpenActivity() throws Exception {
		String text = "http://www.gameportal.example/game.aspx?GameIDs=12,15";
		scanUntilFinished(qrFrame(text));

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(OpenActivity.class.getName(), started.getComponent().getClassName());
		// The whole scanned text is passed on in the url extra.
		assertEquals(text, started.getStringExtra("url"));
	}

	@Test
	public void frameWithoutCodeKeepsScanning() throws Exception {
		shadowOf(camera()).invokePreviewCallback(frame(null));
		idle(300);
		assertFalse(activity.isFinishing());
		// No screen is started for a blank frame.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());

		// This can only finish if the scanner asked for another frame after the blank one failed
		// to decode.
		scanUntilFinished(qrFrame("hello"));
		assertEquals("hello", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
	}

	@Test
	public void otherBarcodeRestartsScanningAfterASecond() throws Exception {
		byte[] barcode = frame(new Code128Writer().encode("6901234567", BarcodeFormat.CODE_128, 400, 120));
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		long end = System.currentTimeMillis() + 10000;
		// The vibrator turning on marks that the barcode was decoded, so frames are fed until
		// then.
		while (!shadowOf(vibrator).isVibrating() && System.currentTimeMillis() < end) {
			shadowOf(camera()).invokePreviewCallback(barcode);
			idle(10);
		}
		assertTrue("barcode decoded", shadowOf(vibrator).isVibrating());
		byte[] qr = qrFrame("hello");
		shadowOf(camera()).invokePreviewCallback(qr);
		idle(300);
		assertFalse("no frame is taken before the restart", activity.isFinishing());

		// Advancing the main looper's clock by one second runs the delayed restart, after which
		// the same QR frame is taken and decoded.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		scanUntilFinished(qr);
	}

	@Test
	public void backReturns1002() {
		activity.onBackPressed();

		assertTrue(activity.isFinishing());
		assertEquals(1002, shadowOf(activity).getResultCode());
	}
}
