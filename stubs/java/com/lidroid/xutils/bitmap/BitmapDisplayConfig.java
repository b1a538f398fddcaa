// Stand-in for xUtils 2's BitmapDisplayConfig (xUtils is not served by any registry): an empty
// value handed to BitmapLoadCallBack.onLoadCompleted.
package com.lidroid.xutils.bitmap;

/**
 * Holds no settings, unlike the library's class with sizes and placeholder images.
 */
public class BitmapDisplayConfig {
}
