/*
 * Describes one bundled media entry as Gson reads it from JSON, with nested objects for service
 * info, hash and image details. Every property is nullable and defaults to null, so a key missing
 * from the JSON leaves that property null.
 */
package com.drabenia.android.brarinor.uc3.msg.data

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin adds a no-argument constructor, which Gson can use
 * so that absent keys stay null.
 */
data class MsgBundleImageData (
    @SerializedName("key") val key : String? = null,
    @SerializedName("type") val type : String? = null,
    @SerializedName("event") val event : String? = null,
    @SerializedName("name") val name : String? = null,
    @SerializedName("mime") val mime : String? = null,
    @SerializedName("size") val size : String? = null,
    @SerializedName("duration") val duration : String? = null,
    @SerializedName("url.href") val urlHref : String? = null,
    @SerializedName("url.dn") val urlDn : String? = null,
    @SerializedName("url.th") val urlTh : String? = null,
    @SerializedName("param") val param : String? = null,
    @SerializedName("ver") val ver : String? = null,
    @SerializedName("expire") val expire : String? = null,
    @SerializedName("svc") val svc : String? = null,
    @SerializedName("svc.info") val svcInfo : SvcInfo? = null,
    @SerializedName("hash") val hash : Hash? = null,
    @SerializedName("packetCharge") val packetCharge : String? = null,
    @SerializedName("image") val image : Image? = null,
    @SerializedName("filepath") val filepath : String? = null
)
