/*
 * Plain data holder for one entry in an activity: an id, an image, content, and comment, like and
 * vote values kept as strings, plus two local flags. CommonData groups a list of these with their
 * Commonactivity. No field is parsed or checked, so counts stay as raw text.
 */
package com.caldetra.maxbeauty.entity;

public class CommonAccend {
    private String  attend_id;
    private String  imgs;
    private String  content;
    private String  comment;
    private String  like;
    private String  vote;
    /**
     * Both flags start false and change only through the full constructor or the setters.
     */
    private boolean isPraise       = false;
    private boolean isEnshrinement = false;

    public CommonAccend() {
    }

    /**
     * The flag order here is isPraise then isEnshrinement, the reverse of ClassifyList's
     * constructor.
     */
    public CommonAccend(String attend_id, String imgs, String content, String comment, String like,
            String vote,
            boolean isPraise, boolean isEnshrinement) {
        this.attend_id = attend_id;
        this.imgs = imgs;
        this.content = content;
        this.comment = comment;
        this.like = like;
        this.vote = vote;
        this.isPraise = isPraise;
        this.isEnshrinement = isEnshrinement;
    }

    public String getAttend_id() {
        return attend_id;
    }

    public void setAttend_id(String attend_id) {
        this.attend_id = attend_id;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public String getVote() {
        return vote;
    }

    public void setVote(String vote) {
        this.vote = vote;
    }

    public boolean isPraise() {
        return isPraise;
    }

    public void setPraise(boolean isPraise) {
        this.isPraise = isPraise;
    }

    public boolean isEnshrinement() {
        return isEnshrinement;
    }

    public void setEnshrinement(boolean isEnshrinement) {
        this.isEnshrinement = isEnshrinement;
    }

}
