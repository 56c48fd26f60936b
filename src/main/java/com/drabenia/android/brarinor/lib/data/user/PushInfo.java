/*
 * Normalizes a push invoke type and key. Each raw value is logged when logging is on, and null
 * becomes empty. If either is empty or the literal "%00", both are cleared and mIsInvkUse is
 * false; otherwise both are kept and mIsInvkUse is true.
 */
package com.drabenia.android.brarinor.lib.data.user;

import app.log.AppLogger;
import app.log.LogConfig;

public class PushInfo { 
    public String mInvkKey = "";
    public String mInvkType = "";
    public boolean mIsInvkUse = false; 

    public PushInfo(String invkType,String invkKey){
        
        if(LogConfig.LOG_ENABLE){
        	AppLogger.logPushMessage22("PushInfo.........invkType=", invkType);
            AppLogger.logPushMessage22("PushInfo.........invkKey=", invkKey);
        }
        
        if(invkType == null) invkType = "";
        if(invkKey == null) invkKey = "";
        
        if("".equals(invkKey) || "%00".equals(invkKey) || "".equals(invkType) || "%00".equals(invkType)){
            mInvkType = "";
            mInvkKey = "";
            mIsInvkUse = false;
        }else{
            mInvkType = invkType;
            mInvkKey = invkKey;
            mIsInvkUse = true;
        }
    }
}
