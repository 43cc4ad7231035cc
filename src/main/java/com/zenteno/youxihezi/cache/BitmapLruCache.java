/*
 * Measures each cached value as the bitmap's row bytes times its height, and counts a null value
 * as zero.
 */
package com.zenteno.youxihezi.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class BitmapLruCache<T> extends LruCache {
	
	protected BitmapLruCache(){
		super(0);
	}
	
	@Override
	protected int sizeOf(Object key,Object value){
		Bitmap bitmap=(Bitmap)value;
		if(bitmap!=null){
			return bitmap.getRowBytes()*bitmap.getHeight();
		}else{
			return 0;
		}
	}
}
