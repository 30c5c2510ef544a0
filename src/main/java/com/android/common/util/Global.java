/*
 * Holds process-wide values as plain static fields that any screen or worker reads and writes
 * directly. Nothing here resets them, so each keeps its last value until some code overwrites it.
 */
package com.android.common.util;

/**
 * The app's shared state: the signed-in customer, the chosen city, the last known position and the
 * server addresses. WebServiceUrl and Host are settings (string resources web_service_url and host),
 * read at start-up by CarApplication.
 */
public class Global {

	/** Request and result code that closes a whole chain of screens. */
	public static final int FINISHACTIVITY = 0x3ff;

	/** Base of the SOAP services ("…/CarCoolJsonService.asmx" is appended). */
	public static String WebServiceUrl = "";
	/** Base of the static content (images, contract pages), ending in "/". */
	public static String Host = "";

	/** The signed-in customer's id; 0 when nobody is signed in. */
	public static int loginUserId = 0;
	public static String loginUserName = "";
	public static String DeviceId = "";
	public static boolean IsOnline = false;

	/**
	 * Unlike the strings above, these start as null rather than "", so test them with
	 * StringUtil.isEmpty before calling methods on them.
	 */
	public static String CityId;
	public static String CityName;

	public static double lon = 0;
	public static double lat = 0;
	public static double px = 0;
	public static double py = 0;
	public static float radius = 0;
	/**
	 * Starts at 1, so multiplying or dividing by it before it is set leaves values unchanged.
	 */
	public static float density = 1;

	/** WeChat pay result: 0 none, 1 paid, 2 failed. */
	public static int WeixinIsSuccess = 0;
	public static boolean downloadingSubject = false;
}
