/*
 * Holds a static, process-wide Boolean exit flag that starts false until setIsExit changes it.
 */
package com.util;

/** 判断是否退出状态 */
public class UserHelper {
	
	private static Boolean isExit = false;

	public static Boolean getIsExit() {
		return isExit;
	}

	public static void setIsExit(Boolean isExit) {
		UserHelper.isExit = isExit;
	}
	

}
