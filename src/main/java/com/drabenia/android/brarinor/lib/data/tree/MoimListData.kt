/*
 * Wraps a Gson-parsed moim list response: code and message strings, plus the body array as
 * MoimInfo items, left null when body is absent.
 */
package com.drabenia.android.brarinor.lib.data.tree

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class MoimListData{
    @SerializedName("code")
    var code = ""

    @SerializedName("message")
    var message = ""

    @SerializedName("body")
    var moimList : ArrayList<MoimInfo>? = null
}
