/*
 * Callbacks that ZipExtractor makes from its own thread during extraction.
 */
package com.zenteno.youxihezi.download;

public interface ExtractListener
{
	void onStart();

	void onProgress(int progress);

	void onComplete();

	void onError();
}
