/*
 * Holds one message event in a room: tree, moim, message and author identifiers, plus an action
 * string that starts as "0".
 */
package com.drabenia.android.brarinor.lib.data.tmsg

import android.os.Parcel
import android.os.Parcelable

class TRoomMsgEvent: Parcelable {
    var eventStr = ""
    var treeId = ""
    var moimId = ""
    var messageId = ""              // 메시지 아이디
    var authorCmn = ""              // 메시지 보낸 사람
    var authorId = ""               // 메시지 보낸 사람
    var authorName = ""             // 메시지 보낸 사람
    var action = "0"


    override fun describeContents(): Int {
        return 0
    }

    /**
     * The parcel gets one marker int and no field values; Creator.createFromParcel reads that int
     * and returns a new event with the defaults, so any change here needs the matching change
     * there.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TRoomMsgEvent> = Creator()
    }

    class Creator : Parcelable.Creator<TRoomMsgEvent> {
        override fun createFromParcel(parcel: Parcel): TRoomMsgEvent {
            parcel.readInt()
            return TRoomMsgEvent()
        }

        override fun newArray(size: Int): Array<TRoomMsgEvent?> {
            return arrayOfNulls(size)
        }
    }
}
