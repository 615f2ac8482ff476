/*
 * Adapts an LruCache to Volley's ImageLoader cache interface, keeping bitmaps by URL within a 4
 * MiB budget that BitmapLruCache counts in bytes.
 */
package com.dalvelix.enterprise.tuniu.util;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapCache implements ImageLoader.ImageCache {

	private LruCache<String, Bitmap> cache = new BitmapLruCache(this,4 * 1024 * 1024);

	@Override
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}

}
