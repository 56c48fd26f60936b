/*
 * Holds duplicate-account data that Gson fills from the JSON keys named in each SerializedName,
 * and can be passed between Android components as a Parcelable. All six fields are strings,
 * including the count and the allowed flag, so callers parse them.
 */
package com.drabenia.android.brarinor.join.telrovex.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TelroVexDupInfo implements Parcelable {

    @SerializedName("session_token")
    @Expose
    public String session_token;

    @SerializedName("dup_yn")
    @Expose
    public String dup_yn;

    @SerializedName("login_type")
    @Expose
    public String login_type;

    @SerializedName("masked_dup_email")
    @Expose
    public String masked_dup_email;

    @SerializedName("nid_count")
    @Expose
    public String nid_count;

    @SerializedName("is_allowed")
    @Expose
    public String is_allowed;

    /**
     * Android uses this creator to rebuild the object from a Parcel; it delegates to the Parcel
     * constructor below.
     */
    public static final Parcelable.Creator<TelroVexDupInfo> CREATOR = new Parcelable.Creator<TelroVexDupInfo>() {
        @Override
        public TelroVexDupInfo createFromParcel(Parcel in) {
            return new TelroVexDupInfo(in);
        }

        @Override
        public TelroVexDupInfo[] newArray(int size) {
            return new TelroVexDupInfo[size];
        }
    };


    /**
     * Gives Gson a plain no-argument way to create the object before it fills the fields.
     */
    public TelroVexDupInfo() {
        super();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in TelroVexDupInfo(Parcel). Adding or reordering a
        // field means changing both, or values land in the wrong fields. writeString accepts null,
        // so unset fields come back as null.
        dest.writeString(session_token);
        dest.writeString(dup_yn);
        dest.writeString(login_type);
        dest.writeString(masked_dup_email);
        dest.writeString(nid_count);
        dest.writeString(is_allowed);
    }

    public TelroVexDupInfo(Parcel in) {
        super();
        session_token = in.readString();
        dup_yn = in.readString();
        login_type = in.readString();
        masked_dup_email = in.readString();
        nid_count = in.readString();
        is_allowed = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }
}
