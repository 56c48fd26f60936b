/*
 * Carries a nickname and its time string, and can be passed through an Android Parcel by writing
 * and reading the two Strings in the same order.
 */
package com.drabenia.android.brarinor.lib.data.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ProfileNickNameInfo implements Parcelable{
    public String mNickName = null;
    public String mDataTimeStr = null;
    
    public ProfileNickNameInfo(String nickName, String timeStr) {
        mNickName = nickName;
        mDataTimeStr = timeStr;
    }
    
    /**
     * time is taken as seconds: multiplying by 1000 as a long gives milliseconds for Date, and the
     * result is formatted as yyyyMMddHHmmss in the default time zone, so 0 becomes
     * "19700101000000" when that zone is UTC.
     */
    public ProfileNickNameInfo(String nickName, long time) {
        mNickName = nickName;
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        mDataTimeStr = format.format(new Date(time*1000));
    }
    
    private ProfileNickNameInfo(Parcel src) {
        mNickName = src.readString();
        mDataTimeStr = src.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int arg1) {
        parcel.writeString(mNickName);
        parcel.writeString(mDataTimeStr);
    }
    
    public static final Parcelable.Creator<ProfileNickNameInfo> CREATOR = new Parcelable.Creator<ProfileNickNameInfo>() {
        @Override
        public ProfileNickNameInfo createFromParcel(Parcel src) {
            return new ProfileNickNameInfo(src);
        }
        @Override
        public ProfileNickNameInfo[] newArray(int size) {
            return new ProfileNickNameInfo[size];
        }
    };
    

}
