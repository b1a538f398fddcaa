// Stand-in for the Umeng share SDK's BaseShareContent (not served by any registry): what is shared
// on one platform; the subclass says which platform.
package com.umeng.socialize.media;

public abstract class BaseShareContent {

    private String shareContent;
    /**
     * Never read here, so SHARED omits them; the SDK sends them along.
     */
    private String title;
    private String targetUrl;
    private UMediaObject shareMedia;

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setShareMedia(UMediaObject shareMedia) {
        this.shareMedia = shareMedia;
    }

    public UMediaObject getShareMedia() {
        return shareMedia;
    }
}
