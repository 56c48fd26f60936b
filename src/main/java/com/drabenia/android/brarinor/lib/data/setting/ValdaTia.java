/*
 * Holds a version number, an update time in epoch seconds and a crash-disable flag, and passes
 * them between components as a Parcelable. The public constructor turns a date string into
 * seconds. The Parcel constructor must read the three fields in the same order that writeToParcel
 * writes them (int, long, byte), and CREATOR rebuilds instances through that constructor.
 */
package com.drabenia.android.brarinor.lib.data.setting;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;

public class ValdaTia implements Parcelable {
    public int version = -1;
    /**
     * Stays -1 when the constructor's date string cannot be parsed, because the parse exception is
     * swallowed.
     */
    public long updateUTC = -1;
    public boolean crashDisable = false;

    public ValdaTia(int version, String updateDate, boolean crashDisable) {
        this.version = version;
        try {
            // The pattern is year, month, day, hour and minute followed by a zone offset; the
            // milliseconds are divided by 1000, so the stored value is in seconds.
            this.updateUTC = new SimpleDateFormat("yyyyMMddHHmmZZZ").parse(updateDate).getTime() / 1000;
        } catch (Exception e) {
        }
        this.crashDisable = crashDisable;
    }

    protected ValdaTia(Parcel in) {
        version = in.readInt();
        updateUTC = in.readLong();
        crashDisable = in.readByte() != 0x00;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(version);
        dest.writeLong(updateUTC);
        dest.writeByte((byte) (crashDisable ? 0x01 : 0x00));
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<ValdaTia>() {
        @Override
        public ValdaTia createFromParcel(Parcel in) {
            return new ValdaTia(in);
        }

        @Override
        public ValdaTia[] newArray(int size) {
            return new ValdaTia[size];
        }
    };

    public String toString() {
        String result = "";
        try {
            result = "version=" + this.version + ", updateUTC=" + this.updateUTC + ", crashDisable=" + this.crashDisable;
        } catch (Exception e) {
        }
        return result;
    }
}
