/*
 * Holds a hospital introduction as five String fields with a plain getter and setter for each.
 * Nothing is checked or converted, so counts such as beds stay text and an unset field is null;
 * unlike the other model classes here, it does not implement Serializable.
 */
package com.model;

public class Introduction {
	// 主任医师数
	private String chiefphysician_num;
	// 副主任医师数
	private String deputyphysician_num;
	// 床位数
	private String beds_num;
	// 日门诊数
	private String outpatient_num;
	// 内容(String)
	private String content;

	public String getChiefphysician_num() {
		return chiefphysician_num;
	}

	public void setChiefphysician_num(String chiefphysician_num) {
		this.chiefphysician_num = chiefphysician_num;
	}

	public String getDeputyphysician_num() {
		return deputyphysician_num;
	}

	public void setDeputyphysician_num(String deputyphysician_num) {
		this.deputyphysician_num = deputyphysician_num;
	}

	public String getBeds_num() {
		return beds_num;
	}

	public void setBeds_num(String beds_num) {
		this.beds_num = beds_num;
	}

	public String getOutpatient_num() {
		return outpatient_num;
	}

	public void setOutpatient_num(String outpatient_num) {
		this.outpatient_num = outpatient_num;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public String toString() {
		// Lists every field twice, once read directly and once through its getter, then the
		// runtime class, the identity hash code (hashCode is not overridden) and Object's
		// toString; calling super.toString rather than toString keeps the method from calling
		// itself, and a null field prints as the text null.
		return "Introduction [chiefphysician_num=" + chiefphysician_num 
				+ ", deputyphysician_num=" + deputyphysician_num
				+ ", beds_num=" + beds_num + ", outpatient_num=" + outpatient_num 
				+ ", content=" + content + 
				", getChiefphysician_num()=" + getChiefphysician_num() 
				+ ", getDeputyphysician_num()=" + getDeputyphysician_num() 
				+ ", getBeds_num()=" + getBeds_num() 
				+ ", getOutpatient_num()=" + getOutpatient_num() 
				+ ", getContent()=" + getContent() + ", getClass()=" 
				+ getClass() + ", hashCode()=" + hashCode() 
				+ ", toString()=" + super.toString() + "]";
	}
	
	
}
