/*
 * Holds process-wide settings in static fields that any class reads and writes. These are the
 * server base, mutable flags and screen sizes filled in at run time, the integer ids that tag each
 * request and reply, and the interface paths. getURL builds a full address from a path; the other
 * methods are small helpers for version codes, empty-text checks and MD5 hex digests.
 */
package com.util;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.security.MessageDigest;

/**
 * Shared constants and state: the request ids, the server's paths, the chosen campus, the login
 * flags and the screen metrics.
 */
public class Static {

	/** The hospital server; the system property hospital.server points it at another address. */
	public static String server = System.getProperty("hospital.server", "http://localhost:8088/");
	/** Base of the web pages the app opens in its web views. */
	public static String webAddress = server + "web/";

	/**
	 * These fields start empty or false and are set at run time; being static, they hold one value
	 * for the whole process and are lost when it ends.
	 */
	public static String hp_code = "";
	public static String title_name = "";
	/**
	 * The tests see isLog turn true after registration or login and false after logout or a
	 * password change.
	 */
	public static boolean isLog = false;
	public static boolean isForeground = false;
	public static int isTypeRedmin = 0;

	/**
	 * The screen metrics stay 0 until the app stores them; ProgressCustomizeDialog sizes itself
	 * from window_Width_.
	 */
	public static float window_Width_ = 0;
	public static int window_Height_ = 0;
	public static int statusBarHeight_ = 0;
	public static int titleBarHeight_ = 0;
	public static int view_Height_ = 0;

	/**
	 * 600 lies outside the request ids 1 to 45, so it cannot be mistaken for the reply to any
	 * request.
	 */
	public static final int NETWORK_ERR = 600;

	// Request ids: each tags one kind of request and its reply.
	public static final int UPDATE = 1;
	/**
	 * The ids run from 1 to 45 without repeats; a new id needs an unused number so that replies
	 * can still be told apart.
	 */
	public static final int IMAGE = 2;
	public static final int GUIDE = 3;
	public static final int CALLNODEPTLIST = 4;
	public static final int QUERYSCHEMA = 5;
	public static final int HEALTHE = 6;
	public static final int QUERYDAPARTYPE = 7;
	public static final int STOPTREAT = 8;
	public static final int CALLNODEPTDETAIL = 9;
	public static final int QUERYSUBSCRIBE = 10;
	public static final int QUERYMYREPORT = 11;
	public static final int QUERYMYREPORT_ = 12;
	public static final int INTRODUCTION = 13;
	public static final int AUTH = 14;
	public static final int LOGOUT = 15;
	public static final int SAVEMYREPORT = 16;
	public static final int FORGETNEXT = 17;
	public static final int SETPASS = 18;
	public static final int SUGGERT = 19;
	public static final int ADDUSERM = 20;
	public static final int DELETEU = 21;
	public static final int ABOLISHS = 22;
	public static final int ADDREMIND = 23;
	public static final int UPDATEREMIND = 24;
	public static final int DELETEMYREPORT = 25;
	public static final int QUERYREMINDD = 26;
	public static final int QUERYREMIND = 27;
	public static final int REPORTCARDLIST = 28;
	public static final int INVENTORINFO = 29;
	public static final int INSERTBOOKING = 30;
	public static final int REGISTER = 31;
	public static final int PERFECREG = 32;
	public static final int GRIDVIEW = 33;
	public static final int NOTICEINFO = 34;
	public static final int DCOTORLIST = 35;
	public static final int USERRECORD = 36;
	public static final int USERINFO = 37;
	public static final int RELATIONHP = 38;
	public static final int LOGIN = 39;
	public static final int QDEPART = 40;
	public static final int QUERYDEPARTINFO = 41;
	public static final int FLOORDISTRIBUTEINFO = 42;
	public static final int FLOORDISTRIBUTE = 43;
	public static final int FLOORDISTRIBUTEI = 44;
	public static final int QUERYPD = 45;

