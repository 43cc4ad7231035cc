/*
 * Builds a two-frame GIF with javax.imageio and serves it from StubServer.FILES. It then checks
 * that GifView downloads and decodes it, shows frame 1 whole, then frame 2, then frame 1 again. A
 * view whose download fails is left with no drawable and no decoder.
 */
package com.zenteno.youxihezi.gif;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.zenteno.youxihezi.StandIn;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** A GifView given a stand-in URL of a GIF shows its first frame, then the next; a failed download shows nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the view needs no more than a plain Application
public class GifViewTest {
	/**
	 * This is the native metadata format name that ImageIO's GIF writer uses for per-frame
	 * metadata, where the delay lives.
	 */
	private static final String GIF_META = "javax_imageio_gif_image_1.0";

	/** Two 16x8 frames: red with a green right half for 1 s, then all blue for 0.1 s. */
	private static byte[] twoFrameGif() throws Exception {
		ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ImageOutputStream out = ImageIO.createImageOutputStream(bytes)) {
			writer.setOutput(out);
			// prepareWriteSequence and writeToSequence are what give one file with several frames,
			// and endWriteSequence closes it.
			writer.prepareWriteSequence(null);
			for (int f = 0; f < 2; f++) {
				BufferedImage image = new BufferedImage(16, 8, BufferedImage.TYPE_INT_RGB);
				for (int y = 0; y < 8; y++)
					for (int x = 0; x < 16; x++)
						image.setRGB(x, y, f == 1 ? 0x0000ff : x < 8 ? 0xff0000 : 0x00ff00);
				IIOMetadata meta = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(image), null);
				IIOMetadataNode root = (IIOMetadataNode) meta.getAsTree(GIF_META);
				((IIOMetadataNode) root.getElementsByTagName("GraphicControlExtension").item(0)).setAttribute("delayTime", f == 0 ? "100" : "10");
				meta.setFromTree(GIF_META, root);
				writer.writeToSequence(new IIOImage(image, null, meta), null);
			}
			writer.endWriteSequence();
		}
		return bytes.toByteArray();
	}

	private static Bitmap shown(GifView view) {
		// When the view has no drawable, or one that is not a BitmapDrawable, this gives null.
		return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
	}

	/**
	 * Frames are posted to the paused main looper, so each pass idles it. Passes run every 10 ms
	 * for up to 10 s, and the first bitmap whose pixel (0,0) matches the colour is returned.
	 */
	private static Bitmap idleUntilShown(GifView view, int colour) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
			shadowOf(getMainLooper()).idle();
			Bitmap bitmap = shown(view);
			if (bitmap != null && bitmap.getPixel(0, 0) == colour)
				return bitmap;
		}
		throw new AssertionError("no frame with colour " + Integer.toHexString(colour));
	}

	@Test
	public void showsTheFramesOfADownloadedGifInTurn() throws Exception {
		StubServer.start();
		StubServer.FILES.put("/test/anim.gif", twoFrameGif());
		GifView failed = new GifView(RuntimeEnvironment.getApplication());
		GifView view = new GifView(RuntimeEnvironment.getApplication());
		try {
			// a host that does not resolve: the download fails
			assertTrue(failed.loadFromUrl("http://unknown.example/anim.gif"));
			assertTrue(view.loadFromUrl("http://img.gameportal.example/test/anim.gif"));

			// the first frame shown is frame 1, whole and in its colours
			assertTrue(StandIn.idleUntil(() -> shown(view) != null, 10000, null));
			Bitmap first = shown(view);
			assertEquals(16, first.getWidth());
			assertEquals(8, first.getHeight());
			assertEquals(Color.RED, first.getPixel(0, 0));
			// The bottom-right pixel being green shows the frame is drawn full width, not only its
			// left half.
			assertEquals(Color.GREEN, first.getPixel(15, 7));
			// then frame 2, then frame 1 again
			assertEquals(Color.BLUE, idleUntilShown(view, Color.BLUE).getPixel(15, 7));
			idleUntilShown(view, Color.RED);
			assertEquals(2, view.decoder.getFrameCount());
			// the failed download ran first (AsyncTask's serial executor) and left its view empty
			assertNull(failed.getDrawable());
			assertNull(failed.decoder);
		} finally {
			// playing is cleared in finally, so this happens even when an assertion fails.
			view.playing = false;
		}
	}
}
