/*
 * Gathers many pieces of data in one serializable object: the strings token, code, msg, updatetime
 * and hname, and a list for each of many element types, among them Collect, Department and
 * DepartmentI. Every field is private and reached through a plain getter and setter, and none
 * depends on another, so any subset may be filled while the rest stay null. Its toString walks
 * every field and runs each list's own toString, so one call prints the nested records as well.
 */
package com.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also serializes every list it holds, so Java serialization throws
 * NotSerializableException if any list element's type is not Serializable.
 */
public class Commonality implements Serializable {

	/**
	 * The String fields are stored exactly as given; code is text, not a number, so callers
	 * compare it as a string.
	 */
	private String token;
	private String code;
	private String msg;
	/**
	 * Also plain text; nothing here parses updatetime or checks its format.
	 */
	private String updatetime;
	/**
	 * Each list field starts null, not empty, and no getter creates one, so callers must check for
	 * null before iterating.
	 */
	private List<Versions> versions;
	private List<QueryDepartType> queryDepartTypes;
	private List<DistributionInfo> distributionInfos;
	private List<CallNoDeptList> callNoDeptLists;
	private List<Collect> collects;
	
	

	private List<ImageTitle> imageTitles;
	private List<GridViewItem> gridViews;
	private List<LoginModel> loginModels;
	private List<Introduction> introductions;
	private List<RelationHospital> relationHospitals;
	/**
	 * hname sits among the list fields but is a single String, the only non-list field declared
	 * after updatetime.
	 */
	private String hname ;
	private List<Department> departments;
	private List<StopTreat> stopTreats;
	private List<YourQuery> yourQueries;
	private List<HealthServe> healthServes;
	private List<UserManager> userManagers;
	private List<Record> records;
	private List<Doctor> doctors;
	private List<DepartmentI> departmentIs;
	private List<PreregisterDay> preregisterDays;
	private List<SelectDD> selectDDs;
	private List<InventoryModle> inventoryModles;
	private List<ReportModel> reportModels;
	/**
	 * Named fDistributes, so its accessors are getfDistributes and setfDistributes with a
	 * lowercase f; code that looks the property up by name must use that form.
	 */
	private List<FloorDistribute> fDistributes;
	private List<MessageModel>messageModels;
	/**
	 * queryRemindDetials and queryRemintimes keep these spellings in their accessors too, so
	 * lookups by property name must match them exactly.
	 */
	private List<QueryRemindDetial>queryRemindDetials;
	private List<QueryRemintime>queryRemintimes;
	
	
	public String getHname() {
		return hname;
	}

	public void setHname(String hname) {
		this.hname = hname;
	}
	/**
	 * Returns the stored list itself, not a copy, so changes a caller makes to it are seen by this
	 * object as well.
	 */
	public List<Collect> getCollects() {
		return collects;
	}

	/**
	 * Keeps the caller's list reference; passing null clears the field, and later edits to the
	 * passed list show through getCollects().
	 */
	public void setCollects(List<Collect> collects) {
		this.collects = collects;
	}
	public List<CallNoDeptList> getCallNoDeptLists() {
		return callNoDeptLists;
	}

	public void setCallNoDeptLists(List<CallNoDeptList> callNoDeptLists) {
		this.callNoDeptLists = callNoDeptLists;
	}
	
	public List<DistributionInfo> getDistributionInfos() {
		return distributionInfos;
	}

	public void setDistributionInfos(List<DistributionInfo> distributionInfos) {
		this.distributionInfos = distributionInfos;
	}
	public List<QueryDepartType> getQueryDepartTypes() {
		return queryDepartTypes;
	}

	public void setQueryDepartTypes(List<QueryDepartType> queryDepartTypes) {
		this.queryDepartTypes = queryDepartTypes;
	}
	
	public List<QueryRemintime> getQueryRemintimes() {
		return queryRemintimes;
	}

