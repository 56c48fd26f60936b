package app.ui.callbacks

import A.Interpolators
import C.ResultCallback
import Y.ActionPanelPredicate
import Y.PredicateOps
import Z.FileBoxEventReceiver
import Z.FileBoxGridScrollListener
import Z.VelocityHelper
import Z.VelocityTrackerHelper
import meldenia.view.MeldeniaUtils
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.text.Editable
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageView
import android.widget.ProgressBar
import app.form.UpgradeDialogCallback
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.appevents.`AppEventsManager$start$1`
import com.facebook.appevents.internal.ActivityLifecycleTracker
import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.InstrumentManager
import com.google.android.material.textfield.TextInputLayout
import com.drabenia.android.brarinor.uclib.extchar.view.vertical.VerticalScrollView
import com.drabenia.android.brarinor.uclib.image.pinchzoom.PinchZoomImageView
import org.json.JSONObject
import W.LoginManager
import z5.ImageLoadCallback

/**
 * 단일 클래스로 다수의 콜백 인터페이스를 구현하는 클래스이다.
 *
 * mode 값에 따라 onCompleted(), getInterpolation(), onPostImageLoad() 메서드의 동작이 달라진다.
 */
class ConfigurableCallbacks(private val mode: Int) :
    FeatureManager.Callback,
    ResultCallback,
    UpgradeDialogCallback,
    ImageLoadCallback,
    LoginManager,
    ActionPanelPredicate,
    FileBoxEventReceiver,
    FileBoxGridScrollListener,
    FacebookSdk.GraphRequestCreator {

    /**
     * The mode picks which static handler gets the flag. Modes 0 to 2 go to InstrumentManager, 19
     * to 23 to FacebookSdk and 24 to 28 to AppEventsManager$start$1. Every other mode, including
     * the interpolation and image modes, falls through to ActivityLifecycleTracker.d.
     */
    override fun onCompleted(z: Boolean) {
        when (mode) {
            0 -> InstrumentManager.a(z)
            1 -> InstrumentManager.b(z)
            2 -> InstrumentManager.c(z)
            19 -> FacebookSdk.b(z)
            20 -> FacebookSdk.f(z)
            21 -> FacebookSdk.g(z)
            22 -> FacebookSdk.c(z)
            23 -> FacebookSdk.h(z)
            24 -> `AppEventsManager$start$1`.d(z)
            25 -> `AppEventsManager$start$1`.c(z)
            26 -> `AppEventsManager$start$1`.a(z)
            27 -> `AppEventsManager$start$1`.e(z)
            28 -> `AppEventsManager$start$1`.b(z)
            else -> ActivityLifecycleTracker.d(z)
        }
    }

    override fun createPostRequest(
        accessToken: AccessToken?,
        str: String?,
        jSONObject: JSONObject?,
        callback: GraphRequest.Callback?
    ): GraphRequest {
        return FacebookSdk.e(accessToken, str, jSONObject, callback)
    }

    /**
     * Modes 3 to 8 select a named curve, and any other mode uses the spline curve. The input is
     * widened to Double and the result narrowed back to Float.
     */
    override fun getInterpolation(f: Float): Float {
        return when (mode) {
            3 -> Interpolators.getInterpolator("standard").get(f.toDouble()).toFloat()
            4 -> Interpolators.getInterpolator("accelerate").get(f.toDouble()).toFloat()
            5 -> Interpolators.getInterpolator("decelerate").get(f.toDouble()).toFloat()
            6 -> Interpolators.getInterpolator("linear").get(f.toDouble()).toFloat()
            7 -> Interpolators.getInterpolator("anticipate").get(f.toDouble()).toFloat()
            8 -> Interpolators.getInterpolator("overshoot").get(f.toDouble()).toFloat()
            else -> Interpolators.getInterpolator("spline(0.0, 0.2, 0.4, 0.6, 0.8 ,1.0, 0.8, 1.0, 0.9, 1.0)").get(f.toDouble()).toFloat()
        }
    }

    override fun calculateFlingVelocityThresholds(
        motionInputDevice: Context?,
        viewConfiguration: IntArray?,
        motionEvent: MotionEvent?,
        i: Int
    ) {
        val viewConfigurationG = ViewConfiguration.get(motionInputDevice)
        // Slot 0 gets the minimum fling velocity and slot 1 the maximum, so the array needs at
        // least two elements. The array and the event must be non-null or !! throws.
        viewConfiguration!![0] = VelocityHelper.getScaledMinimumFlingVelocity(motionInputDevice, viewConfigurationG, motionEvent!!.deviceId, i, motionEvent.source)
        viewConfiguration[1] = VelocityHelper.getScaledMaximumFlingVelocity(motionInputDevice, viewConfigurationG, motionEvent.deviceId, i, motionEvent.source)
    }

    override fun getCurrentVelocity(velocityTracker: VelocityTracker?, motionEvent: MotionEvent?, i: Int): Float {
        // The event is added before computing, so the returned velocity already includes this
        // event.
        VelocityTrackerHelper.addMovement(velocityTracker, motionEvent)
        VelocityTrackerHelper.computeCurrentVelocity(velocityTracker, 1000)
        return VelocityTrackerHelper.getAxisVelocity(velocityTracker, i)
    }

    override fun shouldKeepOnScreen(): Boolean {
        return false
    }

    /**
     * z is the load outcome. Each mode reacts differently to success and failure.
     */
    override fun onPostImageLoad(imageView: ImageView?, z: Boolean, obj: Any?, obj2: Any?) {
        when (mode) {
            11 -> {
                val pinchZoomImageView = imageView as PinchZoomImageView
                if (z) {
                    pinchZoomImageView.registrationInfo = true
                    pinchZoomImageView.resetImageZoomScroll()
                    return
                }
                // On failure the flag is cleared, zoom is reset and the bitmap is dropped, so the
                // view shows no image.
                pinchZoomImageView.registrationInfo = false
                pinchZoomImageView.resetImageZoomScroll()
                pinchZoomImageView.setImageBitmap(null)
            }
            12 -> {
                val verticalScrollView = VerticalScrollView.Companion
                if (!z) {
                    // The tag must hold a ProgressBar or the cast throws. It is hidden on both
                    // outcomes, while the error background is set only on failure.
                    imageView!!.setBackgroundResource(MeldeniaUtils.getMeldeniaItemErrorResId())
                }
                (imageView!!.tag as ProgressBar).visibility = View.GONE
            }
            else -> {
                // A failed load leaves the view unchanged in these modes.
                if (!z) {
                    return
                }
                val bitmap = imageView!!.drawable as BitmapDrawable
                // Only images smaller than 50 px on both sides are padded 50 px per side and
                // fitted. A 40x40 image is padded, but a 40x60 image is center-cropped.
                if (bitmap.intrinsicWidth < 50 && bitmap.intrinsicHeight < 50) {
                    imageView.setPadding(50, 50, 50, 50)
                    imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                    return
                }
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            }
        }
    }

    override fun or(actionPanelPredicate2: ActionPanelPredicate?): ActionPanelPredicate {
        return PredicateOps.or(this, actionPanelPredicate2)
    }

    override fun and(actionPanelPredicate2: ActionPanelPredicate?): ActionPanelPredicate {
        return PredicateOps.and(this, actionPanelPredicate2)
    }

    override fun negate(): ActionPanelPredicate {
        return PredicateOps.negate(this)
    }

    /**
     * This predicate is true only for null. or, and and negate compose with this instance as the
     * left operand.
     */
    override fun test(obj: Any?): Boolean {
        return obj == null
    }

    override fun countLength(editable: Editable?): Int {
        var lengthSafely = TextInputLayout.y0
        // A null editable counts as length 0.
        return editable?.length ?: 0
    }
}
