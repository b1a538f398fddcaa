/*
 * Wraps one list of StoryItem entries. Its only constructor takes that list, which is stored and
 * returned by reference.
 */
package com.caldetra.maxbeauty.entity;

import java.util.ArrayList;

public class StoryData {
	private ArrayList<StoryItem> photo;

	public StoryData(ArrayList<StoryItem> photo) {
		this.photo = photo;
	}

	public ArrayList<StoryItem> getPhoto() {
		return photo;
	}

	public void setPhoto(ArrayList<StoryItem> photo) {
		this.photo = photo;
	}

	@Override
	public String toString() {
		return "StoryData [photo=" + photo + "]";
	}
	
	
}
