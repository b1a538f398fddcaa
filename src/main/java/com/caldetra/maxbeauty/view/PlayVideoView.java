package com.caldetra.maxbeauty.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * A video player: a VideoView centred in a FrameLayout. setVideoUrl keeps the address, prepare
 * hands it to the VideoView, startPlay and stopPlay start and stop the playback.
 */
public class PlayVideoView extends FrameLayout {

    private VideoView mVideoView;
    private String mVideoUrl;

    public PlayVideoView(Context context) {
        this(context, null);
    }

    public PlayVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
    }

    public void setVideoUrl(String url) {
        mVideoUrl = url;
    }

    /** Loads the address given by setVideoUrl; nothing when there is none. */
    public void prepare() {
        if (!TextUtils.isEmpty(mVideoUrl)) {
            mVideoView.setVideoURI(Uri.parse(mVideoUrl));
        }
    }

    public void startPlay() {
        mVideoView.start();
    }

    public void stopPlay() {
        mVideoView.stopPlayback();
    }

    public boolean isPlaying() {
        return mVideoView.isPlaying();
    }
}
