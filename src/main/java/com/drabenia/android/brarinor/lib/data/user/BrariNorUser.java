/*
 * Keeps the account's credentials, profile settings, presence status and login-state flags in
 * public fields with fixed defaults, and offers helpers that normalize the authenticated phone
 * number and country code and test those flags. The setters store a country code with a leading
 * '+' and a phone number without its leading '0'. The matching getters read from the user held by
 * LoginUtils, add the '0' back and drop the '+'. Login state is a bit set in mLoginState, tested
 * one flag at a time, while presence is one status char compared with BrariNorUserProperties
 * constants.
 */
package com.drabenia.android.brarinor.lib.data.user;

import android.content.Context;

import app.bridge.BrariNorUtil;
import app.prefs.LoginUtils;
import chat.status.ChatStatus;
import app.async.StringUtil;

/**
 * Mutable holder for the logged-in account. Callers read and write the public fields directly.
 * Several methods below read the instance returned by LoginUtils.getBrariNorUser(context) rather
 * than this one.
 */
public class BrariNorUser{
    /**
     * Declared above the fields that use them, since instance initializers run in textual order; a
     * new user starts with login type 'N' and password type "PLN".
     */
    private final char defaultLoginType = BrariNorUserProperties.LOGIN_TYPE_ID_NATE;
    private final String defaultPasswordType =  BrariNorUserProperties.LOGIN_PASSWORD_TYPE_PLN;
    
    /**
     * The flags below are distinct bits, so several can be set at once, e.g. 0x0001 | 0x0008 =
     * 0x0009 means first LIN2 and SMS auth both done. LOGIN_STATE_INIT is -1, with every bit set,
     * so isLogout, isSMSAuthed, isFirstLIN2Completed and isUserAutoLogin all return true while
     * mLoginState holds it.
     */
    public static final int LOGIN_STATE_INIT = -1;
    public static final int LOGIN_STATE_DEFAULT = 0x0000;
    public static final int LOGIN_STATE_LIN2_FIRST_COMPLETE = 0x0001;
    public static final int LOGIN_STATE_SMS_AUTH_COMPLETE = 0x0008;
    public static final int LOGIN_STATE_LOGOUT = 0x0100;
    public static final int LOGIN_STATE_AUTO_LOGIN = 0x0400;
    
    public String mLoginID = "";
    public String mPassword = "";
    public String mPasswordType = defaultPasswordType;
    public char mLoginType = defaultLoginType;
    public String mCMN = "";
    public String mName = "";
    public String mNateCMN = "";
    public String mCyworldCMN = "";
    public String mTicket = "";
    public String mCookie = "";
    public String mDPKey = "";
    
    public String phoneIdEmail = "";
    public String phoneIdWaitEmail = "";
    public String phoneIdPassYN = "";
    
    /**
     * Starts as 'F', which STATUS_OFFLINE shares with STATUS_FORWARD and STATUS_OLD_OFFLINE.
     */
    public char mStatus = BrariNorUserProperties.STATUS_OFFLINE;
    public String mUserStatus = ChatStatus.TALK.getCode();
    public String mUserStatusDefined = "";
    public String mNickName = "";
    
    
    public String mEmail = "";
    public String mMobile = "";
    public String mCountryCode = "";
    public String mPhoneAuth = "";
    public boolean mIsPhoneAuth = false;
    public String mWOpenMobilePhone = ""; 
    public boolean mWIsUCUser = false; 
    public String mURegPhone = "";
    
    
    public String mWPrimaryMobileType = "";
    public boolean mWIsPrimaryPhone = false;
    public String mWMemberPhone = "";
    
    public int mWGender = -1;
    public int mSex = -1;
    public String mWBirthday = "";
    public int mWBirthdayClendarType = -1;
    public String mWOpenBirthdayMode = "";
    public int msgRetainDays = -1;
    
    public boolean mIsBasicSearchFlag = true;
    public boolean mIsAllowRecommend = true;
    public String mAgreePhoneContact = ""; 
    public String mAutoAddBuddy = "";
    
    public boolean mPushUseByServer = false;
    public boolean mPushInfoChanged = true;
    
    @Deprecated public boolean mWIsOnlyAllowBuddy = false;
    @Deprecated public boolean mIsAllowContactBuddy = false;
    @Deprecated public boolean mIsAutoAcceptBuddy = false; 
    
    
    public boolean mIsChatGptAgreeYN = false;
    
    public boolean mIsSocialLogin = false;
    public String mSocialLoginType = "";
    
    @Deprecated public String mNateID = "";
    @Deprecated public String mCyworldID = "";
    @Deprecated public boolean mIsAuthenticated = false;
    
    @Deprecated public String mWNatePhone = "";
    @Deprecated public boolean mWIsAuthPhoneUser = false;
    @Deprecated public boolean mIsPhoneAuthByDeviceKey = false;
    
    @Deprecated public String mArea = "";
    @Deprecated public int mWChatSaveOption = -1; 
    
    @Deprecated public int mSessionOtherCount = -1;
    @Deprecated public int mSessionCount = -1;
    @Deprecated public int mMobileCount = -1;
    @Deprecated public int mNoteOnlyCount = -1;
    @Deprecated public int mVoipCount = -1;
    
