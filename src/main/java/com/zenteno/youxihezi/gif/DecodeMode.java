/*
 * A plain enum with no data or methods; each constant only selects when GifView starts playback.
 */
package com.zenteno.youxihezi.gif;

/**
 * How GifView shows a GIF while GifDecoder works: WAIT_FINISH plays once all frames are decoded,
 * SYNC_DECODER shows the first frame and plays while the rest decode, COVER shows the first frame and
 * plays once decoding ends.
 */
public enum DecodeMode {
	WAIT_FINISH, SYNC_DECODER, COVER
}
