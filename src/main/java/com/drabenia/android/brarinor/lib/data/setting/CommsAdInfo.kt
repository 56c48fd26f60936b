/*
 * Carries a click URL and an image URL, which Gson fills from click_url and image_url, and passes
 * them through a Parcel by hand.
 */
package com.drabenia.android.brarinor.lib.data.setting

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CommsAdInfo() : Parcelable {
    @SerializedName("click_url")
    @Expose
    var clickUrl: String? = null
        set(value) {
            field = value
        }
    @SerializedName("image_url")
    @Expose
    var imageUrl: String? = null
        set(value) {
            field = value
        }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommsAdInfo> = object : Parcelable.Creator<CommsAdInfo> {
            override fun createFromParcel(source: Parcel): CommsAdInfo = CommsAdInfo(source)
            override fun newArray(size: Int): Array<CommsAdInfo?> = arrayOfNulls(size)
        }
    }

    /**
     * This must read in the same order writeToParcel writes, or the two URLs swap fields.
     */
    constructor(parcel: Parcel) : this() {
        clickUrl = parcel.readString()
        imageUrl = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(clickUrl)
        dest.writeString(imageUrl)
    }

    override fun describeContents(): Int = 0
}
