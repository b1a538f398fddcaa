/*
 * Groups a User with lists of Works and CommentItem entries for a personal page. The four-argument
 * constructor sets user, production, comment and follow but not imgs, which stays null until
 * setImgs is called. Each list is stored and returned by reference, so changes made through a
 * getter's result show up in this object.
 */
package com.caldetra.maxbeauty.entity;

import java.util.ArrayList;

public class PersonalInfo {
	private User user;
	private ArrayList<Works> imgs;
	private ArrayList<Works> production;
	private ArrayList<CommentItem> comment;
	private ArrayList<CommentItem> follow;
	/**
	 * All five fields stay null.
	 */
	public PersonalInfo() {
		
	}
	public PersonalInfo(User user, ArrayList<Works> production,
			ArrayList<CommentItem> comment, ArrayList<CommentItem> follow) {
		this.user = user;
		this.production = production;
		this.comment = comment;
		this.follow = follow;
	}
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public ArrayList<Works> getProduction() {
		return production;
	}
	public void setProduction(ArrayList<Works> production) {
		this.production = production;
	}
	public ArrayList<CommentItem> getComment() {
		return comment;
	}
	public void setComment(ArrayList<CommentItem> comment) {
		this.comment = comment;
	}
	public ArrayList<CommentItem> getFollow() {
		return follow;
	}
	public void setFollow(ArrayList<CommentItem> follow) {
		this.follow = follow;
	}

	public ArrayList<Works> getImgs() {
		return imgs;
	}
	public void setImgs(ArrayList<Works> imgs) {
		this.imgs = imgs;
	}

	@Override
	public String toString() {
		// imgs is left out of this string.
		return "PersonalInfo [user=" + user + ", production=" + production
				+ ", comment=" + comment + ", follow=" + follow + "]";
	}
	
	

	
}
