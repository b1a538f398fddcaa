// Stand-in for the Umeng share SDK's SHARE_MEDIA (not served by any registry): the platforms the
// share stand-in offers.
package com.umeng.socialize.bean;

/**
 * Lists only three of the SDK's platforms.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA
}
