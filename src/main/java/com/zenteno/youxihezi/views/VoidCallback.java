/*
 * Callback signalling that an operation finished, carrying no result.
 */
package com.zenteno.youxihezi.views;

public interface VoidCallback {
	void onComplete();
}
