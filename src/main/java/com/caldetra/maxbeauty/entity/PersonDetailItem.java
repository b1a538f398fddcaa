/*
 * Plain holder of four strings for one directory entry. Nothing here decides picture or video;
 * callers read video_name for that.
 */
package com.caldetra.maxbeauty.entity;

/**
 * One entry of a directory: an empty video_name marks a picture, any other a video.
 */
public class PersonDetailItem {

    private String id;
    private String imgs; // 图片
    private String video_name; // 视频名称
    private String contents; // 描述

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }
}
