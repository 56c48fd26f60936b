/*
 * Stores four string entries in the "brarinor_app_info" preferences file through one lazily
 * created shared instance. Every getter and setter passes through readInfo or saveInfo. Those two
 * fetch the file through getAppInfoPreferences on each call and do not cache it. A missing file
 * and any thrown exception are absorbed: reads fall back to "" and writes do nothing, and the
 * exception is logged only when LogConfig.LOG_ENABLE is set.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.drabenia.android.brarinor.lib.data.LoginPreference;

import app.log.LogConfig;
import app.log.AppLogger;
import app.util.PrefKeys;
import app.util3.AndroidUtil;

/**
 * Holds four string values in the "brarinor_app_info" preferences file. The setters store numbers as
 * decimal text, and the getters return that text unchanged.
 */
public class AppInfoPreference {
	
	public static final String PREF_APPINFO_RECOMMEND = "appinfo_recommend";
	public static final String PREF_APPINFO_GET_PROFILE = "appinfo_get_profile";
	public static final String PREF_APPINFO_GET_ROOM_LIST = "appInfo_get_room_list";
	public static final String PREF_APPINFO_GET_FILEBOX = "appInfo_get_filebox";

	public static AppInfoPreference instance;
	
    /**
     * The context argument is unused; the instance holds no state, so it does not matter which
     * caller's context creates it.
     */
    public static AppInfoPreference getInstance(Context context) {
            if (instance == null) {
                    synchronized (LoginPreference.class) {
                            if (instance == null)
                            	instance = new AppInfoPreference();
                    }
            }
            return instance;
    }
	
    /**
     * Returns "" in three cases: the file is unavailable, the key is absent, or an exception is
     * thrown. Callers therefore cannot tell an unset entry from an empty one.
     */
    public final String readInfo(Context context, final String name) {
        try {
            SharedPreferences sharedPreferences = getAppInfoPreferences(context);
            if (sharedPreferences == null) {
            	return "";
            }
            return sharedPreferences.getString(name, "");
        } catch (Exception e) {
            if(LogConfig.LOG_ENABLE){
                AppLogger.logException(e);
            }
        }
        return "";
    }
    
    /**
     * Skips the write without notice when the preferences file is unavailable. Exceptions are
     * caught and at most logged, so the caller gets no sign that the write failed.
     */
    public final void saveInfo(Context context, final String name, final String value) {
        try {
            SharedPreferences pref = getAppInfoPreferences(context);
            if (pref == null) {
            	return ;
            }
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(name , value);
            AndroidUtil.applySharedPreferencesEditor(editor);
        } catch (Exception e) {
            if(LogConfig.LOG_ENABLE){
                AppLogger.logException(e);
            }
        }
    }
    
    public void clearInfo(Context context) {
        try {
            SharedPreferences pref = getAppInfoPreferences(context);
            if (pref == null) {
            	return ;
            }
            SharedPreferences.Editor editor = pref.edit();
            // Blanks the entries with "" instead of removing them; readInfo returns "" either way,
            // so a cleared entry reads the same as one that was never set.
            editor.putString(PREF_APPINFO_RECOMMEND, "");
            editor.putString(PREF_APPINFO_GET_PROFILE, "");
            editor.putString(PREF_APPINFO_GET_ROOM_LIST, "");
            editor.putString(PREF_APPINFO_GET_FILEBOX, "");
            AndroidUtil.applySharedPreferencesEditor(editor);
        } catch (Exception e) {
            if(LogConfig.LOG_ENABLE){
                AppLogger.logException(e);
            }
        }
    }
    
    public SharedPreferences getAppInfoPreferences(Context context) {
        return PrefKeys.getBrariNorSharedPreferences(context, "brarinor_app_info");
    }
    
    public String getFileBoxList(Context context) {
    	return readInfo(context, PREF_APPINFO_GET_FILEBOX);
    }
    
    public String getProfileInfo(Context context) {
    	return readInfo(context, PREF_APPINFO_GET_PROFILE);
    }
    
    public String getRecommendInfo(Context context) {
    	return readInfo(context, PREF_APPINFO_RECOMMEND);
    }
    
    public String getRoomList(Context context) {
    	return readInfo(context, PREF_APPINFO_GET_ROOM_LIST);
    }
    
    /**
     * Numbers are kept as decimal text. For example, an updateTime of 1500 is stored as "1500",
     * and getFileBoxList returns that same string; parsing it back is left to the caller.
     */
    public void saveGetFileBoxListInfo(Context context, final long updateTime) {
    	saveInfo(context, PREF_APPINFO_GET_FILEBOX, String.valueOf(updateTime));
    }
    
    public void saveGetProfileInfo(Context context, final long updateTime) {
    	saveInfo(context, PREF_APPINFO_GET_PROFILE, String.valueOf(updateTime));
    }
    
    public void saveGetRoomListInfo(Context context, final long updateTime) {
    	saveInfo(context, PREF_APPINFO_GET_ROOM_LIST, String.valueOf(updateTime));
    }
    
    /**
     * Takes an int rather than a long, but the value is stored in the same decimal-text form.
     */
    public void saveRecommendInfo(Context context, final int updateTime) {
    	saveInfo(context, PREF_APPINFO_RECOMMEND, String.valueOf(updateTime));
    }
}
