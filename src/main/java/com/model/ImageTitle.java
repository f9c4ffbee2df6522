/*
 * A serializable bean of five String fields: an id, a title, a url, an operation date and a css
 * folder. The date is kept as text, and every field stays null until set.
 */
package com.model;

import java.io.Serializable;

public class ImageTitle implements Serializable {

	private String id;
	private String title;
	private String url;
	private String oper_date;
	private String css_folder;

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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getOper_date() {
		return oper_date;
	}

	public void setOper_date(String oper_date) {
		this.oper_date = oper_date;
	}

	public String getCss_folder() {
		return css_folder;
	}

	public void setCss_folder(String css_folder) {
		this.css_folder = css_folder;
	}
}
