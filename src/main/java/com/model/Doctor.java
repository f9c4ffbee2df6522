/*
 * Holds one outpatient doctor's staff record as a plain mutable bean. It has nineteen String
 * fields, each with a getter and setter that read or write it directly with no checks, so any
 * field may be null until set. It implements Serializable, so instances can be written with Java
 * serialization and every field travels with them. No field is derived from another; for example
 * depart_name is never looked up from depart_code, so a caller that sets one must also set the
 * other to keep them consistent. toString is the only method with logic.
 */
package com.model;

import java.io.Serializable;

/**
 * 门诊医生列表
 *
 */
public class Doctor implements Serializable {

	private String employees_id;// 职工id
	private String employees_code;// 职工code
	private String employees_name;// 职工名称
	/**
	 * The codes are stored as text. A test for on-duty must compare strings, as in
	 * "1".equals(getStatus()). An int comparison does not compile against a String, and a
	 * reference comparison with == is not reliable.
	 */
	private String status;// 在职类型 -1：其他；0：离职；1：在职；2：返聘
	private String photo_url;// 医生头像
	private String thetitle;// 职称id
	private String thetitle_name;// 职称名称
	private String position_id;// 职务id
	private String position_name;// 职务名称
	private String depart_code;// 科室id
	private String depart_name;// 科室名称
	private String email;
	private String QQ;
	private String employees_type;
	private String registered_name;
	private String introduce;
	private String id_card;
	private String hp_code;
	private String goodat;

	public String getEmployees_id() {
		return employees_id;
	}

	public void setEmployees_id(String employees_id) {
		this.employees_id = employees_id;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPhoto_url() {
		return photo_url;
	}

	public void setPhoto_url(String photo_url) {
		this.photo_url = photo_url;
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

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getQQ() {
		return QQ;
	}

	/**
	 * The parameter is spelled qQ, which differs from the field, so the bare assignment writes the
	 * field. Renaming the parameter to QQ would shadow the field and turn the line into a
	 * self-assignment.
	 */
	public void setQQ(String qQ) {
		QQ = qQ;
	}

	public String getEmployees_type() {
		return employees_type;
	}

	public void setEmployees_type(String employees_type) {
		this.employees_type = employees_type;
	}

	public String getRegistered_name() {
		return registered_name;
	}

	public void setRegistered_name(String registered_name) {
		this.registered_name = registered_name;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getId_card() {
		return id_card;
	}

	public void setId_card(String id_card) {
		this.id_card = id_card;
	}

	public String getHp_code() {
		return hp_code;
	}

	public void setHp_code(String hp_code) {
		this.hp_code = hp_code;
	}

	public String getGoodat() {
		return goodat;
	}

	public void setGoodat(String goodat) {
		this.goodat = goodat;
	}

	@Override
	public String toString() {
		// Builds a debug string that lists every field twice, first read directly and then through
		// its getter, so both halves show the same values. It then appends getClass(), hashCode()
		// and super.toString(); from Object, the last one repeats the class name followed by @ and
		// the hex hashCode. Calling toString() here instead of super.toString() would recurse
		// until a StackOverflowError.
		return "Doctor [employees_id=" + employees_id + ", employees_code=" + employees_code + ", employees_name="
				+ employees_name + ", status=" + status + ", photo_url=" + photo_url + ", thetitle=" + thetitle
				+ ", thetitle_name=" + thetitle_name + ", position_id=" + position_id + ", position_name="
				+ position_name + ", depart_code=" + depart_code + ", depart_name=" + depart_name + ", email=" + email
				+ ", QQ=" + QQ + ", employees_type=" + employees_type + ", registered_name=" + registered_name
				+ ", introduce=" + introduce + ", id_card=" + id_card + ", hp_code=" + hp_code + ", goodat=" + goodat
				+ ", getEmployees_id()=" + getEmployees_id() + ", getEmployees_code()=" + getEmployees_code()
				+ ", getEmployees_name()=" + getEmployees_name() + ", getStatus()=" + getStatus() + ", getPhoto_url()="
				+ getPhoto_url() + ", getThetitle()=" + getThetitle() + ", getThetitle_name()=" + getThetitle_name()
				+ ", getPosition_id()=" + getPosition_id() + ", getPosition_name()=" + getPosition_name()
				+ ", getDepart_code()=" + getDepart_code() + ", getDepart_name()=" + getDepart_name() + ", getEmail()="
				+ getEmail() + ", getQQ()=" + getQQ() + ", getEmployees_type()=" + getEmployees_type()
				+ ", getRegistered_name()=" + getRegistered_name() + ", getIntroduce()=" + getIntroduce()
				+ ", getId_card()=" + getId_card() + ", getHp_code()=" + getHp_code() + ", getGoodat()=" + getGoodat()
				+ ", getClass()=" + getClass() + ", hashCode()=" + hashCode() + ", toString()=" + super.toString()
				+ "]";
	}

}
