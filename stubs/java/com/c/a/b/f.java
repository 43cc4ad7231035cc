// Stand-in for the image loader's obfuscated loader class: hands on to Universal-Image-Loader's ImageLoader.
package com.c.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class f {

	private static final f INSTANCE = new f();

	public static f a() {
		return INSTANCE;
	}

	/** Starts the loader; a second call keeps the first configuration. */
	public void a(g config) {
		ImageLoader.getInstance().init(config.configuration);
	}

	/** Loads uri into view; null options take the configuration's defaults. */
	public void a(String uri, ImageView view, d_2 options) {
		ImageLoader.getInstance().displayImage(uri, view,
				options == null ? null : options.options);
	}
}
