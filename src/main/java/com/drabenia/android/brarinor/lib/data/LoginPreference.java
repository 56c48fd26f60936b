/*
 * Persists the signed-in account's data in one SharedPreferences file and keeps a parsed
 * BrariNorUser copy of it in memory. Callers normally reach the shared instance through
 * getInstance; every write opens the file via getLoginSharedPreferences, stages values on an
 * editor, hands it to AndroidUtil.applySharedPreferencesEditor and then rebuilds the cache with
 * loadLoginInfo. The login outcome helpers change bits in a stored state int and record a logout
 * reason string, and each step is its own write and reload. The saveResponse methods merge server
 * replies, each writing its own subset of keys, and clearLoginInfo resets most keys to fixed blank
 * values.
 */
package com.drabenia.android.brarinor.lib.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.drabenia.android.brarinor.lib.data.user.BrariNorUser;
import com.drabenia.android.brarinor.lib.data.user.BrariNorUserProperties;

import app.bridge.BrariNorUtil;
import app.log.AppLogger;
import app.log.LogConfig;
import app.util.PrefKeys;
import chat.status.ChatStatus;
import app.async.StringUtil;
import app.util3.AndroidUtil;

/**
 * Keeps the login account data in one preference file and caches it as a BrariNorUser. Every setter
 * writes through an editor and then reloads the whole cache, so getLoginInfo reflects the write.
 * Setters report true unless the preference file is unavailable, even when the write threw.
 */
public class LoginPreference {
    /**
     * The single shared instance built by getInstance. It is volatile so that a thread seeing it
     * non-null outside the lock also sees a fully constructed object, which the double-checked
     * locking in getInstance depends on.
     */
    protected static volatile LoginPreference preference = null;

    /**
     * Deprecated keys are still read by loadLoginInfo and most are reset by clearLoginInfo, so
     * values saved under them keep loading. Each constant's string is the name on disk: editing
     * one leaves any data already saved under the old name unread.
     */
    @Deprecated
    public static final String PREF_LOGININFO_NATE_ID = "login_nate_id";
    @Deprecated
    public static final String PREF_LOGININFO_CYWORLD_ID = "login_cyworld_id";
    /**
     * Holds the text passed to saveKickOutInfo, not anything the logout helpers write;
     * clearLoginInfo blanks it.
     */
    public static final String PREF_LOGININFO_BRIDGE_INFO = "login_bridge_info";
    /**
     * An int used as a set of bit flags: addLoginState ORs bits in and initLoginState masks them
     * out, and the code here touches bits 1, 256 and 1024. A missing key reads as 0.
     */
    public static final String PREF_LOGININFO_STATE = "login_state";
    /**
     * Holds one of the "INFO_..." reason strings written by the logout helpers, or an empty string
     * after saveLIN2SuccessStatus or clearLoginInfo.
     */
    public static final String PREF_LOGININFO_LOGOUT = "logout_info";
    public static final String PREF_LOGININFO_TICKET = "login_ticket";
    public static final String PREF_LOGININFO_COOKIE = "login_cookie";
    public static final String PREF_LOGININFO_DPKEY = "login_dp_key";
    /**
     * loadLoginInfo never reads this key, so the cached password is not restored from it;
     * clearLoginInfo is the only method here that writes it, with an empty string.
     */
    public static final String PREF_LOGININFO_PWD = "login_pwd";
    public static final String PREF_LOGININFO_ID = "login_id";
    public static final String PREF_LOGININFO_TYPE = "login_type";
    /**
     * Set to "MD5", "PH2" or "TKN" by the methods here, or to whatever saveLoginPwdType receives;
     * clearLoginInfo writes BrariNorUserProperties.DEFAULT_LOGIN_PWD_TYPE, while an absent key
     * loads as an empty string.
     */
    public static final String PREF_LOGININFO_PWD_TYPE = "login_pwd_type";

    /**
     * Read back with ChatStatus.TALK's code as the default only while the key is absent.
     * clearLoginInfo writes an empty string here and to the defined key, so after a clear the
     * cached status is empty rather than TALK.
     */
    public static final String PREF_LOGININFO_USERSTATUS = "login_user_status";
    public static final String PREF_LOGININFO_USERSTATUS_DEFINED = "login_user_status_define";

    public static final String PREF_LOGININFO_NICKNAME = "login_nickname";
    public static final String PREF_LOGININFO_EMAIL = "login_email";
    public static final String PREF_LOGININFO_WGET_IS_UC_USER = "login_wget_is_ucuser";
    public static final String PREF_LOGININFO_U_REG_PHONE = "u_reg_phone";
    public static final String PREF_LOGININFO_MOBILE = "login_mobile";
    public static final String PREF_LOGININFO_AUTH_COUNTRY_CODE = "auth_country_code";
    public static final String PREF_LOGININFO_AUTH_PHONE = "auth_phone";
    public static final String PREF_LOGININFO_IS_AUTH_PHONE = "is_auth_phone";

    public static final String PREF_LOGININFO_POSSIBLE_PUSH_BY_SERVER = "possible_push_by_server";
    @Deprecated
    public static final String PREF_LOGININFO_PUSH = "login_push_info";

    public static final String PREF_LOGININFO_WGET_PRIMARY_MOBILE = "login_wget_primary_mobile";
    public static final String PREF_LOGININFO_WGET_IS_PRIMARY_PHONE = "login_wget_is_primary_phone";
    public static final String PREF_LOGININFO_WGET_MEMBER_PHONE = "login_wget_member_phone";
    public static final String PREF_LOGININFO_WGET_OPEN_MOBILE_PHONE = "login_wget_open_mobile_phone";

    public static final String PREF_LOGININFO_WGET_BIRTHDAY = "login_wget_BIRTHDAY";
    public static final String PREF_LOGININFO_WGET_OPEN_BIRTHDAY_MODE = "login_wget_open_irthday_mode";
    public static final String PREF_LOGININFO_WGET_BIRTHDAY_CLENDAR_TYPE = "login_wget_birthday_calendar_type";
    /**
     * Separate from the SEX key: apart from clearLoginInfo, this one is written only by
     * saveResponseWGET_PROF_GET_PHONE, while SEX is written by saveCPRFSex and
     * saveResponseWGET_GET_PROFILE.
     */
    public static final String PREF_LOGININFO_WGET_GENDER = "login_wget_gender";

    public static final String PREF_LOGININFO_SEX = "login_info_sex";

    public static final String PREF_LOGININFO_WGET_PHONEID_EMAIL = "login_phoneid_email";
    public static final String PREF_LOGININFO_WGET_PHONEID_WAIT_EMAIL = "login_phoneid_wait_email";
    public static final String PREF_LOGININFO_WGET_PHONEID_PWD_YN = "login_phoneid_pwd_yn";

    public static final String PREF_LOGININFO_CMN = "login_cmn";
    public static final String PREF_LOGININFO_NAME = "login_name";
    public static final String PREF_LOGININFO_STATUS = "login_status";
    @Deprecated
    public static final String PREF_LOGININFO_DEFAULT_HOME = "login_default_home";
    /**
     * Loads as -1 both when never written and after clearLoginInfo, so -1 alone cannot tell those
     * two states apart.
     */
    public static final String PREF_LOGININFO_MSG_RETAIN_DAYS = "login_msg_retain_days";

    /**
     * This key and IS_ALLOW_RECOMMEND load as true when absent but are written false by
     * clearLoginInfo, so a file that never held them and a cleared file give opposite cached
     * values.
     */
    public static final String PREF_LOGININFO_WGET_IS_ALLOW_SEARCH = "login_wget_is_allow_search";

    public static final String PREF_LOGININFO_IS_ALLOW_RECOMMEND = "is_allow_recommend"; // 자신을 추천하기
    public static final String PREF_LOGININFO_IS_AGREE_PHONE_CONTACT = "is_agree_phone_contact";
    public static final String PREF_LOGININFO_IS_AUTO_ADD_BUDDY = "is_auto_add_buddy"; //자동 친구 추가

    public static final String PREF_LOGININFO_PUSH_CHANGED = "login_push_info_changed"; // LIN2/LIN3 응답 성공 직 후 INVK 결과가 변경되었는지 플래그

    public static final String PREF_CHATGPT_AGREE_YN = "PREF_CHATGPT_AGREE_YN";
    public static final String PREF_LOGININFO_IS_SOCIAL_LOGIN = "is_social_login"; // SNS 로그인 여부
    public static final String PREF_LOGININFO_SOCIAL_LOGIN_TYPE = "social_login_type"; // SNS 아이디 유형

    @Deprecated
    public static final String PREF_LOGININFO_WGET_IS_ONLY_ALLOW_BUDDY = "login_wget_is_only_allow_buddy";
    @Deprecated
    public static final String PREF_LOGININFO_IS_ALLOW_CONTACT_BUDDY = "is_allow_contact_buddy";
    @Deprecated
    public static final String PREF_LOGININFO_IS_AUTO_ACCEPT_BUDDY = "Is_auto_accept_buddy";

