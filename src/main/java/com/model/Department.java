/*
 * Holds one department as eleven String fields plus a list of DepartmentI records, each behind a
 * plain getter and setter, and a toString that prints all of it. The eleven strings match those of
 * DepartmentI by name, and the nested list lets one Department carry further DepartmentI entries.
 */
package com.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable; the departmentIs list is serialized along with it, which works because DepartmentI
 * is declared Serializable too.
 */
public class Department implements Serializable{

	private String depart_id;
	private String depart_code;
	private String depart_name;
	private String depart_type;
	private String depart_introduce;
	/**
	 * A plain String; nothing here resolves it to another Department or checks that such a
	 * department exists.
	 */
	private String superior_depart_id;
	/**
	 * Kept as text, so sorting by it as a string puts "10" before "9"; convert it to a number
	 * first for numeric order.
	 */
	private String idx_no;
	private String status;
	private String pic_url;
	private String tel_phone;
	private String hp_code;
	/**
	 * Starts null and is never created here; the setter stores the caller's list itself, so later
	 * edits to that list appear in this object.
	 */
	private List<DepartmentI> departmentIs;
	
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
	public String getDepart_introduce() {
		return depart_introduce;
	}
	public void setDepart_introduce(String depart_introduce) {
		this.depart_introduce = depart_introduce;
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
	
	
	public List<DepartmentI> getDepartmentIs() {
		return departmentIs;
	}
	public void setDepartmentIs(List<DepartmentI> departmentIs) {
		this.departmentIs = departmentIs;
	}

	
	/**
	 * Prints every field, then every getter, then getClass(), the identity hashCode() and Object's
	 * toString(). The departmentIs list prints through its own toString, so each contained
	 * DepartmentI prints its full text inline; with departmentIs unset the output shows
	 * departmentIs=null.
	 */
	@Override
	public String toString() {
		return "Department [depart_id=" + depart_id + ", depart_code="
				+ depart_code + ", depart_name=" + depart_name
				+ ", depart_type=" + depart_type + ", depart_introduce="
				+ depart_introduce + ", superior_depart_id="
				+ superior_depart_id + ", idx_no=" + idx_no + ", status="
				+ status + ", pic_url=" + pic_url + ", tel_phone="
				+ tel_phone + ", hp_code=" + hp_code + ", departmentIs="
				+ departmentIs + ", getDepart_id()=" + getDepart_id()
				+ ", getDepart_code()=" + getDepart_code()
				+ ", getDepart_name()=" + getDepart_name()
				+ ", getDepart_type()=" + getDepart_type()
				+ ", getDepart_introduce()=" + getDepart_introduce()
				+ ", getSuperior_depart_id()=" + getSuperior_depart_id()
				+ ", getIdx_no()=" + getIdx_no() + ", getStatus()=" + getStatus()
				+ ", getPic_url()=" + getPic_url() + ", getTel_phone()="
				+ getTel_phone() + ", getHp_code()=" + getHp_code()
				+ ", getDepartmentIs()=" + getDepartmentIs() + ", getClass()="
				+ getClass() + ", hashCode()=" + hashCode() + ", toString()="
				+ super.toString() + "]";
	}
	
	
	
}
