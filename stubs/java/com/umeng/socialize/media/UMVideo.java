// Stand-in for the Umeng share SDK's UMVideo (not served by any registry): a video to share, by
// url, with a thumbnail and a title.
package com.umeng.socialize.media;

public class UMVideo extends UMediaObject {

    /**
     * Unread here; the SDK shares them.
     */
    private UMImage thumb;
    private String title;

    public UMVideo(String url) {
        super(url);
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
