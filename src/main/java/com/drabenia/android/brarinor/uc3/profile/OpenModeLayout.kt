/*
 * Compound view that inflates a header and a three-button radio group and converts between a
 * one-letter open-mode code and the checked button. initOpenMode stores the change listener and,
 * like setOpenMode, shows or hides the views; only the visible path checks a button.
 * handleCheckedChange maps a checked id back to a code and passes it to the stored listener.
 */
package com.drabenia.android.brarinor.uc3.profile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.drabenia.android.brarinor.R
import app.buddy.profile.OpenModeChangeListener
import app.buddy.profile.OpenModeCheckListener

class OpenModeLayout : ConstraintLayout {
    /* view for set open mode */
    private lateinit var openModeTitleView: TextView
    private lateinit var radioGroupOpen: RadioGroup
    private lateinit var radioOpenAll: RadioButton
    private lateinit var radioOpenBuddy: RadioButton
    private lateinit var radioOpenNone: RadioButton

    /**
     * Created once and reattached after every programmatic check; the group has no checked-change
     * listener until setOpenModeVal first runs.
     */
    private val checkedChangeListener = OpenModeCheckListener(this)
    private var listener: OpenModeChangeListener? = null;

    /**
     * RadioButton 컨트롤.
     *
     * @param openModeType OpenMode
     */
    private fun setOpenModeVal(openModeType: String?) {
        // Detaching first keeps programmatic checks from being reported as user changes.
        radioGroupOpen.setOnCheckedChangeListener(null) // 리스너 잠시 끔
        // Any code other than O or B, including null, checks the none button, which reports back
        // as C, so an input of X is shown as none and later sent as C.
        when (openModeType) {
            "O" -> radioOpenAll.isChecked = true
            "B" -> radioOpenBuddy.isChecked = true
            else -> radioOpenNone.isChecked = true
        }
        radioGroupOpen.setOnCheckedChangeListener(checkedChangeListener) // 리스너 원복
    }

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.layout_openmode, this, true)
        this.openModeTitleView = this.findViewById(R.id.tv_openmode_header)
        this.radioGroupOpen = this.findViewById(R.id.radioGroup_open)
        this.radioOpenAll = this.findViewById(R.id.radio_open_all)
        this.radioOpenBuddy = this.findViewById(R.id.radio_open_buddy)
        this.radioOpenNone = this.findViewById(R.id.radio_open_none)
    }

    fun initOpenMode(showOpenMode: Boolean, mode: String, listener: OpenModeChangeListener?) {
        this.listener = listener
        this.setOpenModeVisible(mode, showOpenMode)
    }

    fun setOpenModeVisible(openModeVal: String?, visibility: Boolean) {
        if (visibility) {
            this.openModeTitleView.visibility = View.VISIBLE
            this.radioGroupOpen.visibility = View.VISIBLE
            this.setOpenModeVal(openModeVal) // openMode Data
        } else {
            // Hiding leaves the current check and the attached listener unchanged.
            this.openModeTitleView.visibility = View.GONE
            this.radioGroupOpen.visibility = View.GONE
        }
    }

    fun setOpenMode(showOpenMode: Boolean, mode: String) {
        this.setOpenModeVisible(mode, showOpenMode)
    }

    companion object {
        @JvmStatic
        fun handleCheckedChange(layout: OpenModeLayout, checkedId: Int) {
            // A null listener makes the change a no-op.
            val openMode = when (checkedId) {
                R.id.radio_open_all -> "O"
                R.id.radio_open_buddy -> "B"
                else -> "C"
            }
            layout.listener?.onChangeOpenMode(openMode)
        }
    }
}
