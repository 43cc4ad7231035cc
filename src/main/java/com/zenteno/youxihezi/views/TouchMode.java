/*
 * Four states for the touch gesture in progress, NONE when idle.
 */
package com.zenteno.youxihezi.views;

/** What a finger is doing on a TouchImageView. */
public enum TouchMode {
	NONE, DRAG, ZOOM, FLING
}