	// Paths of the server's interface, relative to server + "api/".
	public static final String urlStringUpdate = "version/query.do";
	public static final String urlStringHomeImage = "hospitalNews/carousel.do";
	/**
	 * This path ends in an open query parameter, so the caller appends the type value after it.
	 */
	public static final String urlStringImage = "hospitalHandBook/list.do?type=";
	public static final String urlStringGridView = "module/query.do";
	public static final String urlStringIntroduction = "hospitalIntroduct/query.do";
	public static final String urlStringRelationHP = "hospitalIntroduct/contact.do";
	public static final String urlStringHealthExamCombo = "physicalExam/list.do";
	public static final String urlStringStopTreat = "stopTreat/list.do";
	public static final String urlStringQueryDepartType = "depart/types.do";
	public static final String urlStringQueryDepartInfo = "depart/tree.do";
	public static final String urlStringQueryDepartByName = "depart/search.do";
	public static final String urlStrinQueryDoctorList = "doctor/list.do";
	public static final String urlStringQuerySchema = "schema/query.do";
	public static final String urlStringQueryPreregisterDay = "schema/days.do";
	public static final String urlStringInsertBooking = "booking/insert.do";
	public static final String urlStringoprBooking = "booking/list.do";
	public static final String urlStrinAbolishSubscribe = "booking/cancel.do";
	public static final String urlStringHomeBack = "clientUser/homeBack.do";
	public static final String urlStrinquerySubscribe = "patient/list.do";
	public static final String urlStringQueryCollectSubscribe = "patient/collectList.do";
	public static final String urlStrininsertSubscribe = "patient/save.do";
	public static final String urlStrinDeleteSubscribe = "patient/delete.do";
	public static final String urlStringReportcardList = "report/list.do";
	public static final String urlStringInventoryInfo = "dayInventory/list.do";
	public static final String urlStringQueryMyReport = "myReport/list.do";
	public static final String urlStringDeleteMyReport = "myReport/delete.do";
	public static final String urlStringSaveMyReport = "myReport/save.do";
	public static final String urlStringQueryRemindDetial = "reminder/items.do";
	public static final String urlStringQueryRemind = "reminder/query.do";
	public static final String urlStringUpdateRemind = "reminder/update.do";
	public static final String urlStringAddRemind = "reminder/add.do";
	public static final String urlStringNoticeInfo = "notice/list.do";
	public static final String urlFloorDistribute = "floor/map.do";
	public static final String urlFloorDistributeInfo = "floor/building.do";
	public static final String urlStringCallNoDeptList = "callNo/depts.do";
	public static final String urlStringCallNoDeptDetail = "callNo/detail.do";
	public static final String urlStringsuggestInfo = "suggest/save.do";
	public static final String urlStringAuth = "clientUser/auth.do";
	public static final String urlStringRegister = "clientUser/register.do";
	/**
	 * Like urlStringImage, this path ends in an open query parameter that the caller completes
	 * with a push id.
	 */
	public static final String urlStringLogin = "clientUser/login.do?push_id=";
	public static final String urlStringLogout = "clientUser/logout.do";
	public static final String urlStringPerfectReg = "clientUser/perfect.do";
	public static final String urlStringPerfectReg_ = "clientUser/perfectUpload.do";
	public static final String urlStringeditClientUser = "clientUser/info.do";
	public static final String urlStringForGetNext = "clientUser/forgetNext.do";
	public static final String urlStringSetpass = "clientUser/setPass.do";
	/** A web page under webAddress, not an interface path. */
	public static final String urlStringSupport = "support/home.do";

	/**
	 * Paths are joined by plain concatenation, so server must end with '/' as its default does; a
	 * hospital.server value without the slash would run the host and "api" together.
	 */
	public static String getURL(String url) {
		return server + "api/" + url;
	}

	/**
	 * Builds an intent for the system's wireless settings screen; the caller starts it.
	 */
	public static Intent getNetSetting() {
		return new Intent(Settings.ACTION_WIRELESS_SETTINGS);
	}

	/** The installed version code, as text, to compare with the server's version record. */
	public static String getVersionCode(Context context) {
		// Any failure, such as the package not being found, gives an empty string rather than an
		// exception.
		try {
			return String.valueOf(context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionCode);
		} catch (Exception e) {
			return "";
		}
	}

	/** True when the text holds a value: not null, not empty and not "null". */
	public static boolean handlingEmptyStringBoolean(String str) {
		// Trimming first means that "  " and " null " also count as empty, while "Null" counts as
		// a value.
		return str != null && !"".equals(str.trim()) && !"null".equals(str.trim());
	}

	public static String MD5(String str) {
		try {
			// The text is encoded as UTF-8 before hashing, so non-ASCII text hashes the same on
			// every device.
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff turns each signed byte into 0..255 before formatting, so -1
				// prints as ff rather than ffffffff; the 16 digest bytes give 32 lowercase hex
				// digits.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// If hashing fails, the input is returned as it is.
			return str;
		}
	}
}
