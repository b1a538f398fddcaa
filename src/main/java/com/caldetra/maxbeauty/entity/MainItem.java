/*
 * Carries one video entry for a main list: title, image, week, view count, times and counts, all
 * kept as strings. Praise and enshrinement state is held twice, once as the strings is_praise and
 * is_enshrinement and once as the booleans isPraise and isEnshrinement. Nothing in the class keeps
 * each pair in step, so code that changes one must update the other itself. Fields come from the
 * fourteen-argument constructor or from setters after the empty constructor.
 */
package com.caldetra.maxbeauty.entity;

public class MainItem {
	private String id;
	private String title;
	private String video_img;
	private String week;
	/**
	 * Held as text, so any arithmetic needs a parse first; Integer.parseInt throws
	 * NumberFormatException on non-numeric or null input.
	 */
	private String view_count;
	// 视频上传时间
	private String release_time;
	// 视频更新时间
	private String update_time;
	// 收藏人数
	private String enshrinement;
	// 点赞人数
	private String praises;
	private String is_index;

	private String is_praise;
	private String is_enshrinement;
	/**
	 * Both booleans start false, so after the empty constructor they stay false until a setter
	 * runs.
	 */
	private boolean isPraise = false;
	private boolean isEnshrinement = false;

	public MainItem() {
	}

	/**
	 * The last two parameters overwrite the initial false values. The string flags is_praise and
	 * is_enshrinement are stored exactly as passed, without any derivation from the booleans.
	 */
	public MainItem(String id, String title, String video_img, String week,
			String view_count, String release_time, String update_time,
			String enshrinement, String praises, String is_index,
			String is_praise, String is_enshrinement, boolean isPraise,
			boolean isEnshrinement) {

		this.id = id;
		this.title = title;
		this.video_img = video_img;
		this.week = week;
		this.view_count = view_count;
		this.release_time = release_time;
		this.update_time = update_time;
		this.enshrinement = enshrinement;
		this.praises = praises;
		this.is_index = is_index;
		this.is_praise = is_praise;
		this.is_enshrinement = is_enshrinement;
		this.isPraise = isPraise;
		this.isEnshrinement = isEnshrinement;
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

	public String getVideo_img() {
		return video_img;
	}

	public void setVideo_img(String video_img) {
		this.video_img = video_img;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getView_count() {
		return view_count;
	}

	public void setView_count(String view_count) {
		this.view_count = view_count;
	}

	public String getRelease_time() {
		return release_time;
	}

	public void setRelease_time(String release_time) {
		this.release_time = release_time;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public String getEnshrinement() {
		return enshrinement;
	}

	public void setEnshrinement(String enshrinement) {
		this.enshrinement = enshrinement;
	}

	public String getPraises() {
		return praises;
	}

	public void setPraises(String praises) {
		this.praises = praises;
	}

	public String getIs_index() {
		return is_index;
	}

	public void setIs_index(String is_index) {
		this.is_index = is_index;
	}

	public String getIs_praise() {
		return is_praise;
	}

	public void setIs_praise(String is_praise) {
		this.is_praise = is_praise;
	}

	public String getIs_enshrinement() {
		return is_enshrinement;
	}

	public void setIs_enshrinement(String is_enshrinement) {
		this.is_enshrinement = is_enshrinement;
	}

	public boolean isPraise() {
		return isPraise;
	}

	/**
	 * Changes only the boolean isPraise; the is_praise string keeps its old value.
	 */
	public void setPraise(boolean isPraise) {
		this.isPraise = isPraise;
	}

	public boolean isEnshrinement() {
		return isEnshrinement;
	}

	/**
	 * This overloads setEnshrinement: a boolean argument sets isEnshrinement, while a String
	 * argument goes to the count field enshrinement. For example, setEnshrinement(true) sets the
	 * flag and setEnshrinement("3") sets the count.
	 */
	public void setEnshrinement(boolean isEnshrinement) {
		this.isEnshrinement = isEnshrinement;
	}

}