    @Deprecated public String mDefaultHomeFlag = "";
    @Deprecated public String mWOpenCyworldMode = "";
    @Deprecated public String mMusicDate = "";
    @Deprecated public boolean mIsUnitedID = false;
    @Deprecated public String mOldID = "";
    @Deprecated public String mNewID = "";
    @Deprecated public String mNewCMN = "";

    
    public int mLoginState = LOGIN_STATE_DEFAULT;
    
    public String mLogoutInfo = null;
    public String mBridgeParamInfo = null;
    
    public static final String INFO_SELF_LOGOUT = "INFO_SELF_LOGOUT";
    public static final String INFO_AUTH_FAIL = "INFO_AUTH_FAIL";
    public static final String INFO_CHANGE_ID = "INFO_CHANGE_ID";
    public static final String INFO_INVALID_TARGET_ID = "INFO_INVALID_TARGET_ID";
    public static final String INFO_NOT_EXIST_ID = "INFO_NOT_EXIST_ID";
    public static final String INFO_KICKOUT = "INFO_KICKOUT";
    
    @Deprecated
    public static final String INFO_UNITED_ID = "INFO_UNITED_ID";
    
    public String getAuthPhone(Context context) {
        String phone = "";
    	
        BrariNorUtil.isPhoneIdByLoginType(context);

        return phone;
    }
    
    /**
     * Reads the number from the LoginUtils user, not from this object, and puts back the single
     * '0' that setAuthPhoneNum removes: "1012345678" becomes "01012345678", while a value already
     * starting with '0', or a blank one, is returned as is.
     */
    public String getAuthPhoneNum(Context context) {
    	String strNum = LoginUtils.getBrariNorUser(context).mPhoneAuth;
    	
    	try {
    		if (!StringUtil.isNullOrBlank(strNum) && strNum.length() > 0) {
    			
    			if(strNum.charAt(0) != '0') {
    				strNum = "0"+strNum;
    			}
    		}
    	} catch(Exception e) {
    	}
    	
    	return strNum;
    }
    
    /**
     * Reads the LoginUtils user's code and drops one leading '+': "+82" gives "82", and "82" stays
     * "82"; a null or blank code comes back unchanged.
     */
    public String getAuthCountryCode(Context context) {
    	String strCode = LoginUtils.getBrariNorUser(context).mCountryCode;
    	
    	try {
    		if (!StringUtil.isNullOrBlank(strCode) && strCode.length() > 0) {
    			if(strCode.charAt(0) == '+') {
    				strCode = strCode.substring(1);
    			}
    		}
    	} catch(Exception e) {
    	}
    	
    	return strCode;
    }
    
    /**
     * Stores the given code first, then prefixes '+' if it lacks one, so "82" and "+82" both end
     * up as "+82"; a null or blank code stays stored as given.
     */
    public void setAuthCountryCode(Context context, String countryCd) {
    	this.mCountryCode = countryCd;
    	try {
    		if (!StringUtil.isNullOrBlank(countryCd) && countryCd.length() > 0) {
    			
    			if(countryCd.charAt(0) != '+') {
    				this.mCountryCode = "+"+countryCd;
    			}
    		}
    	} catch(Exception e) {
    	}
    }

    public void setAuthInfo(Context context, String countryCd, String phoneNum) {
        // Without a country code, a given phone number defaults to Korea (+82)
        setAuthCountryCode(context, !StringUtil.isNullOrBlank(phoneNum) && StringUtil.isNullOrBlank(countryCd) ? "+82" : countryCd);
        // The country code is set before the phone, and mIsPhoneAuth follows only whether phoneNum
        // was blank, e.g. (null, "1012345678") stores "+82", "1012345678" and true.
        setAuthPhoneNum(context, phoneNum);
        if (!StringUtil.isNullOrBlank(phoneNum)) {
            mIsPhoneAuth = true;
        } else {
            mIsPhoneAuth = false;
        }
    }
    
    /**
     * Same stripping as getAuthCountryCode but applied to the argument, with no LoginUtils lookup
     * and no change to this object.
     */
    public String getValidCountryCode(Context context, String countryCd) {
    	String strCountryCd = countryCd;
    	try {
    		if (!StringUtil.isNullOrBlank(countryCd) && countryCd.length() > 0) {
    			if(countryCd.charAt(0) == '+') {
    				strCountryCd = countryCd.substring(1);
    			}
    		}
    	} catch(Exception e) {
    	}
    	return strCountryCd;
    }
    
    /**
     * Removes just one leading '0': "01012345678" is stored as "1012345678" and "001" as "01";
     * null or blank is stored as given.
     */
    public void setAuthPhoneNum(Context context, String phoneNum) {
    	this.mPhoneAuth = phoneNum;
    	try {
    		if (!StringUtil.isNullOrBlank(phoneNum) && phoneNum.length() > 0) {
    			
    			if(phoneNum.charAt(0) == '0') {
    				this.mPhoneAuth = phoneNum.substring(1);
    			}
    		}
    	} catch(Exception e) {
    	}
    }
    
