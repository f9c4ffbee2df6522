/*
 * Describes one node of a building map as a mutable bean. The isBuilding code classifies it as a
 * building, block or floor, and it also holds the list of detail entries drawn on it and an
 * integer coordinate array. Accessors store and return the list and the array by reference, so
 * edits made through a returned reference change this object. All other fields are Strings with no
 * parsing or validation.
 */
package com.model;

import java.io.Serializable;
import java.util.List;

/**
 * 楼层分布图数据Model 
 *
 *
 */
public class FloorDistribute implements Serializable {
	private String buildCode; // 建筑代码
	private String pBuildCode; // 上级楼层
	private String buildName; // 建筑物名称
	private String buildImgUrl; // 地图图片路径
	/**
	 * The count is text; parse it before doing arithmetic. Null or non-numeric text will make
	 * Integer.parseInt throw.
	 */
	private String buildLayerNum; // 楼层数
	/**
	 * The comparison is textual, as in "2".equals(getIsBuilding()). The detail entries use a wider
	 * set of codes in this same field.
	 */
	private String isBuilding; // 是否楼宇0-建筑 1-楼 2-层
	private String location; // 在地图的位置
	private String remark; // 备注
	private String orderNum; // 排序
	private String searchKey; // 搜索关键字
	private List<FloorDistributeDetail> floorDistributes;// 分布详情list
	/**
	 * No length is enforced on this array. Code that reads an x and a y must check for null and
	 * for a length of at least two, because indexing an empty or short array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private int[] stepXY; // 一楼植入坐标

	@Override
	public String toString() {
		// Prints fields only directly, not through getters. The int array is concatenated as-is,
		// so it appears as [I@ followed by a hex hash rather than its numbers. The detail list
		// renders through each entry's own long toString.
		return "Consult [buildCode=" + buildCode + ", pBuildCode=" + pBuildCode + ", buildName=" + buildName
				+ ", buildImgUrl=" + buildImgUrl + ", buildLayerNum=" + buildLayerNum + ", isBuilding=" + isBuilding
				+ ", location=" + location + ", remark=" + remark + ", orderNum=" + orderNum + ", searchKey="
				+ searchKey + ", floorDistributes=" + floorDistributes + ", stepXY=" + stepXY + "]";
	}

	public int[] getStepXY() {
		return stepXY;
	}

	public void setStepXY(int[] stepXY) {
		this.stepXY = stepXY;
	}

	public List<FloorDistributeDetail> getFloorDistributes() {
		return floorDistributes;
	}

	public void setFloorDistributes(List<FloorDistributeDetail> floorDistributes) {
		this.floorDistributes = floorDistributes;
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
