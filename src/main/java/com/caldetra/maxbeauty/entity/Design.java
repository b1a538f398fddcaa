/*
 * Carries user profile fields: uid, type name, contents, profile image URL and screen name.
 * ClassifyInfo holds one in its user field. It implements Parcelable by writing the five strings
 * in one order and reading them back in that order through CREATOR, so an instance can be put in
 * an Intent or Bundle and rebuilt.
 */
package com.caldetra.maxbeauty.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Design implements Parcelable {

    private String uid;
    private String type_name;
    private String contents;
    private String profile_image_url;
    private String screen_name;

    public Design() {
    }

    public Design(String uid, String type_name, String contents, String profile_image_url,
            String screen_name) {
        this.uid = uid;
        this.type_name = type_name;
        this.contents = contents;
        this.profile_image_url = profile_image_url;
        this.screen_name = screen_name;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getProfile_image_url() {
        return profile_image_url;
    }

    public void setProfile_image_url(String profile_image_url) {
        this.profile_image_url = profile_image_url;
    }

    public String getScreen_name() {
        return screen_name;
    }

    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Returns zero because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes uid, type_name, contents, profile_image_url, screen_name in that order, and
     * createFromParcel reads them in the same order. A new field must go at the same position in
     * both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(type_name);
        dest.writeString(contents);
        dest.writeString(profile_image_url);
        dest.writeString(screen_name);
    }

    public static final Parcelable.Creator<Design> CREATOR = new Creator<Design>() {
        @Override
        public Design createFromParcel(Parcel source) {
            // Rebuilt field by field through the setters on a blank instance.
            Design p = new Design();
            p.setUid(source.readString());
            p.setType_name(source.readString());
            p.setContents(source.readString());
            p.setProfile_image_url(source.readString());
            p.setScreen_name(source.readString());
            return p;
        }

        @Override
        public Design[] newArray(int size) {
            return new Design[size];
        }
    };
}
