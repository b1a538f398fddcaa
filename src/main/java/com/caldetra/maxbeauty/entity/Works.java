/*
 * Bundles a list of Production entries with one Favourite. The empty constructor leaves both null,
 * and the list is stored and returned by reference.
 */
package com.caldetra.maxbeauty.entity;

import java.util.ArrayList;

public class Works {
	private ArrayList<Production> production;
	private Favourite favourite;
	public Works(ArrayList<Production> production, Favourite favourite) {
		this.production = production;
		this.favourite = favourite;
	}
	public ArrayList<Production> getProduction() {
		return production;
	}
	public void setProduction(ArrayList<Production> production) {
		this.production = production;
	}
	public Favourite getFavourite() {
		return favourite;
	}
	public void setFavourite(Favourite favourite) {
		this.favourite = favourite;
	}
	public Works() {
	}
	@Override
	public String toString() {
		// The list part prints each Production through its own toString, inside ArrayList's
		// brackets.
		return "Works [production=" + production + ", favourite=" + favourite
				+ "]";
	}
	
	
}
