/*
 * Holds fifteen String fields for one course offer. The same object is passed from screen to
 * screen, and every field must stay Serializable for that to work.
 */
package com.caldetra.maxbeauty.entity;

import java.io.Serializable;

/**
 * One course offer of a shop. start_time and end_time are seconds since the epoch, as Strings;
 * payFee and orderId are filled in by the app while ordering. Passed between screens as a
 * Serializable extra.
 */
public class Play implements Serializable {

    /**
     * Fixed so that a stored or passed form still reads after compatible changes. Changing it
     * makes older serialized data fail to load.
     */
    private static final long serialVersionUID = 1L;

    private String shop_img; // 图片
    private String shop_title; // 标题
    private String price; // 学生上门价格
    private String present; // 介绍
    private String location; // 地址
    private String title; // 课程
    private String teacher_name; // 授课人
    private String mobile; // 电话
    private String shop_th_img; // 缩略图
    /**
     * Read by WhereActivity.formatTime. A non-numeric value shows as empty text there.
     */
    private String start_time; // 开始时间 (秒)
    private String end_time; // 结束时间 (秒)
    private String max_price; // 老师上门价格
    private String shop_id; // 商家id
    /**
     * A non-serializable field type here would make putting a Play into an Intent fail.
     */
    private String payFee; // 支付金额
    private String orderId; // 订单号

    public String getShop_img() {
        return shop_img;
    }

    public void setShop_img(String shop_img) {
        this.shop_img = shop_img;
    }

    public String getShop_title() {
        return shop_title;
    }

    public void setShop_title(String shop_title) {
        this.shop_title = shop_title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPresent() {
        return present;
    }

    public void setPresent(String present) {
        this.present = present;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getShop_th_img() {
        return shop_th_img;
    }

    public void setShop_th_img(String shop_th_img) {
        this.shop_th_img = shop_th_img;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getMax_price() {
        return max_price;
    }

    public void setMax_price(String max_price) {
        this.max_price = max_price;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getPayFee() {
        return payFee;
    }

    public void setPayFee(String payFee) {
        this.payFee = payFee;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
