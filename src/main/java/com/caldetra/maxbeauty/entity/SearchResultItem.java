/*
 * Holds one search hit as thirteen string fields covering ids, video name and urls, counts and
 * flags, with no conversion of any value. The object is filled positionally by the
 * thirteen-argument constructor or field by field after the empty one, and the getters return
 * exactly what was stored. uid and user_id are independent fields. The time field is named
 * upadte_time throughout its field, parameter and accessors, so any mapping by name must use that
 * exact key.
 */
package com.caldetra.maxbeauty.entity;

public class SearchResultItem {
	//将所有成员变量都定义成String类型
	private String id;
	private String video_url;
	private String video_name;
	private String img_url;
	private String th_img_url;
	private String enshrinement;
	private String praise;
	private String uid;
	private String type_id;
	private String user_id;
	private String upadte_time;
	/**
	 * These flags exist only as strings, unlike MainItem, which also keeps boolean copies.
	 */
	private String is_praise;
	private String is_enshrinement;
	
	
	public SearchResultItem() {
		
	}

	/**
	 * The parameter order matches the field order, so id comes first and is_enshrinement last.
	 * Since all parameters are String, a misordered call still compiles and fills the wrong
	 * fields.
	 */
	public SearchResultItem(String id, String video_url, String video_name,
			String img_url, String th_img_url, String enshrinement,
			String praise, String uid, String type_id, String user_id,
			String upadte_time, String is_praise, String is_enshrinement) {

		this.id = id;
		this.video_url = video_url;
		this.video_name = video_name;
		this.img_url = img_url;
		this.th_img_url = th_img_url;
		this.enshrinement = enshrinement;
		this.praise = praise;
		this.uid = uid;
		this.type_id = type_id;
		this.user_id = user_id;
		this.upadte_time = upadte_time;
		this.is_praise = is_praise;
		this.is_enshrinement = is_enshrinement;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getVideo_url() {
		return video_url;
	}

	public void setVideo_url(String video_url) {
		this.video_url = video_url;
	}

	public String getVideo_name() {
		return video_name;
	}

	public void setVideo_name(String video_name) {
		this.video_name = video_name;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getTh_img_url() {
		return th_img_url;
	}

	public void setTh_img_url(String th_img_url) {
		this.th_img_url = th_img_url;
	}

	public String getEnshrinement() {
		return enshrinement;
	}

	public void setEnshrinement(String enshrinement) {
		this.enshrinement = enshrinement;
	}

	public String getPraise() {
		return praise;
	}

	public void setPraise(String praise) {
		this.praise = praise;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUpadte_time() {
		return upadte_time;
	}

	public void setUpadte_time(String upadte_time) {
		this.upadte_time = upadte_time;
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

	@Override
	public String toString() {
		// Prints every field from id through upadte_time; is_praise and is_enshrinement are not
		// included.
		return "SearchResultItem [id=" + id + ", video_url=" + video_url
				+ ", video_name=" + video_name + ", img_url=" + img_url
				+ ", th_img_url=" + th_img_url + ", enshrinement="
				+ enshrinement + ", praise=" + praise + ", uid=" + uid
				+ ", type_id=" + type_id + ", user_id=" + user_id
				+ ", upadte_time=" + upadte_time + "]";
	}

	

	
	
	
	
}
