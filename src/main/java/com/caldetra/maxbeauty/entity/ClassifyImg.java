/*
 * Carries one category across an Intent. writeToParcel writes id, title and img, and the protected
 * constructor reads them back in that same order through CREATOR. The two must always change
 * together.
 */
package com.caldetra.maxbeauty.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One category: id, title and picture. Parcelable, so that a list of them can go to
 * ClassfiyActivity in an Intent.
 */
public class ClassifyImg implements Parcelable {

    private String id;
    private String title; // 分类名称
    private String img; // 分类图片

    public ClassifyImg() {
    }

    /**
     * The read order must match writeToParcel exactly. A mismatch would put values into the wrong
     * fields.
     */
    protected ClassifyImg(Parcel in) {
        id = in.readString();
        title = in.readString();
        img = in.readString();
    }

    /**
     * Android finds this field by its name, CREATOR, when rebuilding objects, so it must stay
     * public static final.
     */
    public static final Creator<ClassifyImg> CREATOR = new Creator<ClassifyImg>() {
        @Override
        public ClassifyImg createFromParcel(Parcel in) {
            return new ClassifyImg(in);
        }

        @Override
        public ClassifyImg[] newArray(int size) {
            return new ClassifyImg[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because there are no file descriptors among the contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(img);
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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
