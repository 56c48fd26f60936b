/*
 * Build-time feature switches. The static final booleans are compile-time constants that javac
 * inlines into callers, so changing one needs those callers recompiled. The last three are mutable
 * fields that stay false until assigned at runtime.
 */
package app.log;

public class FeatureFlags {

	public static final  boolean DEV_LABS = false;
	public static final  boolean DEV_WEARABLE_GEAR = false;
	public static final boolean DEV_PUSH_INVK_CHANGE = true;
	public static final boolean DEV_FAIL_WGET_PACKET_PARSING = true;
	public static final boolean DEV_PUSH_SYNC_LIMIT = true;
	
	public static final boolean DEV_PUSH_FORCE_OFF = false;
	
	public static final boolean DEV_DIRECT_REPLY_KB_DOWN = false;
	
	public static final boolean DEV_TLS = false;
	
	
	public static final boolean DEV_EDIT_ROOMTITLE = false; 
	
	public static final boolean DEV_MSGROOM = false;
	
	
	public static boolean USE_PUSH_CONN;
	
	public static boolean isSupportCustomEmotReg;
	
	public static boolean isSupportMultiLang;
}
