/*
 * Buddy record that adds a birthday, a lunar/solar marker (blunar) and a mobile number to the
 * BaseBuddy fields, and is passed between components as a Parcelable. writeToParcel and the Parcel
 * constructor work as a pair: the base fields go first, then the three strings in a fixed order.
 */
package com.drabenia.android.brarinor.lib.data.user;

import android.os.Parcel;
import android.os.Parcelable;

public class BrariNorBuddy extends BaseBuddy implements Parcelable {

    /**
     * 생일
     */
    public String birthday;

    /**
     * 양음력 구분자
     */
    public String blunar;

    /**
     * 전화번호
     */
    public String mobile;

    public BrariNorBuddy(String id, String name, String cmn, String birthday, String blunar, String mobile) {
        super(id, cmn, name);
        this.birthday = birthday;
        this.blunar = blunar;
        this.mobile = mobile;
    }


    /**
     * @see android.os.Parcelable.Creator
     */
    public static final Parcelable.Creator<BrariNorBuddy> CREATOR = new Parcelable.Creator<BrariNorBuddy>() {
        @Override
        public BrariNorBuddy createFromParcel(Parcel source) {
            return new BrariNorBuddy(source);
        }

        @Override
        public BrariNorBuddy[] newArray(int size) {
            return new BrariNorBuddy[size];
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

        // These three writes must stay in the same order as the reads in the Parcel constructor; a
        // Parcel carries no field names, so reordering one side shifts every value.
        dest.writeString(birthday);
        dest.writeString(blunar);
        dest.writeString(mobile);
    }

    public BrariNorBuddy(Parcel in) {
        // The base class reads its fields first, matching super.writeToParcel, which writes them
        // first.
        super(in);

        birthday = in.readString();
        blunar = in.readString();
        mobile = in.readString();
    }

}
