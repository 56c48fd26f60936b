/*
 * Base dialog that sizes its window when attached and tells an optional DialogClickListener about
 * each dismiss before closing. On attach, the window width becomes the display width, or the
 * display height in landscape, minus marginWidth converted to pixels. When built from an
 * AppCompatActivity, it registers with that activity's lifecycle so close() runs on ON_DESTROY.
 * Exceptions in dismissing and sizing are swallowed and logged only when LogConfig.LOG_ENABLE is
 * set.
 */
package com.drabenia.android.brarinor.uclib.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.drabenia.android.brarinor.R
import app.dialog2.DialogClickListener
import app.log.AppLogger
import app.log.LogConfig
import androidx.appcompat.app.AppCompatActivity
import app.util3.AndroidUtil

/**
 * Auto-closes on the host's ON_DESTROY, but only when the context passed in is an AppCompatActivity; other
 * contexts must dismiss it themselves.
 */
open class BaseCustomDialog @JvmOverloads constructor(context: Context, themeResId: Int = R.style.Theme_ChatOn_Dialog): Dialog(context, themeResId), LifecycleObserver {

    /**
     * Total horizontal margin in dip, subtracted once rather than per side. For example, at a
     * density factor of 3 it removes 180px, so a 1080px display gives a 900px-wide window.
     */
    val marginWidth = 60
    var dialogClickListener: DialogClickListener? = null

    fun setDialogButtonClickListener(listener: DialogClickListener?) {
        this.dialogClickListener = listener
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun close() {
        // This check keeps an ON_DESTROY that comes after a manual dismiss from dismissing again
        // and calling onDismiss a second time.
        if (isShowing)
            dismiss()
    }

    override fun dismiss() {
        try {
            // The listener is told before the window closes. If onDismiss throws, the catch below
            // skips super.dismiss, so the dialog stays on screen.
            if (this.dialogClickListener != null)
                dialogClickListener!!.onDismiss()
            super.dismiss()
        } catch (e: Exception) {
            if (LogConfig.LOG_ENABLE)
                AppLogger.e(e.message)
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        try {
            val orientation = context.resources.configuration.orientation
            var width = AndroidUtil.getDisplayWidth(context)
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                width = AndroidUtil.getDisplayHeight(context)
            }
            val lp = this.window?.attributes
            lp?.width = width - AndroidUtil.convertDipToPixel(context, marginWidth)
            // If there is no window, lp is null and the cast throws. The catch then leaves the
            // window at its theme's default size.
            this.window?.attributes = lp as WindowManager.LayoutParams
        } catch (e: Exception) {
            if (LogConfig.LOG_ENABLE)
                AppLogger.e(e)
        }

    }

    init {
        // Registration happens at construction, so the observer is added even for a dialog that is
        // never shown. In that case close() does nothing, because isShowing is false.
        if(context is AppCompatActivity){
            context.lifecycle.addObserver(this)
        }

    }
}
