/*
 * Shows a chat room's notice board as a one-line collapsed bar or an expanded panel with sender,
 * registration info, a close label and clickable links. A board arrives through reloadBoard, which
 * stores it and draws it collapsed; applyExpandState then switches between two ConstraintSets
 * cloned at construction and refills the message text for each state. closeBoard,
 * executeCollapseBoard and reloadBoard share the board and isExpanded fields and hide the view by
 * clearing board and setting GONE. URL taps go through showUrlLinkPopup, which keeps one confirm
 * dialog at a time, and showOpenLink, which hands the URL to an external viewer.
 */
package com.drabenia.android.brarinor.uc3.msg.view

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.callback.TaggedCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.drabenia.android.brarinor.R
import com.drabenia.android.brarinor.lib.data.msg.BrariNorBoard
import com.drabenia.android.brarinor.uclib.dialog.RegOptUrlLinkConfirmDialog
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonSpanManager
import app.ui.listener.UrlLinkMovementMethod as LinkClickableMovementMethod
import androidx.core.content.ContextCompat
import app.ui.binding.BoardNoticeBinding
import kotlin.jvm.internal.Ref
import app.log.AppLogger
import app.log.LogConfig
import app.message.MsgUtil
import app.msg.ui.BoardCloseClickListener
import app.msg.ui.BoardEventListener
import app.msg.ui.BoardHeightListener
import app.msg.ui.BoardLinkClickListener
import app.msg.ui.RecordBoardCloseListener
import app.msg.ui.UrlConfirmListener as UrlLinkConfirmListener
import app.util3.AndroidUtil

