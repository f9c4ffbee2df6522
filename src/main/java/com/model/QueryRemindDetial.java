/*
 * Describes one reminder's detail, namely its id, title, content, picture URL, type, spacing,
 * check date and a style folder, as eight String fields with plain accessors. Nothing parses the
 * type, spacing or date, so callers get back exactly the text that was set. Instances are
 * Serializable.
 */
package com.model;

import java.io.Serializable;

public class QueryRemindDetial implements Serializable{
	// 提醒id
	private String remind_id;
	
	// 提醒标题
	private String remind_title;
	
	// 提醒内容
	private String remind_content;

	// 图片url
	private String pic_url;
	
	// 提醒类型
	private String remind_type;
	
	// 提醒间隔
	private String remind_spacing;
	
	// 检查日期
	private String check_date;

	/**
	 * css_folder and its accessors sit before the other getters but behave the same; the field is
	 * listed last in toString's value section and first in its getter section.
	 */
	private String css_folder;
	public String getCss_folder() {
		return css_folder;
	}
	public void setCss_folder(String css_folder) {
		this.css_folder = css_folder;
	}
	
	public String getRemind_id() {
		return remind_id;
	}

	public void setRemind_id(String remind_id) {
		this.remind_id = remind_id;
	}

	public String getRemind_title() {
		return remind_title;
	}

	public void setRemind_title(String remind_title) {
		this.remind_title = remind_title;
	}

	public String getRemind_content() {
		return remind_content;
	}

	public void setRemind_content(String remind_content) {
		this.remind_content = remind_content;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public String getRemind_type() {
		return remind_type;
	}

	public void setRemind_type(String remind_type) {
		this.remind_type = remind_type;
	}

	public String getRemind_spacing() {
		return remind_spacing;
	}

	public void setRemind_spacing(String remind_spacing) {
		this.remind_spacing = remind_spacing;
	}

	public String getCheck_date() {
		return check_date;
	}

	public void setCheck_date(String check_date) {
		this.check_date = check_date;
	}

	@Override
	public String toString() {
		// Lists all eight field values, then all eight getters starting with getCss_folder, then
		// the class, identity hash code and Object's toString; using super avoids recursing into
		// this method.
		return "QueryRemindDetial [remind_id=" + remind_id
				+ ", remind_title=" + remind_title + ", remind_content="
				+ remind_content + ", pic_url=" + pic_url + ", remind_type="
				+ remind_type + ", remind_spacing=" + remind_spacing
				+ ", check_date=" + check_date + ", css_folder=" + css_folder
				+ ", getCss_folder()=" + getCss_folder() + ", getRemind_id()="
				+ getRemind_id() + ", getRemind_title()=" + getRemind_title()
				+ ", getRemind_content()=" + getRemind_content()
				+ ", getPic_url()=" + getPic_url() + ", getRemind_type()="
				+ getRemind_type() + ", getRemind_spacing()="
				+ getRemind_spacing() + ", getCheck_date()=" + getCheck_date()
				+ ", getClass()=" + getClass() + ", hashCode()=" + hashCode()
				+ ", toString()=" + super.toString() + "]";
	}

	

	
}
