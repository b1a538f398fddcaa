/*
 * Extends Production with a favourited item's thumbnail, counts for enshrinement, praise,
 * comments, forwarding and views, a user id and an is_favourite marker, all as strings. As a
 * Production subclass, its instances can sit in the List<Production> that WorksAdapter binds.
 * toString reports only the fields declared here.
 */
package com.caldetra.maxbeauty.entity;

public class Favourite extends Production {

    private String th_img_url; // 缩略图
    private String enshrinement; // 收藏数
    private String praise; // 点赞数
    private String comments; // 评论数
    private String forwarding; // 转发数
    private String view_count; // 播放数
    private String user_id; // 用户id
    /**
     * A string rather than a boolean, so any check has to compare its text.
     */
    private String is_favourite; // 该用户是否收藏

    public Favourite() {
    }

    /**
     * Calls Production's no-arg constructor implicitly, so only these eight fields are set, and
     * inherited fields keep whatever that constructor leaves.
     */
    public Favourite(String th_img_url, String enshrinement, String praise, String comments,
                     String forwarding, String view_count, String user_id, String is_favourite) {
        this.th_img_url = th_img_url;
        this.enshrinement = enshrinement;
        this.praise = praise;
        this.comments = comments;
        this.forwarding = forwarding;
        this.view_count = view_count;
        this.user_id = user_id;
        this.is_favourite = is_favourite;
    }

    public String getTh_img_url() {
        return th_img_url;
    }

    public void setTh_img_url(String th_img_url) {
        this.th_img_url = th_img_url;
    }

    public String getEnshrinement() {
        return enshrinement;
    }

    public void setEnshrinement(String enshrinement) {
        this.enshrinement = enshrinement;
    }

    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getForwarding() {
        return forwarding;
    }

    public void setForwarding(String forwarding) {
        this.forwarding = forwarding;
    }

    public String getView_count() {
        return view_count;
    }

    public void setView_count(String view_count) {
        this.view_count = view_count;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getIs_favourite() {
        return is_favourite;
    }

    public void setIs_favourite(String is_favourite) {
        this.is_favourite = is_favourite;
    }

    /**
     * Lists only the eight fields declared here; inherited Production values do not appear because
     * super.toString is not called.
     */
    @Override
    public String toString() {
        return "Favourite [th_img_url=" + th_img_url + ", enshrinement=" + enshrinement + ", praise="
                + praise + ", comments=" + comments + ", forwarding=" + forwarding + ", view_count="
                + view_count + ", user_id=" + user_id + ", is_favourite=" + is_favourite + "]";
    }

}
