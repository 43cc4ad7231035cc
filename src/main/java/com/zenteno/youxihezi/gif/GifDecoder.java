/*
 * Runs as its own thread, so setData must come before start(). run() parses the header, then walks
 * the blocks and draws each image onto one canvas the size of the logical screen, taking a bitmap
 * of it after every image. Frames and delays sit in two parallel lists guarded by this object's
 * lock, so a player can call nextFrame and getDelay while decoding goes on. All listener calls
 * come from the decoder thread.
 */
package com.zenteno.youxihezi.gif;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes GIF data (GIF87a/GIF89a: colour tables, LZW, interlace, transparency, frame delays and
 * disposal) into one full-size bitmap a frame. It reports to the listener (true, 1) when the first
 * frame is ready, (true, n) for each later frame n, (true, -1) when all are decoded and (false, -1)
 * when the data can't be read.
 */
final class GifDecoder extends Thread {
	private final GifStateListener listener;
	private byte[] data;
	private int pos;
	private final List<Bitmap> frames = new ArrayList<Bitmap>();
	private final List<Integer> delays = new ArrayList<Integer>();
	private int current = 0;
	/**
	 * Starts at 100, so getDelay gives a real sleep time before any frame has been taken.
	 */
	private int delay = 100;

	GifDecoder(GifStateListener listener) {
		this.listener = listener;
	}

	void setData(byte[] data) {
		this.data = data;
	}

	@Override
	public void run() {
		try {
			decode();
			listener.onStateChanged(true, -1);
		} catch (RuntimeException e) {
			// Truncated data surfaces as ArrayIndexOutOfBoundsException from read() and a bad
			// block as IllegalArgumentException; frames already reported stay in the list.
			listener.onStateChanged(false, -1);
		}
	}

	/** The next frame, cycling through those decoded so far; the first call gives frame 0. */
	synchronized Bitmap nextFrame() {
		if (frames.isEmpty()) {
			return null;
		}
		// Frames may still be arriving, so the wrap uses the current size: with 3 frames, current
		// 3 becomes 0.
		if (current >= frames.size()) {
			current = 0;
		}
		delay = delays.get(current);
		return frames.get(current++);
	}

	/** The delay in ms of the frame nextFrame returned last. */
	synchronized int getDelay() {
		return delay;
	}

	synchronized int getFrameCount() {
		return frames.size();
	}

	/**
	 * Recycles every bitmap, including ones nextFrame already returned, so drawing must stop
	 * first; afterwards nextFrame returns null.
	 */
	synchronized void release() {
		for (Bitmap bitmap : frames) {
			bitmap.recycle();
		}
		frames.clear();
		delays.clear();
	}

	private int read() {
		// Masks to 0..255; reading past the end throws, and run() reports that as a failure.
		return data[pos++] & 0xff;
	}

	private int readShort() {
		return read() | (read() << 8);
	}

	private int[] readColorTable(int packed) {
		// The low three bits give the size, so 0 means 2 entries and 7 means 256; each entry is
		// opaque RGB.
		int[] table = new int[2 << (packed & 7)];
		for (int i = 0; i < table.length; i++) {
			table[i] = 0xff000000 | (read() << 16) | (read() << 8) | read();
		}
		return table;
	}

