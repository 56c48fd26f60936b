/*
 * Maps eight JSON keys into three flags, four strings and one integer. @Parcelize generates the
 * Parcel code from the constructor, so every property is carried when the object is passed between
 * Android components.
 */
package com.drabenia.android.brarinor.lib.data.setting.valdatia

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class ChatGptInfo(
    @SerializedName("profile_enable")
    val profile_enable: Boolean,
    @SerializedName("cmn")
    val cmn: String,

    @SerializedName("email_id")
    val email_id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("hide_option_enable")
    val hide_option_enable: Boolean,

    @SerializedName("profile_img_seq")
    val profile_img_seq: Int,

    @SerializedName("title")
    val title:String,

    @SerializedName("group_enable")
    val group_enable: Boolean,
): Parcelable
