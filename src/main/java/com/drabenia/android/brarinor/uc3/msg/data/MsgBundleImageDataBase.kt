/*
 * Wraps the JSON "ct" array as a list of MsgBundleImageData entries.
 */
package com.drabenia.android.brarinor.uc3.msg.data

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class MsgBundleImageDataBase(
    @SerializedName("ct") val ct: ArrayList<MsgBundleImageData>
)
