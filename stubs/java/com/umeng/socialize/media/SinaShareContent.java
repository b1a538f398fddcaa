// Stand-in for the Umeng share SDK's SinaShareContent (not served by any registry): share content
// for Sina Weibo.
package com.umeng.socialize.media;

public class SinaShareContent extends BaseShareContent {
}
