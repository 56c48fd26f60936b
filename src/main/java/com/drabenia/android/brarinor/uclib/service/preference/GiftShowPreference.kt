/*
 * Stores and reads a gift-show list and a popup flag in one SharedPreferences file, through one
 * lazily created instance handed out by getInstance. The list is kept as a Gson JSON string under
 * CONFIG_MDP_LIST. saveGiftShowPreferences writes that string, getGiftShowList parses it back, and
 * getGiftShowIcon scans the parsed result. The boolean under CONFIG_MDP_POPUP is written by
 * setDisplayGiftPopup and read by getDisplayGiftPopup, and clearInfo resets both keys. The writers
 * and the list parser catch any exception, log it only when LogConfig.LOG_ENABLE is on, and return
 * normally.
 */
package com.drabenia.android.brarinor.uclib.service.preference

import android.content.Context
import android.content.SharedPreferences
import app.log.AppLogger
import app.log.LogConfig
import app.util.PrefKeys
import app.util3.AndroidUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.drabenia.android.brarinor.lib.data.setting.valdatia.GiftShow
import java.lang.reflect.Type

/**
 * Singleton over the "brarinor_giftshow" preferences file, which holds a JSON list of GiftShow
 * entries and a popup flag.
 */
class GiftShowPreference private constructor() {

    /**
     * Putting null for the list key removes it, so getGiftShowList afterwards returns an empty
     * list; the popup flag is written as false rather than removed.
     */
    fun clearInfo(context: Context) {

        try {
            val sharedPreference = getSharedPreferences(context)
            val editor: SharedPreferences.Editor = sharedPreference.edit()
            editor.putString(CONFIG_MDP_LIST, null)
            editor.putBoolean(CONFIG_MDP_POPUP, false)

            AndroidUtil.applySharedPreferencesEditor(editor)

        } catch (e: Exception) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e)
            }
        }
    }

    /**
     * A missing key reads as false; unlike the other accessors, this one has no try/catch.
     */
    fun getDisplayGiftPopup(context: Context): Boolean {

        val sharedPreference = getSharedPreferences(context)
        return sharedPreference.getBoolean(CONFIG_MDP_POPUP, false)
    }

    // Returns the first entry marked for display ("Y"), or null if none is.
    fun getGiftShowIcon(context: Context): GiftShow? {


        // The stored JSON is parsed afresh on every call, and the match is case-sensitive, so an
        // entry with "y" is never returned.
        val iterator = getGiftShowList(context).iterator()
        while (iterator.hasNext()) {
            val giftShowData = iterator.next()
            if (giftShowData.displayYn == "Y") {
                return giftShowData
            }
        }
        return null
    }

    fun getGiftShowList(context: Context): List<GiftShow> {


        try {
            val sharedPreference = getSharedPreferences(context)
            val isString = sharedPreference.getString(CONFIG_MDP_LIST, null)

            // A missing or cleared key (null) and an empty string both give an empty list without
            // calling Gson.
            return if (isString == null || isString.isEmpty()) {
                emptyList()
            } else {
                val gson = Gson()
                // The anonymous TypeToken subclass keeps the generic List<GiftShow> type at
                // runtime, so Gson builds GiftShow elements instead of untyped maps.
                val objectType: Type = object : TypeToken<List<GiftShow>>() {  }.type
                // Malformed JSON throws here and is caught below, which turns it into an empty
                // list.
                val giftList: List<GiftShow> = gson.fromJson(isString, objectType)

                giftList

            }


        } catch (e: Exception) {

            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e)
            }
            return emptyList()
        }
    }

    /**
     * A null or empty list leaves the stored list as it was. For example, saving emptyList() after
     * [A] still reads back [A]; only clearInfo removes it.
     */
    fun saveGiftShowPreferences(context: Context, list: List<GiftShow>?) {

        if (list != null) {
            try {
                if (!list.isNullOrEmpty()) {
                    val sharedPreference = getSharedPreferences(context)

                    val gson = Gson()
                    val json = gson.toJson(list)
                    val editor: SharedPreferences.Editor = sharedPreference.edit()
                    editor.putString(CONFIG_MDP_LIST, json)
                    AndroidUtil.applySharedPreferencesEditor(editor)
                }
            } catch (e: Exception) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e)
                }
            }
        }
    }

    fun setDisplayGiftPopup(context: Context, set: Boolean) {

        try {
            val sharedPreference = getSharedPreferences(context)
            val editor: SharedPreferences.Editor = sharedPreference.edit()
            editor.putBoolean(CONFIG_MDP_POPUP, set)


            AndroidUtil.applySharedPreferencesEditor(editor)

        } catch (e: Exception) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e)
            }
        }
    }

    private fun getSharedPreferences(context: Context): SharedPreferences {
        // All keys in this class live in this one named preferences file.
        return PrefKeys.getBrariNorSharedPreferences(context, "brarinor_giftshow")
    }

    companion object {
        const val CONFIG_MDP_LIST = "config_mdp_giftshow_list"
        const val CONFIG_MDP_POPUP = "config_mdp_gift_popup"

        /**
         * Volatile makes the unlocked read in getInstance see an instance fully published by
         * another thread.
         */
        @Volatile
        private var instance: GiftShowPreference? = null

        /**
         * The next getInstance builds a new object; the stored data lives in preferences and is
         * untouched.
         */
        fun clearInstance() {
            instance = null
        }


        fun getInstance(): GiftShowPreference {

            // Double-checked locking: the fast path skips the lock, and the recheck inside it
            // means two racing threads create only one instance.
            return instance ?: synchronized(this) {


                instance ?: GiftShowPreference().also { instance = it }
            }
        }



    }

}
