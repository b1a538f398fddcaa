/*
 * Has the same shape as ClassifyInfo, except that user is a boolean here rather than a Design
 * object. The getters return the stored lists directly, and getTitle/setTitle read and write the
 * video_title field.
 */
package com.caldetra.maxbeauty.entity;

import java.util.ArrayList;

public class ClassifyInfoBean {
    private String                     video_title;
    private ArrayList<ClassifyImg>  video_show;
    private ArrayList<ClassifyList> video_classify;
    /**
     * Only a flag here, where ClassifyInfo holds a full Design.
     */
    private boolean                 user;

    public ClassifyInfoBean() {
    }

    public ClassifyInfoBean(String video_title, ArrayList<ClassifyImg> video_show,
            ArrayList<ClassifyList> video_classify, boolean user) {
        this.video_title = video_title;
        this.video_show = video_show;
        this.video_classify = video_classify;
        this.user = user;
    }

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

    /**
     * Named getUser rather than isUser, so it pairs by name with setUser.
     */
    public boolean getUser() {
        return user;
    }

    public void setUser(boolean user) {
        this.user = user;
    }
}
