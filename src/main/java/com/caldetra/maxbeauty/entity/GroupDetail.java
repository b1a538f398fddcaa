/*
 * Carries one entry of seven values, six strings and one int. They are set either all at once
 * through the full constructor or one by one through the setters, and read back through matching
 * getters with no checking or conversion.
 */
package com.caldetra.maxbeauty.entity;

public class GroupDetail {
    private String nickname;
    private String user_image_url;
    private String user_content;
    private String add_time;
    private String chat_id;
    private String user_id;
    /**
     * The only numeric field; it stays 0 when the no-argument constructor is used and setIs_img is
     * never called.
     */
    private int is_img;

    /**
     * Stores the arguments unchanged; no argument is checked for null or empty.
     */
    public GroupDetail(String nickname, String user_image_url,
                       String user_content, String add_time, String chat_id,
                       String user_id, int is_img) {
        super();
        this.nickname = nickname;
        this.user_image_url = user_image_url;
        this.user_content = user_content;
        this.add_time = add_time;
        this.chat_id = chat_id;
        this.user_id = user_id;
        this.is_img = is_img;
    }

    /**
     * Leaves every string null and is_img 0 until the setters fill them.
     */
    public GroupDetail() {
        super();
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUser_image_url() {
        return user_image_url;
    }

    public void setUser_image_url(String user_image_url) {
        this.user_image_url = user_image_url;
    }

    public String getUser_content() {
        return user_content;
    }

    public void setUser_content(String user_content) {
        this.user_content = user_content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getIs_img() {
        return is_img;
    }

    public void setIs_img(int is_img) {
        this.is_img = is_img;
    }

    /**
     * Prints every field in declaration order; a field that is still null appears as the word
     * null.
     */
    @Override
    public String toString() {
        return "GroupDetail [nickname=" + nickname + ", user_image_url="
                + user_image_url + ", user_content=" + user_content
                + ", add_time=" + add_time + ", chat_id=" + chat_id
                + ", user_id=" + user_id + ", is_img=" + is_img + "]";
    }
}
