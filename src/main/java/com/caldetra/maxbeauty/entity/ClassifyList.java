/*
 * Describes one item in a classification list: id, title, default image, video name and URL, and
 * enshrinement and praise counts kept as strings, plus two local boolean flags. It implements
 * Parcelable so it can be passed in an Intent or Bundle. writeToParcel and CREATOR move the nine
 * String fields in one fixed order, and the two booleans are not part of the parcel.
 */
package com.caldetra.maxbeauty.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ClassifyList implements Parcelable {

    private String            id;
    private String            title;
    private String            default_img;
    private String            video_name;
    private String            video_url;
    private String            enshrinement;
    private String            praise;
    private String            is_enshrinement;
    private String            is_praise;
    /**
     * A local flag kept apart from the is_praise string; nothing in this class keeps the two in
     * step.
     */
    private boolean           isPraise        = false;
    private boolean           isEnshrinement  = false;

    public ClassifyList() {}

    /**
     * The parameter order puts isEnshrinement before isPraise, the reverse of the field
     * declarations, so swapped arguments set the wrong flag.
     */
    public ClassifyList(String id, String title, String default_img, String video_name,
            String video_url,
            String enshrinement, String praise, String is_enshrinement, String is_praise,
            boolean isEnshrinement,
            boolean isPraise) {
        this.id = id;
        this.title = title;
        this.default_img = default_img;
        this.video_name = video_name;
        this.video_url = video_url;
        this.enshrinement = enshrinement;
        this.praise = praise;
        this.is_enshrinement = is_enshrinement;
        this.is_praise = is_praise;
        this.isEnshrinement = isEnshrinement;
        this.isPraise = isPraise;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDefault_img() {
        return default_img;
    }

    public void setDefault_img(String default_img) {
        this.default_img = default_img;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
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

    /**
     * Sets the praise count string; the boolean overload of setPraise sets the flag instead, so
     * the argument type decides which field changes.
     */
    public void setPraise(String praise) {
        this.praise = praise;
    }

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public String getIs_enshrinement() {
        return is_enshrinement;
    }

    public void setIs_enshrinement(String is_enshrinement) {
        this.is_enshrinement = is_enshrinement;
    }

    public String getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(String is_praise) {
        this.is_praise = is_praise;
    }

    public boolean isPraise() {
        return isPraise;
    }

    /**
     * The boolean overload; calling setPraise with a String reaches the count setter instead.
     */
    public void setPraise(boolean isPraise) {
        this.isPraise = isPraise;
    }

    public boolean isEnshrinement() {
        return isEnshrinement;
    }

    public void setEnshrinement(boolean isEnshrinement) {
        this.isEnshrinement = isEnshrinement;
    }

    /**
     * Returns zero because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A Parcel carries no field names, so createFromParcel must read these nine strings in exactly
     * this order. Adding a field means adding it at the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(default_img);
        dest.writeString(video_name);
        dest.writeString(video_url);
        dest.writeString(enshrinement);
        dest.writeString(praise);
        dest.writeString(is_enshrinement);
        dest.writeString(is_praise);
    }

    public static final Parcelable.Creator<ClassifyList> CREATOR = new Creator<ClassifyList>() {
        @Override
        public ClassifyList createFromParcel(Parcel source) {
            // Starts from the no-arg constructor, so both boolean flags come back false whatever
            // they held when written.
            ClassifyList p = new ClassifyList();
            p.setId(source.readString());
            p.setTitle(source.readString());
            p.setDefault_img(source.readString());
            p.setVideo_name(source.readString());
            p.setVideo_url(source.readString());
            p.setEnshrinement(source.readString());
            p.setPraise(source.readString());
            p.setIs_enshrinement(source.readString());
            p.setIs_praise(source.readString());
            return p;
        }

        @Override
        public ClassifyList[] newArray(int size) {
            return new ClassifyList[size];
        }
    };
}
