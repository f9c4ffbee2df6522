/*
 * Returns the text unchanged and untrimmed unless it is blank or "null", in which case it returns
 * "".
 */
package com.util;

public class StringUtil {

	/** The text itself, or "" when it is null or "null". */
	public static String handlingEmptyString(String str) {
		return Static.handlingEmptyStringBoolean(str) ? str : "";
	}
}
