package com.drabenia.android.brarinor.lib.data;

import android.content.Context;
import android.content.SharedPreferences;

import app.log.AppLogger;
import app.log.LogConfig;

import app.util.PrefKeys;

import app.util3.AndroidUtil;

/**
 * 온라인 ID 변경 처리를 위한 임시 로그인 정보 저장소
 */
public class LoginTempPreference {
    protected static LoginTempPreference preference = null;
    
    public static final String PREF_LOGININFO_CHANGED_OLD_ID   = "login_old_id";  // 기존 온라인 ID
    public static final String PREF_LOGININFO_CHANGED_NEW_ID   = "login_new_id";  // 변경된 온라인 ID
    public static final String PREF_LOGININFO_CHANGED_NEW_CMN  = "login_new_cmn";
    
    /**
     * Creates the single instance lazily on the first call; the context is not used.
     */
    public static LoginTempPreference getInstance(Context context) {
        if (preference == null) {
            synchronized (LoginPreference.class) {
                if (preference == null) {
                    preference = new LoginTempPreference();
                }
            }
        }
        return preference;
    }
    
    /**
     * online ID 변경건을 처리하기 위한 정보를 저장한 SharedPreferences 를 핸들링하기 위한 객체를 가져온다
     * @param context
     * @return
     */
    public SharedPreferences getLoginTempSharedPreferences(Context context) {
        // All three changed-ID keys live in the "brarinor_login_temp" preferences file.
        return PrefKeys.getBrariNorSharedPreferences(context, "brarinor_login_temp");
    }
    
    /**
     * online ID 변경건을 처리하기 위한 저장된 값을 공백처리한다
     * 
     * @param context
     */
    public void clearChangedIdInfo(Context context) {
        // Writes empty strings instead of removing the keys, so the getters below return "" in
        // either case. Failures are only logged, and the caller gets no result.
        try {
            SharedPreferences preferences = getLoginTempSharedPreferences(context);
            if (preferences == null) {
                return;
            }
            
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(PREF_LOGININFO_CHANGED_OLD_ID, "");  
            editor.putString(PREF_LOGININFO_CHANGED_NEW_ID, ""); 
            editor.putString(PREF_LOGININFO_CHANGED_NEW_CMN, ""); 
            AndroidUtil.applySharedPreferencesEditor(editor);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }
    
    /**
     * 저장된 cmn 값을 가져오는 메소드
     * - LOGIN TEMP SHAREDPREFERENCES 에서 가져온다
     * - 값이 없으면 공백을 반환한다
     * @param context
     * @return String
     */
    public String getNewCmn(Context context) {
        // Returns "" when the key is absent, when the preferences are unavailable or when the read
        // throws. Callers cannot tell these cases apart.
        String newCmn = "";
        try {
            SharedPreferences preferences = getLoginTempSharedPreferences(context);      // 로그인 정보 (임시) 기본값은 공백
            if (preferences != null) {
                newCmn = preferences.getString(PREF_LOGININFO_CHANGED_NEW_CMN, "");
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
        return newCmn;
    }
    
    /**
     * 기존 온라인ID에서 변경된 온라인ID를 가져오는 요청 메소드
     * @param context
     * @return
     */
    public String getNewId(Context context) {
        // Uses the same "" fallback as getNewCmn.
        String value = "";                                                          // 변경된 온라인 ID 기본값 : 빈값
        try {
            SharedPreferences pref = getLoginTempSharedPreferences(context);
            if (pref != null) {
                value = pref.getString(PREF_LOGININFO_CHANGED_NEW_ID, "");          // 변경된 온라인 ID
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
        return value;
    }
    
    /**
     * 변경된 온라인ID의 변경 이전 기존 온라인ID를 가져오는 요청 메소드
     * @param context
     * @return
     */
    public String getOldId(Context context) {
        String value = "";                                                          // 기존 온라인 ID : 빈값
        try {
            SharedPreferences pref = getLoginTempSharedPreferences(context);
            if (pref != null) {
                value = pref.getString(PREF_LOGININFO_CHANGED_OLD_ID, "");          // 기존 온라인 ID
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
        return value;
    }
    
    /**
     * 온라인 ID의 변경을 처리하는 과정에서 저장된 기존 온라인 ID정보 및 변경된 온라인 ID정보를 삭제하기 위한 메소드
     * @param context
     * @return
     */
    public boolean removeChangedIDInfo(Context context) {
        // Has the same effect as clearChangedIdInfo, but reports whether the write was handed off.
        return saveChangedIDInfo(context, "", "", "");
    }
    /**
     * 온라인 ID의 변경을 처리하는 과정에서 기존 온라인 ID정보 및 변경된 온라인 ID정보를 저장하기 위한 메소드
     * @param context
     * @param oldId 기존 온라인 ID
     * @param newId 변경된 온라인 ID
     * @param cmn
     * @return
     */
    public boolean saveChangedIDInfo(Context context, String oldId, String newId, String cmn) {
        boolean result = false;
        try {
            SharedPreferences pref = getLoginTempSharedPreferences(context);
            if (pref == null) {
                return false;
            }
            // The three values go through one editor so that they are written together.
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(PREF_LOGININFO_CHANGED_OLD_ID, oldId);
            editor.putString(PREF_LOGININFO_CHANGED_NEW_ID, newId);
            editor.putString(PREF_LOGININFO_CHANGED_NEW_CMN, cmn);
            AndroidUtil.applySharedPreferencesEditor(editor);
            // true means the edit was passed to applySharedPreferencesEditor. false means the
            // preferences were unavailable or a step threw.
            result = true;
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
        return result;
    }
    
}
