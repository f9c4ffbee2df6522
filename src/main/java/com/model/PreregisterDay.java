/*
 * Groups one bookable day, given as two date strings and a week label, with the list of
 * DoctorADepartment entries for that day; values are stored as passed in, and the class is
 * Serializable.
 */
package com.model;

import java.io.Serializable;
import java.util.List;

public class PreregisterDay implements Serializable {
   private String ch_date;
   private String en_date;
   private String week;
   private List<DoctorADepartment> doctorADepartments;

public String getCh_date() {
	return ch_date;
}

public void setCh_date(String ch_date) {
	this.ch_date = ch_date;
}

public String getEn_date() {
	return en_date;
}

public void setEn_date(String en_date) {
	this.en_date = en_date;
}

public String getWeek() {
	return week;
}

public void setWeek(String week) {
	this.week = week;
}

/**
 * Returns the stored list itself, not a copy, so changes made through it show up in this object;
 * it is null until the setter runs.
 */
public List<DoctorADepartment> getDoctorADepartments() {
	return doctorADepartments;
}

public void setDoctorADepartments(List<DoctorADepartment> doctorADepartments) {
	this.doctorADepartments = doctorADepartments;
}

@Override
public String toString() {
	// A null list prints as null; otherwise the list's own toString supplies the text.
	return "PreregisterDay [ch_date=" + ch_date + ", en_date=" + en_date
			+ ", week=" + week + ", doctorADepartments=" + doctorADepartments
			+ ", getCh_date()=" + getCh_date() + ", getEn_date()="
			+ getEn_date() + ", getWeek()=" + getWeek()
			+ ", getDoctorADepartments()=" + getDoctorADepartments()
			+ ", getClass()=" + getClass() + ", hashCode()=" + hashCode()
			+ ", toString()=" + super.toString() + "]";
}


   
}
