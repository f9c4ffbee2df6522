/*
 * A Serializable bean that joins two groups of String fields in one object: a department's details
 * first, then those of a staff member. Each field is reached only through its plain getter and
 * setter, which store any value, null included, with no checks. toString dumps the whole state for
 * logs. Because no serialVersionUID is declared, Java computes one from the class's shape, so
 * adding or removing a field changes the serialized form that older saved or sent copies must
 * match.
 */
package com.model;

import java.io.Serializable;

public class SelectDD implements Serializable
{
	private String depart_id;			//科室标识ID
	private String depart_code;			//科室编码
	private String depart_name;			//科室名称
	private String depart_type;			//科室类型
	private String depart_introduce;		//科室介绍
	private String superior_depart_id;	//上级科室标识ID
	/**
	 * Kept as text, so if two values are compared as strings, "10" sorts before "9".
	 */
	private String idx_no;				//排序号
	/**
	 * Being a String, the status must be compared to the text "0", "1" or "2", not to numbers.
	 */
	private String status;                  //科室状态(0:    无效， 1：    有效，  2:     已删除   )
	private String pic_url;				//科室图片地址
	private String tel_phone;			//科室电话
	private String hp_code;				//院区标识 

	/**
	 * From here on, the fields describe a person rather than a department; one instance may carry
	 * both groups at once.
	 */
	private String employees_id;		//人员id
	private String employees_code;		//人员编号  
	private String employees_name;		//人员名称 
	private String photo_url;			//人员相片URL 
	private String thetitle;			//专业技术职称  
	private String thetitle_name;		//专业技术职称名称  
	private String position_id;			//行政职务ID 
	private String position_name;		//行政职务名称    
	/**
	 * Like status, compare this to the text "1" or "0"; any other value, or null, matches neither.
	 */
	private String leaving_state;		//离职状态1在  0:离
	private String email;              //邮箱
	private String QQ;                 //QQ
	private String employees_type;    //人员来源
	private String registered_name;    //注册姓名
	private String qr_code;           //二维码
	private String introduce;         //简介
	
	private String id_card;   //身份证
	private String goodat; //擅长
	
	private String employees_sex;//性别
	private String is_doctor;//是否医生
	
	/**
	 * These accessors are plain pass-throughs; setting a field twice simply keeps the last value.
	 */
	public String getDepart_introduce() {
		return depart_introduce;
	}
	public void setDepart_introduce(String depart_introduce) {
		this.depart_introduce = depart_introduce;
	}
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
	public String getLeaving_state() {
		return leaving_state;
	}
	public void setLeaving_state(String leaving_state) {
		this.leaving_state = leaving_state;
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
	 * The parameter is spelled qQ, so the field QQ can be assigned without "this."; the two names
	 * must stay different for that to work.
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
	public String getQr_code() {
		return qr_code;
	}
	public void setQr_code(String qr_code) {
		this.qr_code = qr_code;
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
	public String getGoodat() {
		return goodat;
	}
	public void setGoodat(String goodat) {
		this.goodat = goodat;
	}
@Override
	public String toString() {
		// Prints every field twice, first directly and then through its getter, followed by the
		// class, hashCode and Object's own toString, which repeats the hash in hex. A new instance
		// prints "depart_id=null" for each unset field, because string concatenation writes null
		// as "null".
		return "SelectDD [depart_id=" + depart_id + ", depart_code="
				+ depart_code + ", depart_name=" + depart_name
				+ ", depart_type=" + depart_type + ", depart_introduce="
				+ depart_introduce + ", superior_depart_id="
				+ superior_depart_id + ", idx_no=" + idx_no + ", status="
				+ status + ", pic_url=" + pic_url + ", tel_phone=" + tel_phone
				+ ", hp_code=" + hp_code + ", employees_id=" + employees_id
				+ ", employees_code=" + employees_code + ", employees_name="
				+ employees_name + ", photo_url=" + photo_url + ", thetitle="
				+ thetitle + ", thetitle_name=" + thetitle_name
				+ ", position_id=" + position_id + ", position_name="
				+ position_name + ", leaving_state=" + leaving_state
				+ ", email=" + email + ", QQ=" + QQ + ", employees_type="
				+ employees_type + ", registered_name=" + registered_name
				+ ", qr_code=" + qr_code + ", introduce=" + introduce
				+ ", id_card=" + id_card + ", goodat=" + goodat
				+ ", employees_sex=" + employees_sex + ", is_doctor="
				+ is_doctor + ", getDepart_introduce()="
				+ getDepart_introduce() + ", getDepart_id()=" + getDepart_id()
				+ ", getDepart_code()=" + getDepart_code()
				+ ", getDepart_name()=" + getDepart_name()
				+ ", getDepart_type()=" + getDepart_type()
				+ ", getSuperior_depart_id()=" + getSuperior_depart_id()
				+ ", getIdx_no()=" + getIdx_no() + ", getStatus()="
				+ getStatus() + ", getPic_url()=" + getPic_url()
				+ ", getTel_phone()=" + getTel_phone() + ", getHp_code()="
				+ getHp_code() + ", getEmployees_id()=" + getEmployees_id()
				+ ", getEmployees_code()=" + getEmployees_code()
				+ ", getEmployees_name()=" + getEmployees_name()
				+ ", getPhoto_url()=" + getPhoto_url() + ", getThetitle()="
				+ getThetitle() + ", getThetitle_name()=" + getThetitle_name()
				+ ", getPosition_id()=" + getPosition_id()
				+ ", getPosition_name()=" + getPosition_name()
				+ ", getLeaving_state()=" + getLeaving_state()
				+ ", getEmail()=" + getEmail() + ", getQQ()=" + getQQ()
				+ ", getEmployees_type()=" + getEmployees_type()
				+ ", getRegistered_name()=" + getRegistered_name()
				+ ", getQr_code()=" + getQr_code() + ", getIntroduce()="
				+ getIntroduce() + ", getId_card()=" + getId_card()
				+ ", getGoodat()=" + getGoodat() + ", getEmployees_sex()="
				+ getEmployees_sex() + ", getIs_doctor()=" + getIs_doctor()
				+ ", getClass()=" + String.valueOf(getClass())
				+ ", hashCode()=" + hashCode() + ", toString()="
				+ super.toString() + "]";
	}
/**
 * These accessors come after toString but are still called by it, so renaming them means editing
 * toString as well.
 */
public String getEmployees_sex() {
	return employees_sex;
}
public void setEmployees_sex(String employees_sex) {
	this.employees_sex = employees_sex;
}
public String getIs_doctor() {
	return is_doctor;
}
public void setIs_doctor(String is_doctor) {
	this.is_doctor = is_doctor;
} 
	
	
	
}