	public void setQueryRemintimes(List<QueryRemintime> queryRemintimes) {
		this.queryRemintimes = queryRemintimes;
	}
	public List<QueryRemindDetial> getQueryRemindDetials() {
		return queryRemindDetials;
	}

	public void setQueryRemindDetials(List<QueryRemindDetial> queryRemindDetials) {
		this.queryRemindDetials = queryRemindDetials;
	}
	public List<MessageModel> getMessageModels() {
		return messageModels;
	}

	public void setMessageModels(List<MessageModel> messageModels) {
		this.messageModels = messageModels;
	}
	public List<FloorDistribute> getfDistributes() {
		return fDistributes;
	}

	public void setfDistributes(List<FloorDistribute> fDistributes) {
		this.fDistributes = fDistributes;
	}
	public List<InventoryModle> getInventoryModles() {
		return inventoryModles;
	}

	public void setInventoryModles(List<InventoryModle> inventoryModles) {
		this.inventoryModles = inventoryModles;
	}
	public List<ReportModel> getReportModels() {
		return reportModels;
	}

	public void setReportModels(List<ReportModel> reportModels) {
		this.reportModels = reportModels;
	}
	public List<SelectDD> getSelectDDs() {
		return selectDDs;
	}

	public void setSelectDDs(List<SelectDD> selectDDs) {
		this.selectDDs = selectDDs;
	}
	public List<PreregisterDay> getPreregisterDays() {
		return preregisterDays;
	}

	public void setPreregisterDays(List<PreregisterDay> preregisterDays) {
		this.preregisterDays = preregisterDays;
	}

	public List<DepartmentI> getDepartmentIs() {
		return departmentIs;
	}

	public void setDepartmentIs(List<DepartmentI> departmentIs) {
		this.departmentIs = departmentIs;
	}

	public List<Doctor> getDoctors() {
		return doctors;
	}

	public void setDoctors(List<Doctor> doctors) {
		this.doctors = doctors;
	}

	public List<Record> getRecords() {
		return records;
	}

	public void setRecords(List<Record> records) {
		this.records = records;
	}

	public List<UserManager> getUserManagers() {
		return userManagers;
	}

	public void setUserManagers(List<UserManager> userManagers) {
		this.userManagers = userManagers;
	}

	public List<HealthServe> getHealthServes() {
		return healthServes;
	}

	public void setHealthServes(List<HealthServe> healthServes) {
		this.healthServes = healthServes;
	}

	public List<YourQuery> getYourQueries() {
		return yourQueries;
	}

	public void setYourQueries(List<YourQuery> yourQueries) {
		this.yourQueries = yourQueries;
	}

	public List<StopTreat> getStopTreats() {
		return stopTreats;
	}

	public void setStopTreats(List<StopTreat> stopTreats) {
		this.stopTreats = stopTreats;
	}

	public List<Department> getDepartments() {
		return departments;
	}

	public void setDepartments(List<Department> departments) {
		this.departments = departments;
	}

	public List<RelationHospital> getRelationHospitals() {
		return relationHospitals;
	}

	public void setRelationHospitals(List<RelationHospital> relationHospitals) {
		this.relationHospitals = relationHospitals;
	}

	public List<Introduction> getIntroductions() {
		return introductions;
	}

	public void setIntroductions(List<Introduction> introductions) {
		this.introductions = introductions;
	}

	public List<LoginModel> getLoginModels() {
		return loginModels;
	}

	public void setLoginModels(List<LoginModel> loginModels) {
		this.loginModels = loginModels;
	}

	public List<GridViewItem> getGridViews() {
		return gridViews;
	}

	public void setGridViews(List<GridViewItem> gridViews) {
		this.gridViews = gridViews;
	}

	public List<ImageTitle> getImageTitles() {
		return imageTitles;
	}

