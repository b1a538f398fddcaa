// Stand-in for the Umeng share SDK's UMImage (not served by any registry): a picture to share,
// from a url or from an app drawable (then its android.resource:// url).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage extends UMediaObject {

    public UMImage(Context context, int resId) {
        // No bitmap is loaded, unlike the SDK.
        super("android.resource://" + context.getPackageName() + "/" + resId);
    }

    public UMImage(Context context, String url) {
        super(url);
    }
}
