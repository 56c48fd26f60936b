package com.drabenia.android.brarinor.lib.data.setting.valdatia

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Holds the limit sent under the ellavio key; nothing here bounds it.
 */
@Parcelize
data class MsgMaxLength(@SerializedName("ellavio") val ellavio: Int): Parcelable
