/*
 * A serializable bean pairing a building's code and name with its list of DistributionInfoItem
 * entries. Every field stays null until it is set.
 */
package com.model;

import java.io.Serializable;
import java.util.ArrayList;

public class DistributionInfo implements Serializable {

	private String build_code;
	private String build_name;
	/**
	 * The getter returns this same list, so changes made through it show here.
	 */
	private ArrayList<DistributionInfoItem> distributionInfoItems;

	public String getBuild_code() {
		return build_code;
	}

	public void setBuild_code(String build_code) {
		this.build_code = build_code;
	}

	public String getBuild_name() {
		return build_name;
	}

	public void setBuild_name(String build_name) {
		this.build_name = build_name;
	}

	public ArrayList<DistributionInfoItem> getDistributionInfoItems() {
		return distributionInfoItems;
	}

	public void setDistributionInfoItems(ArrayList<DistributionInfoItem> distributionInfoItems) {
		this.distributionInfoItems = distributionInfoItems;
	}
}
