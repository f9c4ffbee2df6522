/*
 * Carries one ward-round entry as seven String fields, including the patient name and hospital
 * number, with getter and setter pairs that store values as given. The class is Serializable with
 * no declared serialVersionUID, so Java derives one from the class shape, and adding or renaming a
 * field makes earlier serialized copies unreadable.
 */
package com.model;

import java.io.Serializable;

public class InventoryModle implements Serializable{
		//详细ID
			private String id;
		//查房时间
			private String inventory_time;
		//科室名称
			private String department_name;
		//住院号
			private String diagnosis_num;
		//患者姓名
			private String patients_name;
			
			/**
			 * css_folder and share_url carry no comment; like the other fields they are stored and
			 * returned unchanged, and only their getters and toString read them in this class.
			 */
			private String css_folder;
			private String share_url;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getInventory_time() {
			return inventory_time;
		}

		public void setInventory_time(String inventory_time) {
			this.inventory_time = inventory_time;
		}

		public String getDepartment_name() {
			return department_name;
		}

		public void setDepartment_name(String department_name) {
			this.department_name = department_name;
		}

		public String getDiagnosis_num() {
			return diagnosis_num;
		}

		public void setDiagnosis_num(String diagnosis_num) {
			this.diagnosis_num = diagnosis_num;
		}

		public String getPatients_name() {
			return patients_name;
		}

		public void setPatients_name(String patients_name) {
			this.patients_name = patients_name;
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

		@Override
		public String toString() {
			// Same doubled layout as the other models: each field by value, then by getter, then
			// the class, identity hash code and Object's toString, with null fields shown as null.
			return "InventoryModle [id=" + id 
					+ ", inventory_time=" + inventory_time
					+ ", department_name=" + department_name 
					+ ", diagnosis_num=" + diagnosis_num 
					+ ", patients_name=" + patients_name 
					+ ", css_folder=" + css_folder 
					+ ", share_url=" + share_url 
					+ ", getId()=" + getId() 
					+ ", getInventory_time()="+ getInventory_time()
					+ ", getDepartment_name()="
					+ getDepartment_name()
					+ ", getDiagnosis_num()=" + getDiagnosis_num() 
					+ ", getPatients_name()="
					+ getPatients_name() + ", getCss_folder()="
					+ getCss_folder() + ", getShare_url()="
					+ getShare_url() + ", getClass()="
					+ getClass() + ", hashCode()=" + hashCode()
					+ ", toString()=" + super.toString() + "]";
		}
		
		
}
