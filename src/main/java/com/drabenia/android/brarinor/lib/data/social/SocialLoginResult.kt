/*
 * Holds a social login response that Gson fills from the keys code, type, id and token, and
 * carries it between Android components as a Parcelable. Writing and reading must use the same
 * order: an optional int code, then type, id and token as strings.
 */
package com.drabenia.android.brarinor.lib.data.social

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SocialLoginResult(
    @SerializedName("code")
    val code: Int?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("token")
    val token: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading flag tells whether a code value follows
        if (code == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(code)
        }
        parcel.writeString(type)
        parcel.writeString(id)
        parcel.writeString(token)
    }

    class Creator : Parcelable.Creator<SocialLoginResult> {
        override fun createFromParcel(parcel: Parcel): SocialLoginResult {
            // Reads fields in write order; with code = 7 the parcel starts 1, 7, so the nonzero
            // flag makes the next int the code, while a null code leaves only 0 and no second int
            // is read.
            return SocialLoginResult(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SocialLoginResult?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SocialLoginResult> = Creator()
    }

}
