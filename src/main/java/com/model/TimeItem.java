/*
 * A Serializable holder for one time slot, made of an id and start and end times kept as Strings
 * with plain getters and setters. toString prints each field twice, once directly and once through
 * its getter, then the class, hash and Object's form.
 */
package com.model;

import java.io.Serializable;

public class TimeItem implements Serializable{

	
	private String paragraph_id;
	/**
	 * Nothing checks that the start comes before the end, or what format either one is in.
	 */
	private String start_paragraph;//时段开始时间
	private String end_paragraph;//时段结束时间
	public String getParagraph_id() {
		return paragraph_id;
	}
	public void setParagraph_id(String paragraph_id) {
		this.paragraph_id = paragraph_id;
	}
	public String getStart_paragraph() {
		return start_paragraph;
	}
	public void setStart_paragraph(String start_paragraph) {
		this.start_paragraph = start_paragraph;
	}
	public String getEnd_paragraph() {
		return end_paragraph;
	}
	public void setEnd_paragraph(String end_paragraph) {
		this.end_paragraph = end_paragraph;
	}
	@Override
	public String toString() {
		return "TimeItem [paragraph_id=" + paragraph_id + ", start_paragraph="
				+ start_paragraph + ", end_paragraph=" + end_paragraph
				+ ", getParagraph_id()=" + getParagraph_id()
				+ ", getStart_paragraph()=" + getStart_paragraph()
				+ ", getEnd_paragraph()=" + getEnd_paragraph()
				+ ", getClass()=" + String.valueOf(getClass())
				+ ", hashCode()=" + hashCode() + ", toString()="
				+ super.toString() + "]";
	}
	
	
	
}
