/*
 * Plain holder of seven strings for one question and answer, along with the stylist's and the
 * user's names and avatar addresses. Nothing is validated or converted.
 */
package com.caldetra.maxbeauty.entity;

/**
 * A question to a stylist and the stylist's answer (empty until answered).
 */
public class AskAnswer {

    private String id;
    private String ask; // 提问
    private String answer; // 回答
    private String stylists_name; // 造型师名称
    private String stylists_url; // 造型师头像
    private String user_name; // 用户名称
    private String user_url; // 用户头像

    /**
     * Leaves every field null until the setters fill it.
     */
    public AskAnswer() {
    }

    /**
     * The arguments follow field order, and all seven are Strings, so the compiler cannot catch
     * swapped arguments.
     */
    public AskAnswer(String id, String ask, String answer, String stylists_name,
                     String stylists_url, String user_name, String user_url) {
        this.id = id;
        this.ask = ask;
        this.answer = answer;
        this.stylists_name = stylists_name;
        this.stylists_url = stylists_url;
        this.user_name = user_name;
        this.user_url = user_url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAsk() {
        return ask;
    }

    public void setAsk(String ask) {
        this.ask = ask;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getStylists_name() {
        return stylists_name;
    }

    public void setStylists_name(String stylists_name) {
        this.stylists_name = stylists_name;
    }

    public String getStylists_url() {
        return stylists_url;
    }

    public void setStylists_url(String stylists_url) {
        this.stylists_url = stylists_url;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_url() {
        return user_url;
    }

    public void setUser_url(String user_url) {
        this.user_url = user_url;
    }
}
