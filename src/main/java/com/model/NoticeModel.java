/*
 * A serializable bean of seven String fields for one notice. is_read and notice_type are text, not
 * a boolean or a number, so callers compare them as Strings. Every field stays null until its
 * setter is called.
 */
package com.model;

import java.io.Serializable;

public class NoticeModel implements Serializable {

	private String notice_id;
	private String notice_title;
	private String notice_content;
	private String updatetime;
	private String url;
	private String is_read;
	private String notice_type;

	public String getNotice_id() {
		return notice_id;
	}

	public void setNotice_id(String notice_id) {
		this.notice_id = notice_id;
	}

	public String getNotice_title() {
		return notice_title;
	}

	public void setNotice_title(String notice_title) {
		this.notice_title = notice_title;
	}

	public String getNotice_content() {
		return notice_content;
	}

	public void setNotice_content(String notice_content) {
		this.notice_content = notice_content;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIs_read() {
		return is_read;
	}

	public void setIs_read(String is_read) {
		this.is_read = is_read;
	}

	public String getNotice_type() {
		return notice_type;
	}

	public void setNotice_type(String notice_type) {
		this.notice_type = notice_type;
	}
}
