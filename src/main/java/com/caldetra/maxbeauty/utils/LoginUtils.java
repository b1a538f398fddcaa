/*
 * Prepares sharing through the share service. configPlatforms chooses the three platforms to
 * offer. setSharePicContent gives each platform the same picture and text, then opens
 * CustomShareBoard. Both methods look up the controller with the same descriptor string that
 * CustomShareBoard passes. The board builds its buttons once, in its constructor, from that
 * controller's platform list.
 */
package com.caldetra.maxbeauty.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;

import com.caldetra.maxbeauty.view.CustomShareBoard;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * Share helpers around the share service "com.umeng.share".
 */
public class LoginUtils {

    private static final String DESCRIPTOR = "com.umeng.share";

    private static UMSocialService getController() {
        return UMServiceFactory.getUMSocialService(DESCRIPTOR, RequestType.SOCIAL);
    }

    /**
     * 配置分享平台: 微信、朋友圈、新浪微博.
     */
    public static void configPlatforms(Context context) {
        getController().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA);
    }

    /**
     * 分享图片: sets the picture img and the text for every platform, then shows the share board
     * at the bottom of the activity.
     */
    public static void setSharePicContent(Context activity, String img, String text) {
        UMSocialService controller = getController();
        // One UMImage built from img is shared by all three platform contents.
        UMImage image = new UMImage(activity, img);

        // 微信好友
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(text);
        weixinContent.setTitle(text);
        weixinContent.setShareMedia(image);
        controller.setShareMedia(weixinContent);

        // 朋友圈
        CircleShareContent circleContent = new CircleShareContent();
        circleContent.setShareContent(text);
        circleContent.setTitle(text);
        circleContent.setShareMedia(image);
        controller.setShareMedia(circleContent);

        // 新浪微博
        SinaShareContent sinaContent = new SinaShareContent();
        // Unlike the two WeChat contents, the Sina content gets no title, only the text and the
        // picture.
        sinaContent.setShareContent(text);
        sinaContent.setShareMedia(image);
        controller.setShareMedia(sinaContent);

        CustomShareBoard shareBoard = new CustomShareBoard(activity);
        // The cast requires the Context passed in to be an Activity; any other Context fails here
        // with a ClassCastException before the board is shown.
        shareBoard.showAtLocation(((Activity) activity).getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
    }
}
