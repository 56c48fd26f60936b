/*
 * Implements several unrelated callback interfaces in one class, with the constructor's mode
 * selecting behaviour. Modes 3 to 8 pick named Easing curves in getInterpolation, and any other
 * mode uses a fixed spline. Modes 11 and 12 pick pinch-zoom and progress-bar handling in
 * onPostImageLoad, and any other mode gets generic scaling. The remaining members ignore mode. Two
 * of them are fling-velocity helpers that write into or read from caller-supplied objects, and the
 * rest are fixed answers for the splash, predicate and length-counter interfaces.
 */
package app.ui.callbacks

import androidx.constraintlayout.core.motion.utils.Easing
import androidx.core.splashscreen.SplashScreen
import androidx.core.util.Predicate
import androidx.core.view.VelocityTrackerCompat
import androidx.core.view.ViewConfigurationCompat
import android.content.Context
import meldenia.view.MeldeniaUtils
import android.graphics.drawable.BitmapDrawable
import android.text.Editable
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.ProgressBar
import app.image.loader.ImageLoadCallback
import com.google.android.material.textfield.TextInputLayout
import com.drabenia.android.brarinor.uclib.extchar.view.vertical.VerticalScrollView
import com.drabenia.android.brarinor.uclib.image.pinchzoom.PinchZoomImageView

/**
 * 단일 클래스로 다수의 콜백 인터페이스를 구현하는 클래스이다.
 *
 * mode 값에 따라 getInterpolation(), onPostImageLoad() 메서드의 동작이 달라진다.
 */
class ConfigurableCallbacks(private val mode: Int) :
    Interpolator,
    SplashScreen.KeepOnScreenCondition,
    ImageLoadCallback,
    Predicate<Any?>,
    TextInputLayout.LengthCounter {

    /**
     * The curve is looked up by name on every call rather than kept in a field.
     */
    override fun getInterpolation(input: Float): Float {
        return when (mode) {
            3 -> Easing.getInterpolator("standard").get(input.toDouble()).toFloat()
            4 -> Easing.getInterpolator("accelerate").get(input.toDouble()).toFloat()
            5 -> Easing.getInterpolator("decelerate").get(input.toDouble()).toFloat()
            6 -> Easing.getInterpolator("linear").get(input.toDouble()).toFloat()
            7 -> Easing.getInterpolator("anticipate").get(input.toDouble()).toFloat()
            8 -> Easing.getInterpolator("overshoot").get(input.toDouble()).toFloat()
            else -> Easing.getInterpolator("spline(0.0, 0.2, 0.4, 0.6, 0.8 ,1.0, 0.8, 1.0, 0.9, 1.0)").get(input.toDouble()).toFloat()
        }
    }

    /**
     * Writes the scaled minimum fling velocity into index 0 and the maximum into index 1 for the
     * event's device, source and given axis, so the array needs at least two slots and the context
     * and event must be non-null.
     */
    fun calculateFlingVelocityThresholds(
        motionInputDevice: Context?,
        viewConfiguration: IntArray?,
        motionEvent: MotionEvent?,
        axis: Int
    ) {
        val viewConfigurationG = ViewConfiguration.get(motionInputDevice)
        viewConfiguration!![0] = ViewConfigurationCompat.getScaledMinimumFlingVelocity(motionInputDevice!!, viewConfigurationG, motionEvent!!.deviceId, axis, motionEvent.source)
        viewConfiguration[1] = ViewConfigurationCompat.getScaledMaximumFlingVelocity(motionInputDevice, viewConfigurationG, motionEvent.deviceId, axis, motionEvent.source)
    }

    fun getCurrentVelocity(velocityTracker: VelocityTracker?, motionEvent: MotionEvent?, axis: Int): Float {
        velocityTracker!!.addMovement(motionEvent)
        // Units of 1000 make the computed velocity pixels per second; the tracker must be non-null
        // and accumulates the event.
        velocityTracker.computeCurrentVelocity(1000)
        return VelocityTrackerCompat.getAxisVelocity(velocityTracker, axis)
    }

    override fun shouldKeepOnScreen(): Boolean {
        // Returning false lets the splash screen be dismissed at the first chance.
        return false
    }

    /**
     * loaded is the load outcome. Each mode reacts differently to success and failure.
     */
    override fun onPostImageLoad(imageView: ImageView?, loaded: Boolean, data: Any?, extra: Any?) {
        when (mode) {
            11 -> {
                // Mode 11 requires a PinchZoomImageView, or the cast throws ClassCastException;
                // both outcomes reset zoom and scroll, and only failure also clears the bitmap.
                val pinchZoomImageView = imageView as PinchZoomImageView
                if (loaded) {
                    pinchZoomImageView.registrationInfo = true
                    pinchZoomImageView.resetImageZoomScroll()
                    return
                }
                pinchZoomImageView.registrationInfo = false
                pinchZoomImageView.resetImageZoomScroll()
                pinchZoomImageView.setImageBitmap(null)
            }
            // Mode 12 expects the view's tag to hold its ProgressBar, which is hidden after
            // success and failure alike.
            12 -> {
                if (!loaded) {
                    imageView!!.setBackgroundResource(MeldeniaUtils.getMeldeniaItemErrorResId())
                }
                (imageView!!.tag as ProgressBar).visibility = View.GONE
            }
            else -> {
                // The generic mode leaves a failed load untouched.
                if (!loaded) {
                    return
                }
                // Requires the loaded drawable to be a BitmapDrawable, or the cast throws.
                val bitmap = imageView!!.drawable as BitmapDrawable
                // Both sides must be under 50: a 40x30 image gets 50 px padding and FIT_CENTER,
                // while 40x60 falls through to CENTER_CROP.
                if (bitmap.intrinsicWidth < 50 && bitmap.intrinsicHeight < 50) {
                    imageView.setPadding(50, 50, 50, 50)
                    imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                    return
                }
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            }
        }
    }

    /**
     * or, and and negate only forward to the interface defaults, which build on test.
     */
    override fun or(other: Predicate<in Any?>): Predicate<Any?> {
        return super.or(other)
    }

    override fun and(other: Predicate<in Any?>): Predicate<Any?> {
        return super.and(other)
    }

    override fun negate(): Predicate<Any?> {
        return super.negate()
    }

    override fun test(value: Any?): Boolean {
        // Matches only null, so negate() yields a predicate that matches any non-null value.
        return value == null
    }

    override fun countLength(editable: Editable?): Int {
        // Counts every character of the text, and a null editable counts as 0.
        return editable?.length ?: 0
    }
}
