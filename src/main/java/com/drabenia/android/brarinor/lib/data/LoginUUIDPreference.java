/*
 * Hands out one shared instance that reads and writes every value through a single preferences
 * file. Each id getter reads its key, and when the key is blank (null for ndruk) it builds a
 * value, writes it back and returns it. A new uuid is an MD5 of a random key forced to 32 chars.
 * The location key is the first four chars of an MD5 over that uuid, six random chars and the
 * package name. The voice-call id is a random 32-char key that gets a three-hex-digit checksum on
 * every read. Install, update-version, badge and push values are plain stored fields with
 * defaults.
 */
package com.drabenia.android.brarinor.lib.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.util.AppConstants;

import app.log.AppLogger;
import app.log.LogConfig;

import app.intent.IntentFactory;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.UUID;

import app.async.NumberUtils;
import app.async.StringUtil;

import app.util3.AndroidUtil;

import app.util.PrefKeys;

/**
 * Keeps device identifiers and install and push bookkeeping in the "brarinor_uuid" preferences file.
 * Most identifiers are created on their first read and then stored, so later reads return the same
 * value until it is cleared.
 */
public class LoginUUIDPreference {
    /**
     * Key of the stored device uuid; a blank value makes getSharedPrefUUID create and store a new
     * one.
     */
    public static final String PREF_FIELD_UUID               = "uuid";
    /**
     * Key of the four-char location key; clearUUIDInfo blanks it, which makes the next
     * getSharedPrefLocationKey call derive a new one.
     */
    public static final String PREF_FIELD_LOCATIONKEY        = "location_key";
    /**
     * Key of the 32-char voice-call id, stored without its checksum; getVoicecallUUID appends the
     * checksum each time it is read.
     */
    public static final String PREF_FIELD_UUID_FOR_VOICECALL = "uuid_voicecall";
    /**
     * Key of the ndruk value; getNdruk tests it for null rather than empty, so a stored empty
     * string would be returned as is.
     */
    public static final String PREF_FIELD_NDRUK              = "ndruk";
    public static final String PREF_FIELD_INSTALLTYPE        = "install_type";
    public static final String PREF_FIELD_SEND_INSTALL_VERSION      = "stat_send_install_version";
    /**
     * Read by getUpdateVersionStat; when blank it is filled from the install-version value.
     */
    public static final String PREF_FIELD_SEND_UPDATE_VERSION       = "stat_send_update_version";
    /**
     * The only boolean key here; reads default to true.
     */
    public static final String PREF_FIELD_NATE_TAB_BADGE_DISPLAY    = "nate_tab_badge_display";
    /**
     * Written together with the version code by setPushRegistrationValues and blanked together by
     * clearUUIDInfo.
     */
    public static final String REF_FIELD_GCM_REGISTRATION_ID        = "gcm_reg_id";
    public static final String REF_FIELD_GCM_REGISTRATION_VERSION_CODE = "gcm_reg_version_code";
    
    /**
     * Single shared instance, created lazily by getInstance.
     */
    protected static LoginUUIDPreference preference = null;
    
    /**
     * The context matters only on the very first call, and the constructor ignores it anyway, so
     * any context works.
     */
    public static LoginUUIDPreference getInstance(Context context) {
        // 이중 체크 방식의 싱글톤 생성
        if (preference == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building an instance.
            synchronized (LoginUUIDPreference.class) {
                if (preference == null) {
                    preference = new LoginUUIDPreference(context);
                }
            }
        }
        return preference;
    }
    
