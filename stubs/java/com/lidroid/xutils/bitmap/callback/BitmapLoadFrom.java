// Stand-in for xUtils 2's BitmapLoadFrom (xUtils is not served by any registry): where
// BitmapUtils got a bitmap from.
package com.lidroid.xutils.bitmap.callback;

/**
 * Lacks the library's DISK_CACHE value.
 */
public enum BitmapLoadFrom {
    URI, MEMORY_CACHE
}
