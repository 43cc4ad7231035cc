// Stand-in for the image loader's obfuscated configuration builder: hands on to Universal-Image-Loader's
// ImageLoaderConfiguration.Builder.
package com.c.a.b;

import android.content.Context;

import com.c.a.a.a.b.c;
import com.c.a.b.a.k;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class h extends ImageLoaderConfiguration.Builder {

	public h(Context context) {
		super(context);
	}

	/** Keeps one size of each image in the memory cache. */
	public h a() {
		denyCacheImageMultipleSizesInMemory();
		return this;
	}

	/** Logs the loader's work. */
	public h b() {
		writeDebugLogs();
		return this;
	}

	/** Names the disk cache files. */
	public h a(c generator) {
		diskCacheFileNameGenerator(generator);
		return this;
	}

	/** Order in which queued loads run. */
	public h a(k order) {
		tasksProcessingOrder(QueueProcessingType.valueOf(order.name()));
		return this;
	}

	public g c() {
		return new g(build());
	}
}
