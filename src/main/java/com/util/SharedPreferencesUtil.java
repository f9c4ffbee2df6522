/*
 * Reads and writes the private "config" SharedPreferences for user, push and mode settings. Every
 * setter puts one key through the single shared editor and commits it at once. String getters
 * default to "" and boolean getters to false when a key is absent. removeCommonModel edits the
 * common-model value as a comma-separated list.
 */
package com.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 说明 对SharedPreferences操作
 */
public class SharedPreferencesUtil {

	private SharedPreferences sp;
	/**
	 * Made once in the constructor and reused by every setter. Each commit writes only the change
	 * put just before it.
	 */
	private SharedPreferences.Editor editor;
	// Key
	public static final String PUSHID = "pushid"; // 推送id
	public static final String USERID = "userid"; // 用户id
	public static final String SEX = "sex"; // 性别
	/**
	 * The stored key text differs from the constant name. getHpCode and setHpCode both go through
	 * this constant, so they stay matched.
	 */
	public static final String HPCODE = "hoCode"; // hoCode

	public static final String STATUS = "status"; // 推送状态

	public static final String NICK = "nick"; // 用户昵称
	public static final String HEADPORTRAIT = "headportrait"; // 用户头像
	public static final String SITUATIONMODEL= "situationmodel"; // 情景模式标识
	public static final String ALLMODEL= "allmodel"; // 全模式标识
	public static final String SERVEMODEL= "servemodel"; // 服务模式标识
	public static final String COMMONMODEL= "commonmodel"; // 常用模式标识
	public static final String UPDATETIME = "updatetime"; // 上次同步时间
	public static final String YHLSH = "yhlsh"; // 用户流水号
	public static final String ISLOG = "islog"; // 是否登录
	public static final String ISFIRST = "isfirst"; // 是否第一次进入程序
	public static final String ISSELECT = "isSelect"; // 是否已经选择了支持模块

	/**
	 * SharedPreferences初始构造函数-config
	 * @param context
	 */
	public SharedPreferencesUtil(Context context) {
		// MODE_PRIVATE keeps the "config" file to this app.
		sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		editor = sp.edit();
	}

	/** 推送id */
	public String getPushId() {
		// A missing key returns "" rather than null.
		return sp.getString(PUSHID, "");
	}

	public void setPushId(String pushid) {
		editor.putString(PUSHID, pushid);
		// commit writes synchronously and returns a success flag, which is ignored here.
		editor.commit();
	}

	/** 用户id */
	public String getUserId() {
		return sp.getString(USERID, "");
	}

	public void setUserId(String userid) {
		editor.putString(USERID, userid);
		editor.commit();
	}

	/** 性别 */
	public String getSex() {
		return sp.getString(SEX, "");
	}

	public void setSex(String sex) {
		editor.putString(SEX, sex);
		editor.commit();
	}
	
	
	/** hoCode */
	public String getHpCode() {
		return sp.getString(HPCODE, "");
	}

	public void setHpCode(String hoCode) {
		editor.putString(HPCODE, hoCode);
		editor.commit();
	}
	
	
	/** 以用户id为key保存的推送更新信息 */
	public String getPushUpdate(String user_id) {
		// The user id itself is the key, so it shares one namespace with the fixed keys above. An
		// id equal to "nick" would read the nickname entry.
		return sp.getString(user_id, "");
	}

	public void setPushUpdate(String user_id, String pushupdate) {
		editor.putString(user_id, pushupdate);
		editor.commit();
	}

	/** 推送状态 */
	public String getStatus() {
		return sp.getString(STATUS, "");
	}

	public void setStatus(String status) {
		editor.putString(STATUS, status);
		editor.commit();
	}
	
	/** 用户昵称 */
	public String getNick() {
		return sp.getString(NICK, "");
	}

	public void setNick(String nick) {
		editor.putString(NICK, nick);
		editor.commit();
	}
	

	/** 用户头像 */
	public String getHeadPortrait() {
		return sp.getString(HEADPORTRAIT, "");
	}

	public void setHeadPortrait(String headportrait) {
		editor.putString(HEADPORTRAIT, headportrait);
		editor.commit();
	}
	
	/** 情景模式标识 */
	public String getSituationModel() {
		return sp.getString(SITUATIONMODEL, "");
	}

	public void setSituationModel(String situationModel) {
		editor.putString(SITUATIONMODEL, situationModel);
		editor.commit();
	}
	

	/** 全模式标识 */
	public String getAllModel() {
		return sp.getString(ALLMODEL, "");
	}

	public void setAllModel(String allModel) {
		editor.putString(ALLMODEL, allModel);
		editor.commit();
	}
	
	/** 服务模式标识 */
	public String getServeModel() {
		return sp.getString(SERVEMODEL, "");
	}

	public void setServeModel(String serveModel) {
		editor.putString(SERVEMODEL, serveModel);
		editor.commit();
	}
	
	/** 常用模式标识 */
	public String getCommonModel() {
		return sp.getString(COMMONMODEL, "");
	}

	public void setCommonModel(String commonModel) {
		editor.putString(COMMONMODEL, commonModel);
		editor.commit();
	}

	/** Removes the name only as a whole ",name," entry, so a name ending another stays. */
	public void removeCommonModel(String name) {
		// Every entry needs a trailing comma, including the last. For example, stored "a,ab,b,"
		// with name "b" becomes ",a,ab,b,", then ",a,ab,", then "a,ab,". Stored "a,b" has no ",b,"
		// and is left unchanged. With adjacent duplicates, as in ",b,b,", only one "b" is removed.
		// An empty value stays "".
		setCommonModel(("," + getCommonModel()).replace("," + name + ",", ",").substring(1));
	}
	
	/** 上次同步时间 */
	public String getUpdateTime() {
		return sp.getString(UPDATETIME, "");
	}

	public void setUpdateTime(String updatetime) {
		editor.putString(UPDATETIME, updatetime);
		editor.commit();
	}
	
	/** 用户流水号 */
	public String getYhlsh() {
		return sp.getString(YHLSH, "");
	}

	public void setYhlsh(String yhlsh) {
		editor.putString(YHLSH, yhlsh);
		editor.commit();
	}
	
	/** 是否登录 */
	public boolean getIsLog() {
		// An absent key reads as false.
		return sp.getBoolean(ISLOG, false);
	}

	public void setIsLog(boolean islog) {
		editor.putBoolean(ISLOG, islog);
		editor.commit();
	}
	


	/** 是否第一次进入程序 */
	public boolean getisFirst() {
		// An absent key reads as false here too, even before the flag has ever been saved.
		return sp.getBoolean(ISFIRST, false);
	}

	public void setisFirst(boolean isFirst) {
		editor.putBoolean(ISFIRST, isFirst);
		editor.commit();
	}

	/** 是否已经选择了支持模块 */
	public boolean getisSelect() {
		return sp.getBoolean(ISSELECT, false);
	}

	public void setisSelect(boolean isSelect) {
		editor.putBoolean(ISSELECT, isSelect);
		editor.commit();
	}
	
}
