/*
 * Callback that receives a Bitmap once it has been loaded.
 */
package com.dalvelix.enterprise.tuniu.callback;

import android.graphics.Bitmap;

public interface OnBitmapLoadedListener {
	public void onBitmapLoaded(Bitmap bitmap);	
}
