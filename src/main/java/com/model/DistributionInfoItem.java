/*
 * Holds six String values, each with a plain getter and setter that store and return them
 * unchanged, and a toString that prints them.
 */
package com.model;

/**
 * Unlike the other classes here it does not implement Serializable, so Java serialization of an
 * instance, or of a list containing one, throws NotSerializableException.
 */
public class DistributionInfoItem {

	private String	organization_id;
	private String	organization_code;	
	private String	organization_name;	
	private String	location_introduce;	
	private String	build_code;
	/**
	 * Kept as text, so it can hold any string; nothing here converts it to a number.
	 */
	private String	build_layer_num;
	public String getOrganization_id() {
		return organization_id;
	}
	public void setOrganization_id(String organization_id) {
		this.organization_id = organization_id;
	}
	public String getOrganization_code() {
		return organization_code;
	}
	public void setOrganization_code(String organization_code) {
		this.organization_code = organization_code;
	}
	public String getOrganization_name() {
		return organization_name;
	}
	public void setOrganization_name(String organization_name) {
		this.organization_name = organization_name;
	}
	public String getLocation_introduce() {
		return location_introduce;
	}
	public void setLocation_introduce(String location_introduce) {
		this.location_introduce = location_introduce;
	}
	public String getBuild_code() {
		return build_code;
	}
	public void setBuild_code(String build_code) {
		this.build_code = build_code;
	}
	public String getBuild_layer_num() {
		return build_layer_num;
	}
	public void setBuild_layer_num(String build_layer_num) {
		this.build_layer_num = build_layer_num;
	}
	
	/**
	 * Prints each field, then each getter result, then getClass(), the identity hashCode() and
	 * Object's toString(); a new instance shows every value as null.
	 */
	@Override
	public String toString() {
		return "DistributionInfoItem [organization_id=" + organization_id
				+ ", organization_code=" + organization_code
				+ ", organization_name=" + organization_name
				+ ", location_introduce=" + location_introduce
				+ ", build_code=" + build_code + ", build_layer_num="
				+ build_layer_num + ", getOrganization_id()="
				+ getOrganization_id() + ", getOrganization_code()="
				+ getOrganization_code() + ", getOrganization_name()="
				+ getOrganization_name() + ", getLocation_introduce()="
				+ getLocation_introduce() + ", getBuild_code()="
				+ getBuild_code() + ", getBuild_layer_num()="
				+ getBuild_layer_num() + ", getClass()=" + getClass()
				+ ", hashCode()=" + hashCode() + ", toString()="
				+ super.toString() + "]";
	}
	
	
	
}