    public static final String PREF_LOGININFO_NATE_CMN = "login_nate_cmn";
    public static final String PREF_LOGININFO_CYWORLD_CMN = "login_cyworld_cmn";
    @Deprecated
    public static final String PREF_LOGININFO_AUTHENTICATED = "login_authenticated";
    @Deprecated
    public static final String PREF_LOGININFO_WGET_NATE_PHONE = "login_wget_primary_phone";
    @Deprecated
    public static final String PREF_LOGININFO_WGET_IS_AUTH_PHONE_USER = "login_wget_is_auth_phone_user";
    @Deprecated
    public static final String PREF_LOGININFO_IS_AUTH_PHONE_BY_DEVICE_KEY = "is_auth_phone_by_device_key";

    @Deprecated
    public static final String PREF_LOGININFO_WGET_CHAT_SAVE_OPTION = "login_wget_chat_save_option";

    @Deprecated
    public static final String PREF_LOGININFO_AREA = "login_area";

    @Deprecated
    public static final String PREF_LOGININFO_SESSION_OTHER_COUNT = "login_session_other_count";
    @Deprecated
    public static final String PREF_LOGININFO_SESSION_COUNT = "login_info_session_count";
    @Deprecated
    public static final String PREF_LOGININFO_MOBILE_COUNT = "login_info_mobile_count";
    @Deprecated
    public static final String PREF_LOGININFO_NOTEONLY_COUNT = "login_info_noteonly_count";
    @Deprecated
    public static final String PREF_LOGININFO_VOIP_COUNT = "login_info_voip_count";
    @Deprecated
    public static final String PREF_LOGININFO_WGET_OPEN_CYWORLD_MODE = "login_wget_open_cyworld_mode";
    @Deprecated
    public static final String PREF_LOGININFO_NEW_ID = "login_new_id";
    @Deprecated
    public static final String PREF_LOGININFO_NEW_CMN = "login_new_cmn";

    /**
     * Neither of these keys is read here; clearLoginInfo removes them outright instead of writing
     * blank values, so afterwards they are absent.
     */
    @Deprecated
    public static final String PREF_LOGININFO_WGET_TCLOUD_TOKEN = "tcloud_token";
    @Deprecated
    public static final String PREF_LOGININFO_WGET_TCLOUD_USE = "login_tcloud_use";

    @Deprecated
    public static final String PREF_LOGININFO_MUSICDATE = "login_music_date";
    @Deprecated
    public static final String PREF_LOGININFO_UNITED_ID = "united_id";
    @Deprecated
    public static final String PREF_LOGININFO_OLD_ID = "login_old_id";

    @Deprecated
    public static final String PREF_LOGININFO_POSSIBLE_PUSH_BY_CLIENT = "possible_push_by_client";

    // 로그인 정보
    private BrariNorUser loginInfo = null;

    /**
     * Loads the cache at construction, so the first getLoginInfo needs no extra read. The
     * constructor is public, so an instance built directly keeps its own cache, separate from the
     * getInstance one, and that cache reloads only when this same instance writes.
     */
    public LoginPreference(Context context) {
        loadLoginInfo(context);
    }

    /**
     * <b>getInstance</b> instance 를 얻어온다.
     *
     * @return LoginPreference instance 클래스 객체
     */
    public static LoginPreference getInstance(Context context) {
        // The unlocked check skips the monitor once the instance exists; the second check inside
        // the lock stops two threads that both saw null from building two instances. Only the
        // context of the constructing call is used; later callers' contexts are ignored.
        if (preference == null) {
            synchronized (LoginPreference.class) {
                if (preference == null) {
                    preference = new LoginPreference(context);
                }
            }
        }

        return preference;
    }

    /**
     * Builds a fresh BrariNorUser from the login preference file and swaps it in only at the end, so
     * the object returned earlier by getLoginInfo is never changed in place. A missing key yields
     * the default given here. The password is never read back: mPassword is always null after a
     * load.
     */
    private void loadLoginInfo(Context context) {
        // Gives getLoginInfo an empty object instead of null while the read below runs, for
        // example right after clearLoginInfo nulled the field, so a concurrent getLoginInfo does
        // not start its own load.
        if (loginInfo == null) {
            loginInfo = new BrariNorUser();
        }

        BrariNorUser info = new BrariNorUser();
        try {
            SharedPreferences pref = getLoginSharedPreferences(context);
            // When the file is unavailable every field keeps BrariNorUser's own initial value, not
            // the defaults passed to the getters below, and that blank object still becomes the
            // cache.
            if (pref != null) {
                // The raw bit-field int; 0 when absent, so no flags are set on a fresh install.
                info.mLoginState = pref.getInt(PREF_LOGININFO_STATE, 0);

                info.mBridgeParamInfo = pref.getString(PREF_LOGININFO_BRIDGE_INFO, "");
                info.mLogoutInfo = pref.getString(PREF_LOGININFO_LOGOUT, "");
                info.mLoginID = pref.getString(PREF_LOGININFO_ID, "");
                // Set to null on every load whatever the file holds, so the cache never carries a
                // password.
                info.mPassword = null;
                info.mPasswordType = pref.getString(PREF_LOGININFO_PWD_TYPE, "");
                try {
                    // The type is stored as a one-character string. An empty stored value makes
                    // charAt(0) throw; the catch falls back to the default's first character, so
                    // "" loads as that character and the rest of the load continues.
                    info.mLoginType = pref.getString(PREF_LOGININFO_TYPE, BrariNorUserProperties.DEFAULT_LOGIN_ID_TYPE).charAt(0);
                } catch (Exception e) {
                    info.mLoginType = BrariNorUserProperties.DEFAULT_LOGIN_ID_TYPE.charAt(0);
                }
                info.mCMN = pref.getString(PREF_LOGININFO_CMN, "");
                info.mName = pref.getString(PREF_LOGININFO_NAME, "");
                info.mNateCMN = pref.getString(PREF_LOGININFO_NATE_CMN, "");
                info.mCyworldCMN = pref.getString(PREF_LOGININFO_CYWORLD_CMN, "");
                info.mTicket = pref.getString(PREF_LOGININFO_TICKET, "");
                info.mCookie = pref.getString(PREF_LOGININFO_COOKIE, "");
                info.mDPKey = pref.getString(PREF_LOGININFO_DPKEY, "");

                info.phoneIdEmail = pref.getString(PREF_LOGININFO_WGET_PHONEID_EMAIL, "");
                info.phoneIdWaitEmail = pref.getString(PREF_LOGININFO_WGET_PHONEID_WAIT_EMAIL, "");
                info.phoneIdPassYN = pref.getString(PREF_LOGININFO_WGET_PHONEID_PWD_YN, "");
                // An empty stored status makes charAt(0) throw; the outer catch then swaps in info
                // as it stands, so every field from here on keeps BrariNorUser's initial value.
                // "X" applies only when the key is absent, and clearLoginInfo writes "X" itself.
                info.mStatus = pref.getString(PREF_LOGININFO_STATUS, "X").charAt(0);
                info.mUserStatus = pref.getString(PREF_LOGININFO_USERSTATUS, ChatStatus.TALK.getCode());
                info.mUserStatusDefined = pref.getString(PREF_LOGININFO_USERSTATUS_DEFINED, ChatStatus.TALK.getDefinedCode());
                info.mNickName = pref.getString(PREF_LOGININFO_NICKNAME, "");
                info.mEmail = pref.getString(PREF_LOGININFO_EMAIL, "");
                info.mWIsUCUser = pref.getBoolean(PREF_LOGININFO_WGET_IS_UC_USER, false);

                info.mURegPhone = pref.getString(PREF_LOGININFO_U_REG_PHONE, "");
                info.mMobile = pref.getString(PREF_LOGININFO_MOBILE, "");
                info.mCountryCode = pref.getString(PREF_LOGININFO_AUTH_COUNTRY_CODE, "");
                info.mPhoneAuth = pref.getString(PREF_LOGININFO_AUTH_PHONE, "");
                info.mIsPhoneAuth = pref.getBoolean(PREF_LOGININFO_IS_AUTH_PHONE, false);

                info.mWPrimaryMobileType = pref.getString(PREF_LOGININFO_WGET_PRIMARY_MOBILE, "");
                info.mWIsPrimaryPhone = pref.getBoolean(PREF_LOGININFO_WGET_IS_PRIMARY_PHONE, false);
                info.mWMemberPhone = pref.getString(PREF_LOGININFO_WGET_MEMBER_PHONE, "");
                info.mWOpenMobilePhone = pref.getString(PREF_LOGININFO_WGET_OPEN_MOBILE_PHONE, "");

                info.mWBirthday = pref.getString(PREF_LOGININFO_WGET_BIRTHDAY, "");
                // -1 means never set or cleared; saveCPRFBirthInfo only ever writes 1 or 2, while
                // the profile responses may write any int.
                info.mWBirthdayClendarType = pref.getInt(PREF_LOGININFO_WGET_BIRTHDAY_CLENDAR_TYPE, -1);
                info.mWOpenBirthdayMode = pref.getString(PREF_LOGININFO_WGET_OPEN_BIRTHDAY_MODE, "");

                info.mWGender = pref.getInt(PREF_LOGININFO_WGET_GENDER, -1);
                info.mSex = pref.getInt(PREF_LOGININFO_SEX, -1);

                info.msgRetainDays = pref.getInt(PREF_LOGININFO_MSG_RETAIN_DAYS, -1);
                // Loads true when absent; see the note on the key about clearLoginInfo writing
                // false.
                info.mIsBasicSearchFlag = pref.getBoolean(PREF_LOGININFO_WGET_IS_ALLOW_SEARCH, true);

                info.mIsAllowRecommend = pref.getBoolean(PREF_LOGININFO_IS_ALLOW_RECOMMEND, true);
                info.mAgreePhoneContact = pref.getString(PREF_LOGININFO_IS_AGREE_PHONE_CONTACT, "");
                info.mAutoAddBuddy = pref.getString(PREF_LOGININFO_IS_AUTO_ADD_BUDDY, "");

                info.mPushUseByServer = pref.getBoolean(PREF_LOGININFO_POSSIBLE_PUSH_BY_SERVER, false);
                // clearLoginInfo also writes true here, and comparePushInfoChangedINVK sets it on
                // a mismatch, so both a fresh install and a cleared login count as changed.
                info.mPushInfoChanged = pref.getBoolean(PREF_LOGININFO_PUSH_CHANGED, true); // 초기상태는 변경된 것으로 간주하자

                info.mIsChatGptAgreeYN = pref.getBoolean(PREF_CHATGPT_AGREE_YN, false);

                info.mIsSocialLogin = pref.getBoolean(PREF_LOGININFO_IS_SOCIAL_LOGIN, false);
                info.mSocialLoginType = pref.getString(PREF_LOGININFO_SOCIAL_LOGIN_TYPE, "");

                // Fields backed by deprecated keys are still filled so BrariNorUser keeps carrying
                // them for any reader.
                info.mWIsOnlyAllowBuddy = pref.getBoolean(PREF_LOGININFO_WGET_IS_ONLY_ALLOW_BUDDY, false);
                info.mIsAllowContactBuddy = pref.getBoolean(PREF_LOGININFO_IS_ALLOW_CONTACT_BUDDY, false);
                info.mIsAutoAcceptBuddy = pref.getBoolean(PREF_LOGININFO_IS_AUTO_ACCEPT_BUDDY, false);

                info.mNateID = pref.getString(PREF_LOGININFO_NATE_ID, "");
                info.mCyworldID = pref.getString(PREF_LOGININFO_CYWORLD_ID, "");

                info.mIsAuthenticated = pref.getBoolean(PREF_LOGININFO_AUTHENTICATED, false);

                info.mWNatePhone = pref.getString(PREF_LOGININFO_WGET_NATE_PHONE, "");
                info.mWIsAuthPhoneUser = pref.getBoolean(PREF_LOGININFO_WGET_IS_AUTH_PHONE_USER, false);
                info.mIsPhoneAuthByDeviceKey = pref.getBoolean(PREF_LOGININFO_IS_AUTH_PHONE_BY_DEVICE_KEY, false);

                info.mArea = pref.getString(PREF_LOGININFO_AREA, "");
                info.mWChatSaveOption = pref.getInt(PREF_LOGININFO_WGET_CHAT_SAVE_OPTION, -1);

                info.mSessionOtherCount = pref.getInt(PREF_LOGININFO_SESSION_OTHER_COUNT, -1);
                info.mSessionCount = pref.getInt(PREF_LOGININFO_SESSION_COUNT, -1);
                info.mMobileCount = pref.getInt(PREF_LOGININFO_MOBILE_COUNT, -1);
                info.mNoteOnlyCount = pref.getInt(PREF_LOGININFO_NOTEONLY_COUNT, -1);
                info.mVoipCount = pref.getInt(PREF_LOGININFO_VOIP_COUNT, -1);
                info.mDefaultHomeFlag = pref.getString(PREF_LOGININFO_DEFAULT_HOME, "");
                info.mWOpenCyworldMode = pref.getString(PREF_LOGININFO_WGET_OPEN_CYWORLD_MODE, "");

                info.mMusicDate = pref.getString(PREF_LOGININFO_MUSICDATE, "");
                info.mOldID = pref.getString(PREF_LOGININFO_OLD_ID, "");
                info.mIsUnitedID = pref.getBoolean(PREF_LOGININFO_UNITED_ID, false);

                info.mNewID = pref.getString(PREF_LOGININFO_NEW_ID, "");
                info.mNewCMN = pref.getString(PREF_LOGININFO_NEW_CMN, "");
            }

            loginInfo = info;

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            // A read failure still replaces the cache with the partly filled object; the previous
            // cache is not kept.
            loginInfo = info;
        }
    }

