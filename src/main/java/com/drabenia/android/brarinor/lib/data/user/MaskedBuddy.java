/*
 * Buddy that can show a masked ID in place of its real one, and that is passed as a Parcelable.
 * getDisplayID picks the masked ID when one is present; the parcel carries the base fields plus
 * maskedId, but not requestFriend.
 */
package com.drabenia.android.brarinor.lib.data.user;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class MaskedBuddy extends BaseBuddy implements Parcelable {

    public String maskedId = null;

    /**
     * 가박친구 신청을 보냈는지 여부
     */
    public boolean requestFriend = false;

    public MaskedBuddy(String id, String name, String cmn, String maskedId) {
        super(id, name, cmn);
        this.maskedId = maskedId;
    }

    @Override
    public String getDisplayID(Context context) {
        // Falls back to getID() when maskedId is null or empty, so a buddy built with no masked ID
        // shows its real ID.
        return TextUtils.isEmpty(maskedId) ? getID() : maskedId;
    }

    /**
     * @see android.os.Parcelable.Creator
     */
    public static final Parcelable.Creator<MaskedBuddy> CREATOR = new Parcelable.Creator<MaskedBuddy>() {
        @Override
        public MaskedBuddy createFromParcel(Parcel source) {
            return new MaskedBuddy(source);
        }

        @Override
        public MaskedBuddy[] newArray(int size) {
            return new MaskedBuddy[size];
        }
    };

    /**
     * 사용하지 않음.
     *
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @param dest  : 버디정보
     * @param flags : 확장 플래그
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(maskedId);
    }

    public MaskedBuddy(Parcel in) {
        super(in);

        maskedId = null;
        // writeToParcel never writes requestFriend, so every unparceled buddy starts with it
        // false.
        requestFriend = false;

        maskedId = in.readString();

    }
}
