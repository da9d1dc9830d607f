package com.evvetia.axus.fragments;

/**
 * One additional field of a booking detail: its text (HTML when richText is set), the id given to
 * the view that shows it, its label and the title resource used when the label is absent.
 */
public class DetailField {
	
	private final int titleResId;
	private final int contentViewId;
	private final String text;
	private final boolean richText;
	private final String label;
	
	/**
	 * Every value is final and fixed at construction. contentViewId is a view id and titleResId a
	 * string resource.
	 */
	public DetailField(int titleResId, int contentViewId, String text, boolean richText, String label) {
		this.titleResId = titleResId;
		this.contentViewId = contentViewId;
		this.text = text;
		this.richText = richText;
		this.label = label;
	}
	
	public int getTitleResId() {
		return titleResId;
	}
	
	public int getContentViewId() {
		return contentViewId;
	}
	
	public String getText() {
		return text;
	}
	
	public boolean isRichText() {
		return richText;
	}
	
	public String getLabel() {
		return label;
	}
}
