/*
 * Wraps a message balloon and turns a horizontal drag into a swipe action through a DragHandler.
 * Child views still receive every touch. The layout only watches the event stream in
 * dispatchTouchEvent, and only when a listener was attached because the reply menu applies to that
 * room and message.
 */
package com.drabenia.android.brarinor.uc3.msg.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import com.drabenia.android.brarinor.uc3.msg.data.MsgData
import app.log.AppLogger
import app.log.LogConfig
import app.msg.ui.ChatRoomInfo
import app.msg.ui.DragHandler
import app.msg.ui.MsgActionHelper

class MsgBalloonSwiperLayout : ConstraintLayout {

    /**
     * Null when the reply menu does not apply, which disables swipe tracking altogether.
     */
    private var msgSwipeListener: DragHandler? = null
    private val logTag: String = "스와이프"
    private val debugEnabled: Boolean = true

    /**
     * Both constructors force-unwrap the context, so a null context throws here.
     */
    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    /**
     * True only for a move of more than 50px to the left. A move of 60px to the right never
     * counts.
     */
    private fun isSwipeEnd(distance: Float): Boolean = distance < EXECUTE_MOVE_DISTANCE

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        if (debugEnabled && LogConfig.LOG_ENABLE) {
            AppLogger.logDebug(logTag, "===============> onKeyLongPress...")
        }
        return super.onKeyLongPress(keyCode, event)
    }

    /**
     * Passing a listener does not guarantee swiping: MsgActionHelper decides whether it is kept or
     * cleared to null.
     */
    fun setMsgSwipeListener(roomInfo: ChatRoomInfo, msgData: MsgData, listener: DragHandler) {
        this.msgSwipeListener = if (MsgActionHelper.isShowReplyMenu(roomInfo, msgData)) {
            listener
        } else {
            null
        }
    }

    // 터치 이벤트를 가로채지 않는다.
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        return false;
    }

    /**
     * X of the last ACTION_DOWN and whether the current gesture has passed the start threshold;
     * both reset on each new touch.
     */
    private var downX: Float = 0f
    private var moving: Boolean = false

    /**
     * Watches the touches on its way to the balloon: a sideways move past MIN_SWIPE_DISTANCE starts
     * the swipe, and a release past EXECUTE_MOVE_DISTANCE (to the left) runs it. With a swipe
     * listener the layout keeps the gesture, so it sees the release.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        val listener = msgSwipeListener
        // The children get the event first, so taps and long presses inside the balloon keep
        // working alongside the swipe.
        val handled = super.dispatchTouchEvent(event)
        if (event == null || listener == null) {
            return handled
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                moving = false
            }
            // startMove fires once per gesture, when the pointer first gets more than 30px from
            // downX in either direction.
            MotionEvent.ACTION_MOVE -> if (!moving && Math.abs(event.x - downX) > MIN_SWIPE_DISTANCE) {
                moving = true
                listener.startMove()
            }
            // Example: a touch down at x=300 and a release at x=240 gives −60, which is below −50,
            // so the action runs. A release at x=270 (−30) does nothing.
            MotionEvent.ACTION_UP -> if (moving && isSwipeEnd(event.x - downX)) {
                moving = false
                listener.execute(this)
            }
        }
        return true
    }

    companion object {
        const val MIN_SWIPE_DISTANCE = 30
        const val EXECUTE_MOVE_DISTANCE = -50
    }
}