	public void setImageTitles(List<ImageTitle> imageTitles) {
		this.imageTitles = imageTitles;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	/**
	 * Hands back the same list reference that was stored, as every list getter in this class does.
	 */
	public List<Versions> getVersions() {
		return versions;
	}

	public void setVersions(List<Versions> versions) {
		this.versions = versions;
	}


	/**
	 * Lists the fields in an order different from their declarations, then repeats each through
	 * its getter, then adds getClass(), the identity hashCode() and Object's toString(). Each list
	 * is printed by its own toString, which for the standard collections calls toString on every
	 * element, so Collect or Department entries print their full text inline. A null list prints
	 * as null, so with code "0" and every list unset the output begins Commonality [token=null,
	 * code=0, msg=null, ...].
	 */
	@Override
	public String toString() {
		return "Commonality [token=" + token + ", code=" + code + ", msg="
				+ msg + ", updatetime=" + updatetime + ", hname=" + hname
				+ ", versions=" + versions + ", imageTitles=" + imageTitles
				+ ", gridViews=" + gridViews + ", loginModels=" + loginModels
				+ ", introductions=" + introductions + ", relationHospitals="
				+ relationHospitals + ", departments=" + departments
				+ ", stopTreats=" + stopTreats + ", yourQueries=" + yourQueries
				+ ", healthServes=" + healthServes + ", userManagers="
				+ userManagers + ", records=" + records + ", doctors=" + doctors
				+ ", departmentIs=" + departmentIs + ", preregisterDays="
				+ preregisterDays + ", selectDDs=" + selectDDs
				+ ", inventoryModles=" + inventoryModles + ", reportModels="
				+ reportModels + ", fDistributes=" + fDistributes
				+ ", messageModels=" + messageModels + ", queryRemindDetials="
				+ queryRemindDetials + ", queryRemintimes=" + queryRemintimes
				+ ", queryDepartTypes=" + queryDepartTypes
				+ ", distributionInfos=" + distributionInfos
				+ ", callNoDeptLists=" + callNoDeptLists + ", collects="
				+ collects + ", getHname()=" + getHname() + ", getCollects()="
				+ getCollects() + ", getCallNoDeptLists()="
				+ getCallNoDeptLists() + ", getDistributionInfos()="
				+ getDistributionInfos() + ", getQueryDepartTypes()="
				+ getQueryDepartTypes() + ", getQueryRemintimes()="
				+ getQueryRemintimes() + ", getQueryRemindDetials()="
				+ getQueryRemindDetials() + ", getMessageModels()="
				+ getMessageModels() + ", getfDistributes()="
				+ getfDistributes() + ", getInventoryModles()="
				+ getInventoryModles() + ", getReportModels()="
				+ getReportModels() + ", getSelectDDs()=" + getSelectDDs()
				+ ", getPreregisterDays()=" + getPreregisterDays()
				+ ", getDepartmentIs()=" + getDepartmentIs()
				+ ", getDoctors()=" + getDoctors() + ", getRecords()="
				+ getRecords() + ", getUserManagers()=" + getUserManagers()
				+ ", getHealthServes()=" + getHealthServes()
				+ ", getYourQueries()=" + getYourQueries()
				+ ", getStopTreats()=" + getStopTreats() + ", getDepartments()="
				+ getDepartments() + ", getRelationHospitals()="
				+ getRelationHospitals() + ", getIntroductions()="
				+ getIntroductions() + ", getLoginModels()=" + getLoginModels()
				+ ", getGridViews()=" + getGridViews() + ", getImageTitles()="
				+ getImageTitles() + ", getToken()=" + getToken()
				+ ", getCode()=" + getCode() + ", getMsg()=" + getMsg()
				+ ", getUpdatetime()=" + getUpdatetime() + ", getVersions()="
				+ getVersions() + ", getClass()=" + getClass()
				+ ", hashCode()=" + hashCode() + ", toString()="
				+ super.toString() + "]";
	}

	
	
	

	
}
