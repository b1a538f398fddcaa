// Stand-in for xUtils 2's BitmapUtils (xUtils is not served by any registry): downloads an image
// the way HttpUtils does (HttpURLConnection on a daemon thread, so the JVM proxy applies), decodes
// it with BitmapFactory (a local path is decoded from its file) and, on the main thread, sets it
// on the view or hands it to the callback.
// Decoded bitmaps are kept in a small in-memory cache by url.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Ignores the Context and keeps no disk cache, only up to 32 bitmaps in memory, counted by entry
 * rather than by size; it neither scales images to the view nor shows loading or failure images,
 * and onLoadFailed always gets a null drawable, unlike the library, which does all of these
 * through its config.
 */
public class BitmapUtils {

    private static final LruCache<String, Bitmap> CACHE = new LruCache<>(32);

    public BitmapUtils(Context context) {
    }

    public <T extends View> void display(T container, String url) {
        display(container, url, null);
    }

    public <T extends View> void display(final T container, final String url, final BitmapLoadCallBack<T> callBack) {
        if (TextUtils.isEmpty(url)) {
            if (callBack != null) {
                callBack.onLoadFailed(container, url, null);
            }
            return;
        }
        Bitmap cached = CACHE.get(url);
        if (cached != null) {
            show(container, url, cached, callBack, BitmapLoadFrom.MEMORY_CACHE);
            return;
        }
        HttpUtils.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                HttpUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            CACHE.put(url, bitmap);
                            show(container, url, bitmap, callBack, BitmapLoadFrom.URI);
                        } else if (callBack != null) {
                            callBack.onLoadFailed(container, url, null);
                        }
                    }
                });
            }
        });
    }

    private static <T extends View> void show(T container, String url, Bitmap bitmap,
            BitmapLoadCallBack<T> callBack, BitmapLoadFrom from) {
        if (callBack != null) {
            callBack.onLoadCompleted(container, url, bitmap, new BitmapDisplayConfig(), from);
        } else if (container instanceof ImageView) {
            ((ImageView) container).setImageBitmap(bitmap);
        } else {
            container.setBackground(new BitmapDrawable(container.getResources(), bitmap));
        }
    }

    /** The decoded image, or null when the request fails or the bytes are not an image. */
    private static Bitmap download(String url) {
        if (url.startsWith("/")) {
            // a local file, such as the picture of a post just sent
            return BitmapFactory.decodeFile(url);
        }
        HttpURLConnection conn = null;
        try {
            conn = HttpUtils.open(url);
            if (conn.getResponseCode() / 100 != 2) {
                return null;
            }
            byte[] bytes = HttpUtils.readAll(conn.getInputStream());
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
