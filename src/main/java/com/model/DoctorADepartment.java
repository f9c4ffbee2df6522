/*
 * Combines one schedule entry, the staff member it belongs to and that day's time slots into a
 * single mutable bean for an outpatient doctor listing. Fields fall into three groups marked in
 * the body: schedule data, staff data and a List of TimeItem. Every accessor reads or writes its
 * field directly with no checks, copying or defaults, so anything unset stays null. The staff
 * group repeats most of the doctor record's fields, but the employment code is named leaving_state
 * here, status carries the schedule state instead, and the department fields are spelled
 * depat_code and depat_name. Only toString has logic.
 */
package com.model;

import java.io.Serializable;
import java.util.List;

/**
 * 门诊医生列表
 */
public class DoctorADepartment implements Serializable {

	// 以下字段为统一排班信息
	private String schema_id;
	private String schema_type;// 排班类型 0:门诊 1:住院
	/**
	 * The date is kept as text, and no format is parsed or enforced here. Sorting or comparing
	 * schedule dates must be done by the caller after parsing, because string order matches date
	 * order only when every value uses the same zero-padded pattern.
	 */
	private String see_date;// 就诊日期
	/**
	 * This numbering differs from java.time.DayOfWeek. Here "2" is Monday, while
	 * DayOfWeek.MONDAY.getValue() is 1, so converting between them needs an explicit mapping
	 * rather than passing the number straight through.
	 */
	private String week;// 就诊星期0:周末 1:周天 2:周一 3:周二 4:周三 5:周四 6：周五
	private String noon_code;// 时间段id
	private String depat_code;// 科室id
	private String depat_name;// 科室名称
	/**
	 * Both the limit and the registered count are Strings, so remaining capacity needs both to be
	 * parsed. For example, a limit of "30" with "12" registered leaves 18. Nothing in this class
	 * compares them, so a registered count above the limit is not rejected.
	 */
	private String schema_lmt;// 排班限额
	private String schema_reged;// 已挂号量
	/**
	 * This is the schedule state, not employment status. Compare it as text, as in
	 * "0".equals(getStatus()) for a stopped session, and note that the add-on value is the
	 * negative string "-1".
	 */
	private String status;// 状态 0:停诊 -1:加诊 1：正常
	private String reason_info;// 停诊原因
	private String remark;
	private String is_paragraph;
	private String hp_code;

	// 以下字段为员工基本信息
	private String employees_id;// 职工id
	private String employees_code;// 职工code
	private String employees_name;// 职工名称
	private String photo_url;// 医生头像
	private String thetitle;// 职称id
	private String thetitle_name;// 职称名称
	private String position_id;// 职务id
	private String position_name;// 职务名称
	/**
	 * This field holds the employment codes that the doctor record keeps in its status field. When
	 * copying from that record, map its status here and not into this class's status, which holds
	 * the schedule state.
	 */
	private String leaving_state;// 在职类型 -1：其他；0：离职；1：在职；2：返聘
	private String email;
	private String QQ;
	private String employees_type;
	private String registered_name;
	private String qr_code;// 医生二维码链接
	private String introduce;
	private String id_card;
	private String goodat;
	private String employees_sex;// 0：未知的性别；1：男性；2：女性；5：女性改（变）为男性；6：男性改（变）为女性；9：未说明的性别
	private String is_doctor;// 否是医生0的为不是，1的为是

	// 以下字段为一天内排班时间信息
	private List<TimeItem> timeItems;

	public String getIs_doctor() {
		return is_doctor;
	}

	public void setIs_doctor(String is_doctor) {
		this.is_doctor = is_doctor;
	}

	public String getSchema_id() {
		return schema_id;
	}

	public void setSchema_id(String schema_id) {
		this.schema_id = schema_id;
	}

	public String getSchema_type() {
		return schema_type;
	}

	public void setSchema_type(String schema_type) {
		this.schema_type = schema_type;
	}

	public String getSee_date() {
		return see_date;
	}

