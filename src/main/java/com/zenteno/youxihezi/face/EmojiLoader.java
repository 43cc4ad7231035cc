/*
 * Reads the "emoji" asset as UTF-8 text and returns its lines in order, one list entry per line,
 * for FaceManager.loadFaces to parse.
 */
package com.zenteno.youxihezi.face;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class EmojiLoader {
	public static List<String> loadEmojis(Context context) {
		List<String> emojis = new ArrayList<String>();
		try {
			InputStream is = context.getResources().getAssets().open("emoji");
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String line = null;
			while (null != (line = reader.readLine())) {
				emojis.add(line);
			}
		} catch (IOException e) {
			// An I/O error is only printed, so callers get the lines read before it, or an empty
			// list if the asset could not be opened.
			e.printStackTrace();
		}
		return emojis;
	}
}
