/*
 * Wraps a single CommonNotice that Gson fills from the JSON key "notice" and that travels inside a
 * Parcel as a nested Parcelable.
 */
package com.drabenia.android.brarinor.lib.data.setting.valdatia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Common implements Parcelable
{
    @SerializedName("notice")
    @Expose
    public CommonNotice notice;

    public Common(Parcel in)
    {
        // The CommonNotice class loader is passed so the nested object's Creator can be found, and
        // a null notice written by writeToParcel reads back as null.
        notice = in.readParcelable(CommonNotice.class.getClassLoader());
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeParcelable(this.notice, flags);
    }

    public static final Creator<Common> CREATOR = new Creator<Common>()
    {
        @Override
        public Common createFromParcel(Parcel source)
        {
            return new Common(source);
        }

        @Override
        public Common[] newArray(int size)
        {
            return new Common[size];
        }
    };
}
