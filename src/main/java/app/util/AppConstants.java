/*
 * App-wide static settings; every field except TAG is non-final and can be reassigned at runtime.
 */
package app.util;

public class AppConstants {
	public static final String TAG = "BrariNor";

	public static float MDPL_PROTOCOL_VERSION	= 3;
	
	public static boolean USE_ZIP		= true;
	public static int CONNECT_SERVER	= 0;
	public static String INSTALL_TYPE	= "MK";
	/**
	 * Value is in seconds: 864000.
	 */
	public static int USE_POLL_TIME		= 10*24*60*60; // 10day
	
	public static char LOGIN_STATUS = 'O';

}
