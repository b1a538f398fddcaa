// Stand-in for the Umeng share SDK's WeiXinShareContent (not served by any registry): share content
// for a WeChat friend.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {
}
