/*
 * Caches string settings from one shared-preferences file in a HashMap held by a single
 * process-wide instance, so storage is read only on a cache miss and written only when a value
 * changes. Typed helpers for a cached integer, a three-part error record and an address/port pair
 * use fixed keys and go through getValue, putValue and remove. is998ChangeId reads that error
 * record back and checks it against one fixed code and parameter pair.
 */
package com.drabenia.android.brarinor.lib.data;

import android.content.Context;
import android.content.SharedPreferences;

import app.async.NumberUtils;
import app.log.AppLogger;
import app.log.LogConfig;
import app.net.PacketUtil;
import app.util.PrefKeys;
import app.util3.AndroidUtil;

import java.util.HashMap;

/**
 * Singleton that keeps an in-memory HashMap of string values in front of the "brarinor_pref_info"
 * shared preferences, so repeated reads do not hit storage.
 */
public class Preferences {

	public static final String KEY_BATC_CACHE = "BATC_CACHE";

	/**
	 * The stored key string differs from the constant's name, so renaming the constant is safe but
	 * changing the string orphans values already saved.
	 */
	public static final String RECEIVED_ERROR_CODE = "RECEIVED_ERROR_INFO";
	public static final String RECEIVED_ERROR_PARAM1 = "RECEIVED_ERROR_PARAM1";
	public static final String RECEIVED_ERROR_PARAM2 = "RECEIVED_ERROR_PARAM2";

	public static final String KEY_MDP_IP = "MDP_IP";
	public static final String KEY_MDP_PORT = "MDP_PORT";

	protected static Preferences preferences = new Preferences();
	/**
	 * Holds values already read or written; a missing entry and a null entry both send getValue
	 * back to storage.
	 */
	private HashMap<String, String> hashmap = new HashMap<String, String>();

	private SharedPreferences getCommonPreferences(Context context) {
		return PrefKeys.getBrariNorSharedPreferences(context, "brarinor_pref_info");
	}

	public static Preferences getInstance() {
		return preferences;
	}

