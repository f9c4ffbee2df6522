/*
 * Describes one report list entry as ten Strings with plain accessors: id, order, title,
 * department, item name, patient name, last update time, style folder, share address and hospital
 * number. Because report_order and last_report_time are text, sorting on them compares characters,
 * so "10" comes before "2" unless callers parse them. The class is Serializable with no declared
 * serialVersionUID, so field changes alter its serialized form.
 */
package com.model;

import java.io.Serializable;

public class ReportModel implements Serializable{
	//报告条目ID
	private String id;
	//报告序号
	private String report_order;
	//报告单名称
	private String title;
	//科室名称
	private String department;
	//检查项目名称
	private String report_name;
	//报告单所属的患者姓名
	private String patients_name;
	//报告上次更新时间
	private String last_report_time;
	//报告配置文件夹名称
	private String css_folder;
	//报告分享地址
	private String share_url;
	//报告所属住院号
	private String diagnosis_num;
	/**
	 * Getters and setters only store and return the reference, with no trimming, defaulting or
	 * checks, so unset fields are null.
	 */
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
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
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
	public String getShare_url() {
		return share_url;
	}
	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}
	public String getDiagnosis_num() {
		return diagnosis_num;
	}
	public void setDiagnosis_num(String diagnosis_num) {
		this.diagnosis_num = diagnosis_num;
	}
	@Override
	public String toString() {
		// Builds the text from the ten field values, then the ten getters in the same order, then
		// the class, identity hash code and Object's toString through super, which avoids
		// recursion; share_url and css_folder are printed in full.
		return "ReportModel [id=" + id + ", report_order="
				+ report_order + ", title=" + title
				+ ", department=" + department
				+ ", report_name=" + report_name
				+ ", patients_name=" + patients_name
				+ ", last_report_time=" + last_report_time
				+ ", css_folder=" + css_folder 
				+ ", share_url=" + share_url
				+ ", diagnosis_num=" + diagnosis_num
				+ ", getId()=" + getId() 
				+ ", getReport_order()="
				+ getReport_order() + ", getTitle()="
				+ getTitle() + ", getDepartment()="
				+ getDepartment()
				+ ", getReport_name()=" + getReport_name() +
				", getPatients_name()="
				+ getPatients_name() 
				+ ", getLast_report_time()="
				+ getLast_report_time() + ", getCss_folder()="
				+ getCss_folder() + ", getShare_url()="
				+ getShare_url()
				+ ", getDiagnosis_num()="
				+ getDiagnosis_num() 
				+ ", getClass()=" + getClass()
				+ ", hashCode()=" + hashCode()
				+ ", toString()=" + super.toString() + "]";
	}
	
	
}