    /**
     * ORs state into the stored int, so bits already set stay set. Example: stored 1 with state
     * 256 gives 257; adding 256 again leaves 257.
     */
    public boolean addLoginState(Context context, int state) {
        try {
            SharedPreferences pref = getLoginSharedPreferences(context);
            if (pref == null) {
                return false;
            }

            // Reads from the file rather than from the cache, so changes written by another
            // instance are included in the result.
            int saveState = pref.getInt(PREF_LOGININFO_STATE, 0);
            saveState |= state;

            SharedPreferences.Editor editor = pref.edit();
            editor.putInt(PREF_LOGININFO_STATE, saveState);

            AndroidUtil.applySharedPreferencesEditor(editor);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        // Runs even when the write threw, so the cache reflects whatever the file holds
        // afterwards.
        loadLoginInfo(context);

        return true;
    }

    /**
     * Sets the state int to 0, dropping every flag bit, and blanks the account, contact and
     * profile keys. Keys not written below, such as IS_AUTO_ACCEPT_BUDDY, keep their values and
     * reload unchanged.
     */
    public boolean clearLoginInfo(Context context) {
        try {
            SharedPreferences pref = getLoginSharedPreferences(context);
            if (pref == null) {
                return false;
            }

            SharedPreferences.Editor editor = pref.edit();
            editor.putInt(PREF_LOGININFO_STATE, 0);

            editor.putString(PREF_LOGININFO_LOGOUT, "");
            editor.putString(PREF_LOGININFO_BRIDGE_INFO, "");
            editor.putString(PREF_LOGININFO_ID, "");
            editor.putString(PREF_LOGININFO_PWD, "");
            // The login type is reset to the same default loadLoginInfo uses for an absent key;
            // the password type gets DEFAULT_LOGIN_PWD_TYPE, though an absent key would load as an
            // empty string.
            editor.putString(PREF_LOGININFO_PWD_TYPE, BrariNorUserProperties.DEFAULT_LOGIN_PWD_TYPE);
            editor.putString(PREF_LOGININFO_TYPE, BrariNorUserProperties.DEFAULT_LOGIN_ID_TYPE);
            editor.putString(PREF_LOGININFO_CMN, "");
            editor.putString(PREF_LOGININFO_NAME, "");
            editor.putString(PREF_LOGININFO_NATE_CMN, "");
            editor.putString(PREF_LOGININFO_CYWORLD_CMN, "");
            editor.putString(PREF_LOGININFO_TICKET, "");
            editor.putString(PREF_LOGININFO_COOKIE, "");
            editor.putString(PREF_LOGININFO_DPKEY, "");

            editor.putString(PREF_LOGININFO_WGET_PHONEID_EMAIL, "");
            editor.putString(PREF_LOGININFO_WGET_PHONEID_WAIT_EMAIL, "");
            editor.putString(PREF_LOGININFO_WGET_PHONEID_PWD_YN, "");

            // Writes "X", matching the absent-key default in loadLoginInfo, whose charAt(0) on the
            // status would throw for an empty value.
            editor.putString(PREF_LOGININFO_STATUS, "X");
            // Empty strings here, not ChatStatus.TALK's codes, so the reload caches an empty user
            // status.
            editor.putString(PREF_LOGININFO_USERSTATUS, "");
            editor.putString(PREF_LOGININFO_USERSTATUS_DEFINED, "");

            editor.putString(PREF_LOGININFO_NICKNAME, "");
            editor.putString(PREF_LOGININFO_EMAIL, "");
            editor.putBoolean(PREF_LOGININFO_WGET_IS_UC_USER, false);

            editor.putString(PREF_LOGININFO_U_REG_PHONE, "");
            editor.putString(PREF_LOGININFO_MOBILE, "");
            editor.putString(PREF_LOGININFO_AUTH_COUNTRY_CODE, "");
            editor.putString(PREF_LOGININFO_AUTH_PHONE, "");
            editor.putBoolean(PREF_LOGININFO_IS_AUTH_PHONE, false);

            editor.putString(PREF_LOGININFO_WGET_PRIMARY_MOBILE, "");
            editor.putBoolean(PREF_LOGININFO_WGET_IS_PRIMARY_PHONE, false);
            editor.putString(PREF_LOGININFO_WGET_MEMBER_PHONE, "");
            editor.putString(PREF_LOGININFO_WGET_OPEN_MOBILE_PHONE, "");

            editor.putString(PREF_LOGININFO_WGET_BIRTHDAY, "");
            // -1 matches the absent-key default, so the calendar type, gender, sex and retain days
            // all load as -1 after a clear.
            editor.putInt(PREF_LOGININFO_WGET_BIRTHDAY_CLENDAR_TYPE, -1);
            editor.putString(PREF_LOGININFO_WGET_OPEN_BIRTHDAY_MODE, "");
            editor.putInt(PREF_LOGININFO_WGET_GENDER, -1);
            editor.putInt(PREF_LOGININFO_SEX, -1);

            editor.putInt(PREF_LOGININFO_MSG_RETAIN_DAYS, -1);
            editor.putBoolean(PREF_LOGININFO_WGET_IS_ALLOW_SEARCH, false);

            editor.putBoolean(PREF_LOGININFO_IS_ALLOW_RECOMMEND, false);
            editor.putString(PREF_LOGININFO_IS_AGREE_PHONE_CONTACT, "");
            editor.putString(PREF_LOGININFO_IS_AUTO_ADD_BUDDY, "");

            editor.putBoolean(PREF_LOGININFO_POSSIBLE_PUSH_BY_SERVER, false);

            // true matches the read default, so after a clear the push info counts as changed.
            editor.putBoolean(PREF_LOGININFO_PUSH_CHANGED, true);
            editor.putBoolean(PREF_CHATGPT_AGREE_YN, false);

            editor.putBoolean(PREF_LOGININFO_IS_SOCIAL_LOGIN, false); // SNS 로그인 여부
            editor.putString(PREF_LOGININFO_SOCIAL_LOGIN_TYPE, ""); // SNS ID type

            editor.putBoolean(PREF_LOGININFO_WGET_IS_ONLY_ALLOW_BUDDY, false);
            editor.putBoolean(PREF_LOGININFO_IS_ALLOW_CONTACT_BUDDY, false);

            editor.putString(PREF_LOGININFO_NATE_ID, "");
            editor.putString(PREF_LOGININFO_CYWORLD_ID, "");
            editor.putBoolean(PREF_LOGININFO_AUTHENTICATED, false);
            editor.putString(PREF_LOGININFO_WGET_NATE_PHONE, "");
            editor.putBoolean(PREF_LOGININFO_WGET_IS_AUTH_PHONE_USER, false);
            editor.putBoolean(PREF_LOGININFO_IS_AUTH_PHONE_BY_DEVICE_KEY, false);

            editor.putString(PREF_LOGININFO_AREA, "");
            editor.putInt(PREF_LOGININFO_WGET_CHAT_SAVE_OPTION, -1);

            editor.putInt(PREF_LOGININFO_SESSION_OTHER_COUNT, -1);
            editor.putInt(PREF_LOGININFO_SESSION_COUNT, -1);
            editor.putInt(PREF_LOGININFO_MOBILE_COUNT, -1);
            editor.putInt(PREF_LOGININFO_NOTEONLY_COUNT, -1);
            editor.putInt(PREF_LOGININFO_VOIP_COUNT, -1);
            editor.putString(PREF_LOGININFO_DEFAULT_HOME, "");
            editor.putString(PREF_LOGININFO_WGET_OPEN_CYWORLD_MODE, "");

            editor.putString(PREF_LOGININFO_MUSICDATE, "");
            editor.putString(PREF_LOGININFO_OLD_ID, "");
            editor.putString(PREF_LOGININFO_NEW_ID, "");
            editor.putString(PREF_LOGININFO_NEW_CMN, "");

            editor.putBoolean(PREF_LOGININFO_UNITED_ID, false); // 통합 계정 변수
            // Removed rather than blanked, so these keys read as absent afterwards.
            editor.remove(PREF_LOGININFO_WGET_TCLOUD_USE);
            editor.remove(PREF_LOGININFO_WGET_TCLOUD_TOKEN);

            AndroidUtil.applySharedPreferencesEditor(editor);

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        // Nulling first makes loadLoginInfo create its placeholder. The object handed out earlier
        // by getLoginInfo is not touched, so holders of it still see the old account until they
        // fetch it again.
        loginInfo = null;
        loadLoginInfo(context);

        return true;
    }

    /**
     * 로그인 성공시 서버로부터 반환받은 Push 갱신 여부값으로 비교한다.
     *
     * @param invk   : LIN2, LIN3 로그인 수행하여 응답받은 invk 값
     * @param invkTx : 로컬에 현재 사용중인 invk 값
     */
    public void comparePushInfoChangedINVK(Context context, String invk, String invkTx) {
        // Nothing changes only when the local value is non-empty and equals the server's. An empty
        // local value counts as a mismatch. On a mismatch, push registration is reset to an empty
        // value with the current app version code, and the changed flag is set to true. A null invk
        // with a non-empty invkTx counts as a mismatch.
        try {
            if (!TextUtils.isEmpty(invkTx) && invkTx.equals(invk)) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logDebug("PUSH", "LIN2/LIN3 서버로부터 받은 INVK KEY 같음");
                }
            } else {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logDebug("PUSH", "LIN2/LIN3 서버로부터 받은 INVK KEY 이상함. 새로운 값을 받기 위해 로컬 값 초기화");
                }
                // Goes through LoginUUIDPreference's own singleton with an empty value and the app
                // version code turned into a decimal string, e.g. 123 becomes "123"; the flag
                // below is a separate write.
                LoginUUIDPreference.getInstance(context).setPushRegistrationValues(context, "", String.valueOf(AndroidUtil.getAppVersionCode(context)));
                setPushInfoChangedINVK(context, true);
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    /**
     * Returns the cached object itself, not a copy. Setters replace the object instead of editing
     * it, so a reference kept by a caller goes stale after any later write.
     */
    public BrariNorUser getLoginInfo(Context context) {
        if (loginInfo == null) {
            loadLoginInfo(context);
        }

        return loginInfo;
    }

    /**
     * Every read and write in this class uses the "brarinor_login" file. Each method returns false
     * when this yields null.
     */
    public SharedPreferences getLoginSharedPreferences(Context context) {
        return PrefKeys.getBrariNorSharedPreferences(context, "brarinor_login");
    }

    /**
     * Clears the given bits with saveState & ~state; it does not store state itself. Example:
     * stored 1280 (1024 | 256) with state 1024 gives 256; clearing a bit that is not set changes
     * nothing.
     */
    public boolean initLoginState(Context context, int state) {
        try {
            SharedPreferences pref = getLoginSharedPreferences(context);
            if (pref == null) {
                return false;
            }

            int saveState = pref.getInt(PREF_LOGININFO_STATE, 0);
            saveState &= ~state;

            SharedPreferences.Editor editor = pref.edit();
            editor.putInt(PREF_LOGININFO_STATE, saveState);

            AndroidUtil.applySharedPreferencesEditor(editor);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        loadLoginInfo(context);

        return true;
    }

    /**
     * Four separate writes, each with its own reload: clear bit 1, set bit 256, store
     * "INFO_AUTH_FAIL", clear bit 1024. Example: stored 1025 becomes 1024, then 1280, then 256. A
     * reader between steps can see a middle state, and the booleans the steps return are ignored.
     */
    public void save301Status(Context context) {

        // 로그아웃 상태
        initLoginState(context, 1);
        addLoginState(context, 256);
        // 로그아웃 정보 저장
        saveLogoutInfo(context, "INFO_AUTH_FAIL");
        initLoginState(context, 1024);

    }

    /**
     * A null or blank code leaves the stored one untouched but still reloads and returns true, so
     * true does not mean a value was written.
     */
    public boolean saveAuthCountryCode(Context context, String countryCode) {
        try {
            SharedPreferences pref = getLoginSharedPreferences(context);
            if (pref == null) {
                return false;
            }

            if (!StringUtil.isNullOrBlank(countryCode)) {
                SharedPreferences.Editor editor = pref.edit();
                editor.putString(PREF_LOGININFO_AUTH_COUNTRY_CODE, countryCode);

                AndroidUtil.applySharedPreferencesEditor(editor);
            }

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        loadLoginInfo(context);

        return true;
    }

    /**
     * Same blank rule as saveAuthCountryCode; the phone is stored exactly as given, without the
     * leading-zero trim that saveResponseWGET_PROF_GET_PHONE applies.
     */
    public boolean saveAuthPhone(Context context, String phone) {
        try {
            SharedPreferences pref = getLoginSharedPreferences(context);
            if (pref == null) {
                return false;
            }

            if (!StringUtil.isNullOrBlank(phone)) {
                SharedPreferences.Editor editor = pref.edit();
                editor.putString(PREF_LOGININFO_AUTH_PHONE, phone);

                AndroidUtil.applySharedPreferencesEditor(editor);
            }

        } catch (Exception e) {
            AppLogger.logException(e);
        }

        loadLoginInfo(context);

        return true;
    }

    /**
     * Writes the id, CMN and name together with login type 'P' and password type "PH2"; the
     * phone-ID email and auth phone keys are left as they are.
     */
    public boolean saveAutoLoginInfoForPhoneId(Context context, String loginId, String cmn, String name) {
        try {
            SharedPreferences pref = getLoginSharedPreferences(context);
            if (pref == null) {
                return false;
            }

            SharedPreferences.Editor editor = pref.edit();
            editor.putString(PREF_LOGININFO_ID, loginId);
            // Stored as a one-character string because loadLoginInfo reads the type with getString
            // and keeps only charAt(0).
            editor.putString(PREF_LOGININFO_TYPE, String.valueOf('P'));
            editor.putString(PREF_LOGININFO_PWD_TYPE, "PH2");
            editor.putString(PREF_LOGININFO_CMN, cmn);
            editor.putString(PREF_LOGININFO_NAME, name);

            AndroidUtil.applySharedPreferencesEditor(editor);

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        loadLoginInfo(context);

        return true;
    }

    /**
     * Open mode and birthday are written whatever the type. For a type other than 1 or 2 the
     * stored calendar type stays, e.g. -1 if it was never set, so it may no longer match the new
     * birthday.
     */
    public boolean saveCPRFBirthInfo(Context context, String openMode, String birthday, int birthdayType) {
        try {
            SharedPreferences pref = getLoginSharedPreferences(context);
            if (pref == null) {
                return false;
            }

            SharedPreferences.Editor editor = pref.edit();
            editor.putString(PREF_LOGININFO_WGET_OPEN_BIRTHDAY_MODE, openMode);
            editor.putString(PREF_LOGININFO_WGET_BIRTHDAY, birthday);
            // 달력 유형은 1, 2 일 때만 저장
            if (birthdayType == 1 || birthdayType == 2) {
                editor.putInt(PREF_LOGININFO_WGET_BIRTHDAY_CLENDAR_TYPE, birthdayType);
            }

            AndroidUtil.applySharedPreferencesEditor(editor);

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        loadLoginInfo(context);

        return true;
    }

    /**
     * newCyId goes into a CMN key, not an ID key, so it loads back into the cached CMN field, next
     * to the open mode written with it.
     */
    public boolean saveCPRFCyworldInfo(Context context, String openMode, String newCyId) {
        try {
            SharedPreferences pref = getLoginSharedPreferences(context);
            if (pref == null) {
                return false;
            }

            SharedPreferences.Editor editor = pref.edit();
            editor.putString(PREF_LOGININFO_CYWORLD_CMN, newCyId);
            editor.putString(PREF_LOGININFO_WGET_OPEN_CYWORLD_MODE, openMode);

            AndroidUtil.applySharedPreferencesEditor(editor);
        } catch (Exception e) {
            AppLogger.logException(e);
        }

        loadLoginInfo(context);

        return true;
    }

    /**
     * The first phone argument goes to the open-mobile key and the second to the member key, the
     * reverse of the order in which the editor receives them.
     */
    public boolean saveCPRFMobileInfo(Context context, String openMobilePhone, String memberPhone) {
        try {
            SharedPreferences pref = getLoginSharedPreferences(context);
            if (pref == null) {
                return false;
            }

            SharedPreferences.Editor editor = pref.edit();
            editor.putString(PREF_LOGININFO_WGET_MEMBER_PHONE, memberPhone);
            editor.putString(PREF_LOGININFO_WGET_OPEN_MOBILE_PHONE, openMobilePhone);

            AndroidUtil.applySharedPreferencesEditor(editor);

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        loadLoginInfo(context);

        return true;
    }

    /**
     * For any value other than 1 or 2 the editor is applied with no changes, so the stored sex
     * stays and the call still returns true.
     */
    public boolean saveCPRFSex(Context context, int sex) {
        try {
            SharedPreferences pref = getLoginSharedPreferences(context);
            if (pref == null) {
                return false;
            }

            SharedPreferences.Editor editor = pref.edit();
            // 성별은 1, 2 일 때만 저장
            if (sex == 1 || sex == 2) {
                editor.putInt(PREF_LOGININFO_SEX, sex);
            }

            AndroidUtil.applySharedPreferencesEditor(editor);

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        loadLoginInfo(context);

        return true;
    }

    /**
     * saveResponseWGET_GET_PROFILE writes the same key from the profile, and whichever call runs
     * last decides the stored flag.
     */
    public boolean saveChatGptAgreeYN(Context context, boolean flag) {
        try {
            SharedPreferences pref = getLoginSharedPreferences(context);
            if (pref == null) {
                return false;
            }
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(PREF_CHATGPT_AGREE_YN, flag);

            AndroidUtil.applySharedPreferencesEditor(editor);

        } catch (Exception e) {
            AppLogger.logException(e);
        }

        loadLoginInfo(context);

        return true;

    }

    /**
     * 기본홈을 저장한다
     */
    @Deprecated
    public boolean saveDefaultHome(Context context, char defaultHome) {

        try {
            SharedPreferences pref = getLoginSharedPreferences(context);
            if (pref == null) {
                return false;
            }

            SharedPreferences.Editor editor = pref.edit();
            // The char becomes a one-character string; saveResponseWGET_GET_PROFILE writes the
            // same key from a string field, which may be longer or empty.
            editor.putString(PREF_LOGININFO_DEFAULT_HOME, String.valueOf(defaultHome));

            AndroidUtil.applySharedPreferencesEditor(editor);

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        loadLoginInfo(context);

        return true;
    }

    /**
     * The same four steps as save301Status but with "INFO_KICKOUT". Example: stored 1 becomes 0,
     * then 256, and stays 256 when bit 1024 is cleared.
     */
    public void saveKILLStatus(Context context) {

        // 로그아웃 상태
        initLoginState(context, 1);
        addLoginState(context, 256);
        // 로그아웃 정보 저장
        saveLogoutInfo(context, "INFO_KICKOUT");
        initLoginState(context, 1024);
    }

    /**
     * Stores info under the bridge-info key, which the logout helpers never touch. When logging is
     * enabled the raw value is logged before the write.
     */
    public boolean saveKickOutInfo(Context context, String info) {
        try {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorValues("KILL처리", "saveKickOutInfo info=", info);
            }

            SharedPreferences pref = getLoginSharedPreferences(context);
            if (pref == null) {
                return false;
            }

            SharedPreferences.Editor editor = pref.edit();
            editor.putString(PREF_LOGININFO_BRIDGE_INFO, info);

            AndroidUtil.applySharedPreferencesEditor(editor);

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        loadLoginInfo(context);

        return true;
    }

    /**
     * Acts through getInstance(context), so when called on a separately built instance the writes
     * reach the shared file but only the singleton's cache reloads. Codes 300, 304, 301, 997 and
     * 998 are handled; any other code changes nothing. Only the 301 path clears bit 1024.
     */
    public void saveLIN2FailStatus(Context context, int resultCode) {
        if (resultCode == 300) {
            //로그아웃 상태
            getInstance(context).initLoginState(context, 1);
            getInstance(context).addLoginState(context, 256);
            //로그아웃 정보 저장
            getInstance(context).saveLogoutInfo(context, "INFO_NOT_EXIST_ID");
        } else if (resultCode == 304) {
            //로그아웃 상태
            getInstance(context).initLoginState(context, 1);
            getInstance(context).addLoginState(context, 256);
            //로그아웃 정보 저장
            getInstance(context).saveLogoutInfo(context, "INFO_INVALID_TARGET_ID");
        }else if(resultCode == 301){
            getInstance(context).save301Status(context);
        } else if (resultCode == 998 || resultCode == 997) {
            //로그아웃 상태
            getInstance(context).initLoginState(context, 1);
            getInstance(context).addLoginState(context, 256);
            // A 997, and a 998 that Preferences does not report as an id change, update the state
            // bits but leave the stored logout info as it was.
            if (resultCode == 998 && Preferences.getInstance().is998ChangeId(context)) {
                getInstance(context).saveLogoutInfo(context, "INFO_CHANGE_ID");
            }
        }
    }

    /**
     * Reverses the logout bits: clear 256, set 1, then blank the logout info. Example: 256 becomes
     * 0, then 1; 1280 becomes 1024, then 1025, since bit 1024 is not touched here.
     */
    public void saveLIN2SuccessStatus(Context context) {
        initLoginState(context, 256);
        addLoginState(context, 1);
        saveLogoutInfo(context, "");
    }

    /**
     * Clears bit 1 and sets bit 256 as saveLIN2FailStatus does for 300, then stores
     * "INFO_SELF_LOGOUT"; bit 1024 is left as it is.
     */
    public void saveLOUTSuccessStatus(Context context) {
        // 로그아웃 상태
        initLoginState(context, 1);
        addLoginState(context, 256);
        // 로그아웃 정보 저장
        saveLogoutInfo(context, "INFO_SELF_LOGOUT");
    }

    /**
     * <b>saveLoginCookie</b> 로그인쿠키 저장한다.
     *
     * @param cookie String
     */
    public boolean saveLoginCookie(Context context, String cookie) {
        boolean ret = true;

        // A cookie that BrariNorUtil.isValidLoginCookie refuses gives false with no write and no
        // reload, the only false here that does not mean the file was unavailable. A valid one
        // goes through with a null ticket, so the stored ticket stays.
        if (BrariNorUtil.isValidLoginCookie(cookie)) {
            ret = saveLoginTicketCookie(context, null, cookie);
        } else {
            ret = false;
        }

        return ret;
    }

    /**
     * <b>saveLoginInfo</b> 로그인 정보를 저장한다.
     *
     * @param loginID       String
     * @return boolean
     */
    public boolean saveLoginInfo(Context context, String loginID) {


        // loginID must not be null, since indexOf is called on it. An id without '@' gets a fixed
        // domain suffix and one with '@' anywhere is kept as is; the password type on this path is
        // always "MD5".
        String pwdType = "MD5";
        if (loginID.indexOf('@') == -1) {
            loginID = loginID.concat("@portal.example");
        }
        return saveLoginInfo(context, pwdType, loginID, true);
    }

    public boolean saveLoginInfoForAuto(Context context) {
        // Writes the cached id and password type back into the file. It returns true whatever the
        // inner call returned, including when the file is unavailable.
        BrariNorUser loginInfo = getLoginInfo(context);
        String pwdType = loginInfo.mPasswordType;
        String loginID = loginInfo.mLoginID;
        saveLoginInfo(context, pwdType, loginID, true);
        return true;
    }

    /**
     * countryID is stored under the auth phone key and the password type becomes "PH2"; the login
     * ID and login type are not changed here, unlike saveAutoLoginInfoForPhoneId.
     */
    public boolean saveLoginInfoForPhoneId(Context context, String countryCode, String countryID, String phoneIdEmail) {
        try {
            SharedPreferences pref = getLoginSharedPreferences(context);
            if (pref == null) {
                return false;
            }

            SharedPreferences.Editor editor = pref.edit();
            editor.putString(PREF_LOGININFO_PWD_TYPE, "PH2");
            editor.putString(PREF_LOGININFO_AUTH_COUNTRY_CODE, countryCode);
            editor.putString(PREF_LOGININFO_AUTH_PHONE, countryID);
            editor.putString(PREF_LOGININFO_WGET_PHONEID_EMAIL, phoneIdEmail);

            AndroidUtil.applySharedPreferencesEditor(editor);

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        loadLoginInfo(context);

        return true;
    }

    /**
     * <b>saveLoginPwdType</b> 로그인 정보를 저장한다.
     *
     * @param PwdType String
     * @return boolean
     */
    public boolean saveLoginPwdType(Context context, String PwdType) {
        try {
            SharedPreferences pref = getLoginSharedPreferences(context);
            if (pref == null) {
                return false;
            }

            SharedPreferences.Editor editor = pref.edit();

            // String.valueOf on a null PwdType stores the text "null", which then loads as a real
            // password type rather than an empty one.
            editor.putString(PREF_LOGININFO_PWD_TYPE, String.valueOf(PwdType));

            AndroidUtil.applySharedPreferencesEditor(editor);

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        loadLoginInfo(context);

        return true;
    }

    /**
     * <b>saveLoginTicket</b> 로그인키 저장한다.
     *
     * @param ticket String
     */
    public boolean saveLoginTicket(Context context, String ticket) {
        // A null or empty ticket writes no ticket, yet the call still reloads and returns true.
        return saveLoginTicketCookie(context, ticket, null);
    }

    /**
     * <b>saveLoginTicketCookie</b> 로그인키, 쿠키 저장한다.
     *
     * @param ticket String
     * @param cookie String
     */
    public boolean saveLoginTicketCookie(Context context, String ticket, String cookie) {
        try {
            SharedPreferences pref = getLoginSharedPreferences(context);
            if (pref == null) {
                return false;
            }

            // The validity check here only picks the log message; the write below checks the
            // cookie again on its own.
            if (LogConfig.LOG_ENABLE) {
                // 쿠키 값 자체는 로그에 남기지 않는다
                if (BrariNorUtil.isValidLoginCookie(cookie)) {
                    AppLogger.logErrorValues("인증", "saveLoginTicketCookie...valid cookie : ", TextUtils.isEmpty(cookie) ? "" : "****");
                } else {
                    AppLogger.logErrorValues("인증", "saveLoginTicketCookie...invalid cookie : ", TextUtils.isEmpty(cookie) ? "" : "****");
                }
            }

            SharedPreferences.Editor editor = pref.edit();
            // A null or empty ticket leaves the stored ticket, which lets saveLoginCookie update
            // just the cookie by passing null.
            if (ticket != null && ticket.length() > 0) {
                editor.putString(PREF_LOGININFO_TICKET, ticket);
            }
            // 유효한 로그인 쿠키만 저장한다.
            if (BrariNorUtil.isValidLoginCookie(cookie)) {
                // An invalid cookie is simply not written, so the old stored cookie stays and the
                // call still returns true.
                editor.putString(PREF_LOGININFO_COOKIE, cookie);
            }
            AndroidUtil.applySharedPreferencesEditor(editor);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
        loadLoginInfo(context);
        return true;
    }

    /**
     * Called by the logout helpers with "INFO_..." values and by saveLIN2SuccessStatus with "". A
     * null info goes to putString, which on Android removes the key, and loadLoginInfo then reads
     * it as "".
     */
    public boolean saveLogoutInfo(Context context, String info) {
        try {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorValues("KILL처리", "saveLogoutInfo info=", info);
            }

            SharedPreferences pref = getLoginSharedPreferences(context);
            if (pref == null) {
                return false;
            }

            SharedPreferences.Editor editor = pref.edit();
            editor.putString(PREF_LOGININFO_LOGOUT, info);

            AndroidUtil.applySharedPreferencesEditor(editor);

        } catch (Exception e) {
            AppLogger.logException(e);
        }

        loadLoginInfo(context);

        return true;
    }

    public boolean saveMobile(Context context, String mobileNum) {
        try {
            SharedPreferences pref = getLoginSharedPreferences(context);
            if (pref == null) {
                return false;
            }

            SharedPreferences.Editor editor = pref.edit();
            // saveResponseLIN2 and saveResponseWGET_GET_PROFILE also write this key from their
            // responses, and the last write wins; a null number removes the key.
            editor.putString(PREF_LOGININFO_MOBILE, mobileNum);

            AndroidUtil.applySharedPreferencesEditor(editor);

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        loadLoginInfo(context);

        return true;
    }

    /**
     * <b>saveNickname</b> 닉네임 저장한다.
     *
     * @param nickname String
     */
    public boolean saveNickname(Context context, String nickname) {
        try {
            SharedPreferences pref = getLoginSharedPreferences(context);
            if (pref == null) {
                return false;
            }

            SharedPreferences.Editor editor = pref.edit();
            // saveResponseLIN2 overwrites the nickname with the server's value on each LIN2
            // response.
            editor.putString(PREF_LOGININFO_NICKNAME, nickname);

            AndroidUtil.applySharedPreferencesEditor(editor);

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        loadLoginInfo(context);

        return true;
    }

    /**
     * 세션 카운트 정보를 저장한다
     *
     * @deprecated
     */
    @Deprecated
    public boolean saveQBSTSessionInfo(Context context, int sessionCount, int mobileCount, int noteOnlyCount, int voipCount) {

        try {
            SharedPreferences pref = getLoginSharedPreferences(context);
            if (pref == null) {
                return false;
            }

            SharedPreferences.Editor editor = pref.edit();
            // Writes four counts; the other-count key is left alone and is written only by
            // saveSessionOtherCount.
            editor.putInt(PREF_LOGININFO_SESSION_COUNT, sessionCount);
            editor.putInt(PREF_LOGININFO_MOBILE_COUNT, mobileCount);
            editor.putInt(PREF_LOGININFO_NOTEONLY_COUNT, noteOnlyCount);
            editor.putInt(PREF_LOGININFO_VOIP_COUNT, voipCount);

            AndroidUtil.applySharedPreferencesEditor(editor);

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        loadLoginInfo(context);

        return true;

    }

    /**
     * Whatever the response says, the password type becomes "TKN" and the authenticated flag
     * becomes false. The cookie is written only if BrariNorUtil accepts it, otherwise the stored
     * cookie stays. A null info writes nothing but still reloads and returns true.
     */
    public boolean saveResponseLIN2(Context context, BrariNorUser info) {
        try {
            SharedPreferences pref = getLoginSharedPreferences(context);
            if (pref == null) {
                return false;
            }

            if (info != null) {
                SharedPreferences.Editor editor = pref.edit();
                editor.putString(PREF_LOGININFO_PWD_TYPE, "TKN");
                // The type char becomes a one-character string, and loadLoginInfo reads back its
                // first character.
                editor.putString(PREF_LOGININFO_TYPE, String.valueOf(info.mLoginType));
                editor.putString(PREF_LOGININFO_CMN, info.mCMN);
                editor.putString(PREF_LOGININFO_NAME, info.mName);
                editor.putString(PREF_LOGININFO_NATE_CMN, info.mNateCMN);
                editor.putString(PREF_LOGININFO_CYWORLD_CMN, info.mCyworldCMN);
                // Written even when null or empty, unlike saveLoginTicketCookie and
                // saveResponseLIN3, which skip blank tickets; a null ticket removes the key, which
                // then loads as "".
                editor.putString(PREF_LOGININFO_TICKET, info.mTicket);

                // 유효한 로그인 쿠키만 저장한다.
                if (BrariNorUtil.isValidLoginCookie(info.mCookie)) {
                    editor.putString(PREF_LOGININFO_COOKIE, info.mCookie);
                }
                editor.putString(PREF_LOGININFO_DPKEY, info.mDPKey);

                // mStatus is a char, so the stored status always has exactly one character and
                // avoids the empty-status case in loadLoginInfo.
                editor.putString(PREF_LOGININFO_STATUS, String.valueOf(info.mStatus));
                editor.putString(PREF_LOGININFO_USERSTATUS, info.mUserStatus);
                editor.putString(PREF_LOGININFO_USERSTATUS_DEFINED, info.mUserStatusDefined);

                editor.putString(PREF_LOGININFO_NICKNAME, info.mNickName);

                editor.putString(PREF_LOGININFO_EMAIL, info.mEmail);

                editor.putString(PREF_LOGININFO_MOBILE, info.mMobile);
                editor.putBoolean(PREF_LOGININFO_POSSIBLE_PUSH_BY_SERVER, info.mPushUseByServer);
                editor.putBoolean(PREF_LOGININFO_AUTHENTICATED, false);
                editor.putString(PREF_LOGININFO_AREA, info.mArea);

                editor.putString(PREF_LOGININFO_NATE_ID, info.mNateID);
                editor.putString(PREF_LOGININFO_CYWORLD_ID, info.mCyworldID);

                editor.putString(PREF_LOGININFO_MUSICDATE, info.mMusicDate);
                editor.putBoolean(PREF_LOGININFO_UNITED_ID, info.mIsUnitedID);

                AndroidUtil.applySharedPreferencesEditor(editor);
            }

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        loadLoginInfo(context);

        return true;
    }

    /**
     * Ticket written only when non-blank, cookie only when valid, push flag always. Example: a
     * blank ticket, a valid cookie and false replace the cookie, keep the ticket and set the flag
     * to false.
     */
    public boolean saveResponseLIN3(Context context, String ticket, String cookie, boolean pushUseByServer) {
        try {
            SharedPreferences pref = getLoginSharedPreferences(context);
            if (pref == null) {
                return false;
            }

            SharedPreferences.Editor editor = pref.edit();

            if (!StringUtil.isNullOrBlank(ticket)) {
                editor.putString(PREF_LOGININFO_TICKET, ticket);
            }

            if (BrariNorUtil.isValidLoginCookie(cookie)) {
                editor.putString(PREF_LOGININFO_COOKIE, cookie);
            }

            editor.putBoolean(PREF_LOGININFO_POSSIBLE_PUSH_BY_SERVER, pushUseByServer);

            AndroidUtil.applySharedPreferencesEditor(editor);

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        loadLoginInfo(context);

        return true;
    }

    /**
     * Writes the profile subset; login ID, ticket and cookie are not touched. Calendar type and
     * sex are written as received, without the 1-or-2 filter of saveCPRFBirthInfo and saveCPRFSex,
     * so a -1 from the response is stored as -1. A null info writes nothing but still reloads.
     */
    public boolean saveResponseWGET_GET_PROFILE(Context context, BrariNorUser info) {
        try {
            SharedPreferences pref = getLoginSharedPreferences(context);
            if (pref == null) {
                return false;
            }

            if (info != null) {
                SharedPreferences.Editor editor = pref.edit();

                editor.putString(PREF_LOGININFO_TYPE, String.valueOf(info.mLoginType));
                editor.putString(PREF_LOGININFO_NAME, info.mName);

                editor.putString(PREF_LOGININFO_WGET_PHONEID_EMAIL, info.phoneIdEmail);
                editor.putString(PREF_LOGININFO_WGET_PHONEID_WAIT_EMAIL, info.phoneIdWaitEmail);
                editor.putString(PREF_LOGININFO_WGET_PHONEID_PWD_YN, info.phoneIdPassYN);

                editor.putString(PREF_LOGININFO_MOBILE, info.mMobile);

                editor.putString(PREF_LOGININFO_AUTH_COUNTRY_CODE, info.mCountryCode);
                editor.putString(PREF_LOGININFO_AUTH_PHONE, info.mPhoneAuth);
                editor.putBoolean(PREF_LOGININFO_IS_AUTH_PHONE, info.mIsPhoneAuth);

                editor.putString(PREF_LOGININFO_WGET_OPEN_MOBILE_PHONE, info.mWOpenMobilePhone);

                editor.putString(PREF_LOGININFO_WGET_BIRTHDAY, info.mWBirthday);
                editor.putInt(PREF_LOGININFO_WGET_BIRTHDAY_CLENDAR_TYPE, info.mWBirthdayClendarType);
                editor.putString(PREF_LOGININFO_WGET_OPEN_BIRTHDAY_MODE, info.mWOpenBirthdayMode);

                editor.putInt(PREF_LOGININFO_SEX, info.mSex);
                editor.putBoolean(PREF_LOGININFO_WGET_IS_ALLOW_SEARCH, info.mIsBasicSearchFlag);

                editor.putBoolean(PREF_LOGININFO_IS_ALLOW_RECOMMEND, info.mIsAllowRecommend);
                editor.putString(PREF_LOGININFO_IS_AGREE_PHONE_CONTACT, info.mAgreePhoneContact);
                editor.putString(PREF_LOGININFO_IS_AUTO_ADD_BUDDY, info.mAutoAddBuddy);

                editor.putInt(PREF_LOGININFO_MSG_RETAIN_DAYS, info.msgRetainDays);

                editor.putBoolean(PREF_CHATGPT_AGREE_YN, info.mIsChatGptAgreeYN);

                editor.putBoolean(PREF_LOGININFO_WGET_IS_ONLY_ALLOW_BUDDY, info.mWIsOnlyAllowBuddy);
                editor.putBoolean(PREF_LOGININFO_IS_ALLOW_CONTACT_BUDDY, info.mIsAllowContactBuddy);
                editor.putBoolean(PREF_LOGININFO_IS_AUTO_ACCEPT_BUDDY, info.mIsAutoAcceptBuddy);

                editor.putString(PREF_LOGININFO_NATE_ID, info.mNateID);

                editor.putBoolean(PREF_LOGININFO_IS_AUTH_PHONE_BY_DEVICE_KEY, info.mIsPhoneAuthByDeviceKey);

                editor.putString(PREF_LOGININFO_DEFAULT_HOME, info.mDefaultHomeFlag);

                editor.putString(PREF_LOGININFO_WGET_OPEN_CYWORLD_MODE, info.mWOpenCyworldMode);
                AndroidUtil.applySharedPreferencesEditor(editor);
            }

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        loadLoginInfo(context);

        return true;
    }

    public boolean saveResponseWGET_PROF_GET_PHONE(Context context, BrariNorUser info) {
        try {
            SharedPreferences pref = getLoginSharedPreferences(context);
            if (pref == null) {
                return false;
            }

            if (info != null) {
                // 인증 번호의 맨 앞 '0' 은 제거하여 저장
                if (!StringUtil.isNullOrBlank(info.mPhoneAuth)) {
                    // Strips one leading '0' and writes the result back into the caller's object,
                    // so the caller sees the changed value. Example: "01012" becomes "1012";
                    // "0012" becomes "012".
                    if (info.mPhoneAuth.charAt(0) == '0') {
                        info.mPhoneAuth = info.mPhoneAuth.substring(1);
                    }
                }

                SharedPreferences.Editor editor = pref.edit();

                editor.putBoolean(PREF_LOGININFO_WGET_IS_UC_USER, info.mWIsUCUser);

                editor.putString(PREF_LOGININFO_U_REG_PHONE, info.mURegPhone);

                editor.putString(PREF_LOGININFO_AUTH_COUNTRY_CODE, info.mCountryCode);
                editor.putString(PREF_LOGININFO_AUTH_PHONE, info.mPhoneAuth);
                editor.putBoolean(PREF_LOGININFO_IS_AUTH_PHONE, info.mIsPhoneAuth);

                editor.putString(PREF_LOGININFO_WGET_PRIMARY_MOBILE, info.mWPrimaryMobileType);
                editor.putBoolean(PREF_LOGININFO_WGET_IS_PRIMARY_PHONE, info.mWIsPrimaryPhone);
                editor.putString(PREF_LOGININFO_WGET_MEMBER_PHONE, info.mWMemberPhone);
                editor.putString(PREF_LOGININFO_WGET_OPEN_MOBILE_PHONE, info.mWOpenMobilePhone);

                // The only response that writes the gender key; sex is not written here.
                editor.putInt(PREF_LOGININFO_WGET_GENDER, info.mWGender);
                editor.putString(PREF_LOGININFO_WGET_BIRTHDAY, info.mWBirthday);
                editor.putInt(PREF_LOGININFO_WGET_BIRTHDAY_CLENDAR_TYPE, info.mWBirthdayClendarType);
                editor.putString(PREF_LOGININFO_WGET_OPEN_BIRTHDAY_MODE, info.mWOpenBirthdayMode);

                editor.putBoolean(PREF_LOGININFO_WGET_IS_ALLOW_SEARCH, info.mIsBasicSearchFlag);
                editor.putBoolean(PREF_LOGININFO_IS_ALLOW_RECOMMEND, info.mIsAllowRecommend);
                editor.putString(PREF_LOGININFO_IS_AGREE_PHONE_CONTACT, info.mAgreePhoneContact);
                editor.putString(PREF_LOGININFO_IS_AUTO_ADD_BUDDY, info.mAutoAddBuddy);

                editor.putBoolean(PREF_LOGININFO_WGET_IS_ONLY_ALLOW_BUDDY, info.mWIsOnlyAllowBuddy);

                editor.putString(PREF_LOGININFO_WGET_NATE_PHONE, info.mWNatePhone);
                editor.putBoolean(PREF_LOGININFO_WGET_IS_AUTH_PHONE_USER, info.mWIsAuthPhoneUser);

                editor.putInt(PREF_LOGININFO_WGET_CHAT_SAVE_OPTION, info.mWChatSaveOption);

                editor.putString(PREF_LOGININFO_WGET_OPEN_CYWORLD_MODE, info.mWOpenCyworldMode);

                AndroidUtil.applySharedPreferencesEditor(editor);
            }

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        loadLoginInfo(context);

        return true;
    }

    public boolean saveResponseWGET_TAKE_OTHER_EMAIL(Context context, String email) {
        try {
            SharedPreferences pref = getLoginSharedPreferences(context);
            if (pref == null) {
                return false;
            }

            // A null email is stored as "" rather than removing the key.
            if (email == null) {
                email = "";
            }

            SharedPreferences.Editor editor = pref.edit();

            // Moves the email: the waiting email is blanked and the given one becomes the phone-ID
            // email.
            editor.putString(PREF_LOGININFO_WGET_PHONEID_WAIT_EMAIL, "");
            editor.putString(PREF_LOGININFO_WGET_PHONEID_EMAIL, email);

            AndroidUtil.applySharedPreferencesEditor(editor);

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        loadLoginInfo(context);

        return true;
    }

    public boolean saveResponseWGET_VERIFY_EMAIL(Context context, String email) {
        try {
            SharedPreferences pref = getLoginSharedPreferences(context);
            if (pref == null) {
                return false;
            }

            if (email == null) {
                email = "";
            }


            SharedPreferences.Editor editor = pref.edit();
            // Only the waiting email changes; the stored phone-ID email stays as it was.
            editor.putString(PREF_LOGININFO_WGET_PHONEID_WAIT_EMAIL, email);
            AndroidUtil.applySharedPreferencesEditor(editor);

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        loadLoginInfo(context);

        return true;
    }

    public boolean saveResponseWGET_VERIFY_EMAIL_ALRM(Context context, String preEmail, String changeEmail) {
        try {
            SharedPreferences pref = getLoginSharedPreferences(context);
            if (pref == null) {
                return false;
            }

            // Nothing is written when changeEmail is null. When it is set, preEmail is written
            // too, and a null preEmail removes the phone-ID email key.
            if (changeEmail != null) {
                SharedPreferences.Editor editor = pref.edit();
                editor.putString(PREF_LOGININFO_WGET_PHONEID_EMAIL, preEmail);
                editor.putString(PREF_LOGININFO_WGET_PHONEID_WAIT_EMAIL, changeEmail);

                AndroidUtil.applySharedPreferencesEditor(editor);
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
        loadLoginInfo(context);
        return true;
    }

    /**
     * <b>saveSessionOtherCount</b> 세션 갯수 저장한다.<br>
     *
     * @param sessionOtherCount int
     * @return boolean
     * @deprecated
     */
    @Deprecated
    public boolean saveSessionOtherCount(Context context, int sessionOtherCount) {
        try {
            SharedPreferences pref = getLoginSharedPreferences(context);
            if (pref == null) {
                return false;
            }

            SharedPreferences.Editor editor = pref.edit();
            // The counterpart of saveQBSTSessionInfo for the one count that method leaves out.
            editor.putInt(PREF_LOGININFO_SESSION_OTHER_COUNT, sessionOtherCount);

            AndroidUtil.applySharedPreferencesEditor(editor);

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        loadLoginInfo(context);

        return true;
    }

    public boolean saveSocialLoginInfo(Context context, boolean isSocialLogin, String socialLoginType) {
        try {
            SharedPreferences pref = getLoginSharedPreferences(context);
            if (pref == null) {
                return false;
            }

            SharedPreferences.Editor editor = pref.edit();
            // Flag and type are written together; a null type removes the type key, which then
            // loads as "". The type is logged before the write.
            editor.putBoolean(PREF_LOGININFO_IS_SOCIAL_LOGIN, isSocialLogin);
            editor.putString(PREF_LOGININFO_SOCIAL_LOGIN_TYPE, socialLoginType);
            AppLogger.logDebug("social", "saveSocialLoginInfo socialLoginType = ", socialLoginType);
            AndroidUtil.applySharedPreferencesEditor(editor);

        } catch (Exception e) {
            AppLogger.logException(e);
        }

        loadLoginInfo(context);
        return true;
    }

    /**
     * <b>saveStatus</b> 상태 저장한다.
     *
     * @param status String
     * @return boolean
     */
    public boolean saveStatus(Context context, String status) {
        try {
            SharedPreferences pref = getLoginSharedPreferences(context);
            if (pref == null) {
                return false;
            }

            SharedPreferences.Editor editor = pref.edit();
            // Stored exactly as given, and loadLoginInfo keeps only the first character, e.g. "AB"
            // loads as 'A'. An empty string is stored as well and leads to the partial load
            // described in loadLoginInfo.
            editor.putString(PREF_LOGININFO_STATUS, status);

            AndroidUtil.applySharedPreferencesEditor(editor);

        } catch (Exception e) {
            AppLogger.logException(e);
        }

        loadLoginInfo(context);

        return true;
    }

    /**
     * Only ever sets the flag to true; it returns to false through clearLoginInfo or a
     * saveResponseWGET_PROF_GET_PHONE carrying false.
     */
    public boolean saveUCUserYN(Context context) {
        try {
            SharedPreferences pref = getLoginSharedPreferences(context);
            if (pref == null) {
                return false;
            }

            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(PREF_LOGININFO_WGET_IS_UC_USER, true);

            AndroidUtil.applySharedPreferencesEditor(editor);

        } catch (Exception e) {
            AppLogger.logException(e);
        }

        loadLoginInfo(context);

        return true;
    }

    /**
     * <b>saveUserStatus</b> 사용자 상태 저장한다.
     *
     * @param status       ChatStatus
     * @param definedState String
     */
    public boolean saveUserStatus(Context context, ChatStatus status, String definedState) {
        try {
            SharedPreferences pref = getLoginSharedPreferences(context);
            if (pref == null) {
                return false;
            }

            SharedPreferences.Editor editor = pref.edit();
            // A null status makes getCode() throw before anything is applied; the catch logs it,
            // nothing is written, and the call still reloads and returns true.
            editor.putString(PREF_LOGININFO_USERSTATUS, status.getCode());
            editor.putString(PREF_LOGININFO_USERSTATUS_DEFINED, definedState);

            AndroidUtil.applySharedPreferencesEditor(editor);

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        loadLoginInfo(context);

        return true;
    }

    public boolean setAutoAcceptBuddy(Context context, boolean flag) {
        try {
            SharedPreferences pref = getLoginSharedPreferences(context);
            if (pref == null) {
                return false;
            }

            SharedPreferences.Editor editor = pref.edit();
            // saveResponseWGET_GET_PROFILE also writes this key, and clearLoginInfo leaves it, so
            // the flag survives a clear.
            editor.putBoolean(PREF_LOGININFO_IS_AUTO_ACCEPT_BUDDY, flag);

            AndroidUtil.applySharedPreferencesEditor(editor);

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        loadLoginInfo(context);

        return true;
    }

    public boolean setMsgRetainDays(Context context, int days) {
        try {
            SharedPreferences pref = getLoginSharedPreferences(context);
            if (pref == null) {
                return false;
            }

            SharedPreferences.Editor editor = pref.edit();
            // Any int is stored as given, including -1, which is also what loadLoginInfo returns
            // when the key is absent.
            editor.putInt(PREF_LOGININFO_MSG_RETAIN_DAYS, days);

            AndroidUtil.applySharedPreferencesEditor(editor);

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        loadLoginInfo(context);

        return true;
    }

    /**
     * 앱에서 계산한 Push사용 갱신 여부에 대한 설정값 변경.
     */
    public boolean setPushInfoChangedINVK(Context context, boolean changed) {
        try {
            SharedPreferences pref = getLoginSharedPreferences(context);
            if (pref == null) {
                return false;
            }
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logPushMessage("LoginPrerence setPushInfoChanged INVK KEY 변경되어서 올려야 하는지 pushChanged=", changed);
            }
            SharedPreferences.Editor editor = pref.edit();
            // Loads as true when absent; comparePushInfoChangedINVK calls this with true on a
            // mismatch, and clearLoginInfo writes true as well.
            editor.putBoolean(PREF_LOGININFO_PUSH_CHANGED, changed); // INVK Key 변경 여부 관련 플래그값 갱신

            AndroidUtil.applySharedPreferencesEditor(editor);

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        loadLoginInfo(context);

        return true;
    }

    /**
     * <b>saveLoginInfo</b> 로그인 정보를 저장한다.
     *
     * @param pwdType       String
     * @param loginID       String
     * @param isAutoLogin   boolean
     * @return boolean
     */
    private boolean saveLoginInfo(Context context, String pwdType, String loginID, boolean isAutoLogin) {
        // Shared by the public saveLoginInfo and saveLoginInfoForAuto; it writes only the id and
        // password type, leaving the login type as it was.
        try {
            SharedPreferences pref = getLoginSharedPreferences(context);
            if (pref == null) {
                return false;
            }

            SharedPreferences.Editor editor = pref.edit();

            editor.putString(PREF_LOGININFO_ID, loginID);
            // String.valueOf turns a null pwdType into the text "null" rather than an empty value.
            editor.putString(PREF_LOGININFO_PWD_TYPE, String.valueOf(pwdType));

            AndroidUtil.applySharedPreferencesEditor(editor);

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        loadLoginInfo(context);

        return true;
    }

    /**
     * The char overload always stores exactly one character, so it cannot produce the empty status
     * that the String overload allows.
     */
    public boolean saveStatus(Context context, char status) {
        try {
            SharedPreferences pref = getLoginSharedPreferences(context);
            if (pref == null) {
                return false;
            }

            SharedPreferences.Editor editor = pref.edit();
            editor.putString(PREF_LOGININFO_STATUS, String.valueOf(status));

            AndroidUtil.applySharedPreferencesEditor(editor);

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        loadLoginInfo(context);

        return true;
    }
}