class MRoomBoardView(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Inflated and attached to this layout at construction, so every later method can assume the
     * child views exist.
     */
    @JvmField val binding = BoardNoticeBinding.inflate(LayoutInflater.from(context), this, true)
    private var urlLinkDialog: RegOptUrlLinkConfirmDialog? = null
    @JvmField var boardListener: BoardEventListener? = null
    /**
     * The board currently drawn; getMsgSpannable dereferences it with !!, so applyExpandState must
     * only run after a board has been set.
     */
    @JvmField var board: BrariNorBoard? = null
    private lateinit var constraintSetCollapse: ConstraintSet
    private lateinit var constraintSetExpand: ConstraintSet
    /**
     * Set only by applyExpandState, so it always matches the ConstraintSet last applied.
     */
    @JvmField var isExpanded = false

    companion object {
        const val INITIAL_STATE = 0
    }

    init {
        binding.layoutRootNotice.setOnClickListener(null)
        // The collapsed set is cloned from the inflated layout itself, while the expanded set
        // comes from a separate layout file, so both layouts need matching view ids.
        constraintSetCollapse = ConstraintSet().apply { clone(binding.layoutRootNotice) }
        constraintSetExpand = ConstraintSet().apply { clone(context, R.layout.board_notice_expand) }

        // The scroll area's maximum height is set once here and recomputed at the end of every
        // applyExpandState.
        val maxHeight = getContentLayoutHeight()
        binding.boardExpandScroll.setMaxHeightPx(maxHeight)
        // The toggle button and the close label share one listener class and differ only in the
        // tag they pass, 0 here and 1 below.
        binding.btnBoardToggle.setOnClickListener(BoardCloseClickListener(this, INITIAL_STATE))
        binding.textBoardClose.setOnClickListener(BoardCloseClickListener(this, 1))
    }

    fun showOpenLink(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // When no installed activity resolves the intent, the user gets a short toast and a
            // synthetic ActivityNotFoundException is sent to Crashlytics instead of crashing.
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            } else {
                Toast.makeText(context, 2131953483, Toast.LENGTH_SHORT).show()
                FirebaseCrashlytics.getInstance()
                    .recordException(ActivityNotFoundException("Board No handler for url=$url"))
            }
        } catch (e: Exception) {
            // Any other failure, such as startActivity throwing, ends with the same toast, and the
            // real exception is recorded.
            Toast.makeText(context, 2131953483, Toast.LENGTH_SHORT).show()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    fun showUrlLinkPopup(url: String) {
        val buttonListener = UrlLinkConfirmListener(this, url)
        val oldDialog = urlLinkDialog
        // A dialog that is still showing is dismissed first, so at most one confirm dialog is open
        // and urlLinkDialog always refers to the newest one.
        if (oldDialog != null && oldDialog.isShowing) {
            oldDialog.dismiss()
        }
        val dialog = RegOptUrlLinkConfirmDialog(context)
        urlLinkDialog = dialog
        dialog.setDialogButtonClickListener(buttonListener)
        dialog.show()
    }

    private fun getContentLayoutHeight(): Int {
        try {
            // The margin starts at 13dp in pixels, and the layout listener receives the same
            // reference.
            val closeVisibility = Ref.IntRef().apply {
                element = AndroidUtil.dipToPixel(context, 13)
            }
            try {
                binding.textBoardClose.viewTreeObserver.addOnGlobalLayoutListener(
                    BoardHeightListener(closeVisibility, this)
                )
            } catch (e: Exception) {
                if (LogConfig.LOG_ENABLE) AppLogger.logException(e)
            }
            // 화면 높이의 2/5 에서 여백을 뺀 높이
            return (AndroidUtil.getDisplayHeight(context) / 5) * 2 - closeVisibility.element
        } catch (e: Exception) {
            // Fallback when measuring fails: 155dp in landscape, 198dp otherwise.
            return if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                AndroidUtil.dipToPixel(context, 155)
            } else {
                AndroidUtil.dipToPixel(context, 198)
            }
        }
    }

    private fun getRegInfo(): String = try {
        var registName = board!!.displayRegister
        var regDate = board!!.getDisplayRegistTime(context)
        // Only with a registrant name is the name put into the title string and the date prefixed
        // with a space; with an empty name the result is the date alone. Any exception, such as a
        // null board, yields "".
        if (!registName.isNullOrEmpty()) {
            registName = String.format(context.getString(R.string.str_register_title), registName)
            regDate = " $regDate"
        }
        registName + regDate
    } catch (e: Exception) {
        if (LogConfig.LOG_ENABLE) AppLogger.logException(e)
        ""
    }

    private fun getSenderName(): String = try {
        // An empty result means no sender name, or a board posted by the current user; the
        // expanded view then hides the sender line.
        if (TextUtils.isEmpty(board!!.senderDisplayName) || board!!.isMySelf) {
            ""
        } else {
            String.format(context.getString(R.string.create_label_upper), board!!.senderDisplayName)
        }
    } catch (e: Exception) {
        if (LogConfig.LOG_ENABLE) AppLogger.logException(e)
        ""
    }

    private fun setBoardData(newBoard: BrariNorBoard) {
        board = newBoard
    }

    fun closeBoard(params: BrariNorBoard?) {
        try {
            // With both boards present, the view is hidden only when the room IDs match, and a
            // different room returns without change. If either is null, the board is cleared and
            // hidden unconditionally.
            if (params != null && board != null) {
                val roomID = params.roomID
                if (roomID != null && roomID == board!!.roomID) {
                    board = null
                    visibility = GONE
                }
                return
            }
            board = null
            visibility = GONE
        } catch (e: Exception) {
            if (LogConfig.LOG_ENABLE) AppLogger.logException(e)
        }
    }

    fun executeCollapseBoard(params: BrariNorBoard?) {
        // Acts only on a board that is not dismissed while the view is expanded. If collapsing
        // throws, the board is dropped and the view hidden rather than left half-drawn.
        if (params != null && params.isDismissed.not() && isExpanded) {
            try {
                applyExpandState(false)
            } catch (e: Exception) {
                if (LogConfig.LOG_ENABLE) AppLogger.logException(e)
                board = null
                visibility = GONE
            }
        }
    }

    fun getMsgSpannable(expand: Boolean): Spannable {
        val spannable: Spannable
        // Content types that MsgUtil does not support are replaced by a fixed string resource
        // instead of the board message.
        if (MsgUtil.isSupportedMsgBoardContentsStr(board!!.contentType)) {
            if (expand) {
                val msg = board!!.getSpannableMessage(context)
                val instance = EmoticonSpanManager.getInstance(context)

                val spannableString = SpannableStringBuilder(msg ?: "")
                // A failed custom-emoticon lookup becomes a null list, which is still passed on to
                // the span builder and stored on the text view.
                val customEmotList = try {
                    instance.getCustomEmoticonMsgList(true, board!!.senderCMN, spannableString)
                } catch (e: Exception) {
                    null
                }

                spannable = instance.getMsgCustomEmoticonSpannable(
                    binding.textBoardMsg,
                    customEmotList,
                    spannableString,
                    board!!.senderCMN,
                    false,
                    TaggedCallback(instance, 9)
                )

                binding.textBoardMsg.setCustomEmotList(customEmotList)
            } else {
                // The collapsed text only gets standard emoticon spans, with no custom-emoticon
                // list.
                val orgMsg = board!!.getSpannableMessage(context)
                spannable = EmoticonSpanManager.getInstance(context).getCustomEmoticonSpannable(orgMsg)
            }
        } else {
            spannable = SpannableString(context.getString(R.string.resv_text_board_msg))
        }
        return spannable
    }

    fun isAlreadyShowing(newBoard: BrariNorBoard?): Boolean {
        if (newBoard != null) {
            try {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logErrorValues("공지", "이미 보여주고 있나, compBoard..",
                        newBoard.boardSeq, " orgBoard=", if (board != null) board!!.boardSeq else " board null")
                }
                val roomID = newBoard.roomID
                // A board counts as already showing only when the room ID and the board sequence
                // both match and the sequence is positive, so boards with sequence 0 are always
                // redrawn.
                if (roomID != null && board != null && roomID == board!!.roomID) {
                    val boardSeq = newBoard.boardSeq
                    if (boardSeq > 0L && boardSeq == board!!.boardSeq) {
                        return true
                    }
                }
            } catch (e: Exception) {
                if (LogConfig.LOG_ENABLE) AppLogger.logException(e)
            }
        }
        return false
    }

    fun applyExpandState(expand: Boolean) {
        val binding = this.binding

        if (expand) {
            val transition: TransitionSet = AutoTransition()
            try {
                transition.duration = 200
            } catch (e: Exception) {
                if (LogConfig.LOG_ENABLE) AppLogger.logException(e)
            }
            // Only expanding is animated, with a 200ms AutoTransition begun before the new
            // constraints are applied. Collapsing snaps immediately.
            TransitionManager.beginDelayedTransition(binding.layoutRootNotice, transition)

            constraintSetExpand.applyTo(binding.layoutRootNotice)
            isExpanded = true

            binding.btnBoardToggle.setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.btn_notice_open)
            )

            binding.textBoardMsgSender.text = getSenderName()
            binding.textBoardMsgSender.visibility = if (getSenderName().isEmpty()) GONE else VISIBLE

            binding.textBoardRegistInfo.text = getRegInfo()
            binding.textBoardRegistInfo.visibility = if (getRegInfo().isEmpty()) GONE else VISIBLE

            binding.textBoardClose.visibility = VISIBLE

            // Unlimited lines and no ellipsis let the full message show inside the height-capped
            // scroll area.
            binding.textBoardMsg.maxLines = Int.MAX_VALUE
            binding.textBoardMsg.ellipsize = null
            binding.textBoardMsg.isSingleLine = false
            binding.textBoardMsg.setMsgType(50)

            try {
                // The custom movement method sends link taps to BoardLinkClickListener. If setting
                // it fails, the platform LinkMovementMethod is used so links still respond.
                binding.textBoardMsg.movementMethod = LinkClickableMovementMethod.getInstance()
                (binding.textBoardMsg.movementMethod as LinkClickableMovementMethod)
                    .setOnBoardLinkClickListener(BoardLinkClickListener(this))
            } catch (e: Exception) {
                binding.textBoardMsg.movementMethod = LinkMovementMethod.getInstance()
                e.printStackTrace()
            }

            binding.textBoardMsg.setSpanText(getMsgSpannable(true), true)

            if (visibility != VISIBLE) visibility = VISIBLE
            // The expand callback fires only when both a listener and a board are present.
            if (boardListener != null && board != null) {
                (boardListener as RecordBoardCloseListener).onBoardExpanded()
            }
        } else {
            constraintSetCollapse.applyTo(binding.layoutRootNotice)
            isExpanded = false

            binding.btnBoardToggle.setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.btn_notice_close)
            )

            binding.textBoardMsgSender.text = ""
            binding.textBoardMsgSender.visibility = GONE
            binding.textBoardRegistInfo.text = ""
            binding.textBoardRegistInfo.visibility = GONE
            binding.textBoardClose.visibility = GONE

            binding.textBoardMsg.maxLines = 1
            binding.textBoardMsg.ellipsize = TextUtils.TruncateAt.END
            binding.textBoardMsg.isSingleLine = true
            binding.textBoardMsg.setMsgType(50)
            // Clearing the movement method makes links in the collapsed one-line text inert.
            binding.textBoardMsg.movementMethod = null

            binding.textBoardMsg.setSpanText(getMsgSpannable(false), false)
            if (visibility != VISIBLE) visibility = VISIBLE
        }

        val newMaxHeight = getContentLayoutHeight()
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            val lp = binding.boardExpandScroll.layoutParams
            // In portrait the scroll area is reset to WRAP_CONTENT, so its size comes from the
            // content, capped by the max height set next.
            if (lp.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            binding.boardExpandScroll.layoutParams = lp
        }
        binding.boardExpandScroll.setMaxHeightPx(newMaxHeight)
    }

    fun reloadBoard(newBoard: BrariNorBoard?) {
        if (LogConfig.LOG_ENABLE) AppLogger.logErrorValues("공지", "reloadBoard....newBoard...boardSeq=", newBoard?.boardSeq)
        try {
            // A null or dismissed board hides the view. A board that is already showing is left as
            // is, keeping its current expand state. Any other board replaces the stored one and is
            // drawn collapsed.
            if (newBoard == null || newBoard.isDismissed) {
                board = null
                visibility = GONE
            } else if (!isAlreadyShowing(newBoard)) {
                setBoardData(newBoard)
                applyExpandState(false)
            }
        } catch (e: Exception) {
            if (LogConfig.LOG_ENABLE) AppLogger.logException(e)
        }
    }

    fun setOnBoardListener(listener: BoardEventListener?) {
        boardListener = listener
    }
}
