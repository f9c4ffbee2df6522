/*
 * Holds one hospital's contact and location details as nine String fields with plain accessors:
 * phone, address, bus lines, email, name, region code, map image URL and an x/y coordinate pair.
 * toString is declared before the accessors, which makes no difference in Java. Instances are
 * Serializable.
 */
package com.model;

import java.io.Serializable;

/**
 * 医院关联
 */
public class RelationHospital implements Serializable{

	// 电话
	private String hp_phone;
	// 地址
	private String hp_address;
	// 公交线路
	private String bus_line;
	// 地址坐标
	private String coordinates_x;
	/**
	 * coordinates_x and coordinates_y share the comment above, and both are text; nothing here
	 * parses them, so a caller must convert both before any numeric use, and either may be null
	 * while the other is set.
	 */
	private String coordinates_y;
	// 邮箱
	private String hp_email;

	private String hp_name;
	private String region_code;
	private String mapimg_url;

	
	@Override
	public String toString() {
		// Shows the nine values, then the same nine through getters, then the class, identity hash
		// code and Object's toString, reached through super so the method does not call itself.
		return "RelationHospital [hp_phone=" + hp_phone + ", hp_address="
				+ hp_address + ", bus_line=" + bus_line + ", coordinates_x="
				+ coordinates_x + ", coordinates_y=" + coordinates_y
				+ ", hp_email=" + hp_email + ", hp_name=" + hp_name
				+ ", region_code=" + region_code + ", mapimg_url=" + mapimg_url
				+ ", getHp_phone()=" + getHp_phone() + ", getHp_address()="
				+ getHp_address() + ", getBus_line()=" + getBus_line()
				+ ", getCoordinates_x()=" + getCoordinates_x()
				+ ", getCoordinates_y()=" + getCoordinates_y()
				+ ", getHp_email()=" + getHp_email() + ", getHp_name()="
				+ getHp_name() + ", getRegion_code()=" + getRegion_code()
				+ ", getMapimg_url()=" + getMapimg_url() + ", getClass()="
				+ getClass() + ", hashCode()=" + hashCode() + ", toString()="
				+ super.toString() + "]";
	}

	public String getHp_phone() {
		return hp_phone;
	}

	public void setHp_phone(String hp_phone) {
		this.hp_phone = hp_phone;
	}


	public String getHp_address() {
		return hp_address;
	}


	public void setHp_address(String hp_address) {
		this.hp_address = hp_address;
	}


	public String getBus_line() {
		return bus_line;
	}


	public void setBus_line(String bus_line) {
		this.bus_line = bus_line;
	}


	public String getCoordinates_x() {
		return coordinates_x;
	}


	public void setCoordinates_x(String coordinates_x) {
		this.coordinates_x = coordinates_x;
	}


	public String getCoordinates_y() {
		return coordinates_y;
	}


	public void setCoordinates_y(String coordinates_y) {
		this.coordinates_y = coordinates_y;
	}


	public String getHp_email() {
		return hp_email;
	}


	public void setHp_email(String hp_email) {
		this.hp_email = hp_email;
	}


	public String getHp_name() {
		return hp_name;
	}


	public void setHp_name(String hp_name) {
		this.hp_name = hp_name;
	}


	public String getRegion_code() {
		return region_code;
	}


	public void setRegion_code(String region_code) {
		this.region_code = region_code;
	}


	public String getMapimg_url() {
		return mapimg_url;
	}


	public void setMapimg_url(String mapimg_url) {
		this.mapimg_url = mapimg_url;
	}


	

	
}
