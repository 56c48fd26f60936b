/*
 * Holds the response to a moim setting request: code, message and a body naming the tree and moim,
 * with an integer action.
 */
package com.drabenia.android.brarinor.lib.data.tree

import com.google.gson.annotations.SerializedName

class MoimSet {

    @SerializedName("code")
    var code = ""

    @SerializedName("message")
    var message = ""

    @SerializedName("body")
    var moimSetInfo = MoimSetInfo()

    class MoimSetInfo{
        @SerializedName("tree_id")
        var treeId: String? = ""

        @SerializedName("moim_id")
        var moimId: String? = ""

        // -1 remains when the response has no action key.
        @SerializedName("action")
        var action = -1
    }
}
