/*
 * Holds one directory's id, image address and name as plain strings, with getters and setters
 * only.
 */
package com.caldetra.maxbeauty.entity;

/**
 * One directory entry of the personal page.
 */
public class PersonItem {

    private String id;
    private String directory_img; // 目录图片
    private String directory_name; // 目录名称

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDirectory_img() {
        return directory_img;
    }

    public void setDirectory_img(String directory_img) {
        this.directory_img = directory_img;
    }

    public String getDirectory_name() {
        return directory_name;
    }

    public void setDirectory_name(String directory_name) {
        this.directory_name = directory_name;
    }
}
