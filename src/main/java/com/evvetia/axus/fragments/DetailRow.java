package com.evvetia.axus.fragments;

/**
 * One cell of a booking table: the content with its title beneath it. A cell without content is
 * not shown.
 */
public class DetailRow {
	
	private final String content;
	private final String title;
	
	/**
	 * Both values are final and fixed at construction.
	 */
	public DetailRow(String content, String title) {
		this.content = content;
		this.title = title;
	}
	
	public String getContent() {
		return content;
	}
	
	public String getTitle() {
		return title;
	}
}