	/** The concatenated data sub-blocks that follow. */
	private byte[] readBlocks() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int size = read(); size > 0; size = read()) {
			out.write(data, pos, size);
			pos += size;
		}
		return out.toByteArray();
	}

	private void decode() {
		if (data == null || data.length < 13 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
			throw new IllegalArgumentException("not a GIF");
		}
		pos = 6;
		int width = readShort();
		int height = readShort();
		int packed = read();
		pos += 2; // background colour index and aspect ratio
		int[] globalTable = (packed & 0x80) != 0 ? readColorTable(packed) : null;
		int[] canvas = new int[width * height];
		int[] saved = null;
		// Graphics-control values apply to the next image only and are reset after it is drawn.
		int disposal = 0, frameDelay = 0, transparent = -1;
		while (true) {
			int block = read();
			if (block == 0x3b) {
				return;
			} else if (block == 0x21) {
				int label = read();
				byte[] ext = readBlocks();
				if (label == 0xf9 && ext.length >= 4) {
					disposal = (ext[0] >> 2) & 7;
					transparent = (ext[0] & 1) != 0 ? ext[3] & 0xff : -1;
					// The delay is in hundredths of a second: bytes 0x0a 0x00 give 10, stored as
					// 100 ms.
					frameDelay = ((ext[1] & 0xff) | ((ext[2] & 0xff) << 8)) * 10;
				}
			} else if (block == 0x2c) {
				int left = readShort(), top = readShort(), w = readShort(), h = readShort();
				int flags = read();
				int[] table = (flags & 0x80) != 0 ? readColorTable(flags) : globalTable;
				int minCodeSize = read();
				byte[] pixels = decodeLzw(minCodeSize, readBlocks(), w * h);
				if (disposal == 3) {
					saved = canvas.clone();
				}
				boolean interlaced = (flags & 0x40) != 0;
				int pass = 0, step = interlaced ? 8 : 1, y = 0;
				for (int row = 0; row < h; row++) {
					// Interlaced rows come in four passes: 0,8,16… then 4,12… then 2,6… then the
					// odd rows. For h = 5 the rows land at y 0, 4, 2, 1, 3, and the while skips
					// passes a short image leaves empty.
					while (interlaced && y >= h) {
						pass++;
						y = pass == 1 ? 4 : pass == 2 ? 2 : 1;
						step = pass == 1 ? 8 : pass == 2 ? 4 : 2;
					}
					int cy = top + y;
					for (int x = 0; x < w && cy < height; x++) {
						int index = pixels[row * w + x] & 0xff;
						if (index != transparent && left + x < width && table != null && index < table.length) {
							canvas[cy * width + left + x] = table[index];
						}
					}
					y += step;
				}
				Bitmap bitmap = Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888);
				int count;
				synchronized (this) {
					frames.add(bitmap);
					// Delays under 20 ms, including a missing or zero delay, become 100 ms.
					delays.add(frameDelay < 20 ? 100 : frameDelay);
					count = frames.size();
				}
				listener.onStateChanged(true, count);
				// Disposal runs after the bitmap is taken: mode 2 clears this image's rectangle to
				// transparent 0, and mode 3 puts back the canvas saved before drawing.
				if (disposal == 2) {
					for (int cy = top; cy < top + h && cy < height; cy++) {
						for (int x = left; x < left + w && x < width; x++) {
							canvas[cy * width + x] = 0;
						}
					}
				} else if (disposal == 3 && saved != null) {
					canvas = saved;
				}
				disposal = 0;
				frameDelay = 0;
				transparent = -1;
			} else {
				throw new IllegalArgumentException("bad block " + block);
			}
		}
	}

	/** Variable-length-code LZW as GIF uses it: codes read from the low bits up, at most 12 bits. */
	private static byte[] decodeLzw(int minCodeSize, byte[] in, int count) {
		byte[] out = new byte[count];
		// Codes are at most 12 bits, so the table has 4096 entries; the stack has one spare slot
		// for the extra character that a code equal to next adds.
		short[] prefix = new short[4096];
		byte[] suffix = new byte[4096];
		byte[] stack = new byte[4097];
		// For minCodeSize 2, clear is 4, end is 5, the first new code is 6, and codes start 3 bits
		// wide.
		int clear = 1 << minCodeSize, end = clear + 1;
		for (int i = 0; i < clear; i++) {
			suffix[i] = (byte) i;
		}
		int codeSize = minCodeSize + 1, next = clear + 2, old = -1, first = 0;
		int bits = 0, buffer = 0, i = 0, n = 0;
		while (n < count) {
			while (bits < codeSize && i < in.length) {
				buffer |= (in[i++] & 0xff) << bits;
				bits += 8;
			}
			// If the input runs out mid-code, decoding stops and the rest of the output stays 0.
			if (bits < codeSize) {
				break;
			}
			int code = buffer & ((1 << codeSize) - 1);
			buffer >>>= codeSize;
			bits -= codeSize;
			if (code == clear) {
				codeSize = minCodeSize + 1;
				next = clear + 2;
				old = -1;
				continue;
			}
			if (code == end || code > next) {
				break;
			}
			if (old == -1) {
				out[n++] = suffix[code];
				old = first = code;
				continue;
			}
			int sp = 0, in0 = code;
			// A code not yet in the table stands for the previous string plus that string's first
			// character, which first holds.
			if (code == next) {
				stack[sp++] = (byte) first;
				code = old;
			}
			while (code >= clear) {
				stack[sp++] = suffix[code];
				code = prefix[code];
			}
			first = suffix[code] & 0xff;
			stack[sp++] = (byte) first;
			if (next < 4096) {
				prefix[next] = (short) old;
				suffix[next] = (byte) first;
				next++;
				// With 3-bit codes, adding entry 7 makes next 8, which equals 1 << 3, so codes
				// widen to 4 bits.
				if (next == 1 << codeSize && codeSize < 12) {
					codeSize++;
				}
			}
			old = in0;
			while (sp > 0 && n < count) {
				out[n++] = stack[--sp];
			}
		}
		return out;
	}
}
