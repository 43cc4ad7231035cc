// Stand-in for the image loader's obfuscated display options builder: hands on to Universal-Image-Loader's
// DisplayImageOptions.Builder.
package com.c.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class e_2 extends DisplayImageOptions.Builder {

	/** Image shown while loading. */
	public e_2 a(int resId) {
		showImageOnLoading(resId);
		return this;
	}

	/** Image shown for an empty or null uri. */
	public e_2 b(int resId) {
		showImageForEmptyUri(resId);
		return this;
	}

	/** Image shown when loading fails. */
	public e_2 c(int resId) {
		showImageOnFail(resId);
		return this;
	}

	public e_2 a() {
		cacheInMemory(true);
		return this;
	}

	public e_2 b() {
		cacheOnDisk(true);
		return this;
	}

	public e_2 a(Bitmap.Config config) {
		bitmapConfig(config);
		return this;
	}

	public d_2 c() {
		return new d_2(build());
	}
}
