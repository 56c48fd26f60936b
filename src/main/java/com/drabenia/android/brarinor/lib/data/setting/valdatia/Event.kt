/*
 * Describes one event read by Gson. Every field but the two times is nullable, while startdate and
 * enddate have a constructor default of 0 and are var. @Parcelize generates the Parcel code.
 */
package com.drabenia.android.brarinor.lib.data.setting.valdatia

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class Event(
    @SerializedName("event_id")
    val eventId: Int?,
    @SerializedName("img_url")
    val imgUrl: String?,
    @SerializedName("landing_url")
    val landingUrl: String?,
    @SerializedName("popup_display_yn")
    val popupDisplayYn: String?,
    @SerializedName("event_type")
    val eventType: String?,
    @SerializedName("hide_type")
    val hideType: String?,
    @SerializedName("startdate")
    var startDate: Long = 0,
    @SerializedName("enddate")
    var endDate: Long = 0)  : Parcelable
