/*
 * Holds one discovery-feed record as plain strings plus a nested User, with no parsing or
 * checking, so counts, flags and times stay as the text that was supplied. An instance is filled
 * either all at once by the thirteen-argument constructor or field by field through setters after
 * the empty constructor. The getters return the stored references unchanged. toString prints the
 * record and embeds the user's own toString.
 */
package com.caldetra.maxbeauty.entity;

/**
 * 发现数据
 * 
 */
public class Friend {

	private String id;
	private String user_id;
	private String imgs;
	private String is_show;
	private String contents;
	private String time;
	private String enshrinement;
	private String comments;
	private String forwarding;
	private String type_id;
	private String is_follow;
	private String is_enshrinement;
	/**
	 * Nested author object; it may be null, in which case getUser returns null and toString prints
	 * "null" in its place.
	 */
	private User user;

	/**
	 * Arguments map one to one onto fields in declaration order, with time coming right after
	 * contents. Because every parameter but user is a String, swapped arguments still compile and
	 * land in the wrong fields; StoryItem's constructor, by contrast, puts time last.
	 */
	public Friend(String id, String user_id, String imgs, String is_show,
			String contents, String time, String enshrinement, String comments,
			String forwarding, String type_id, String is_follow,String is_enshrinement, User user) {

		this.id = id;
		this.user_id = user_id;
		this.imgs = imgs;
		this.is_show = is_show;
		this.contents = contents;
		this.time = time;
		this.enshrinement = enshrinement;
		this.comments = comments;
		this.forwarding = forwarding;
		this.type_id = type_id;
		this.is_follow = is_follow;
		this.is_enshrinement = is_enshrinement;
		this.user = user;
	}

	/**
	 * Leaves every field null until the setters run.
	 */
	public Friend() {

	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getImgs() {
		return imgs;
	}

	public void setImgs(String imgs) {
		this.imgs = imgs;
	}

	public String getIs_show() {
		return is_show;
	}

	public void setIs_show(String is_show) {
		this.is_show = is_show;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getEnshrinement() {
		return enshrinement;
	}

	public void setEnshrinement(String enshrinement) {
		this.enshrinement = enshrinement;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getForwarding() {
		return forwarding;
	}

	public void setForwarding(String forwarding) {
		this.forwarding = forwarding;
	}

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public String getIs_follow() {
		return is_follow;
	}

	public void setIs_follow(String is_follow) {
		this.is_follow = is_follow;
	}

	public String getIs_enshrinement() {
		return is_enshrinement;
	}

	public void setIs_enshrinement(String is_enshrinement) {
		this.is_enshrinement = is_enshrinement;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	@Override
	public String toString() {
		// Prints the fields from id through forwarding, followed by user; type_id, is_follow and
		// is_enshrinement are not part of this string.
		return "Friend [id=" + id + ", user_id=" + user_id + ", imgs=" + imgs
				+ ", is_show=" + is_show + ", contents=" + contents + ", time="
				+ time + ", enshrinement=" + enshrinement + ", comments="
				+ comments + ", forwarding=" + forwarding + ", user=" + user
				+ "]";
	}

}
