// Stand-in for the Umeng share SDK's CircleShareContent (not served by any registry): share content
// for the WeChat moments circle.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class CircleShareContent extends BaseShareContent {
}
