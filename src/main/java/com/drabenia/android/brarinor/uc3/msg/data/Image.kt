/*
 * Image measurements and thumbnail details, mapped by Gson from snake_case JSON keys to camelCase
 * properties.
 */
package com.drabenia.android.brarinor.uc3.msg.data

import com.google.gson.annotations.SerializedName

/**
 * Widths and heights arrive as strings, not numbers, so numeric use needs parsing.
 */
data class Image(
    @SerializedName("org_width") val orgWidth: String,
    @SerializedName("org_height") val orgHeight: String,
    @SerializedName("thumb_width") val thumbWidth: String,
    @SerializedName("thumb_height") val thumbHeight: String,
    @SerializedName("view_width") val viewWidth: String,
    @SerializedName("view_height") val viewHeight: String,
    @SerializedName("thumb_type") val thumbType: String,
    @SerializedName("thumb_url") val thumbUrl: String
)
