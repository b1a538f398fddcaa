/*
 * Holds one comment's four fields as plain strings. update_time is not converted here, so a reader
 * must parse it and multiply by 1000 before building a Date. For example, "90" becomes 90000
 * milliseconds.
 */
package com.caldetra.maxbeauty.entity;

/**
 * One comment. update_time is seconds since the epoch, as a String.
 */
public class CommentItem {

    private String update_time; // 发表时间 (秒)
    private String user_image_url; // 头像
    private String nickname; // 昵称
    private String content; // 评论内容

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getUser_image_url() {
        return user_image_url;
    }

    public void setUser_image_url(String user_image_url) {
        this.user_image_url = user_image_url;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
