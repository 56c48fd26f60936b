package com.drabenia.android.brarinor.uc3.tree

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import app.buddy.profile.DeferredActionRunnable
import app.emoticon.BrariNorEmoticonListener
import app.form.FocusChangeListener
import app.form.InputTouchListener
import app.log.AppLogger
import app.log.LogConfig
import app.prefs.MdpConfig
import app.ellavio.MentionEditKeyListener
import app.ellavio.MentionEditorActionListener
import app.ellavio.MoimWebEmoticonListener
import app.ellavio.MoimWebInputClickListener
import app.ellavio.MoimWebInputListener
import app.ellavio.MoimWebInputTextWatcher
import app.ellavio.MoimWebViewInputListener
import app.ellavio.MultiTaskRunnable
import app.ui.binding.MsgInputBinding
import app.emoticon.EmoticonInsertTask
import com.drabenia.android.brarinor.R
import com.drabenia.android.brarinor.uclib.extchar.SpannableMentionEditText

/**
 * Message input bar: text field, emoticon/keyboard toggle, attach and send buttons.
 */
open class MoimWebInputLayout : LinearLayout {
    companion object {
        const val INITIAL_VALUE = 0
    }

    lateinit var binding: MsgInputBinding

    private var isEmotMode = false
    private var inputViewListener: MoimWebInputListener? = null
    private val delayHandler : Handler = Handler(Looper.getMainLooper())
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    var emoticonListener: BrariNorEmoticonListener = MoimWebEmoticonListener(this)

    constructor(context: Context?, attributeSet: AttributeSet?): super(context, attributeSet) {
        // Inflated without attaching, then added explicitly as this layout's only child.
        binding = MsgInputBinding.inflate(LayoutInflater.from(getContext()), this, false)
        addView(binding.root)

        binding.inputAttachBtn.setOnClickListener(MoimWebInputClickListener(this, 0))
        binding.inputEmoticonBtn.setOnClickListener(MoimWebInputClickListener(this, 1))
        binding.btnSend.setOnClickListener(MoimWebInputClickListener(this, 2))

        binding.input.apply {
            setSendImeOption(true)
            setBackgroundChange(this)

            val maxLength = MdpConfig.getInstance(this.context).getEllaVioMsgMaxLength(this.context)
            // Replace any existing length filters with the team-room length limit
            val newFilters = filters.filter {
                // LengthLimitFilter is removed too, so building this view again never stacks two
                // limits.
                it !is InputFilter.LengthFilter && it !is LengthLimitFilter
            }.toMutableList()
            newFilters.add(LengthLimitFilter(this.context, maxLength))
            filters = newFilters.toTypedArray()

            setOnFocusChangeListener(FocusChangeListener(this@MoimWebInputLayout, 6))
            setOnTouchListener(InputTouchListener(this@MoimWebInputLayout, 4))
            setOnKeyListener(MentionEditKeyListener(this, this@MoimWebInputLayout))
            setOnEditorActionListener(MentionEditorActionListener(this, this@MoimWebInputLayout))
            setOnCloseListener {}
            addTextChangedListener(MoimWebInputTextWatcher(this@MoimWebInputLayout))

            setSendImeOption(true)
        }
    }

