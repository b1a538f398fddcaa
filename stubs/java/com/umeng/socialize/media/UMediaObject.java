// Stand-in for the Umeng share SDK's UMediaObject (not served by any registry): a picture or
// video to share, known by its url.
package com.umeng.socialize.media;

public abstract class UMediaObject {

    private final String url;

    protected UMediaObject(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
