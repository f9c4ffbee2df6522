/*
 * Holds one logged-in client's profile as seven String fields, exposed through getters and setters
 * that store the reference as given, without checks. Being Serializable with no declared
 * serialVersionUID, its serialized form depends on the exact set of fields, so changing them
 * breaks reading earlier serialized copies.
 */
package com.model;

import java.io.Serializable;

public class LoginModel implements Serializable{
	private String client_user_id;
	private String nickname;
	private String client_login_number;
	private String mobile_phone;
	private String headportrait;
	private String hp_code;
	private String sex;

	/**
	 * The sex accessors come first but follow the same plain pattern; sex is free text, not an
	 * enum, so any string or null is accepted.
	 */
	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getClient_user_id() {
		return client_user_id;
	}

	public void setClient_user_id(String client_user_id) {
		this.client_user_id = client_user_id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getClient_login_number() {
		return client_login_number;
	}

	public void setClient_login_number(String client_login_number) {
		this.client_login_number = client_login_number;
	}

	public String getMobile_phone() {
		return mobile_phone;
	}

	public void setMobile_phone(String mobile_phone) {
		this.mobile_phone = mobile_phone;
	}

	public String getHeadportrait() {
		return headportrait;
	}

	public void setHeadportrait(String headportrait) {
		this.headportrait = headportrait;
	}

	public String getHp_code() {
		return hp_code;
	}

	public void setHp_code(String hp_code) {
		this.hp_code = hp_code;
	}

	@Override
	public String toString() {
		// Prints all seven field values, then all seven getters in their declaration order with
		// sex first, then the class, identity hash code and Object's toString through super, which
		// keeps the call from recursing.
		return "LoginModel [client_user_id=" + client_user_id + ", nickname="
				+ nickname + ", client_login_number=" + client_login_number
				+ ", mobile_phone=" + mobile_phone + ", headportrait="
				+ headportrait + ", hp_code=" + hp_code + ", sex=" + sex
				+ ", getSex()=" + getSex() + ", getClient_user_id()="
				+ getClient_user_id() + ", getNickname()=" + getNickname()
				+ ", getClient_login_number()=" + getClient_login_number()
				+ ", getMobile_phone()=" + getMobile_phone()
				+ ", getHeadportrait()=" + getHeadportrait() + ", getHp_code()="
				+ getHp_code() + ", getClass()=" + getClass() + ", hashCode()="
				+ hashCode() + ", toString()=" + super.toString() + "]";
	}


	
}
