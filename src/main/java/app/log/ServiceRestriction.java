/*
 * isJobServiceTest is true while SERVICE_RESTICT_TYPE stays 1; isAppStartService always returns
 * false.
 */
package app.log;

public class ServiceRestriction {

	public static boolean isAppStartService() {
		return false;
	}
	
	public static int SERVICE_RESTICT_TYPE = 1;
	public static boolean isJobServiceTest() {
		return SERVICE_RESTICT_TYPE == 1;
	}
	
	
	

}
