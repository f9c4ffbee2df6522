/*
 * Holds one version record from the server as strings (download URL, id, code, number and update
 * time), each with a plain getter and setter. Static.getVersionCode also returns the installed
 * code as text, so it compares with version_code as a string, not as a number.
 */
package com.model;

import java.io.Serializable;

public class Versions implements Serializable {

	private String down_url;
	private String version_id;
	private String version_code;
	private String version_num;
	private String update_time;

	public String getDown_url() {
		return down_url;
	}

	public void setDown_url(String down_url) {
		this.down_url = down_url;
	}

	public String getVersion_id() {
		return version_id;
	}

	public void setVersion_id(String version_id) {
		this.version_id = version_id;
	}

	public String getVersion_code() {
		return version_code;
	}

	public void setVersion_code(String version_code) {
		this.version_code = version_code;
	}

	public String getVersion_num() {
		return version_num;
	}

	public void setVersion_num(String version_num) {
		this.version_num = version_num;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
}
