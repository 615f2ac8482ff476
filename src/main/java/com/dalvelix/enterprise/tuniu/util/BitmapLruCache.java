/*
 * Weighs each cached bitmap by its pixel bytes, rowBytes times height, so the cache limit is a
 * byte count; a 100x100 ARGB_8888 bitmap weighs 40,000 bytes.
 */
package com.dalvelix.enterprise.tuniu.util;

import android.graphics.Bitmap;
import android.util.LruCache;

class BitmapLruCache extends LruCache
{
    final BitmapCache owner;

    BitmapLruCache(BitmapCache bitmapcache, int i)
    {
        super(i);
        owner = bitmapcache;
    }

    protected int bitmapSize(String s, Bitmap bitmap)
    {
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    protected int sizeOf(Object obj, Object obj1)
    {
        return bitmapSize((String)obj, (Bitmap)obj1);
    }
}