	/**
	 * 서비스, Activity 단에서 다들 공용으로 사용하고 저장하는 값들을 지워준다.
	 */
	public void clearCommonInfo(Context context) {
		try {
			if (LogConfig.LOG_ENABLE)
				AppLogger.logInfo("Preferences", "clearCommonInfo");
			// clear() empties the whole preferences file, not only the keys declared here, and the
			// map is emptied afterward so no cached value outlives it.
			SharedPreferences sharedPreference = getCommonPreferences(context);
			if (sharedPreference != null) {
				SharedPreferences.Editor editor = sharedPreference.edit();
				editor.clear();
				AndroidUtil.applySharedPreferencesEditor(editor);
			}
			// Runs even when the preferences object is null, so the map is emptied either way.
			hashmap.clear();

		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE)
				AppLogger.logErrorValues("Preferences", "clearConnectInfo()...", e.getMessage());
		}
	}

	public void clearErrorInfo(Context context) {
		if (LogConfig.LOG_ENABLE)
			AppLogger.logInfo("KILL처리", "clearErrorInfo()");

		remove(context, RECEIVED_ERROR_CODE);
		remove(context, RECEIVED_ERROR_PARAM1);
		remove(context, RECEIVED_ERROR_PARAM2);
	}
	
	public void clearMPDInfo(Context context) {
		remove(context, KEY_MDP_IP);
		remove(context, KEY_MDP_PORT);
	}

	public int getBATCCache(Context context) {
		// "-1" is the stored-value default and -1 is also the fallback passed to
		// NumberUtils.toInteger, so an absent entry gives -1.
		String batcCache = getValue(context, KEY_BATC_CACHE, "-1");
		return NumberUtils.toInteger(batcCache, -1);
	}

	public String[] getErrorInfo(Context context) {
		String errorCode = getValue(context, RECEIVED_ERROR_CODE, null);
		String param1 = getValue(context, RECEIVED_ERROR_PARAM1, null);
		String param2 = getValue(context, RECEIVED_ERROR_PARAM2, null);

		// If decoding throws, param2 keeps the raw stored string; a missing entry stays null in
		// the result.
		try {
			param2 = PacketUtil.packetDecoding(param2);
		} catch (Exception e) {
		}

		return new String[] { errorCode, param1, param2 };
	}

	public String getValue(Context context, String key, String defaultValue) {
		// The first call's default is cached for the key, so a later call with another default
		// gets the earlier one until putValue or remove replaces it. A null result is cached as
		// null, which still counts as a miss next time.
		String value = hashmap.get(key);
		if (value == null) {
			String temp = getCommonPreferences(context).getString(key, defaultValue);
			hashmap.put(key, temp);
			return temp;
		} else
			return value;
	}

	public boolean is998ChangeId(Context context) {
		String[] errorInfo = getInstance().getErrorInfo(context);
		return is998ChangeId(errorInfo);
	}

	public boolean putBATCCache(Context context, int sec) {
		return putValue(context, KEY_BATC_CACHE, String.valueOf(sec));
	}

	public boolean putErrorInfo(Context context, String errorCode, String param1, String param2) {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logInfo("KILL처리", "saveKickOutInfo errorCode=", errorCode, ", param1=", param1,
					", param2=", param2);
		}

		putValue(context, RECEIVED_ERROR_CODE, errorCode);
		putValue(context, RECEIVED_ERROR_PARAM1, param1);
		putValue(context, RECEIVED_ERROR_PARAM2, param2);

		return true;
	}

	public boolean putValue(Context context, String key, String value) {
		String preValue;
		try {
			// The map is updated before storage is touched; if the preferences object is null the
			// method returns false with the map already holding the new value.
			preValue = hashmap.put(key, value);
			// Skips the storage write when the cached value already equals the new one, e.g.
			// putting "5" twice writes once. Exceptions are logged and the method still returns
			// true.
			if (preValue == null || !preValue.equals(value)) {
				SharedPreferences sharedPreference = getCommonPreferences(context);
				if (sharedPreference == null)
					return false;

				SharedPreferences.Editor editor = sharedPreference.edit();
				editor.putString(key, value);
				AndroidUtil.applySharedPreferencesEditor(editor);
			}

		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE)
				AppLogger.logErrorValues(null, "Preferences", "putValue()...", e.getMessage());
		}
		return true;
	}

	public boolean remove(Context context, String key) {
		SharedPreferences sharedPreference;
		try {
			sharedPreference = getCommonPreferences(context);
			if (sharedPreference == null)
				return false;

			SharedPreferences.Editor editor = sharedPreference.edit();
			editor.remove(key);
			AndroidUtil.applySharedPreferencesEditor(editor);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE)
				AppLogger.logErrorValues(null, "Preferences", "remove()...", e.getMessage());
		}
		// Reached after a storage exception too, but not when the preferences object is null.
		hashmap.remove(key);
		return true;
	}

	public boolean is998ChangeId(String[] errorInfo) {
		// Needs at least three elements, in the order getErrorInfo builds them; anything shorter
		// or null gives false.
		if (errorInfo != null && errorInfo.length >= 3) {
			try {
				int errorCode = NumberUtils.toInteger(errorInfo[0], -1);
				return is998ChangeId(errorCode, errorInfo[1]);
			} catch (Exception e) {
				if (LogConfig.LOG_ENABLE)
					AppLogger.logException(e);
			}
		}
		return false;
	}

	public boolean is998ChangeId(int errorCode, String param1) {
		try {
			// True only when the code is exactly 998 and param1 is exactly "A143", compared
			// case-sensitively.
			if (errorCode == 998) {
				if ("A143".equals(param1)) {
					return true;
				}
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE)
				AppLogger.logException(e);
		}
		return false;
	}

}
