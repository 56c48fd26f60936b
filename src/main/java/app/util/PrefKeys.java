/*
 * Holds the names of the SharedPreferences files used across the app, plus one helper that opens a
 * named file. The helper never throws: it returns null when the context or name is null or empty,
 * or when opening fails, so every caller must check for null. The constants are only file names;
 * the keys inside each file are kept elsewhere.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.log.AppLogger;
import app.log.LogConfig;

public class PrefKeys 
{
	// SharedPreferrence
	public  final static String PREF_FILENAME_HELP				= "PREF_HELP";
	public  final static String PREF_CONFIG_MDP_CLIENT			= "brarinor_config";
	public  final static String PREF_CONFIG_GIFTSHOW			= "brarinor_giftshow";

	
	public  final static String PREF_NAME_INFO					= "brarinor_pref_info";
	public  final static String PREF_NAME_STAT					= "brarinor_stat";
	public  final static String PREF_NAME_BUDDY					= "brarinor_buddy";
	public  final static String PREF_NAME_UUID					= "brarinor_uuid";
	public  final static String PREF_NAME_PHONEID_JOIN			= "brarinor_phoneid_join";
	public  final static String PREF_NAME_LOGIN					= "brarinor_login";
	public  final static String PREF_NAME_LOGIN_TEMP			= "brarinor_login_temp";
	public  final static String PREF_NAME_NATE_REGIST			= "brarinor_nate_regist";
	public  final static String PREF_NAME_APP_INFO				= "brarinor_app_info";
	public  final static String PREF_CONFIG_EVENT				= "brarinor_event_config";
	public  final static String PREF_CONFIG_CHAT_GPT				= "brarinor_chatgpt_config";

	
	public  final static String PREF_MSG_ROOM					= "brarinor_msg_room";
	public  final static String PREF_FILENAME_MSG				= "brarinor_msg";
	public	final static String PREF_FILENAME_CERTINFO			= "brarinor_certinfo";
    
	public	final static String PREF_FILENAME_TREEINFO			= "brarinor_treeinfo";
	public	final static String PREF_FILENAME_ACTIONINFO		= "talk_action";
	@Deprecated
	public	final static String PREF_FILENAME_CYINFO			= "brarinor_cyinfo";
	public	final static String PREF_FILENAME_PHONEID			= "brarinor_phoneid";
	public	final static String PREF_SETTINGINFO 				= "brarinor_setting";
	
	public	final static String PREF_FILENAME_NOTE_NEW_ROOM		= "NoteNewRoom";
	
	public	final static String PREF_FILENAME_FLOATING_BUTTON	= "pref_floating_button";
	public	final static String PREF_FILENAME_ROOM_CLOSE		= "pref_room_close";
	
	/**
	 * Each distinct name opens its own private preferences file, so passing a different constant
	 * reads and writes a separate store.
	 */
	public static SharedPreferences getBrariNorSharedPreferences(final Context context, final String a_prefKey) 
	{
        SharedPreferences result = null;
        
		// Returns null before touching the context, so a missing context cannot cause an exception
		// here.
		if (context == null || a_prefKey == null || "".equals(a_prefKey)) return result;
        
        try
        {
        	// Only this app can access the file.
        	result = context.getSharedPreferences(a_prefKey, Context.MODE_PRIVATE); 
        }
        catch (Exception e)
        {
			// The failure is logged only when logging is enabled; otherwise it is silent and null
			// is returned.
			if(LogConfig.LOG_ENABLE) 
			{
				// The log label is a fixed prefix with the file name appended, so the failing file
				// can be identified from the log.
				String coupleId = "getBrariNorUCSharedPreferences....";
				if(a_prefKey != null) coupleId = coupleId + a_prefKey;

				AppLogger.logErrorValues("PreferenceManager", 
					coupleId, e);
			}
		}
        
        return result; 
	}
}
