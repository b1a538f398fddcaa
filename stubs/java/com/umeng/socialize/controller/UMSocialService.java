// Stand-in for the Umeng share SDK's UMSocialService (not served by any registry). There is no
// share or sign-in service here: postShare records what would be shared (the log and SHARED) and
// reports it as shared (eCode 200), or 40000 when no content was set for the platform;
// getPlatformInfo answers one fixed stand-in WeChat account.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UMSocialService {

    /** One line "platform: text media-url" per share, so a test can see what was shared. */
    public static final List<String> SHARED = Collections.synchronizedList(new ArrayList<String>());

    private static final String TAG = "UMSocialService";

    private final Map<SHARE_MEDIA, BaseShareContent> contents = new EnumMap<>(SHARE_MEDIA.class);
    private List<SHARE_MEDIA> platforms = new ArrayList<>(Arrays.asList(SHARE_MEDIA.values()));

    UMSocialService() {
    }

    public void setShareMedia(BaseShareContent content) {
        if (content instanceof WeiXinShareContent) {
            contents.put(SHARE_MEDIA.WEIXIN, content);
        } else if (content instanceof CircleShareContent) {
            contents.put(SHARE_MEDIA.WEIXIN_CIRCLE, content);
        } else if (content instanceof SinaShareContent) {
            contents.put(SHARE_MEDIA.SINA, content);
        }
    }

    public void setPlatforms(SHARE_MEDIA... platforms) {
        this.platforms = new ArrayList<>(Arrays.asList(platforms));
    }

    public List<SHARE_MEDIA> getPlatforms() {
        return platforms;
    }

    public void postShare(Context context, final SHARE_MEDIA platform,
            final SocializeListeners.SnsPostListener listener) {
        BaseShareContent content = contents.get(platform);
        final int eCode;
        if (content == null) {
            Log.i(TAG, "nothing to share on " + platform);
            eCode = 40000;
        } else {
            UMediaObject media = content.getShareMedia();
            String url = media == null || media.getUrl() == null ? "" : media.getUrl();
            String line = platform + ": " + content.getShareContent() + " " + url;
            Log.i(TAG, "shared " + line);
            SHARED.add(line);
            eCode = 200;
        }
        // Unlike the SDK, no share screen or platform app opens: onStart and onComplete come back
        // to back in one main-thread message after postShare returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
                listener.onComplete(platform, eCode);
            }
        });
    }

    /**
     * Context and platform are ignored: every platform gets this same WeChat-keyed account, while
     * the Umeng SDK fetches the profile from the platform asked for.
     */
    public void getPlatformInfo(Context context, SHARE_MEDIA platform,
            final SocializeListeners.UMDataListener listener) {
        final Map<String, Object> info = new HashMap<>();
        info.put("unionid", "standin-unionid-1");
        info.put("nickname", "微信用户");
        info.put("headimgurl", "http://m.videoshop.example/img/head_weixin.png");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
                listener.onComplete(200, info);
            }
        });
    }
}
