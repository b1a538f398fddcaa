/*
 * One entry of the up list in FragmentData, with the same activity id, image and order strings as
 * FragmentDown.
 */
package com.caldetra.maxbeauty.entity;

public class FragmentUp {
    private String activity_id;
    private String activity_img;
    /**
     * order is a String, so comparing values compares text, and "10" sorts before "9".
     */
    private String order;

    public FragmentUp() {
    }

    public FragmentUp(String activity_id, String activity_img, String order) {
        this.activity_id = activity_id;
        this.activity_img = activity_img;
        this.order = order;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getActivity_img() {
        return activity_img;
    }

    public void setActivity_img(String activity_img) {
        this.activity_img = activity_img;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

}