	public void setSee_date(String see_date) {
		this.see_date = see_date;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getNoon_code() {
		return noon_code;
	}

	public void setNoon_code(String noon_code) {
		this.noon_code = noon_code;
	}

	public String getDepat_code() {
		return depat_code;
	}

	public void setDepat_code(String depat_code) {
		this.depat_code = depat_code;
	}

	public String getDepat_name() {
		return depat_name;
	}

	public void setDepat_name(String depat_name) {
		this.depat_name = depat_name;
	}

	public String getSchema_lmt() {
		return schema_lmt;
	}

	public void setSchema_lmt(String schema_lmt) {
		this.schema_lmt = schema_lmt;
	}

	public String getSchema_reged() {
		return schema_reged;
	}

	public void setSchema_reged(String schema_reged) {
		this.schema_reged = schema_reged;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getReason_info() {
		return reason_info;
	}

	public void setReason_info(String reason_info) {
		this.reason_info = reason_info;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getIs_paragraph() {
		return is_paragraph;
	}

	public void setIs_paragraph(String is_paragraph) {
		this.is_paragraph = is_paragraph;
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
	 * As in the doctor record, the parameter spelled qQ keeps the bare assignment aimed at the
	 * field.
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

	public String getEmployees_sex() {
		return employees_sex;
	}

	public void setEmployees_sex(String employees_sex) {
		this.employees_sex = employees_sex;
	}

	/**
	 * Returns the field itself, not a copy, and the setter stores the caller's list reference.
	 * Adding or removing slots through either reference therefore changes what this object holds,
	 * and a null list stays null.
	 */
	public List<TimeItem> getTimeItems() {
		return timeItems;
	}

	public void setTimeItems(List<TimeItem> timeItems) {
		this.timeItems = timeItems;
	}

	@Override
	public String toString() {
		// Dumps every field directly and then again through its getter, so timeItems is rendered
		// twice. Each rendering calls the list's toString, which in turn calls each TimeItem's
		// toString, so the output and its cost grow with the number of slots. The string ends with
		// getClass(), hashCode() and Object's toString, which repeats the class name and hex hash.
		return "DoctorADepartment [schema_id=" + schema_id + ", schema_type=" + schema_type + ", see_date=" + see_date
				+ ", week=" + week + ", noon_code=" + noon_code + ", depat_code=" + depat_code + ", depat_name="
				+ depat_name + ", schema_lmt=" + schema_lmt + ", schema_reged=" + schema_reged + ", status=" + status
				+ ", reason_info=" + reason_info + ", remark=" + remark + ", is_paragraph=" + is_paragraph
				+ ", hp_code=" + hp_code + ", employees_id=" + employees_id + ", employees_code=" + employees_code
				+ ", employees_name=" + employees_name + ", photo_url=" + photo_url + ", thetitle=" + thetitle
				+ ", thetitle_name=" + thetitle_name + ", position_id=" + position_id + ", position_name="
				+ position_name + ", leaving_state=" + leaving_state + ", email=" + email + ", QQ=" + QQ
				+ ", employees_type=" + employees_type + ", registered_name=" + registered_name + ", qr_code=" + qr_code
				+ ", introduce=" + introduce + ", id_card=" + id_card + ", goodat=" + goodat + ", employees_sex="
				+ employees_sex + ", is_doctor=" + is_doctor + ", timeItems=" + timeItems + ", getIs_doctor()="
				+ getIs_doctor() + ", getSchema_id()=" + getSchema_id() + ", getSchema_type()=" + getSchema_type()
				+ ", getSee_date()=" + getSee_date() + ", getWeek()=" + getWeek() + ", getNoon_code()=" + getNoon_code()
				+ ", getDepat_code()=" + getDepat_code() + ", getDepat_name()=" + getDepat_name() + ", getSchema_lmt()="
				+ getSchema_lmt() + ", getSchema_reged()=" + getSchema_reged() + ", getStatus()=" + getStatus()
				+ ", getReason_info()=" + getReason_info() + ", getRemark()=" + getRemark() + ", getIs_paragraph()="
				+ getIs_paragraph() + ", getHp_code()=" + getHp_code() + ", getEmployees_id()=" + getEmployees_id()
				+ ", getEmployees_code()=" + getEmployees_code() + ", getEmployees_name()=" + getEmployees_name()
				+ ", getPhoto_url()=" + getPhoto_url() + ", getThetitle()=" + getThetitle() + ", getThetitle_name()="
				+ getThetitle_name() + ", getPosition_id()=" + getPosition_id() + ", getPosition_name()="
				+ getPosition_name() + ", getLeaving_state()=" + getLeaving_state() + ", getEmail()=" + getEmail()
				+ ", getQQ()=" + getQQ() + ", getEmployees_type()=" + getEmployees_type() + ", getRegistered_name()="
				+ getRegistered_name() + ", getQr_code()=" + getQr_code() + ", getIntroduce()=" + getIntroduce()
				+ ", getId_card()="
				+ getId_card() + ", getGoodat()=" + getGoodat() + ", getEmployees_sex()=" + getEmployees_sex()
				+ ", getTimeItems()=" + getTimeItems() + ", getClass()=" + getClass() + ", hashCode()=" + hashCode()
				+ ", toString()=" + super.toString() + "]";
	}

}
