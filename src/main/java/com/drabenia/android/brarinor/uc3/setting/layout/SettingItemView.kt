/*
 * Builds one settings-menu row by inflating R.layout.layout_health_menu into itself and caching
 * its title, three description lines, left text, icons, arrow and switch. When the view is
 * inflated from XML, the constructor reads the styleable attributes once. It hides description and
 * icon views whose values are empty, then picks a menu type that decides which of the arrow,
 * switch and left text show. Later setters change the same views in place, and hide a text view
 * whenever its new text is empty. Row clicks go through a ViewClickHandler and switch changes
 * through a SettingSwitchListener, both built with this view.
 */
package com.drabenia.android.brarinor.uc3.setting.layout

import android.content.Context
import android.text.Spannable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.contact2.ViewClickHandler
import app.picker.MenuType
import app.picker.SettingItemListener
import app.picker.SettingSwitchListener
import com.drabenia.android.brarinor.R
import com.drabenia.android.brarinor.uclib.view.CustomSwitch

class SettingItemView : RelativeLayout {
    companion object {
        private const val INITIAL_VALUE = 0
    }

    /**
     * Exposed as a plain field, so Java callers read and write it directly; setOnItemClickListener
     * assigns this same field.
     */
    @JvmField
    var onItemClickListener: SettingItemListener? = null
    val arrowView: ImageView
    val desc2View: TextView
    val desc3View: TextView
    val descView: TextView
    val leftTextView: TextView
    val rightIconView: ImageView
    val switch: CustomSwitch
    val titleView: TextView

    fun setArrowVisible(bVisible: Boolean) {
        arrowView.setVisibility(if (bVisible) View.VISIBLE else View.GONE)
    }

    /**
     * Reads and writes the switch state directly, whether or not the switch is currently visible.
     */
    var check: Boolean
        get() = switch.isChecked()
        set(checked) {
            switch.setChecked(checked)
        }

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = INITIAL_VALUE) : super(context, attributeSet, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.layout_health_menu, this, true)
        titleView = findViewById(R.id.text_title)
        descView = findViewById(R.id.text_desc1)
        desc2View = findViewById(R.id.text_desc2)
        desc3View = findViewById(R.id.text_desc3)
        arrowView = findViewById(R.id.arrow_image)
        switch = findViewById(R.id.switch_layout)
        leftTextView = findViewById(R.id.text_left)
        rightIconView = findViewById(R.id.right_icon_image)
        val iconImageView = findViewById<ImageView>(R.id.icon_image)
        if (attributeSet != null) {
            // The numeric indices below are positions in R.styleable.SettingItemView.
            // Reordering that attribute array changes which value each read returns.
            val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.SettingItemView)
            val titleText = typedArray.getString(7)
            val descText = typedArray.getString(0)
            val desc2Text = typedArray.getString(1)
            val desc3Text = typedArray.getString(2)
            val leftText = typedArray.getString(4)
            val iconResId = typedArray.getResourceId(3, 0)
            val rightIconResId = typedArray.getResourceId(6, 0)
            titleView.text = titleText
            // A missing or empty attribute hides the line, so it takes no space in the row.
            if (descText == null || descText.length == 0) {
                descView.visibility = View.GONE
            } else {
                descView.text = descText
                descView.visibility = View.VISIBLE
            }
            if (desc2Text == null || desc2Text.length == 0) {
                desc2View.visibility = View.GONE
            } else {
                desc2View.text = desc2Text
                desc2View.visibility = View.VISIBLE
            }
            if (desc3Text == null || desc3Text.length == 0) {
                desc3View.visibility = View.GONE
            } else {
                desc3View.text = desc3Text
                desc3View.visibility = View.VISIBLE
            }
            // Only the text is set here; the left text's visibility is decided afterwards by
            // setMenuType.
            if (leftText != null && leftText.length != 0) {
                leftTextView?.text = leftText
            }
            // getResourceId returns the default 0 when the attribute is absent, so a missing icon
            // hides its image view.
            if (iconResId != 0) {
                iconImageView.setImageResource(iconResId)
                iconImageView.visibility = View.VISIBLE
            } else {
                iconImageView.visibility = View.GONE
            }
            if (rightIconResId != 0) {
                rightIconView.setImageResource(rightIconResId)
                rightIconView.visibility = View.VISIBLE
            } else {
                rightIconView.visibility = View.GONE
            }
            // Any value other than 1 or 2, including a missing attribute (default 0), yields
            // ARROW_TYPE.
            val menuTypeValue = typedArray.getInt(5, 0)
            setMenuType(if (menuTypeValue == 0) MenuType.ARROW_TYPE else if (menuTypeValue == 1) MenuType.SWITCH_TYPE else if (menuTypeValue == 2) MenuType.TEXT_ONLY_TYPE else MenuType.ARROW_TYPE)
            typedArray.recycle()
        }
        setOnClickListener(ViewClickHandler(this, 4))
        switch.setOnCheckedChangeListener(SettingSwitchListener(this))
    }

    fun setDesc(desc: String) {
        descView.text = desc
        // An empty string hides the line, and a non-empty one shows it even if the constructor had
        // hidden it.
        descView.visibility = if (desc.length == 0) View.GONE else View.VISIBLE
    }

    fun setDesc2(desc: String) {
        desc2View.text = desc
        desc2View.visibility = if (desc.length == 0) View.GONE else View.VISIBLE
    }

    fun setDesc3(desc: String) {
        desc3View.text = desc
        desc3View.visibility = if (desc.length == 0) View.GONE else View.VISIBLE
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        isClickable = enabled
        isFocusable = enabled
        // Disabling also stops clicks and focus and dims the whole row to 20% opacity; enabling
        // restores full opacity.
        alpha = if(enabled) 1.0f else 0.2f
    }

    fun setLeftText(text: String) {
        leftTextView.text = text
        // A later setMenuType call overrides this visibility with the one its type dictates.
        leftTextView.visibility = if (text.length == 0) View.GONE else View.VISIBLE
    }

    fun setMenuType(menuType: MenuType) {
        // Branches on the enum's position rather than its name, so reordering MenuType's constants
        // changes which layout each type gets. An ordinal above 2 leaves all three views as they
        // were.
        when (menuType.ordinal) {
            0 -> {
                arrowView.visibility = View.VISIBLE
                switch.visibility = View.GONE
                leftTextView?.visibility = View.VISIBLE
            }

            1 -> {
                arrowView.visibility = View.GONE
                switch.visibility = View.VISIBLE
                leftTextView?.visibility = View.GONE
            }

            2 -> {
                arrowView.visibility = View.GONE
                switch.visibility = View.GONE
                leftTextView?.visibility = View.VISIBLE
            }
        }
    }

    fun setOnItemClickListener(listener: SettingItemListener?) {
        onItemClickListener = listener
    }

    var isRightIconVisible: Boolean
        get() = rightIconView.visibility == View.VISIBLE
        set(bVisible) {
            val imageView = rightIconView
            imageView.visibility = if (bVisible) View.VISIBLE else View.GONE
        }

    fun setTitle(title: String?) {
        titleView.text = title
    }

    /**
     * The Spannable overload keeps span styling in the description and applies the same
     * empty-hides rule as the String version.
     */
    fun setDesc(desc: Spannable) {
        descView.text = desc
        descView.visibility = if (desc.length == 0) View.GONE else View.VISIBLE
    }
}
