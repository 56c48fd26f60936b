/*
 * Maps five JSON keys into a gift's id, name, image URL, animation URL and display_yn string.
 * @Parcelize generates the Parcel code from the constructor.
 */
package com.drabenia.android.brarinor.lib.data.setting.valdatia

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class GiftShow(@SerializedName("id") val id: Int,
                    @SerializedName("name") val name: String,
                    @SerializedName("img_url") val imgUrl: String,
                    @SerializedName("img_url_animation") val animationUrl: String,
                    @SerializedName("display_yn") val displayYn: String): Parcelable
