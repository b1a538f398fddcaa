/*
 * Holds one group's fields with getters and setters. is_join is the only int field, and every
 * other field is a String.
 */
package com.caldetra.maxbeauty.entity;

/**
 * One chat group. is_join is the figure the group list shows in its number field.
 */
public class Group {

    private String group_id;
    private String group_name; // 群名称
    private String group_administrators; // 群主
    /**
     * An int rather than a String, so it defaults to 0 when never set.
     */
    private int is_join;
    private String group_img; // 群图片

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_administrators() {
        return group_administrators;
    }

    public void setGroup_administrators(String group_administrators) {
        this.group_administrators = group_administrators;
    }

    public int getIs_join() {
        return is_join;
    }

    public void setIs_join(int is_join) {
        this.is_join = is_join;
    }

    public String getGroup_img() {
        return group_img;
    }

    public void setGroup_img(String group_img) {
        this.group_img = group_img;
    }
}
