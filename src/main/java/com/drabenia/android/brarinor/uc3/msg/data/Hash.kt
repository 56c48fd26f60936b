/*
 * Gson model mapping the JSON keys "value" and "size" to strings.
 */
package com.drabenia.android.brarinor.uc3.msg.data

import com.google.gson.annotations.SerializedName

data class Hash(
    @SerializedName("value") val value: String,
    @SerializedName("size") val size: String
)