    public String getDisplayCountryCode(Context context) {
        BrariNorUtil.isPhoneIdByLoginType(context);

        return "";
    }

    public String getDisplayPhone(Context context) {
        BrariNorUtil.isPhoneIdByLoginType(context);

        return "";
    }

    public String getDisplayPhoneNum(Context context) {
        BrariNorUtil.isPhoneIdByLoginType(context);

        return "";
    }    
    
    /**
     * A null url gives false, and so does a blank navImgUrl. Otherwise the result is true when url
     * is blank, or when both are non-blank and StringUtil.compareMobileNumber reports them
     * different.
     */
    public boolean isChangedAuthPhone(String url, String navImgUrl) {
        boolean isChanged = false;
        
        if (url != null) {
        	if ((StringUtil.isNullOrBlank(url) && !StringUtil.isNullOrBlank(navImgUrl))
        	        || (!StringUtil.isNullOrBlank(url) && !StringUtil.isNullOrBlank(navImgUrl) && !StringUtil.compareMobileNumber(url, navImgUrl))) {
        		isChanged = true;
        	}
        }

        return isChanged;
    }

    
    public String getSocialLoginType() {
        return mSocialLoginType;
    }

    public boolean isSocialLogin() {
        return mIsSocialLogin;
    }
    

    public boolean isLogout() {
        boolean result = false;
        if ((mLoginState & LOGIN_STATE_LOGOUT) == LOGIN_STATE_LOGOUT) {
            result = true;
        }
        return result;
    }

    /**
     * Takes both the flag and the ID from the LoginUtils user, and returns false whenever that ID
     * is null or empty, even if the LOGIN_STATE_LOGOUT bit is set.
     */
    public boolean isLogout(Context context) {
        boolean logout = LoginUtils.getBrariNorUser(context).isLogout();
        String loginId = LoginUtils.getBrariNorUser(context).mLoginID;
        if (loginId == null || "".equals(loginId)) {
            return false;
        }
        return logout;
    }

    public boolean isSMSAuthed() {
        boolean result = false;
        if ((mLoginState & LOGIN_STATE_SMS_AUTH_COMPLETE) == LOGIN_STATE_SMS_AUTH_COMPLETE) {
            result = true;
        }
        return result;
    }

    public boolean isFirstLIN2Completed() {
        boolean result = false;
        if ((mLoginState & LOGIN_STATE_LIN2_FIRST_COMPLETE) == LOGIN_STATE_LIN2_FIRST_COMPLETE) {
            result = true;
        }
        return result;
    }

    public boolean isUserAutoLogin() {
        boolean result = false;
        if ((mLoginState & LOGIN_STATE_AUTO_LOGIN) == LOGIN_STATE_AUTO_LOGIN) {
            result = true;
        }
        return result;
    }
    

    /**
     * STATUS_PC equals STATUS_PHONE ('P') and STATUS_WEB equals STATUS_OLD_MOBILE ('W'), so the
     * statuses 'P', 'W' and 'D' all count here.
     */
    public boolean isPCClientOnlineNew() {
        return (mStatus == BrariNorUserProperties.STATUS_PC || mStatus == BrariNorUserProperties.STATUS_WEB || mStatus == BrariNorUserProperties.STATUS_BOTH);
    }
    
    
    public boolean isMobileOnly() {
        return mStatus == BrariNorUserProperties.STATUS_MOBILE;
    }

    
    public boolean isNewMessageReaded() {
        return mSessionOtherCount > 0;
    }

    /**
     * The conditional binds looser than ||, so a social login gives true and any other login gives
     * true only for type 'N'; both checks use the LoginUtils user.
     */
    public boolean isSupportMemberRevocation(Context context) {
        return LoginUtils.getBrariNorUser(context).isSocialLogin() ? true : false || LoginUtils.getBrariNorUser(context).mLoginType == BrariNorUserProperties.LOGIN_TYPE_ID_NATE;
    }
    
    /**
     * Parsed as social ? false : (false || type == 'C'): a social login always gives false, any
     * other is true only for the Cyworld login type.
     */
    public boolean isSupportUserInfoChange(Context context) {
        return LoginUtils.getBrariNorUser(context).isSocialLogin() ? false : false || LoginUtils.getBrariNorUser(context).mLoginType == BrariNorUserProperties.LOGIN_TYPE_ID_CYWORLD;
    }
    
    /**
     * Same shape as isSupportUserInfoChange, but tests for login type 'N'.
     */
    public boolean isSupportReport(Context context) {
        return LoginUtils.getBrariNorUser(context).isSocialLogin() ? false : false || LoginUtils.getBrariNorUser(context).mLoginType == BrariNorUserProperties.LOGIN_TYPE_ID_NATE;
    }
    /**
     * Uses this object's fields, not the LoginUtils user: true for login type 'N', or when mNateID
     * is non-blank and not the literal "%00".
     */
    public boolean possibleUseNateMail() {
        return ((mLoginType == BrariNorUserProperties.LOGIN_TYPE_ID_NATE) || (!StringUtil.isNullOrBlank(mNateID) && !mNateID.equals("%00")));
    }
}
