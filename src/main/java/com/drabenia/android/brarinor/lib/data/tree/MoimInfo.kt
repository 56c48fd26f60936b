/*
 * Describes one moim within a tree as Gson fills it from snake_case keys, keeping every value as a
 * String, flags and counts included. Gson builds the object through its no-argument constructor,
 * so a key missing from the JSON keeps the default shown here. As a Parcelable, it writes only a
 * marker, and its Creator rebuilds a default instance.
 */
package com.drabenia.android.brarinor.lib.data.tree

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

// @SerializedName은 JSON key, var 변수명은 JAVA 로 변환되기 위한 변수명

class MoimInfo: Parcelable{
    @SerializedName("tree_id")
    var treeId = ""
    @SerializedName("moim_id")
    var moimId = ""
    @SerializedName("moim_name")
    var moimName = ""
    @SerializedName("isdefault")
    var isDefault = ""
    @SerializedName("create_cmn")
    var createCmn = ""
    /**
     * Flags are the text "true" or "false", not Booleans, so callers compare strings; join and
     * bookmark start as "false".
     */
    @SerializedName("moim_join")
    var moimJoin = "false"
    @SerializedName("bookmark")
    var bookMark = "false"
    /**
     * Notification starts as "true" when the key is absent.
     */
    @SerializedName("notification")
    var notification = "true"
    @SerializedName("create_date")
    var createDate = ""
    @SerializedName("update_date")
    var updateDate = ""
    @SerializedName("newmsg")
    var newmsg = ""
    @SerializedName("newmsg_date")
    var newmsgDate = ""
    /**
     * Counts are strings as well, so "3" must be converted before any arithmetic.
     */
    @SerializedName("unread_count")
    var unreadCount = ""
    @SerializedName("member_count")
    var memberCount = ""
    @SerializedName("moim_desc")
    var moimDesc = ""

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MoimInfo> = Creator()
    }

    class Creator: Parcelable.Creator<MoimInfo> {
        override fun createFromParcel(parcel: Parcel): MoimInfo {
            parcel.readInt()
            return MoimInfo()
        }

        override fun newArray(size: Int): Array<MoimInfo?> {
            return arrayOfNulls(size)
        }

    }
}
