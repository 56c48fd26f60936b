/*
 * Carries a buddy's cmn, id and name, with Gson SerializedName keys for JSON and an Android
 * Parcelable form made of those three strings. Buddy extends it with its own parcel layout and
 * overrides getDisplayID. ID access goes through getID(boolean): it either returns the raw id or
 * passes it to BrariNorUtil.getMailIDMasking with a mask count of 3 and '*'.
 */
package com.drabenia.android.brarinor.lib.data.user;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.bridge.BrariNorUtil;
import app.log.AppLogger;
import app.log.LogConfig;

public class BaseBuddy implements Parcelable {
    @SerializedName("member_cmn")
    public String cmn;

    @SerializedName("member_id")
    public String id;

    @SerializedName("member_name")
    public String name;

    public BaseBuddy()
    {
        this.cmn = null;
        this.id = null;
        this.name = null;
    }

    public String getCMN()
    {
        return this.cmn;
    }

    /**
     * The context is unused here. The base form never masks and returns the raw id, which may be
     * null.
     */
    public String getDisplayID(Context context)
    {
        return getID();
    }

    public String getID()
    {
        return getID(false);
    }

    /**
     * A null name is replaced by "" and stored back, so after the first call the field itself is
     * no longer null.
     */
    public String getUserName()
    {
        try
        {
            if (this.name == null) {
                this.name = "";
            }
            return this.name;
        }
        catch (Exception e)
        {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
        return "";
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flag)
    {
        // The write order cmn, id, name must match the reads in BaseBuddy(Parcel). Changing one
        // side without the other swaps fields.
        out.writeString(this.cmn);
        out.writeString(this.id);
        out.writeString(this.name);
    }

    public static final Parcelable.Creator<BaseBuddy> CREATOR = new Parcelable.Creator<BaseBuddy>()
    {
        @Override
        public BaseBuddy createFromParcel(Parcel in)
        {
            return new BaseBuddy(in);
        }

        @Override
        public BaseBuddy[] newArray(int size)
        {
            return new BaseBuddy[size];
        }
    };

    /**
     * Takes id before cmn, unlike the parcel order.
     */
    public BaseBuddy(String id, String cmn, String name)
    {
        this.id = id;
        this.cmn = cmn;
        this.name = name;
    }

    public BaseBuddy(Parcel in)
    {
        this.cmn = null;
        this.id = null;
        this.name = null;

        this.cmn = in.readString();
        this.id = in.readString();
        this.name = in.readString();
    }

    public String getID(boolean forced)
    {
        return getID(forced, 3, '*');
    }

    private String getID(boolean forced, int maskCount, char maskChar)
    {
        if (forced) {
            return BrariNorUtil.getMailIDMasking(this.id, maskCount, maskChar);
        }
        return this.id;
    }
}