    /**
     * Blanks only the location key and the push registration values; uuid, voice-call id, ndruk,
     * install type, badge flag and version stats are kept. Errors are logged, never thrown.
     */
    public void clearUUIDInfo(Context context) {
        try {
            SharedPreferences uuidPref = getUUIDSharedPreferences(context);
            if (uuidPref == null) {
                return;
            }
            
            SharedPreferences.Editor editor = uuidPref.edit();
            
            editor.putString(PREF_FIELD_LOCATIONKEY, "");
            editor.putString(REF_FIELD_GCM_REGISTRATION_VERSION_CODE,   "");
            editor.putString(REF_FIELD_GCM_REGISTRATION_ID,             "");            
            AndroidUtil.applySharedPreferencesEditor(editor);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logError("LoginUUIDPreference", IntentFactory.appendException(e, new StringBuilder("clearUUIDInfo()...")));
            }
        }
    }
    
    public LoginUUIDPreference(Context context) {
    }
    
    /**
     * Joins the stored uuid, six random chars and the package name, hashes them with MD5 and keeps
     * the first four chars, so each call gives a new key even for the same uuid. A digest of three
     * chars or fewer gives "0000"; any exception gives an empty string, which
     * setSharedPrefLocationKey refuses to store.
     */
    private String createLocationKey(Context context, String uuid) {
        String locationKey = "";
        try {
            StringBuilder builder = new StringBuilder();
            
            // Reads the uuid through getSharedPrefUUID, which first creates and stores one when
            // none is stored.
            String sharedPrefUUID = getSharedPrefUUID(context, uuid);
            if (sharedPrefUUID != null) {
                builder.append(sharedPrefUUID);
            }
            
            String randomString = getRandomString();
            if (randomString.isEmpty() == false) {
                builder.append(randomString);
            }
            String packageName = context.getPackageName();
            if (packageName != null) {
                builder.append(packageName);
            }
            
            String tmpLocationKey = NumberUtils.md5(builder.toString());
            // Example: a digest beginning "9f3a" gives the key "9f3a".
            if (tmpLocationKey != null && tmpLocationKey.length() > 3) {
                locationKey = tmpLocationKey.substring(0, 4);
            } else {
                locationKey = "0000";
            }
            
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            locationKey = "";
        }
        return locationKey;
    }
    
    /**
     * Hashes a fresh random key with MD5 and forces the result to exactly 32 chars: shorter
     * digests get trailing '0's, longer ones are cut. Example: a 30-char digest becomes itself
     * plus "00". A null digest makes the StringBuilder constructor throw, so the result is empty.
     */
    private String createPCID() {
        String pcid = "";
        
        try {
            String alphaNumber = createUniqueKey();
            String uuid = NumberUtils.md5(alphaNumber);
            
            StringBuilder builder = new StringBuilder(uuid);
            int length = builder.length();
            if (length < 32) {
                for (int i = length; i < 32; i++) {
                    builder.append("0");
                }
                pcid = builder.toString();
            } else if (length > 32) {
                pcid = builder.substring(0, 32);
            } else {
                pcid = builder.toString();
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            pcid = "";
        }
        
        return pcid;
    }
    
    /**
     * Normally the 36-char text of a random UUID with its four dashes removed, leaving 32 hex
     * digits.
     */
    private String createUniqueKey() {
        String uniqueKey = null;
        try {
            UUID uuid = UUID.randomUUID();
            if (uuid != null) {
                uniqueKey = uuid.toString();
                uniqueKey = uniqueKey.replaceAll("[\\-|\\p{Space}]", "");                  // '-' 와 공백문자를 한번에 제거
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logInfo("Preferences", "crateUniqueKey UUID.randomUUID():", uniqueKey);
                }
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorValues("Preferences", "createUniqueKey", e);
            }
        }
        
        // Fallback when the UUID path threw or gave a blank: 32 random lowercase letters.
        if (StringUtil.isNullOrBlank(uniqueKey)) {
            int uuidlength = 32;
            StringBuilder uuidBuffer = new StringBuilder();
            int countLength = 0;
            char c;
            int num;
            while (countLength < uuidlength) {
                // Math.random() * 26 lies in [0, 26), so after adding 97 and truncating the code
                // is 97 to 122, 'a' to 'z'.
                num = (int) (Math.random() * 26 + 97); // 97 => 'a'
                c = (char) num;
                uuidBuffer.append(c);
                countLength++;
            }
            uniqueKey = uuidBuffer.toString();
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logInfo("Preferences", "crateUniqueKey Math.random():", uniqueKey);
            }
        }
        
        return uniqueKey;
    }
    
    /**
     * Applies the same pad-or-cut to 32 chars as createPCID, but to the random key itself with no
     * hash. The normal result is therefore 32 hex digits, or 32 lowercase letters when
     * createUniqueKey fell back.
     */
    private String createVoicecallUUID() {
        String pcid = "";
        
        try {
            String alphaNumber = createUniqueKey();
            String uuid = alphaNumber;
            
            StringBuilder builder = new StringBuilder(uuid);
            int length = builder.length();
            if (length < 32) {
                for (int i = length; i < 32; i++) {
                    builder.append("0");
                }
                pcid = builder.toString();
            } else if (length > 32) {
                pcid = builder.substring(0, 32);
            } else {
                pcid = builder.toString();
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            pcid = "";
        }
        
        return pcid;
    }

	/**
	 * 임의의 6자리 영숫자 문자열 생성
	 * 
	 * @return String
	 */
	private String getRandomString() {
		String ret = "";

		try {
			// SecureRandom picks each char; nextInt(62) always indexes inside the 62-char
			// alphabet.
			Random rnd = new SecureRandom();

			StringBuilder sb = new StringBuilder();
			int len = 6;
			String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

			char[] __chars = chars.toCharArray();
			for (int i = 0; i < len; i++) {
				sb.append(__chars[rnd.nextInt(__chars.length)]);
			}

			ret = sb.toString();
		} catch (Exception e) {
			if(LogConfig.LOG_ENABLE){
				AppLogger.logException(e);
			}
			ret = "";
		}

		return ret;

	}
    
    /**
     * Joins chars 13 to 19 of the id with chars 13 to 19 of its reverse (for a 32-char id, its
     * chars 18 down to 12) into 14 digits. These are read as base 16, reduced modulo 4095 and
     * printed as three zero-padded hex digits. Fourteen hex digits fit in 56 bits, so the long
     * stays positive and the remainder is 0 to 4094, at most "ffe". Example: digits worth 4096
     * leave 1, giving "001". A letter past 'f' from the fallback key, or an id shorter than 20
     * chars, throws and gives "000".
     */
    private String getVoicecallChecksum(String uuid) {
        String checksum = "";
        try {
            /* Voicecall Checksum */
            String temp = new StringBuffer(uuid).reverse().toString();
            // 앞쪽 7자리와 뒤집은 문자열의 7자리를 이어붙여 16진수로 해석
            Long num = Long.valueOf(uuid.substring(13, 20).concat(temp.substring(13, 20)), 16);
            long numValue = num.longValue();
            
            long remain = numValue % 4095;
            
            checksum = String.format("%03x", remain);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            checksum = "000";
        }
        return checksum;
    }

	/**
	 * Current local time from year to milliseconds followed by the unpadded hex of a random 0 to
	 * 4094, so the length varies. A random 255 adds "ff" and 10 adds "a"; with "SS", 5 ms prints
	 * as "05" and 123 ms as "123".
	 */
	private String makeNdruk() {
		String ret = null;
		Date date = new Date();
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMddHHmmssSS");
		ret = sdf1.format(date);
		int rand = (int) (Math.random() * 4095);
		ret = IntentFactory.newBuilder(ret).append(Integer.toHexString(rand)).toString();
		return ret;
	}

	/**
	 * Writes with no null or empty check; its one caller, getNdruk, passes makeNdruk's output.
	 */
	private void setNdruk(Context context, String ndruk) {
		SharedPreferences uuidPref = getUUIDSharedPreferences(context);
		if (uuidPref != null) {
			SharedPreferences.Editor editor = uuidPref.edit();
			editor.putString(PREF_FIELD_NDRUK, ndruk);
			AndroidUtil.applySharedPreferencesEditor(editor);
		}
	}
    
    /**
     * Null or empty ids are not written and give false, as does a null preferences object or
     * editor; true means the edit was handed to applySharedPreferencesEditor.
     */
    private boolean setSharedPrefVoicecallUUID(Context context, String uuid) {
        boolean result = false;
        if (uuid != null && uuid.length() > 0) {
            SharedPreferences uuidPref = getUUIDSharedPreferences(context);
            if (uuidPref != null) {
                SharedPreferences.Editor editor = uuidPref.edit();
                if (editor != null) {
                    editor.putString(PREF_FIELD_UUID_FOR_VOICECALL, uuid);
                    AndroidUtil.applySharedPreferencesEditor(editor);
                    result = true;
                }
            }
        }
        return result;
    }
    
    /**
     * On the first read this stores and returns AppConstants.INSTALL_TYPE; it returns an empty
     * string without storing anything when the preferences are unavailable.
     */
    public String getInstallType(Context context) {
        String installType = "";
        SharedPreferences uuidPref = getUUIDSharedPreferences(context);
        if (uuidPref != null) {
            installType = uuidPref.getString(PREF_FIELD_INSTALLTYPE, "");
            if (TextUtils.isEmpty(installType)) {
                installType = AppConstants.INSTALL_TYPE;
                setInstallType(context, installType);
            }
        }
        return installType;
    }
    
    /**
     * Returns the stored value or an empty string, and null only when the preferences object is
     * null. A failure is logged and rethrown as a new Exception that carries no message or cause.
     */
    public String getInstallVersionStat(Context context) throws Exception {
        try {
            SharedPreferences uuidPref = getUUIDSharedPreferences(context);
            if (uuidPref != null) {
                return uuidPref.getString(PREF_FIELD_SEND_INSTALL_VERSION, "");
            }
        } catch (Exception ex) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(ex);
            }
            throw new Exception();
        }
        return null;
    }
    
    // 네이트 탭 배지 디스플레이 상태 조회 (default : true)
    public boolean getNateTabBadgeDisplay(Context context) {
        // Every path that cannot read the flag, a null preferences object or an exception, answers
        // true, matching the read default.
        try {
            SharedPreferences uuidPref = getUUIDSharedPreferences(context);
            if (uuidPref != null) {
                return uuidPref.getBoolean(PREF_FIELD_NATE_TAB_BADGE_DISPLAY, true);
            }
        } catch (Exception ex) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(ex);
            }
            return true;
        }
        return true;
    }
    
    /**
     * Synchronized so two first calls on the shared instance cannot each make and store a
     * different value; no other method locks the instance.
     */
    public synchronized String getNdruk(Context context) {
        SharedPreferences uuidPref = getUUIDSharedPreferences(context);
        if (uuidPref != null) {
            String ndruk = uuidPref.getString(PREF_FIELD_NDRUK, null);
            if (ndruk == null) {
                ndruk = makeNdruk();
                setNdruk(context, ndruk);
            }
            return ndruk;
        }
        // Null when the preferences are unavailable, unlike the other id getters, which return an
        // empty string or build a value.
        return null;
    }
    
    /**
     * Empty string when nothing is stored, the preferences are unavailable or the read throws.
     */
    public String getPushRegistrationIdValue(Context context) {
        String idValue = "";
        try {
            SharedPreferences uuidPref = getUUIDSharedPreferences(context);
            if (uuidPref != null) {
                idValue = uuidPref.getString(REF_FIELD_GCM_REGISTRATION_ID, "");
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
        return idValue;
    }
    
    public String getPushRegistrationVersionCodeValue(Context context) {
        String versionCode = "";
        try {
            SharedPreferences uuidPref = getUUIDSharedPreferences(context);
            if (uuidPref != null) {
                versionCode = uuidPref.getString(REF_FIELD_GCM_REGISTRATION_VERSION_CODE, "");
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
        return versionCode;
    }
    
    /**
     * 저장된 location key 를 반환하며, 없으면 새로 생성하여 저장한다
     *
     * @param context
     * @param uuid
     * @return
     */
    public String getSharedPrefLocationKey(Context context, String uuid) {
        // An empty stored key, never set or blanked by clearUUIDInfo, is replaced by a new one. If
        // creation failed and gave an empty string, nothing is stored and the next call tries
        // again.
        String location = "";
        SharedPreferences uuidPref = getUUIDSharedPreferences(context);
        if (uuidPref != null) {
            location = uuidPref.getString(PREF_FIELD_LOCATIONKEY, "");
            if (TextUtils.isEmpty(location)) {
                location = createLocationKey(context, uuid);
                setSharedPrefLocationKey(context, location);
            }
        }
        return location;
    }
    
    /**
     * 한번 생성되어 저장된 uuid 값을 반환하는 메소드
     *
     * @param context
     * @param uuid
     * @return
     */
    public String getSharedPrefUUID(Context context, String uuid) {
        // A blank stored uuid is replaced by createPCID's output, and a fresh location key is
        // stored with it. The uuid is stored before createLocationKey runs because that method
        // reads the uuid back through this one.
        String prefUUID = "";
        SharedPreferences uuidPref = getUUIDSharedPreferences(context);
        if (uuidPref != null) {
            prefUUID = uuidPref.getString(PREF_FIELD_UUID, "");
            if (TextUtils.isEmpty(prefUUID)) {
                prefUUID = createPCID();
                setSharedPrefUUID(context, prefUUID);
                setSharedPrefLocationKey(context, createLocationKey(context, uuid));
            }
        }
        return prefUUID;
    }
    
    /**
     * BrariNor App 내부 정보 관리를 위한 SharedPreferences를 얻어오는 메소드
     *
     * @param context
     * @return
     */
    public SharedPreferences getUUIDSharedPreferences(Context context) {
        // Every field of this class lives in this one file; a null return sends each caller to its
        // fallback value.
        return PrefKeys.getBrariNorSharedPreferences(context, "brarinor_uuid");
    }
    
    /**
     * When no update version is stored, this falls back to the install version and, if that is
     * non-empty, copies it into the update slot. Example: update empty and install "2" stores and
     * returns "2"; both empty returns empty and stores nothing.
     */
    public String getUpdateVersionStat(Context context) throws Exception {
        try {
            SharedPreferences uuidPref = getUUIDSharedPreferences(context);
            if (uuidPref != null) {
                String value = uuidPref.getString(PREF_FIELD_SEND_UPDATE_VERSION, "");
                if (TextUtils.isEmpty(value)) {
                    value = getInstallVersionStat(context);
                    if (TextUtils.isEmpty(value)) {
                        return value;
                    } else {
                        setUpdateVersionStat(context, value);
                    }
                }
                return value;
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            // Any failure, including one rethrown by getInstallVersionStat, becomes a new
            // Exception with no cause.
            throw new Exception();
        }
        return null;
    }
    
    /**
     * The normal result is the 32-char id plus a three-char checksum, 35 chars; the checksum is
     * recomputed on each call, never stored.
     */
    public String getVoicecallUUID(Context context) {
        String uuid = "";
        try {
            SharedPreferences uuidPref = getUUIDSharedPreferences(context);
            if (uuidPref != null) {
                uuid = uuidPref.getString(PREF_FIELD_UUID_FOR_VOICECALL, "");
            }
            // This also runs when the preferences are null; the new id then cannot be stored, so
            // each such call makes a different one.
            if (TextUtils.isEmpty(uuid)) {
                uuid = createVoicecallUUID();
                setSharedPrefVoicecallUUID(context, uuid);
            }
            return uuid.concat(getVoicecallChecksum(uuid));
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            // An exception gives an empty string rather than an id without its checksum.
            return "";
        }
    }
    
    /**
     * Null or empty input stores AppConstants.INSTALL_TYPE instead. The chosen value is returned
     * even when the preferences are unavailable and nothing was written.
     */
    public String setInstallType(Context context, String installType) {
        String newValue = installType;
        if (installType == null || installType.length() == 0) {
            newValue = AppConstants.INSTALL_TYPE;
        }
        SharedPreferences uuidPref = getUUIDSharedPreferences(context);
        if (uuidPref != null) {
            SharedPreferences.Editor editor = uuidPref.edit();
            if (editor != null) {
                editor.putString(PREF_FIELD_INSTALLTYPE, newValue);
                AndroidUtil.applySharedPreferencesEditor(editor);
            }
        }
        return newValue;
    }
    
    /**
     * Stores the value as given, with none of the blank checks the id setters make; errors are
     * only logged.
     */
    public void setInstallVersionStat(Context context, String value) {
        try {
            SharedPreferences uuidPref = getUUIDSharedPreferences(context);
            if (uuidPref != null) {
                SharedPreferences.Editor editor = uuidPref.edit();
                editor.putString(PREF_FIELD_SEND_INSTALL_VERSION, value);
                AndroidUtil.applySharedPreferencesEditor(editor);
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }
    
    // 네이트 탭 배지 디스플레이 상태 설정
    public boolean setNateTabBadgeDisplay(Context context, boolean display) {
        // True once the edit is handed to applySharedPreferencesEditor; false when the preferences
        // or editor are null.
        boolean result = false;
        SharedPreferences uuidPref = getUUIDSharedPreferences(context);
        if (uuidPref != null) {
            SharedPreferences.Editor editor = uuidPref.edit();
            if (editor != null) {
                editor.putBoolean(PREF_FIELD_NATE_TAB_BADGE_DISPLAY, display);
                AndroidUtil.applySharedPreferencesEditor(editor);
                result = true;
            }
        }
        return result;
    }
    
    public void setPushRegistrationValues(Context context, String registrationId, String versionCode) {
        // With logging on, the registration id itself is written to the push log.
        if (LogConfig.LOG_ENABLE) {
            AppLogger.logPushMessage("LoginUUIDPreference setPushRegistrationIdValue  registrationId=", registrationId, ", version=", versionCode);
        }
        SharedPreferences uuidPref = getUUIDSharedPreferences(context);
        if (uuidPref != null) {
            SharedPreferences.Editor editor = uuidPref.edit();
            // Both values go into one edit, so they are applied together.
            editor.putString(REF_FIELD_GCM_REGISTRATION_ID, registrationId);
            editor.putString(REF_FIELD_GCM_REGISTRATION_VERSION_CODE, versionCode);
            AndroidUtil.applySharedPreferencesEditor(editor);
        }
    }
    
    /**
     * Same guards as setSharedPrefVoicecallUUID, so the empty string createLocationKey returns on
     * failure is never stored.
     */
    public boolean setSharedPrefLocationKey(Context context, String locationKey) {
        boolean result = false;
        if (locationKey != null && locationKey.length() > 0) {
            SharedPreferences uuidPref = getUUIDSharedPreferences(context);
            if (uuidPref != null) {
                SharedPreferences.Editor editor = uuidPref.edit();
                if (editor != null) {
                    editor.putString(PREF_FIELD_LOCATIONKEY, locationKey);
                    AndroidUtil.applySharedPreferencesEditor(editor);
                    result = true;
                }
            }
        }
        return result;
    }
    
    /**
     * Same guards; an empty uuid from a failed createPCID is not stored, so the next
     * getSharedPrefUUID call tries again.
     */
    public boolean setSharedPrefUUID(Context context, String uuid) {
        boolean result = false;
        if (uuid != null && uuid.length() > 0) {
            SharedPreferences uuidPref = getUUIDSharedPreferences(context);
            if (uuidPref != null) {
                SharedPreferences.Editor editor = uuidPref.edit();
                if (editor != null) {
                    editor.putString(PREF_FIELD_UUID, uuid);
                    AndroidUtil.applySharedPreferencesEditor(editor);
                    result = true;
                }
            }
        }
        return result;
    }
    
	/**
	 * Unlike getUpdateVersionStat, errors here are logged and swallowed rather than rethrown.
	 */
	public void setUpdateVersionStat(Context context, String value) {
    	try {
            SharedPreferences uuidPref = getUUIDSharedPreferences(context);
            if (uuidPref != null) {
                SharedPreferences.Editor editor = uuidPref.edit();
                editor.putString(PREF_FIELD_SEND_UPDATE_VERSION, value);
                AndroidUtil.applySharedPreferencesEditor(editor);
            }
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
	}
}
