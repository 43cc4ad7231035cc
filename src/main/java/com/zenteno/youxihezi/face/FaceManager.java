/*
 * Loads the face list once from the emoji asset, splits it into grid pages for the picker, and
 * turns bracketed codes in plain text into image spans. One shared instance holds the pages, the
 * face list and a code-to-resource-name map. loadFaces must run before getFacePages or toSpannable
 * give anything useful, and FaceRelativeLayout calls it when constructed.
 */
package com.zenteno.youxihezi.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FaceManager {
	private static FaceManager instance;
	private List<List<FaceItem>> facePages;
	private List<FaceItem> faces;
	private HashMap<String, String> emojiMap;

	private FaceManager() {
		facePages = new ArrayList<List<FaceItem>>();
		faces = new ArrayList<FaceItem>();
		emojiMap = new HashMap<String, String>();
	}

	public static FaceManager getInstance() {
		if (instance == null) instance = new FaceManager();
		return instance;
	}

	private void replaceEmoji(Context context, SpannableString spannable, Pattern emojiPattern) {
		// Each "[...]" match whose code is in emojiMap and whose drawable exists gets an ImageSpan
		// of that bitmap, scaled to the size AppUtils.dpToPx gives for 32. Other matches stay
		// plain text.
		Matcher matcher = emojiPattern.matcher(spannable);
		while (matcher.find()) {
			String str = matcher.group();
			if (matcher.start() >= 0) {
				String resName = emojiMap.get(str);
				if (!TextUtils.isEmpty(resName)) {
					int resId = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
					if (resId != 0) {
						Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
						int emojiSize = AppUtils.dpToPx(context, 32.0F);
						bitmap = Bitmap.createScaledBitmap(bitmap, emojiSize, emojiSize, true);
						ImageSpan imageSpan = new ImageSpan(bitmap);
						int end = matcher.start() + str.length();
						spannable.setSpan(imageSpan, matcher.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					}
				}
			}
		}
	}
	
	public final SpannableString toSpannable(Context context, String text) {
		SpannableString spannable = new SpannableString(text);
		// Matches '[', then one or more characters other than ']', then ']'.
		Pattern emojiPattern = Pattern.compile("\\[[^\\]]+\\]", 2);
		try {
			replaceEmoji(context, spannable, emojiPattern);
		} catch (Exception e) {
			Log.e("dealExpression", e.getMessage());
		}
		return spannable;
	}

	public final void loadFaces(Context context) {
		// Once any face has loaded, later calls do nothing.
		if (faces.isEmpty()) {
			List<String> emojis = EmojiLoader.loadEmojis(context);
			String[] strings;
			for (String emoji : emojis) {
				// Each line must be a resource name, a comma and the code, or strings[1] throws.
				// The code is mapped even if its drawable is missing, but only resolved drawables
				// become faces.
				strings = emoji.split(",");
				String resName = strings[0];
				String code = strings[1];
				emojiMap.put(code, resName);
				int resId = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
				if (resId != 0) {
					FaceItem face = new FaceItem();
					face.setResName(resName);
					face.setCode(code);
					face.setResId(resId);
					faces.add(face);
				}
			}
			// Integer division happens first, then ceil of +0.1 adds one page. For example, 45
			// faces give ceil(2.1) = 3 pages, and 40 faces also give 3. Only faces whose drawable
			// resolved are paged.
			int pageCount = (int) Math.ceil(faces.size() / 20 + 0.1);
			for (int i = 0; i < pageCount; i++) {
				List<List<FaceItem>> pages = facePages;
				int fromIndex = i * 20;
				int toIndex = fromIndex + 20;
				if (toIndex > faces.size())
					toIndex = faces.size();
				List<FaceItem> page = new ArrayList<FaceItem>();
				page.addAll(faces.subList(fromIndex, toIndex));
				// Padding to 20 and appending the delete item gives every page 21 cells, three
				// rows of the seven-column grid. For example, a page with 5 faces gets 15 blanks.
				// Since padding leaves every page at 20, the delete item is always added.
				if (page.size() < 20) {
					for (int j = page.size(); j < 20; j++)
						page.add(new FaceItem());
				}
				if (page.size() == 20) {
					FaceItem face = new FaceItem();
					face.setResId(R.drawable.del_ico_dafeult);
					page.add(face);
				}
				pages.add(page);
			}
		}
	}

	public final List<List<FaceItem>> getFacePages() {
		return facePages;
	}
}
