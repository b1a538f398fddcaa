/*
 * Holds four string fields describing an activity: an image reference, text content, an is_photo
 * value and an add time, each with a getter and setter. Every value, including is_photo and
 * add_time, stays a raw string with no parsing or checking here, so callers decide how to read
 * them.
 */
package com.caldetra.maxbeauty.entity;

public class Commonactivity {
    private String activity_thimg;
    private String activity_content;
    private String is_photo;
    private String add_time;

    public Commonactivity() {
    }

    public Commonactivity(String activity_thimg, String activity_content, String is_photo,
            String add_time) {
        this.activity_thimg = activity_thimg;
        this.activity_content = activity_content;
        this.is_photo = is_photo;
        this.add_time = add_time;
    }

    public String getActivity_thimg() {
        return activity_thimg;
    }

    public void setActivity_thimg(String activity_thimg) {
        this.activity_thimg = activity_thimg;
    }

    public String getActivity_content() {
        return activity_content;
    }

    public void setActivity_content(String activity_content) {
        this.activity_content = activity_content;
    }

    public String getIs_photo() {
        return is_photo;
    }

    public void setIs_photo(String is_photo) {
        this.is_photo = is_photo;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

}
