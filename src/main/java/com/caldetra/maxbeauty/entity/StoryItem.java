/*
 * Holds one post as ten strings covering ids, image text, visibility, content, counts, type and
 * time, with no parsing. It is filled by the ten-argument constructor or by setters after the
 * empty one. Its fields match Friend's minus is_follow, is_enshrinement and the nested User, and
 * time comes last in the constructor rather than after contents.
 */
package com.caldetra.maxbeauty.entity;

/*
 * 拍客实体类
 * 
 */
public class StoryItem{

	private String id;
	private String user_id;
	private String imgs;
	private String is_show;
	private String contents;
	private String enshrinement;
	private String comments;
	private String forwarding;
	private String type_id;
	private String time;

	/**
	 * The arguments are positional strings ending with time. A call written against Friend's order
	 * would compile but shift values into the wrong fields.
	 */
	public StoryItem(String id, String user_id, String imgs, String is_show,
			String contents, String enshrinement, String comments,
			String forwarding, String type_id, String time) {
		this.id = id;
		this.user_id = user_id;
		this.imgs = imgs;
		this.is_show = is_show;
		this.contents = contents;
		this.enshrinement = enshrinement;
		this.comments = comments;
		this.forwarding = forwarding;
		this.type_id = type_id;
		this.time = time;
	}

	/**
	 * Leaves all ten fields null.
	 */
	public StoryItem() {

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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	@Override
	public String toString() {
		// Prints all ten fields in constructor order.
		return "StoryItem [id=" + id + ", user_id=" + user_id + ", imgs="
				+ imgs + ", is_show=" + is_show + ", contents=" + contents
				+ ", enshrinement=" + enshrinement + ", comments=" + comments
				+ ", forwarding=" + forwarding + ", type_id=" + type_id
				+ ", time=" + time + "]";
	}

}
