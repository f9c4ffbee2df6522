/*
 * A serializable bean of twelve String fields describing one stop of treatment: a title, its
 * content, two dates, and the people and units involved. Every field stays null until its setter
 * is called.
 */
package com.model;

import java.io.Serializable;

public class StopTreat implements Serializable {

	private String title;
	private String content;
	/**
	 * Both dates are kept as text and never parsed here.
	 */
	private String modify_date;
	private String stop_date;
	/**
	 * The employee, department, thetitle and position each come as a code or id field followed by
	 * its name field.
	 */
	private String employees_code;
	private String employees_name;
	private String depart_code;
	private String depart_name;
	private String thetitle;
	private String thetitle_name;
	private String position_id;
	private String position_name;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getModify_date() {
		return modify_date;
	}

	public void setModify_date(String modify_date) {
		this.modify_date = modify_date;
	}

	public String getStop_date() {
		return stop_date;
	}

	public void setStop_date(String stop_date) {
		this.stop_date = stop_date;
	}

	public String getEmployees_code() {
		return employees_code;
	}

	public void setEmployees_code(String employees_code) {
		this.employees_code = employees_code;
	}

	public String getEmployees_name() {
		return employees_name;
	}

	public void setEmployees_name(String employees_name) {
		this.employees_name = employees_name;
	}

	public String getDepart_code() {
		return depart_code;
	}

	public void setDepart_code(String depart_code) {
		this.depart_code = depart_code;
	}

	public String getDepart_name() {
		return depart_name;
	}

	public void setDepart_name(String depart_name) {
		this.depart_name = depart_name;
	}

	public String getThetitle() {
		return thetitle;
	}

	public void setThetitle(String thetitle) {
		this.thetitle = thetitle;
	}

	public String getThetitle_name() {
		return thetitle_name;
	}

	public void setThetitle_name(String thetitle_name) {
		this.thetitle_name = thetitle_name;
	}

	public String getPosition_id() {
		return position_id;
	}

	public void setPosition_id(String position_id) {
		this.position_id = position_id;
	}

	public String getPosition_name() {
		return position_name;
	}

	public void setPosition_name(String position_name) {
		this.position_name = position_name;
	}
}
