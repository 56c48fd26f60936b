/*
 * Extends BaseBuddy with a moim join date and resolves, on demand, a Buddy record for the member,
 * together with whether an add-buddy action should be offered. The private lookup uses the login
 * user or BuddyManager by cmn. The public method caches its result in buddyData and falls back to
 * a Buddy built from the member's own id, cmn and name.
 */
package com.drabenia.android.brarinor.lib.data.tree

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.drabenia.android.brarinor.lib.data.user.BaseBuddy
import com.drabenia.android.brarinor.lib.data.user.Buddy

import app.prefs.LoginUtils

import app.bridge.BrariNorUtil

import app.buddy3.BuddyManager

class MoimMemberInfo : BaseBuddy() {
    @SerializedName("join_date")
    var joinDate = ""

    var buddyData: Buddy? = null
    var showAddBuddy = true

    /**
     * If forceUpdata is false, a cached buddyData is returned without a lookup. The result is
     * never null: when the lookup fails, a fallback Buddy is built, and showAddBuddy turns false
     * only if id is the master or the current user.
     */
    fun getBuddyData(context: Context, forceUpdata: Boolean): Buddy {
        if (forceUpdata) {
            buddyData = getBuddyData(context)
        } else if (buddyData == null) {
            buddyData = getBuddyData(context)
        }
        if (buddyData == null) {
            buddyData = Buddy(BaseBuddy(id, cmn, name))
            if (BrariNorUtil.isMaster(context, id) || BrariNorUtil.isMySelf(context, id)) showAddBuddy =
                false
        }
        return buddyData!!
    }

    /**
     * Setting buddyData here also clears any cache on failure. A null result from BuddyManager
     * leaves showAddBuddy unchanged. Otherwise, it is false when isBrariNorBuddy is true or the id
     * is the master or oneself.
     */
    private fun getBuddyData(context: Context): Buddy? {
        var buddy: Buddy?
        buddy = when (this.cmn) {
            LoginUtils.getLoginCMN(context) -> {
                Buddy(LoginUtils.getBrariNorUser(context))
            }
            else -> {
                BuddyManager.getInstance(context).getBuddyByCMN(cmn)
            }
        }

        buddyData = buddy
        if (buddy != null) showAddBuddy =
            !(buddy.isBrariNorBuddy || BrariNorUtil.isMaster(context,
                buddy.id) || BrariNorUtil.isMySelf(context, buddy.id))
        return buddyData
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MoimMemberInfo> = Creator()
    }

    class Creator: Parcelable.Creator<MoimMemberInfo>{
        override fun createFromParcel(parcel: Parcel): MoimMemberInfo {
            parcel.readInt()
            return MoimMemberInfo()
        }

        override fun newArray(size: Int): Array<MoimMemberInfo?> {
            return arrayOfNulls(size)
        }

    }
}
