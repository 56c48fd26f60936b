/*
 * A two-state toggle view that inflates its own layout and slides an inner thumb view between a
 * left and a right resting point, swapping the background drawable to match. A tap flips the state
 * on ACTION_UP, animates the thumb and notifies the CheckedChangeListener. setChecked instead
 * moves the thumb at once and notifies nobody. Both paths need measured widths, so ready stays
 * false until onSizeChanged sees a positive width and a laid-out thumb. Until then, setChecked
 * only records the state and taps are ignored.
 */
package com.drabenia.android.brarinor.uclib.view

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import app.tree.ui.CheckedChangeListener
import app.tree.ui.SwitchLayoutListener
import com.drabenia.android.brarinor.R
import androidx.core.content.ContextCompat

class CustomSwitch : FrameLayout {
    /**
     * Multiplied by the display density to get pixels. At density 2 this becomes 6px.
     */
    private val thumbPaddingDp = 3f // thumb 좌우 마진(dp)

    /**
     * This flag gates both thumb positioning and tap toggling; onSizeChanged sets it once the
     * sizes are known.
     */
    var ready = false
    private var listener: CheckedChangeListener? = null
    private var checked: Boolean = false
    /**
     * Assigned in the constructor from the inflated layout; the !! throws if the layout has no
     * view with that id.
     */
    lateinit var thumb: View

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Because attachToRoot is true, the layout's views become direct children of this
        // FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.custom_switch, this, true)
        thumb = findViewById(R.id.continueGpsToggle)!!
        isClickable = true
        isFocusable = true
    }

    fun isChecked(): Boolean = checked

    /**
     * Returning true takes every touch from the children, so all taps reach this view's
     * onTouchEvent.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // This branch covers the cases where the switch is already ready, has no width yet, or has
        // an unmeasured thumb.
        if (ready || w <= 0 || thumb.width <= 0) {
            // The method returns in every case except one: not ready, a positive width, and a
            // thumb of zero width. In that case a SwitchLayoutListener is registered on the
            // thumb's global layout events.
            if( !(!ready && w > 0) || thumb.width > 0 ) return
            thumb.getViewTreeObserver().addOnGlobalLayoutListener(SwitchLayoutListener(this))
        } else {
            // Sizes are now known, so the state stored earlier by setChecked is applied to the
            // thumb.
            ready = true
            setChecked(checked)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val action: Int?= event?.getAction()
        // Only ACTION_UP toggles the switch, and only once it is ready. Other actions fall through
        // to the true return.
        if (action != null && action == MotionEvent.ACTION_UP && ready) {
            checked = !checked
            val density: Float = getResources().getDisplayMetrics().density

            val thumbWidth: Float = thumb.width.toFloat()
            val thumbMove: Float = thumbPaddingDp * density

            val leftPadding: Float = getPaddingLeft().toFloat()
            var leftX: Float = leftPadding + thumbMove
            val viewWidth: Int = getWidth()
            val rightPadding: Int = getPaddingRight()
            // Worked example: width 100, no padding, thumb 40 and thumbMove 6 give a checked
            // target of 54 and an unchecked target of 6.
            var targetX: Float = (viewWidth  - rightPadding).toFloat() - thumbWidth - thumbMove
            if (!checked) {
                targetX = leftX
            }
            // Animates translationX from its current value to the target over 200ms.
            val animator = ObjectAnimator.ofFloat(thumb, "translationX", targetX)
            animator.setDuration(200L)
            animator.start()
            setBackground(
                ContextCompat.getDrawable(
                    getContext(),
                    if (checked) 2131231141 else 2131231140
                )
            )
            // The listener set here is notified of the change.
            val cl = listener
            if (cl != null) {
                cl.onCheckedChanged(this, checked)
            }
        }
        // Returning true consumes every event, so the view keeps receiving the gesture through to
        // ACTION_UP.
        return true
    }

    fun setChecked(checked: Boolean) {
        var leftX: Float
        // The state is stored even before the view is ready, so onSizeChanged can apply it later.
        this.checked = checked
        if (!ready) {
            return
        }
        val density: Float = getResources().getDisplayMetrics().density

        val thumbWidth: Float = thumb.width.toFloat()
        val thumbMove: Float = thumbPaddingDp * density

        leftX = (getPaddingLeft() + thumbMove)
        val viewWidth: Int = getWidth()
        val rightPadding: Int = getPaddingRight()

        // Uses the same end points as onTouchEvent, so a jump and an animated move land on the
        // same spot.
        val targetX: Float = (viewWidth  - rightPadding).toFloat() - thumbWidth - thumbMove
        if (checked) {
            leftX = targetX
        }
        // The thumb is placed without animation and the listener is not called.
        thumb.setTranslationX(leftX)
        setBackground(
            ContextCompat.getDrawable(
                getContext(),
                if (checked) 2131231141 else 2131231140
            )
        )
    }



    fun setOnCheckedChangeListener(listener: CheckedChangeListener?) {
        this.listener = listener
    }

}
