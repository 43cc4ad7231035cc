// Stand-in for the image loader's obfuscated queue order: each value names Universal-Image-Loader's QueueProcessingType.
package com.c.a.b.a;

public enum k {
	LIFO
}
