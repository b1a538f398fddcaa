/*
 * Stores seven string values given to the constructor or setters, plus an int height that only
 * setHeight assigns. The getters return values as stored, except getWidth, which ignores the
 * stored width.
 */
package com.caldetra.maxbeauty.entity;

public class ImageClassfiy {
    private String shop_id;
    private String shop_title;
    private String shop_img;
    /**
     * Image dimensions are kept as strings, so any arithmetic needs the caller to parse them
     * first; a value never set stays null.
     */
    private String shop_img_width;
    private String shop_img_height;
    private String price;
    private String is_buy;
    /**
     * Separate from shop_img_height: neither constructor sets it, so it reads 0 until setHeight is
     * called.
     */
    private int height;


    public ImageClassfiy() {
    }

    public ImageClassfiy(String shop_id, String shop_title, String shop_img,
                         String shop_img_width, String shop_img_height, String price,
                         String is_buy) {
        this.shop_id = shop_id;
        this.shop_title = shop_title;
        this.shop_img = shop_img;
        this.shop_img_width = shop_img_width;
        this.shop_img_height = shop_img_height;
        this.price = price;
        this.is_buy = is_buy;
    }

    /**
     * Returns 200 whatever shop_img_width holds, so a caller pairing it with getHeight gets a
     * fixed width and whatever height was last set.
     */
    public int getWidth() {
        return 200;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_title() {
        return shop_title;
    }

    public void setShop_title(String shop_title) {
        this.shop_title = shop_title;
    }

    public String getShop_img() {
        return shop_img;
    }

    public void setShop_img(String shop_img) {
        this.shop_img = shop_img;
    }

    public String getShop_img_width() {
        return shop_img_width;
    }

    public void setShop_img_width(String shop_img_width) {
        this.shop_img_width = shop_img_width;
    }

    public String getShop_img_height() {
        return shop_img_height;
    }

    public void setShop_img_height(String shop_img_height) {
        this.shop_img_height = shop_img_height;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(String is_buy) {
        this.is_buy = is_buy;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
