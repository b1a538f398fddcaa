/*
 * Holds a classification payload: a title, a list of ClassifyImg entries, a list of ClassifyList
 * items, and a Design object in the user field. The getters return the stored list references
 * themselves, so changes made through a returned list show up in this object.
 */
package com.caldetra.maxbeauty.entity;

import java.util.ArrayList;

public class ClassifyInfo {

    private String                     video_title;
    private ArrayList<ClassifyImg>  video_show;
    private ArrayList<ClassifyList> video_classify;
    private Design                  user;

    public ClassifyInfo() {
    }

    public ClassifyInfo(String video_title, ArrayList<ClassifyImg> video_show,
                        ArrayList<ClassifyList> video_classify, Design user) {
        this.video_title = video_title;
        this.video_show = video_show;
        this.video_classify = video_classify;
        this.user = user;
    }

    /**
     * Exposed as title even though the field is named video_title, and setTitle writes that same
     * field.
     */
    public String getTitle() {
        return video_title;
    }

    public void setTitle(String video_title) {
        this.video_title = video_title;
    }

    public ArrayList<ClassifyImg> getVideo_show() {
        return video_show;
    }

    public void setVideo_show(ArrayList<ClassifyImg> video_show) {
        this.video_show = video_show;
    }

    public ArrayList<ClassifyList> getVideo_classify() {
        return video_classify;
    }

    public void setVideo_classify(ArrayList<ClassifyList> video_classify) {
        this.video_classify = video_classify;
    }

    public Design getUser() {
        return user;
    }

    public void setUser(Design user) {
        this.user = user;
    }

}
