/*
 * A Serializable record of one queue entry: the code and name of an exam room, a change time and a
 * call number, each a String with a plain getter and setter. toString lists each field, then its
 * getter value, the class, hashCode and Object's own string.
 */
package com.model;

import java.io.Serializable;

public class YourQuery implements Serializable{

	private String exam_room_code;//诊室CODE
	private String exam_room_name;//诊室名称
	/**
	 * Stored as raw text and never parsed here, so its format depends on whoever sets it.
	 */
	private String modify_time;//修改时间
	/**
	 * As a String, "12" orders before "9" if call numbers are sorted as text.
	 */
	private String call_no;//就诊序号
	
	public String getExam_room_code() {
		return exam_room_code;
	}
	public void setExam_room_code(String exam_room_code) {
		this.exam_room_code = exam_room_code;
	}
	public String getExam_room_name() {
		return exam_room_name;
	}
	public void setExam_room_name(String exam_room_name) {
		this.exam_room_name = exam_room_name;
	}
	public String getModify_time() {
		return modify_time;
	}
	public void setModify_time(String modify_time) {
		this.modify_time = modify_time;
	}
	public String getCall_no() {
		return call_no;
	}
	public void setCall_no(String call_no) {
		this.call_no = call_no;
	}
	@Override
	public String toString() {
		return "YourQuery [exam_room_code=" + exam_room_code
				+ ", exam_room_name=" + exam_room_name + ", modify_time="
				+ modify_time + ", call_no=" + call_no
				+ ", getExam_room_code()=" + getExam_room_code()
				+ ", getExam_room_name()=" + getExam_room_name()
				+ ", getModify_time()=" + getModify_time()
				+ ", getCall_no()=" + getCall_no() + ", getClass()="
				+ String.valueOf(getClass()) + ", hashCode()=" + hashCode()
				+ ", toString()=" + super.toString() + "]";
	}
	
	
}