    /**
     * A failure is logged only when logging is enabled. Otherwise it is dropped and the button
     * state stays as it was.
     */
    fun enableSendButton() {
        try {
            showSendBtn(!isEmptyText())
        } catch (e: Exception) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e)
            }
        }
    }

    fun sendText() {
        // The listener must be a MoimWebViewInputListener or the cast throws. Text is cleared only
        // when it reports the message as accepted.
        inputViewListener?.let {
            val text = binding.input.text.toString()
            if ((it as MoimWebViewInputListener).onClickEnterButton(text)) {
                clearEditText()
            }
        }
    }

    fun clearEditText() {
        binding.input.setText("")
    }

    fun deleteEmoticonFromEditText() {
        binding.input.setDeleteText()
    }

    fun hideKeyboardLayout(isInit: Boolean) {
        // Runs after 200 ms, the same delay showKeyboardLayout uses.
        delayHandler.postDelayed(MultiTaskRunnable(this, INITIAL_VALUE, isInit), 200L)
    }

  val isEmotBtn: Boolean
    get() {
        return try {
            // The tag is set only by setInputToolResource. Before that, or if it is not an Int,
            // the cast throws and the button counts as showing the emoticon icon.
            val tag = binding.inputEmoticonBtn.tag as Int
            tag == getEmotPalletBtn()
        } catch (e: Exception) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e)
            }
            true
        }
    }

    // True when the input holds nothing but characters <= ' '
    fun isEmptyText(): Boolean {
        val text = binding.input.text.toString()
        var length = text.length
        var startIndex = 0
        var lastIndex = length - 1
        var startNonEmpty = false
        var lastIndex2 = lastIndex
        // Skips leading characters <= ' ', then trailing ones. "  ab " keeps indices 2..3 ("ab"),
        // so it is not empty. "   " ends with startIndex 3, which gives "". Empty text skips the
        // loop.
        while (startIndex <= lastIndex2) {
            val str = text
            val index = if(!startNonEmpty) startIndex else lastIndex2
            val noWhiteSpace = str[index] <= ' '
            if(!startNonEmpty) {
                if(!noWhiteSpace) {
                    startNonEmpty = true
                } else {
                    startIndex ++
                }
            } else {
                if(!noWhiteSpace) {
                    break
                }
                lastIndex2 --
            }
        }
        return text.subSequence(startIndex, lastIndex2 + 1).toString().isEmpty()
    }

    fun onClickInputToolBtn(): Boolean {
        // True means the palette icon was showing: focus the input and hide the keyboard layout.
        if (isEmotBtn) {
            binding.input.requestFocus()
            setBackgroundChange(binding.input)
            hideKeyboardLayout(false)
            return true
        }
        showKeyboardLayout()
        return false
    }

    fun setBackgroundChange(inputText: SpannableMentionEditText) {
        // Unfocused and empty uses the idle background. Focus or any text uses the active one.
        if (!inputText.hasFocus() && inputText.text.length <= 0) {
            binding.layoutInputBtn.background =
                getContext().getResources().getDrawable(R.drawable.bg_material_chat_input_background01)
        } else {
            binding.layoutInputBtn.background =
                getContext().getResources().getDrawable(R.drawable.bg_material_chat_input_background)
        }
    }

    fun setEmoticonToEditText(emoticonText: String) {
        // Posted to the main looper so it may be called off the UI thread.
        mainHandler.post(EmoticonInsertTask(this, emoticonText, 24))
    }

    fun setInitInputToolResource() {
        setInputToolResource(getEmotPalletBtn());
    }

    fun setInitView() {
        hideKeyboardLayout(true)
        inputViewListener?.let {
            (it as MoimWebViewInputListener).onClickResultInputToolButton(false)
        }
    }

    fun setInputToolResource(resId: Int) {
        binding.inputEmoticonBtn.setImageResource(resId)
        // Stored as the tag so isEmotBtn can tell which icon is showing.
        binding.inputEmoticonBtn.setTag(Integer.valueOf(resId))
    }

    open fun setOnInputViewListener(inputViewListener: MoimWebInputListener?) {
        this.inputViewListener = inputViewListener
    }

    fun showKeyboardLayout() {
        delayHandler.postDelayed(DeferredActionRunnable(this, 4), 200)
    }

    fun showSendBtn(visible: Boolean) {
        if (visible) {
            binding.inputAttachBtn.setVisibility(View.GONE)
            binding.btnSend.setVisibility(View.VISIBLE)
            binding.btnSend.setEnabled(visible)
            binding.btnSend.setClickable(visible)
            return
        }
        // In emoticon mode the send button stays visible but disabled. Otherwise it swaps back to
        // attach.
        if (!isEmotMode) {
            binding.inputAttachBtn.setVisibility(View.VISIBLE)
            binding.btnSend.setVisibility(View.GONE)
        } else {
            binding.inputAttachBtn.setVisibility(View.GONE)
            binding.btnSend.setVisibility(View.VISIBLE)
        }
        binding.btnSend.setEnabled(visible)
        binding.btnSend.setClickable(visible)
    }

    open fun showhideBtn(isAttach: Boolean, isShowEmot: Boolean) {
        // Text is cleared first, so in emoticon mode the check below always yields a disabled send
        // button. The attach visibility set afterwards overrides whatever showSendBtn chose.
        binding.input.setText("")
        val emotMode = !isAttach && isShowEmot
        isEmotMode = emotMode
        if (emotMode) {
            try {
                showSendBtn(!isEmptyText())
            } catch (e: Exception) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e)
                }
            }
        } else {
            binding.btnSend.setVisibility(View.GONE)
        }
        binding.inputAttachBtn.setVisibility(if (isAttach) View.VISIBLE else View.GONE)
        var inputEmoticonBtn = binding.inputEmoticonBtn
        var emotVisibility = if(!isShowEmot) View.GONE else View.VISIBLE
        inputEmoticonBtn.setVisibility(emotVisibility)
    }

    fun getEmotPalletBtn(): Int {
        return R.drawable.selector_mt_input_btn_select_emot_selector
    }

    fun getKeyboardBtn(): Int {
        return R.drawable.selector_mt_input_btn_select_keyboard_selector
    }

    // Cuts input beyond maxLength and shows a notice at most every two seconds
    class LengthLimitFilter(
        private val context: Context,
        private val maxLength: Int
    ) : InputFilter {
        private var lastToastTime = 0L

        fun showLimitToast() {
            val now = System.currentTimeMillis()
            // Shows at most once per 2000 ms. lastToastTime starts at 0, so the first overflow
            // always shows.
            if (now - lastToastTime > 2_000) {
                Toast.makeText(
                    context,
                    context.getString(R.string.sub_activity_ellavio_input_notice, maxLength),
                    Toast.LENGTH_SHORT
                ).show()
                lastToastTime = now
            }
        }

        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // Example: maxLength 10, dest length 8, replacing 2 chars leaves keep 6 and addable 4.
            // A 5-char paste is cut to its first 4 with a notice. Returning null accepts the
            // source unchanged.
            val keep = (dest?.length ?: 0) - (dend - dstart)
            val addable = maxLength - keep

            return if (addable <= 0) {
                showLimitToast()
                ""
            } else if (addable >= end - start) {
                null
            } else {
                showLimitToast()
                source.subSequence(start, start + addable)
            }
        }
    }
}
