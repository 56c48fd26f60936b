/*
 * Holds one invite candidate as a parcelable BaseBuddy: a display name plus a phone number for
 * SMS, or a Facebook id, and a flag saying the invite was sent. writeToParcel writes these after
 * the base class's fields, and CREATOR builds instances back from a parcel.
 */
package com.drabenia.android.brarinor.uc3.buddy.invite;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;

import app.buddy.invite.BuddyInviteDataCreator;

public class BuddyInviteData extends BaseBuddy {
    public static final int TYPE_SMS = 0;
    public static final int TYPE_FACEBOOK = 1;
    public static final Parcelable.Creator<BuddyInviteData> CREATOR = new BuddyInviteDataCreator();
    /**
     * New entries default to SMS; TYPE_FACEBOOK is the other type defined here.
     */
    public int type = TYPE_SMS;
    public String phone;
    public String facebookId = null;
    public boolean isSend = false;

    public BuddyInviteData(String name, String phone) {
        super();

        this.name = name;
        this.phone = phone;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // After the base fields come type, phone, facebookId and then isSend as a single byte (1
        // for true, 0 for false); any reader has to consume them in this same order.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.type);
        dest.writeString(this.phone);
        dest.writeString(this.facebookId);
        dest.writeByte(this.isSend ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public BuddyInviteData(Parcel parcel) {
        super(parcel);
    }


}  //end of BuddyInviteData class
