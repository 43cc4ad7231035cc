/*
 * Callback through which a decoder reports whether decoding succeeded, together with an int state
 * code.
 */
package com.zenteno.youxihezi.gif;

public abstract interface GifStateListener {

	public abstract void onStateChanged(boolean mode, int state);
}
