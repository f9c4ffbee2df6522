/*
 * Holds one entry placed on a floor map: the same descriptive fields as the floor node, plus an id
 * and an x and y position stored as two Strings. Accessors assign and return fields directly with
 * no parsing, so the reader must convert coordinates. For example, Integer.parseInt(getStepX())
 * turns "120" into 120 but throws NumberFormatException on null or non-numeric text. Its
 * isBuilding codes add facility kinds to the floor node's set, and instances are held in that
 * node's floorDistributes list.
 */
package com.model;

import java.io.Serializable;

/**
 * 楼层分布详情图数据Model
 * 
 */
public class FloorDistributeDetail implements Serializable {
	private String id;
	private String buildCode; // 建筑代码
	private String pBuildCode; // 上级楼层
	private String buildName; // 建筑物名称
	private String buildImgUrl; // 地图图片路径
	private String buildLayerNum; // 楼层数
	private String isBuilding; // 是否楼宇0-建筑 1-楼 2-层连路 9-卫生间 10-楼梯 11-电梯
	private String location; // 在地图的位置
	private String remark; // 备注
	private String orderNum; // 排序
	private String searchKey; // 搜索关键字
	/**
	 * These are Strings, while the floor node's coordinates are an int array. Moving values
	 * between the two needs parsing in one direction and formatting in the other.
	 */
	private String stepX; // 地图传入坐标
	private String stepY; // 地图传入坐标

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String toString() {
		// Prints the fields directly, with id placed last, and then again through getters starting
		// with id and the two coordinates. It ends with getClass(), hashCode() and Object's
		// toString, which repeats the class name and hex hash.
		return "FloorDistributeDetail [buildCode=" + buildCode + ", pBuildCode=" + pBuildCode + ", buildName="
				+ buildName + ", buildImgUrl=" + buildImgUrl + ", buildLayerNum=" + buildLayerNum + ", isBuilding="
				+ isBuilding + ", location=" + location + ", remark=" + remark + ", orderNum=" + orderNum
				+ ", searchKey=" + searchKey + ", stepX=" + stepX + ", stepY=" + stepY + ", id=" + id + ", getId()="
				+ getId() + ", getStepX()=" + getStepX() + ", getStepY()=" + getStepY() + ", getBuildCode()="
				+ getBuildCode() + ", getpBuildCode()=" + getpBuildCode() + ", getBuildName()=" + getBuildName()
				+ ", getBuildImgUrl()=" + getBuildImgUrl() + ", getBuildLayerNum()=" + getBuildLayerNum()
				+ ", getIsBuilding()=" + getIsBuilding() + ", getLocation()=" + getLocation() + ", getRemark()="
				+ getRemark() + ", getOrderNum()=" + getOrderNum() + ", getSearchKey()=" + getSearchKey()
				+ ", getClass()=" + getClass() + ", hashCode()=" + hashCode() + ", toString()=" + super.toString()
				+ "]";
	}

	public String getStepX() {
		return stepX;
	}

	public void setStepX(String stepX) {
		this.stepX = stepX;
	}

	public String getStepY() {
		return stepY;
	}

	public void setStepY(String stepY) {
		this.stepY = stepY;
	}

	public String getBuildCode() {
		return buildCode;
	}

	public void setBuildCode(String buildCode) {
		this.buildCode = buildCode;
	}

	public String getpBuildCode() {
		return pBuildCode;
	}

	public void setpBuildCode(String pBuildCode) {
		this.pBuildCode = pBuildCode;
	}

	public String getBuildName() {
		return buildName;
	}

	public void setBuildName(String buildName) {
		this.buildName = buildName;
	}

	public String getBuildImgUrl() {
		return buildImgUrl;
	}

	public void setBuildImgUrl(String buildImgUrl) {
		this.buildImgUrl = buildImgUrl;
	}

	public String getBuildLayerNum() {
		return buildLayerNum;
	}

	public void setBuildLayerNum(String buildLayerNum) {
		this.buildLayerNum = buildLayerNum;
	}

	public String getIsBuilding() {
		return isBuilding;
	}

	public void setIsBuilding(String isBuilding) {
		this.isBuilding = isBuilding;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getSearchKey() {
		return searchKey;
	}

	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}

}
