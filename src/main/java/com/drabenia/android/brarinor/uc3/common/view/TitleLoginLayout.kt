/*
 * Builds a title bar by inflating a title-and-navigation-button binding into itself and reading
 * the title text from the TitleLayout styleable during construction. The navigation button is set
 * up afterwards by enableBack, enableClose or setNavigateButton. Each of these swaps the icon and
 * the click action. With no listener given, back calls the host activity's onBackPressed and close
 * calls its finish.
 */
package com.drabenia.android.brarinor.uc3.common.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.drabenia.android.brarinor.R
import app.ui.binding.TitleNavigateBinding
import androidx.appcompat.app.AppCompatActivity

class TitleLoginLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0, defStyleRes: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * The context must be an AppCompatActivity, or construction fails with a ClassCastException. The
     * default back and close actions call into it.
     */
    private val host: AppCompatActivity = context as AppCompatActivity
    /**
     * Inflated with attachToRoot false, so init has to add the root with addView or nothing from
     * the binding would appear.
     */
    private val binding = TitleNavigateBinding.inflate(LayoutInflater.from(context),this,false)

    init {
        addView(binding.root)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleLayout, defStyleAttr, defStyleRes)
        setTypedArray(typedArray)
        // The TypedArray is recycled right after its values are read, so setTypedArray must not
        // keep a reference to it.
        typedArray.recycle()
    }

    private fun setTypedArray(typedArray: TypedArray) {
        with(typedArray) {
            // Index 0 is the first attribute of the TitleLayout styleable; a missing attribute
            // gives null, which setTitle shows as an empty string.
            setTitle(getString(0))
        }
    }

    fun enableBack(listener: OnClickListener? = null) {
        binding.titleNavigate.apply {
            setImageResource(R.drawable.back_n)

            if (listener != null) {
                setOnClickListener(listener)
            }
            else {
                setOnClickListener { host.onBackPressed() }
            }
        }
    }

    fun enableClose(listener: OnClickListener? = null) {
        binding.titleNavigate.apply {
            setImageResource(R.drawable.close_n)

            if (listener != null) {
                setOnClickListener(listener)
            }
            else {
                setOnClickListener { host.finish() }
            }
        }
    }

    /**
     * Any type other than TYPE_NAVIGATE_CLOSE, unknown values included, falls back to the back
     * button.
     */
    fun setNavigateButton(type: Int, listener: OnClickListener? = null) {
        when(type) {
            TYPE_NAVIGATE_BACK -> {
                enableBack(listener)
            }
            TYPE_NAVIGATE_CLOSE -> {
                enableClose(listener)
            }
            else -> {
                enableBack(listener)
            }
        }
    }

    fun setTitle(text: String? = null) {
        binding.titleTextBelow.apply {
            this.text = text ?:""
        }
    }

    companion object {
        const val TYPE_NAVIGATE_BACK = 0
        const val TYPE_NAVIGATE_CLOSE = 1
        const val POSITION_DEFAULT = 0
    }
}
