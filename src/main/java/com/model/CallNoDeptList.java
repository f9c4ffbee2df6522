/*
 * A serializable bean holding a department's code and name. Both are Strings that stay null until
 * set.
 */
package com.model;

import java.io.Serializable;

public class CallNoDeptList implements Serializable {

	private String dept_code;
	private String dept_name;

	public String getDept_code() {
		return dept_code;
	}

	public void setDept_code(String dept_code) {
		this.dept_code = dept_code;
	}

	public String getDept_name() {
		return dept_name;
	}

	public void setDept_name(String dept_name) {
		this.dept_name = dept_name;
	}
}
