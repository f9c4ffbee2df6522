/*
 * Holds one home-screen grid entry: icon name, image path, hospital code, a service_type code from
 * the list in its note, an enabled flag and an update time. All fields are kept as Strings with
 * plain accessors and no validation.
 */
package com.model;

import java.io.Serializable;

/**
 * 列表Model
 *
 *
 */
public class GridViewItem implements Serializable {
	private String icon_name;// 图片名称
	private String hp_code;// 所属医院
	private String icon_imag1;// 宣传图路径
	/**
	 * The code is text, so matching a button needs a string comparison, as in
	 * "5".equals(getService_type()). Values outside the listed ones pass through unchecked.
	 */
	private String service_type;// 主页各列表按钮，1=就医指南，2=医疗指南，3=智能导诊，4=多部院区，5=预约挂号，6=医院简介，7=分布图导航，8=医生说，9=慢病管理，10=会诊指南
	private String status;// 是否启用
	private String update_time;// 更新日期

	public String getIcon_name() {
		return icon_name;
	}

	public void setIcon_name(String icon_name) {
		this.icon_name = icon_name;
	}

	public String getHp_code() {
		return hp_code;
	}

	public void setHp_code(String hp_code) {
		this.hp_code = hp_code;
	}

	public String getIcon_imag1() {
		return icon_imag1;
	}

	public void setIcon_imag1(String icon_imag1) {
		this.icon_imag1 = icon_imag1;
	}

	public String getService_type() {
		return service_type;
	}

	public void setService_type(String service_type) {
		this.service_type = service_type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	@Override
	public String toString() {
		// The output label reads GridView. Each field is printed directly and then again through
		// its getter, followed by getClass(), hashCode() and Object's toString.
		return "GridView [icon_name=" + icon_name + ", hp_code=" + hp_code + ", icon_imag1=" + icon_imag1
				+ ", service_type=" + service_type + ", status=" + status + ", update_time=" + update_time
				+ ", getIcon_name()=" + getIcon_name() + ", getHp_code()=" + getHp_code() + ", getIcon_imag1()="
				+ getIcon_imag1() + ", getService_type()=" + getService_type() + ", getStatus()=" + getStatus()
				+ ", getUpdate_time()=" + getUpdate_time() + ", getClass()=" + getClass() + ", hashCode()=" + hashCode()
				+ ", toString()=" + super.toString() + "]";
	}

}
