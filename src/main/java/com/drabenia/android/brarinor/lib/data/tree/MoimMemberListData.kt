/*
 * Models a Gson-parsed moim member list response: code and message strings, plus a body holding
 * tree_id, moim_id and the member list. The outer class and its nested body are both Parcelable in
 * the same way: each writes one marker int, and its Creator reads that int back and returns a new
 * default instance.
 */
package com.drabenia.android.brarinor.lib.data.tree

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class MoimMemberListData: Parcelable {

    @SerializedName("code")
    var code = ""

    @SerializedName("message")
    var message = ""

    /**
     * Starts as an empty body, so it is non-null even when the response omits body.
     */
    @SerializedName("body")
    var moimMemberInfoData : MoimMemberInfoData = MoimMemberInfoData()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MoimMemberListData> = Creator()
    }

    class Creator : Parcelable.Creator<MoimMemberListData> {
        override fun createFromParcel(parcel: Parcel): MoimMemberListData {
            parcel.readInt()
            return MoimMemberListData()
        }

        override fun newArray(size: Int): Array<MoimMemberListData?> {
           return arrayOfNulls(size)
        }

    }

    class MoimMemberInfoData: Parcelable{

        /**
         * Stays null when the JSON has no list key, so callers need a null check before iterating.
         */
        @SerializedName("list")
        var moimMemberList : ArrayList<MoimMemberInfo>? = null

        @SerializedName("tree_id")
        var treeId = ""

        @SerializedName("moim_id")
        var moimId = ""

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MoimMemberInfoData> = Creator()
        }

        class Creator: Parcelable.Creator<MoimMemberInfoData>{
            override fun createFromParcel(parcel: Parcel): MoimMemberInfoData {
                parcel.readInt()
                return MoimMemberInfoData()
            }

            override fun newArray(size: Int): Array<MoimMemberInfoData?> {
                return arrayOfNulls(size)
            }

        }

    }
}
