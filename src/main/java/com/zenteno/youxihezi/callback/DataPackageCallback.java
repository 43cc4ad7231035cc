/*
 * Callback that receives a DataPackage together with a Context to act on.
 */
package com.zenteno.youxihezi.callback;

import android.content.Context;

import com.zenteno.youxihezi.model.DataPackage;

public interface DataPackageCallback {
	public void handle(DataPackage dataPackage,Context context);
}
