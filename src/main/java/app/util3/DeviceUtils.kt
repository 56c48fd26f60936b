/*
 * Uses the vibrator and window services to play a vibration pattern once and to measure window
 * width. Each method picks the newer platform API when the AndroidUtil version checks allow it.
 */
package app.util3

import android.annotation.SuppressLint
import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.DisplayMetrics
import android.view.WindowInsets
import android.view.WindowManager
import app.notification.NotificationHelper
import app.util3.AndroidUtil.hasAndroidR
import app.util3.AndroidUtil.hasAndroidS
import app.util3.AndroidUtil.hasOreo

object DeviceUtils {
    // All Device
    @SuppressLint("MissingPermission")
    fun setVibrate(context: Context, buzzPattern: String) {
        val vibrator: Vibrator
        // NotificationHelper turns the pattern string into millisecond timings. The -1 passed
        // below is the repeat index, meaning no repeat, so the waveform plays once.
        val milliSecondArray = NotificationHelper.getVibratorPattern(buzzPattern)
        if (hasAndroidS()) {
            val vibratorManager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibrator = vibratorManager.defaultVibrator!!
        } else {
            vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
        if (hasOreo()) vibrator.vibrate(VibrationEffect.createWaveform(milliSecondArray, -1)) else vibrator.vibrate(
            milliSecondArray, -1
        )
    }

    fun getMetricsWidthSize(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val width: Int
        if (hasAndroidR()) {
            val windowMetrics = windowManager.currentWindowMetrics
            val insets = windowMetrics.windowInsets
            // Insets are read ignoring visibility, so a hidden navigation bar is still subtracted.
            // For example, bounds 1080 wide with a 126 px right navigation bar and no cutout
            // return 954.
            val insetsToSubtract = insets.getInsetsIgnoringVisibility(
                WindowInsets.Type.navigationBars() or WindowInsets.Type.displayCutout()
            )
            val subtractWidth = insetsToSubtract.right + insetsToSubtract.left
            return windowMetrics.bounds.width() - subtractWidth
        } else {
            // On this branch, widthPixels of the default display is returned with no inset
            // subtraction.
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            width = displayMetrics.widthPixels
        }
        return width
    }
}
