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

    private var msgSwipeListener: DragHandler? = null
    private val logTag: String = "스와이프"
    private val debugEnabled: Boolean = true

    /**
     * A null context throws immediately.
     */
    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    /**
     * Only movement further negative than -50 counts: -60 is true, -40 is false.
     */
    private fun isSwipeEnd(distance: Float): Boolean = distance < EXECUTE_MOVE_DISTANCE

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        if (debugEnabled && LogConfig.LOG_ENABLE) {
            AppLogger.logDebug(logTag, "===============> onKeyLongPress...")
        }
        return super.onKeyLongPress(keyCode, event)
    }

    fun setMsgSwipeListener(roomInfo: ChatRoomInfo, msgData: MsgData, listener: DragHandler) {
        // Without the reply menu the listener is dropped, so a swipe on this message has no
        // handler.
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

    companion object {
        const val MIN_SWIPE_DISTANCE = 30
        const val EXECUTE_MOVE_DISTANCE = -50
    }
}
