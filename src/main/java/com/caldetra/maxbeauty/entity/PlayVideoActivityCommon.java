/*
 * Pairs a list of PlayVideoActivityHeader entries with a list of PlayVideoActivityMain entries.
 * Both lists are kept by reference and are null under the empty constructor.
 */
package com.caldetra.maxbeauty.entity;

import java.util.List;

public class PlayVideoActivityCommon {
	private List<PlayVideoActivityHeader> header;
	private List<PlayVideoActivityMain> main;
	public PlayVideoActivityCommon() {
		
	}
	
	public PlayVideoActivityCommon(List<PlayVideoActivityHeader> header,
			List<PlayVideoActivityMain> main) {
		// Calls Object's constructor, the same as leaving this line out.
		super();
		this.header = header;
		this.main = main;
	}

	public List<PlayVideoActivityHeader> getHeader() {
		return header;
	}
	public void setHeader(List<PlayVideoActivityHeader> header) {
		this.header = header;
	}
	public List<PlayVideoActivityMain> getMain() {
		return main;
	}
	public void setMain(List<PlayVideoActivityMain> main) {
		this.main = main;
	}
	
	
}
