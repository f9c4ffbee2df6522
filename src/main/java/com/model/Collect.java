/*
 * Carries one record as seventeen private String fields, each set and read through its own plain
 * setter and getter, plus a toString that writes out every value. Setters store exactly what they
 * are given: nothing is trimmed, checked or converted. Null and empty strings pass through
 * unchanged, and a getter returns null until its setter has run.
 */
package com.model;

import java.io.Serializable;

/**
 * Implements Serializable so instances can go through standard Java object serialization. Every
 * field is a String, which the platform already serializes, so no custom write or read logic is
 * needed.
 */
public class Collect implements Serializable{

	private String save_id;
	/**
	 * Spelled client_login_numer here and in its getter and setter, so anything that maps data
	 * onto this class by property name has to use that exact spelling.
	 */
	private String client_login_numer;
	private String user_id;
	private String save_type;
	private String order_num;
	private String diagnosis_num;
	private String share_url;
	private String title;
	/**
	 * Kept as text, like last_report_time below; no code here parses or compares it, so any date
	 * handling or ordering falls to the caller.
	 */
	private String order_time;
	private String hp_code;
	/**
	 * Stored independently of save_id; nothing here links the two or checks one against the other.
	 */
	private String id;
	private String report_order;
	private String department;
	private String report_name;
	private String patients_name;
	private String last_report_time;
	private String css_folder;
	public String getSave_id() {
		return save_id;
	}
	public void setSave_id(String save_id) {
		this.save_id = save_id;
	}
	public String getClient_login_numer() {
		return client_login_numer;
	}
	public void setClient_login_numer(String client_login_numer) {
		this.client_login_numer = client_login_numer;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getSave_type() {
		return save_type;
	}
	public void setSave_type(String save_type) {
		this.save_type = save_type;
	}
	public String getOrder_num() {
		return order_num;
	}
	public void setOrder_num(String order_num) {
		this.order_num = order_num;
	}
	public String getDiagnosis_num() {
		return diagnosis_num;
	}
	public void setDiagnosis_num(String diagnosis_num) {
		this.diagnosis_num = diagnosis_num;
	}
	public String getShare_url() {
		return share_url;
	}
	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getOrder_time() {
		return order_time;
	}
	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}
	public String getHp_code() {
		return hp_code;
	}
	public void setHp_code(String hp_code) {
		this.hp_code = hp_code;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getReport_order() {
		return report_order;
	}
	public void setReport_order(String report_order) {
		this.report_order = report_order;
	}
	public String getDepartment() {
		return department;
	}
	public void setDepartment(String department) {
		this.department = department;
	}
	public String getReport_name() {
		return report_name;
	}
	public void setReport_name(String report_name) {
		this.report_name = report_name;
	}
	public String getPatients_name() {
		return patients_name;
	}
	public void setPatients_name(String patients_name) {
		this.patients_name = patients_name;
	}
	public String getLast_report_time() {
		return last_report_time;
	}
	public void setLast_report_time(String last_report_time) {
		this.last_report_time = last_report_time;
	}
	public String getCss_folder() {
		return css_folder;
	}
	public void setCss_folder(String css_folder) {
		this.css_folder = css_folder;
	}
	/**
	 * Writes each field twice, first read directly and then through its getter, then appends
	 * getClass(), the identity-based hashCode() and Object's own toString(), which is the class
	 * name, '@' and that hash in hex. String concatenation turns a null field into the text null,
	 * so with only title set to "A" the output starts Collect [save_id=null,
	 * client_login_numer=null, ... title=A, ...].
	 */
	@Override
	public String toString() {
		return "Collect [save_id=" + save_id + ", client_login_numer="
				+ client_login_numer + ", user_id=" + user_id + ", save_type="
				+ save_type + ", order_num=" + order_num + ", diagnosis_num="
				+ diagnosis_num + ", share_url=" + share_url + ", title="
				+ title + ", order_time=" + order_time + ", hp_code="
				+ hp_code + ", id=" + id + ", report_order=" + report_order
				+ ", department=" + department + ", report_name=" + report_name
				+ ", patients_name=" + patients_name + ", last_report_time="
				+ last_report_time + ", css_folder=" + css_folder
				+ ", getSave_id()=" + getSave_id() + ", getClient_login_numer()="
				+ getClient_login_numer() + ", getUser_id()=" + getUser_id()
				+ ", getSave_type()=" + getSave_type() + ", getOrder_num()="
				+ getOrder_num() + ", getDiagnosis_num()=" + getDiagnosis_num()
				+ ", getShare_url()=" + getShare_url() + ", getTitle()="
				+ getTitle() + ", getOrder_time()=" + getOrder_time()
				+ ", getHp_code()=" + getHp_code() + ", getId()=" + getId()
				+ ", getReport_order()=" + getReport_order()
				+ ", getDepartment()=" + getDepartment() + ", getReport_name()="
				+ getReport_name() + ", getPatients_name()="
				+ getPatients_name() + ", getLast_report_time()="
				+ getLast_report_time() + ", getCss_folder()=" + getCss_folder()
				+ ", getClass()=" + getClass() + ", hashCode()=" + hashCode()
				+ ", toString()=" + super.toString() + "]";
	}
	
}
