/*
 * Carries one profile image's file name, index, representative flag and time string, and can be
 * passed through an Android Parcel. writeToParcel and the private Parcel constructor must keep the
 * same field order (String, int, one-element boolean array, String), or the fields read back
 * shifted.
 */
package com.drabenia.android.brarinor.lib.data.user;

import android.os.Parcel;
import android.os.Parcelable;

public class ProfileImageInfo implements Parcelable{
    public String mImageFileName = null;
    public int mIndex = 1;
    public boolean mIsRepresent = false;
    public String mDataTimeStr = null;
    
    public ProfileImageInfo(String filename, int index, boolean represent, String timeStr) {
        mImageFileName = filename;
        mIndex = index;
        mIsRepresent = represent;
        mDataTimeStr =  timeStr;
    }
    
    private ProfileImageInfo(Parcel src) {
        mImageFileName = src.readString();
        mIndex = src.readInt();
        // readBooleanArray fills a preallocated array whose length must equal the written length,
        // which writeToParcel fixes at 1.
        boolean[] isRepresent = new boolean[1];
        src.readBooleanArray(isRepresent);
        mIsRepresent = isRepresent[0]; 
        mDataTimeStr = src.readString();
        
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int arg1) {
        parcel.writeString(mImageFileName);
        parcel.writeInt(mIndex);
        parcel.writeBooleanArray(new boolean[]{mIsRepresent});
        parcel.writeString(mDataTimeStr);
    }
    
    public static final Parcelable.Creator<ProfileImageInfo> CREATOR = new Parcelable.Creator<ProfileImageInfo>() {
        @Override
        public ProfileImageInfo createFromParcel(Parcel src) {
            return new ProfileImageInfo(src);
        }
        @Override
        public ProfileImageInfo[] newArray(int size) {
            return new ProfileImageInfo[size];
        }
    };
}
