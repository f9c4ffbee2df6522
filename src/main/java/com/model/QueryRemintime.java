/*
 * Carries one reminder-send entry, made up of an id, a reminder type, a login account, a benchmark
 * time and the is_send_massge value, as five Strings with plain accessors. It is Serializable, and
 * its remind_type and client_login_number names match fields in QueryRemindDetial and LoginModel.
 */
package com.model;

import java.io.Serializable;

public class QueryRemintime implements Serializable{
	// id
	private String send_id;

	// 提醒类型
	private String remind_type;

	// 登录账户
	private String client_login_number;

	// 基准时间
	private String benchmark_time;
	/**
	 * is_send_massge is plain text, with no fixed set of values enforced here; any string or null
	 * is kept as given.
	 */
	private String is_send_massge;
	
	public String getIs_send_massge() {
		return is_send_massge;
	}

	public void setIs_send_massge(String is_send_massge) {
		this.is_send_massge = is_send_massge;
	}

	public String getSend_id() {
		return send_id;
	}

	public void setSend_id(String send_id) {
		this.send_id = send_id;
	}

	public String getRemind_type() {
		return remind_type;
	}

	public void setRemind_type(String remind_type) {
		this.remind_type = remind_type;
	}

	public String getClient_login_number() {
		return client_login_number;
	}

	public void setClient_login_number(String client_login_number) {
		this.client_login_number = client_login_number;
	}

	public String getBenchmark_time() {
		return benchmark_time;
	}

	public void setBenchmark_time(String benchmark_time) {
		this.benchmark_time = benchmark_time;
	}

	@Override
	public String toString() {
		// Same doubled layout: field values, getters, class, identity hash code, then Object's
		// toString.
		return "QueryRemintime [send_id=" + send_id + ", remind_type="
				+ remind_type + ", client_login_number="
				+ client_login_number + ", benchmark_time=" + benchmark_time
				+ ", is_send_massge=" + is_send_massge + ", getIs_send_massge()="
				+ getIs_send_massge() + ", getSend_id()=" + getSend_id()
				+ ", getRemind_type()=" + getRemind_type()
				+ ", getClient_login_number()=" + getClient_login_number()
				+ ", getBenchmark_time()=" + getBenchmark_time()
				+ ", getClass()=" + getClass()
				+ ", hashCode()=" + hashCode() + ", toString()="
				+ super.toString() + "]";
	}

	
}
