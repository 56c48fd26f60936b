/*
 * Holds the single "forwardable" string read from the "svc.info" object.
 */
package com.drabenia.android.brarinor.uc3.msg.data

import com.google.gson.annotations.SerializedName

data class SvcInfo(
    @SerializedName("forwardable") val forwardable: String
)
