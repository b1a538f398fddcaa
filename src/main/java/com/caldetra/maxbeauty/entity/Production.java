/*
 * Holds one work as six strings, and SpecificActivityCommon adds nothing to it. Gson fills the
 * fields by name from the reply, so renaming a field stops it from being filled.
 */
package com.caldetra.maxbeauty.entity;

/**
 * A work (picture or video). type_id tells them apart; the JSON keys are the field names.
 */
public class Production {

    private String img_url; // 图片地址
    /**
     * Kept as a String, so any comparison against it must use text such as "1", not a number.
     */
    private String type_id; // 类型
    private String img_name; // 图片名称
    private String video_name; // 视频名称
    private String contents; // 描述
    private String video_url; // 视频地址

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getImg_name() {
        return img_name;
    }

    public void setImg_name(String img_name) {
        this.img_name = img_name;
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

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
