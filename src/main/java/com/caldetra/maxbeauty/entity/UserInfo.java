/*
 * Carries a profile record of eight strings: stylists_id, name, image and thumbnail urls, type,
 * two content texts and update time. It only stores them. Values arrive either in constructor
 * order or through setters after the empty constructor, and toString prints all eight.
 */
package com.caldetra.maxbeauty.entity;

public class UserInfo {
	private String stylists_id;
	private String user_name;
	private String user_img_url;
	private String user_thimg_url;
	/**
	 * Stored as free text, and no set of allowed values is checked here.
	 */
	private String user_type;
	private String user_content;
	private String user_video_content;
	/**
	 * Kept as the supplied string, with no date parsing or ordering.
	 */
	private String update_time;

	public UserInfo() {
	}

	/**
	 * user_img_url comes before user_thimg_url. Both are String, so swapping them still compiles.
	 */
	public UserInfo(String stylists_id, String user_name, String user_img_url,
			String user_thimg_url, String user_type, String user_content,
			String user_video_content, String update_time) {

		this.stylists_id = stylists_id;
		this.user_name = user_name;
		this.user_img_url = user_img_url;
		this.user_thimg_url = user_thimg_url;
		this.user_type = user_type;
		this.user_content = user_content;
		this.user_video_content = user_video_content;
		this.update_time = update_time;
	}

	public String getStylists_id() {
		return stylists_id;
	}

	public void setStylists_id(String stylists_id) {
		this.stylists_id = stylists_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getUser_img_url() {
		return user_img_url;
	}

	public void setUser_img_url(String user_img_url) {
		this.user_img_url = user_img_url;
	}

	public String getUser_thimg_url() {
		return user_thimg_url;
	}

	public void setUser_thimg_url(String user_thimg_url) {
		this.user_thimg_url = user_thimg_url;
	}

	public String getUser_type() {
		return user_type;
	}

	public void setUser_type(String user_type) {
		this.user_type = user_type;
	}

	public String getUser_content() {
		return user_content;
	}

	public void setUser_content(String user_content) {
		this.user_content = user_content;
	}

	public String getUser_video_content() {
		return user_video_content;
	}

	public void setUser_video_content(String user_video_content) {
		this.user_video_content = user_video_content;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	@Override
	public String toString() {
		return "UserInfo [stylists_id=" + stylists_id + ", user_name="
				+ user_name + ", user_img_url=" + user_img_url
				+ ", user_thimg_url=" + user_thimg_url + ", user_type="
				+ user_type + ", user_content=" + user_content
				+ ", user_video_content=" + user_video_content
				+ ", update_time=" + update_time + "]";
	}

}
