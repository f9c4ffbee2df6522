/*
 * Holds one patient record as nineteen String fields covering order and operation codes, dates,
 * doctor, patient identity and contact details, paragraph bounds and a status, each with a plain
 * getter and setter. Nothing here converts or checks values, so dates, codes and paragraph bounds
 * stay text, and any ordering between them is left to callers. The class is Serializable without a
 * declared serialVersionUID, so its serialized form changes whenever fields are added, removed or
 * retyped.
 */
package com.model;

import java.io.Serializable;

public class Record implements Serializable {

	// 医嘱编码
	private String order_code;
	// 手术具体日期
	private String oper_date;
	// 看诊日期
	private String see_date;
	// 医生姓名
	private String doct_name;
	// 病人姓名
	private String name;
	// 科室名称
	private String dept_name;
	// 性别
	private String sex;
	// 身份证号
	private String idenno;
	// 诊断编码
	private String oper_code;
	// 住院号
	private String diagnosis_number;

	// 午别编码
	private String noon_code;
	// 出生日期
	private String birthday;
	// 联系电话
	private String rela_phon;

	// schema_id
	private String schema_id;

	/**
	 * hp_code, paragraph_id and status carry no comment; like the rest, they are stored and
	 * returned unchanged.
	 */
	private String hp_code;
	// 开始段落
	private String start_paragraph;
	// 结束段落
	private String end_paragraph;
	private String paragraph_id;
		private String status;

	/**
	 * The accessors follow a different order from the field declarations; reordering them has no
	 * effect on behaviour.
	 */
	public String getSee_date() {
		return see_date;
	}

	public void setSee_date(String see_date) {
		this.see_date = see_date;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getNoon_code() {
		return noon_code;
	}

	public void setNoon_code(String noon_code) {
		this.noon_code = noon_code;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getRela_phon() {
		return rela_phon;
	}

	public void setRela_phon(String rela_phon) {
		this.rela_phon = rela_phon;
	}

	public String getSchema_id() {
		return schema_id;
	}

	public void setSchema_id(String schema_id) {
		this.schema_id = schema_id;
	}

	public String getHp_code() {
		return hp_code;
	}

	public void setHp_code(String hp_code) {
		this.hp_code = hp_code;
	}

	/**
	 * start_paragraph and end_paragraph are Strings, so treating them as a range needs parsing by
	 * the caller; compared as text, "10" sorts before "9".
	 */
	public String getStart_paragraph() {
		return start_paragraph;
	}

	public void setStart_paragraph(String start_paragraph) {
		this.start_paragraph = start_paragraph;
	}

	public String getEnd_paragraph() {
		return end_paragraph;
	}

	public void setEnd_paragraph(String end_paragraph) {
		this.end_paragraph = end_paragraph;
	}

	public String getParagraph_id() {
		return paragraph_id;
	}

	public void setParagraph_id(String paragraph_id) {
		this.paragraph_id = paragraph_id;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	/**
	 * idenno is kept as plain text, so leading zeros and any letters survive unchanged through the
	 * setter and getter, which a numeric type would not do for leading zeros.
	 */
	public String getIdenno() {
		return idenno;
	}

	public void setIdenno(String idenno) {
		this.idenno = idenno;
	}

	public String getOper_code() {
		return oper_code;
	}

	public void setOper_code(String oper_code) {
		this.oper_code = oper_code;
	}

	public String getDiagnosis_number() {
		return diagnosis_number;
	}

	public void setDiagnosis_number(String diagnosis_number) {
		this.diagnosis_number = diagnosis_number;
	}

	public String getOrder_code() {
		return order_code;
	}

	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}

	public String getOper_date() {
		return oper_date;
	}

	public void setOper_date(String oper_date) {
		this.oper_date = oper_date;
	}

	public String getDoct_name() {
		return doct_name;
	}

	public void setDoct_name(String doct_name) {
		this.doct_name = doct_name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDept_name() {
		return dept_name;
	}

	public void setDept_name(String dept_name) {
		this.dept_name = dept_name;
	}

	@Override
	public String toString() {
		// Prints each field value in declaration order, then getter results, then the class,
		// identity hash code and Object's toString; the output includes the name, identity number,
		// birthday and phone exactly as stored, and null fields appear as null.
		return "Record [order_code=" + order_code + ", oper_date=" + oper_date
				+ ", see_date=" + see_date + ", doct_name=" + doct_name
				+ ", name=" + name + ", dept_name=" + dept_name + ", sex="
				+ sex + ", idenno=" + idenno + ", oper_code=" + oper_code
				+ ", diagnosis_number=" + diagnosis_number + ", noon_code="
				+ noon_code + ", birthday=" + birthday + ", rela_phon="
				+ rela_phon + ", schema_id=" + schema_id + ", hp_code="
				+ hp_code + ", start_paragraph=" + start_paragraph
				+ ", end_paragraph=" + end_paragraph + ", paragraph_id="
				+ paragraph_id + ", status=" + status + ", getStatus()="
				+ getStatus() + ", getNoon_code()=" + getNoon_code()
				+ ", getBirthday()=" + getBirthday() + ", getRela_phon()="
				+ getRela_phon() + ", getSchema_id()=" + getSchema_id()
				+ ", getHp_code()=" + getHp_code() + ", getStart_paragraph()="
				+ getStart_paragraph() + ", getEnd_paragraph()="
				+ getEnd_paragraph() + ", getParagraph_id()="
				+ getParagraph_id() + ", getSex()=" + getSex()
				+ ", getIdenno()=" + getIdenno() + ", getOper_code()="
				+ getOper_code() + ", getDiagnosis_number()="
				+ getDiagnosis_number() + ", getOrder_code()="
				+ getOrder_code() + ", getOper_date()=" + getOper_date()
				+ ", getDoct_name()=" + getDoct_name() + ", getName()="
				+ getName() + ", getDept_name()=" + getDept_name()
				+ ", getClass()=" + getClass() + ", hashCode()=" + hashCode()
				+ ", toString()=" + super.toString() + "]";
	}

	

}
