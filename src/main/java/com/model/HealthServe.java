/*
 * A serializable bean of six String fields, set and read one by one. The price and the creation
 * time are kept as text and are never parsed here. Every field stays null until its setter is
 * called.
 */
package com.model;

import java.io.Serializable;

public class HealthServe implements Serializable {

	private String ID;
	private String name;
	private String level;
	private String forsex;
	private String all_price;
	private String creatTime;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getForsex() {
		return forsex;
	}

	public void setForsex(String forsex) {
		this.forsex = forsex;
	}

	public String getAll_price() {
		return all_price;
	}

	public void setAll_price(String all_price) {
		this.all_price = all_price;
	}

	public String getCreatTime() {
		return creatTime;
	}

	public void setCreatTime(String creatTime) {
		this.creatTime = creatTime;
	}
}
