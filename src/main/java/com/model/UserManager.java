/*
 * Holds one patient record as plain strings: name, sex, identity and diagnosis numbers, email,
 * address and mobile phone, with its own id and a separate user_id. Each getter and setter reads
 * or writes one field with no checks, so null, empty or duplicate values are kept as given.
 */
package com.model;

import java.io.Serializable;

public class UserManager implements Serializable {

	/**
	 * Every field, numbers included, is a String, so callers compare and format these values as
	 * text; implementing Serializable lets a whole record go through Java serialization.
	 */
	private String id;
	private String patient_name;
	private String user_id;
	private String sex;
	private String identity_number;
	private String diagnosis_number;
	private String patiennt_email;
	private String address;
	private String mobile_phone;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPatient_name() {
		return patient_name;
	}

	public void setPatient_name(String patient_name) {
		this.patient_name = patient_name;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getIdentity_number() {
		return identity_number;
	}

	public void setIdentity_number(String identity_number) {
		this.identity_number = identity_number;
	}

	public String getDiagnosis_number() {
		return diagnosis_number;
	}

	public void setDiagnosis_number(String diagnosis_number) {
		this.diagnosis_number = diagnosis_number;
	}

	public String getPatiennt_email() {
		return patiennt_email;
	}

	public void setPatiennt_email(String patiennt_email) {
		this.patiennt_email = patiennt_email;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getMobile_phone() {
		return mobile_phone;
	}

	public void setMobile_phone(String mobile_phone) {
		this.mobile_phone = mobile_phone;
	}
}
