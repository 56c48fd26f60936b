/*
 * Holds one login location record, with a key, media type, OS language, display name, OS name and
 * login UTC time, and passes it between Android components as a Parcel. writeToParcel and the
 * Parcel constructor handle the fields in one order, five strings then a long, and CREATOR
 * rebuilds instances through that constructor.
 */
package com.drabenia.android.brarinor.lib.data.setting;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationInfo implements Parcelable
{

    public String mDPKey = null;
    public String mMediaType = null;
    public String mLangOS = null;
    public String mDisplayName = null;
    public String mOSName = null;
    public long mLoginUTCTime = -1;

    public LocationInfo(String addr, String type, int port, String lang, String displayName, String osName,
            long utc)
    {
        mDPKey = addr;
        mMediaType = type;
        mLangOS = lang;
        mDisplayName = displayName;
        mOSName = osName;
        mLoginUTCTime = utc;

    }

    /**
     * This order is the wire format, so a field added or moved here must change the Parcel
     * constructor the same way, or every later read gets the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flag)
    {
        dest.writeString(mDPKey);
        dest.writeString(mMediaType);
        dest.writeString(mLangOS);
        dest.writeString(mDisplayName);
        dest.writeString(mOSName);
        dest.writeLong(mLoginUTCTime);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Parcelable.Creator<LocationInfo> CREATOR = new Parcelable.Creator<LocationInfo>()
    {
        @Override
        public LocationInfo createFromParcel(Parcel in)
        {
            LocationInfo newInfo = new LocationInfo(in);
            return newInfo;
        }

        @Override
        public LocationInfo[] newArray(int size)
        {
            return new LocationInfo[size];
        }
    };

    public LocationInfo(Parcel in)
    {
        mDPKey = in.readString();
        mMediaType = in.readString();
        mLangOS = in.readString();
        mDisplayName = in.readString();
        mOSName = in.readString();
        mLoginUTCTime = in.readLong();
    }
}
