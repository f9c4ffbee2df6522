/*
 * A serializable name and value pair of Strings, both null until set.
 */
package com.model;

import java.io.Serializable;

public class QueryDepartType implements Serializable {

	private String configuration_name;
	private String configuration_value;

	public String getConfiguration_name() {
		return configuration_name;
	}

	public void setConfiguration_name(String configuration_name) {
		this.configuration_name = configuration_name;
	}

	public String getConfiguration_value() {
		return configuration_value;
	}

	public void setConfiguration_value(String configuration_value) {
		this.configuration_value = configuration_value;
	}
}
