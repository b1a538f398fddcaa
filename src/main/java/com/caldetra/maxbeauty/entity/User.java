/*
 * Holds an author's unionid, nickname and user image url as strings. Friend and PersonalInfo nest
 * a User, and this toString is what appears inside theirs.
 */
package com.caldetra.maxbeauty.entity;

public class User {
	private String unionid;
	private String nickname;
	private String user_image_url;

	public User(String unionid, String nickname, String user_image_url) {
		this.unionid = unionid;
		this.nickname = nickname;
		this.user_image_url = user_image_url;
	}

	/**
	 * All three fields stay null until set.
	 */
	public User() {
	}

	public String getUnionid() {
		return unionid;
	}

	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getUser_image_url() {
		return user_image_url;
	}

	public void setUser_image_url(String user_image_url) {
		this.user_image_url = user_image_url;
	}

	@Override
	public String toString() {
		return "User [unionid=" + unionid + ", nickname=" + nickname
				+ ", user_image_url=" + user_image_url + "]";
	}

}
