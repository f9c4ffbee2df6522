/*
 * Holds one record as eleven private String fields with plain getters and setters and a toString
 * that prints them all. It has the same field names as Department but no nested list, so a
 * DepartmentI never contains further records and printing one does not recurse into others.
 */
package com.model;

import java.io.Serializable;

/**
 * Implements Serializable, which lets a Department holding a list of these be serialized as a
 * whole.
 */
public class DepartmentI implements Serializable {

	private String depart_id;
	private String depart_code;
	private String depart_name;
	private String depart_type;
	private String depart_introduce;
	private String superior_depart_id;
	/**
	 * Text like every other field here; no setter in this class converts or range-checks its
	 * value.
	 */
	private String idx_no;
	private String status;
	private String pic_url;
	private String tel_phone;
	private String hp_code;
	
	public String getDepart_id() {
		return depart_id;
	}
	public void setDepart_id(String depart_id) {
		this.depart_id = depart_id;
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
	public String getDepart_type() {
		return depart_type;
	}
	public void setDepart_type(String depart_type) {
		this.depart_type = depart_type;
	}
	public String getSuperior_depart_id() {
		return superior_depart_id;
	}
	public void setSuperior_depart_id(String superior_depart_id) {
		this.superior_depart_id = superior_depart_id;
	}
	public String getIdx_no() {
		return idx_no;
	}
	public void setIdx_no(String idx_no) {
		this.idx_no = idx_no;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getPic_url() {
		return pic_url;
	}
	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}
	public String getTel_phone() {
		return tel_phone;
	}
	public void setTel_phone(String tel_phone) {
		this.tel_phone = tel_phone;
	}
	public String getHp_code() {
		return hp_code;
	}
	public void setHp_code(String hp_code) {
		this.hp_code = hp_code;
	}
	
	

	/**
	 * These accessors sit apart from the others but serve the same field; toString prints
	 * getDepart_introduce() first among the getter values, before getDepart_id().
	 */
	public String getDepart_introduce() {
		return depart_introduce;
	}
	public void setDepart_introduce(String depart_introduce) {
		this.depart_introduce = depart_introduce;
	}

	/**
	 * Each field appears twice, read directly and then through its getter, followed by getClass(),
	 * the identity hashCode() and Object's toString(). Null fields print as null, so a new
	 * instance begins DepartmentI [depart_id=null, depart_code=null, ...].
	 */
	@Override
	public String toString() {
		return "DepartmentI [depart_id=" + depart_id + ", depart_code="
				+ depart_code + ", depart_name=" + depart_name
				+ ", depart_type=" + depart_type + ", depart_introduce="
				+ depart_introduce + ", superior_depart_id="
				+ superior_depart_id + ", idx_no=" + idx_no + ", status="
				+ status + ", pic_url=" + pic_url + ", tel_phone="
				+ tel_phone + ", hp_code=" + hp_code + ", getDepart_introduce()="
				+ getDepart_introduce() + ", getDepart_id()=" + getDepart_id()
				+ ", getDepart_code()=" + getDepart_code()
				+ ", getDepart_name()=" + getDepart_name()
				+ ", getDepart_type()=" + getDepart_type()
				+ ", getSuperior_depart_id()=" + getSuperior_depart_id()
				+ ", getIdx_no()=" + getIdx_no() + ", getStatus()=" + getStatus()
				+ ", getPic_url()=" + getPic_url() + ", getTel_phone()="
				+ getTel_phone() + ", getHp_code()=" + getHp_code()
				+ ", getClass()=" + getClass() + ", hashCode()=" + hashCode()
				+ ", toString()=" + super.toString() + "]";
	}
	
	
}
