/*
 * Implements a title bar that inflates its binding into itself and offers setters for the title
 * text, its alignment and decorations, one navigation button and a row of option buttons. The
 * constructor reads the styled attributes once and passes the first one through setTitle, so a
 * title given in XML lands in the above view. The title can live in either of two TextViews;
 * getTitleTextView picks one, and setTitleAlign rewrites that view's constraints. Each navigation
 * setter shows one of back, close or move and hides the other two, while option setters fill some
 * slots and reset others through the clear helpers.
 */
package com.drabenia.android.brarinor.uc3.common.view

import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.compat.DispatchingClickListener
import app.ui.binding.TitleBarBinding
import androidx.appcompat.app.AppCompatActivity
import app.ui.listener.TitleBackClickListener
import com.drabenia.android.brarinor.R

class TitleLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {
    companion object {
        const val ALIGN_LEFT = 0
        const val ALIGN_CENTER = 1
        const val ALIGN_RIGHT = 2

        /**
         * POSITION_DEFAULT and POSITION_ABOVE share the value 0, so setTitle handles them in one
         * branch.
         */
        const val POSITION_DEFAULT = 0
        const val POSITION_ABOVE = 0
        const val POSITION_BELOW = 1

        /**
         * Type codes read by setNavigateButton; any other value falls back to enableBack with its
         * default listener.
         */
        const val TYPE_NAVIGATE_BACK = 0
        const val TYPE_NAVIGATE_CLOSE = 1
        const val TYPE_NAVIGATE_MOVE = 2
    }

    /**
     * The hosting context must be an AppCompatActivity, or construction fails with a
     * ClassCastException.
     */
    @JvmField
    val activity = context as AppCompatActivity

    /**
     * Inflated with attachToRoot false and then added explicitly. Because property initializers
     * and init blocks run in declaration order, this must stay above the init block, whose
     * setTitle call reads binding.
     */
    private val binding = TitleBarBinding.inflate(LayoutInflater.from(context), this, false).also {
        this.addView(it.root)
    }

    init {
        // Reads attributes with the given default style and style resource; the array is recycled
        // right after use, so nothing may keep it past setTypedArray.
        context.obtainStyledAttributes(attrs, R.styleable.TitleLayout, defStyleAttr, defStyleRes).run {
            setTypedArray(this)
            recycle()
        }
    }

    private fun setTypedArray(typedArray: TypedArray) {
        // Index 0 is the first attribute of the TitleLayout styleable. If it is absent, getString
        // gives null, and setTitle then shows an empty above title and hides the below layout.
        setTitle(titleText = typedArray.getString(0))
    }

    fun getTitleText(): String {
        // The below text is consulted only when the above view's text is null, so an empty above
        // title still wins over the below one.
        return binding.titleTextAbove.text?.toString()
            ?: binding.titleTextBelow.text?.toString()
            ?: ""
    }

    fun getTitleTextView(): TextView? {
        return when {
            // The below view is checked first, so when both hold text the below view is returned;
            // with both empty the result is null, and setTitleAlign then does nothing.
            binding.titleTextBelow.length() > 0 -> binding.titleTextBelow
            binding.titleTextAbove.length() > 0 -> binding.titleTextAbove
            else -> null
        }
    }

    /**
     * Option Item Clear
     */
    private fun clearOptionImage() = binding.titleOptionImage.apply {
        // Resetting image, description, visibility and listener together leaves the slot with no
        // icon, no click handling and no space taken, since GONE removes it from layout.
        setImageResource(0)
        contentDescription = ""
        visibility = View.GONE
        setOnClickListener(null)
    }

    private fun clearOptionImage2() = binding.titleOptionImage2.apply {
        setImageResource(0)
        contentDescription = ""
        visibility = View.GONE
        setOnClickListener(null)
    }

    private fun clearOptionImage3() = binding.titleOptionImage3.apply {
        setImageResource(0)
        contentDescription = ""
        visibility = View.GONE
        setOnClickListener(null)
    }

    private fun clearOptionText() = binding.titleOptionText.apply {
        // The same reset as the image helpers, applied to a text slot; the second text slot below
        // is reset identically.
        text = ""
        contentDescription = ""
        visibility = View.GONE
        setOnClickListener(null)
    }

    private fun clearOptionText02() = binding.titleOptionText02.apply {
        text = ""
        contentDescription = ""
        visibility = View.GONE
        setOnClickListener(null)
    }

    /**
     * Option Item Set
     */
    private fun setOptionImage(@DrawableRes resId: Int, listener: OnClickListener?, optionContentDescription: Int?) =
        binding.titleOptionImage.apply {
            // The description is optional: a null resource id leaves contentDescription null
            // instead of resolving a string.
            setImageResource(resId)
            contentDescription = optionContentDescription?.let { context.getString(it) }
            visibility = View.VISIBLE
            setOnClickListener(listener)
        }

    private fun setOptionImage2(@DrawableRes resId: Int, listener: OnClickListener?) = binding.titleOptionImage2.apply {
        // This slot never receives a content description; setOptionThreeImageButton follows the
        // same rule for the third image.
        setImageResource(resId)
        contentDescription = null
        visibility = View.VISIBLE
        setOnClickListener(listener)
    }

    private fun setOptionText(@StringRes resId: Int, listener: OnClickListener?) = binding.titleOptionText.apply {
        // The same string serves as both the label and its content description.
        text = context.getString(resId)
        contentDescription = context.getString(resId)
        visibility = View.VISIBLE
        setOnClickListener(listener)
    }

    /**
     * 뒤로 가기 버튼 활성화
     *
     * @param clickListener 사용자 정의 이벤트
     */
    fun enableBack(clickListener: OnClickListener? = null) {
        binding.titleNavigateBack.apply {
            // A caller's listener replaces the default; otherwise a TitleBackClickListener bound
            // to this layout is set with argument 1, while enableClose passes 0.
            clickListener?.run { setOnClickListener(this) }
                ?: setOnClickListener(TitleBackClickListener(this@TitleLayout, 1))
            visibility = View.VISIBLE
            binding.titleNavigateClose.visibility = View.GONE
            binding.titleNavigateMove.visibility = View.GONE
        }
    }

    /**
     * 닫기 버튼 활성화
     *
     * 사용자 정의 클릭 이벤트가 있을 경우 해당 이벤트로 처리한다
     * @param clickListener 사용자 정의 이벤트
     */
    fun enableClose(clickListener: OnClickListener? = null) {
        binding.titleNavigateClose.apply {
            clickListener?.run { setOnClickListener(this) }
                ?: setOnClickListener(TitleBackClickListener(this@TitleLayout, 0))
            visibility = View.VISIBLE
            binding.titleNavigateBack.visibility = View.GONE
            binding.titleNavigateMove.visibility = View.GONE
        }
    }

    /**
     * Title Navigate Move 이동이 활성화된다
     *
     * 이동 아이콘을 지정하지 않으면 기본 아이콘이 사용된다
     * @param type 네비게이션 타입
     * @param resourceId 이동 드로어블 아이콘을 지정할 수 있다
     * @param intent 이동 인텐트를 설정한다
     */
    fun enableMove(type: Int, @DrawableRes resourceId: Int? = null, intent: Intent? = null) {
        binding.titleNavigateMove.apply {
            // With a null resourceId the move view keeps whatever drawable it already had.
            resourceId?.let { setImageResource(it) }
            // The intent is passed through as given, including null.
            setOnClickListener(DispatchingClickListener(intent, this@TitleLayout, 1))
            visibility = View.VISIBLE
        }

        binding.titleNavigateBack.visibility = View.GONE
        binding.titleNavigateClose.visibility = View.GONE
    }

    /**
     * Title Align
     * @param gravity left, center, right
     * @param margin align left 또는 right 일 경우 사용한다
     */
    fun setTitleAlign(gravity: Int, margin: Int? = null) {
        getTitleTextView()?.apply {
            // A title view whose params are not ConstraintLayout params is left untouched.
            val layoutParams = layoutParams as? LayoutParams ?: return@apply
            // Example: setTitleAlign(ALIGN_LEFT, 16) pins start to the parent, clears the end
            // constraint and sets marginStart to 16 pixels. ALIGN_CENTER leaves margins as they
            // were, and an unknown gravity changes neither horizontal constraint.
            when (gravity) {
                ALIGN_LEFT -> {
                    layoutParams.startToStart = LayoutParams.PARENT_ID
                    layoutParams.endToEnd = LayoutParams.UNSET
                    margin?.run { layoutParams.marginStart = this }
                }

                ALIGN_CENTER -> {
                    layoutParams.startToStart = LayoutParams.PARENT_ID
                    layoutParams.endToEnd = LayoutParams.PARENT_ID
                }

                ALIGN_RIGHT -> {
                    layoutParams.startToStart = LayoutParams.UNSET
                    layoutParams.endToEnd = LayoutParams.PARENT_ID
                    margin?.run { layoutParams.marginEnd = this }
                }
            }
            // Vertical centering on the parent is applied after every branch, including an
            // unmatched gravity.
            layoutParams.topToTop = LayoutParams.PARENT_ID
            layoutParams.bottomToBottom = LayoutParams.PARENT_ID
            // The params object was changed in place rather than through setLayoutParams, so a
            // layout pass has to be requested explicitly.
            this@TitleLayout.requestLayout()
        }
    }

    /**
     * 타이틀 클릭 이벤트 추가
     */
    fun setTitleClickListener(listener: OnClickListener) = binding.titleTextAbove.setOnClickListener(listener)

    /**
     * 타이틀 아래 디바이더 설정
     * @param isDivide default false
     */
    fun setTitleDivider(isDivide: Boolean = false) {
        binding.titleDivider.visibility = if (isDivide) View.VISIBLE else View.GONE
    }

    /**
     * 타이틀에 왼쪽 오른쪽 아이콘을 넣을 수 있다
     * @param leftDrawable
     * @param rightDrawable
     */
    fun setTitleDrawable(@DrawableRes leftDrawable: Int? = null, @DrawableRes rightDrawable: Int? = null) {
        // Only the above title receives compound drawables; a null side becomes 0, which clears
        // that side, and top and bottom are always cleared.
        binding.titleTextAbove.setCompoundDrawablesWithIntrinsicBounds(leftDrawable ?: 0, 0, rightDrawable ?: 0, 0)
    }

    /**
     * 아래 타이틀 텍스트의 말줄임을 마키로 설정한다
     */
    fun setTitleMarquee() {
        // Changes truncation on the below title only; the above title keeps its own setting.
        binding.titleTextBelow.ellipsize = TextUtils.TruncateAt.MARQUEE
    }

    /**
     * 타이틀을 설정한다
     *
     * position 위치에 타이틀을 설정한다.
     * title 은 직접 텍스트 입력이 가능하지만 리소스 아이디를 통한 텍스트를 설정할 수 있다
     *
     * @param position title 위치 default = 0, above = 0, below = 1
     * @param titleText title 설정일 경우 text 입력
     * @param resourceId title 설정일 경우 resource id 값을 입력
     */
    fun setTitle(position: Int = POSITION_DEFAULT, titleText: String? = null, @StringRes resourceId: Int? = null) {
        when (position) {
            POSITION_DEFAULT, POSITION_ABOVE -> binding.titleTextAbove.apply {
                // Text priority is titleText, then the string for resourceId, then an empty
                // string, so passing both uses titleText.
                text = titleText ?: resourceId?.let { context.getString(it) } ?: ""
                visibility = View.VISIBLE
                // Hides the below layout without clearing titleTextBelow, so getTitleTextView can
                // still return the below view.
                binding.titleBelowLayout.visibility = View.GONE
            }

            // Leaves the above view as it is, so both titles can be visible at once; positions
            // other than 0 and 1 change nothing.
            POSITION_BELOW -> binding.run {
                titleTextBelow.text = titleText ?: resourceId?.let { context.getString(it) } ?: ""
                titleBelowLayout.visibility = View.VISIBLE
            }
        }
    }

    /** Navigation 버튼을 설정한다
     *
     * @param type 네비게이션 버튼 타입
     * @param resourceId
     * @param intent TYPE_NAVIGATE_MOVE 일 경우 이동 intent 로 사용된다.
     * @param clickListener TYPE_NAVIGATE_BACK, TYPE_NAVIGATE_CLOSE 일 경우 사용된다.
     */
    fun setNavigateButton(
        type: Int,
        @DrawableRes resourceId: Int? = null,
        intent: Intent? = null,
        clickListener: OnClickListener? = null
    ) {
        when (type) {
            TYPE_NAVIGATE_BACK -> enableBack(clickListener)
            TYPE_NAVIGATE_CLOSE -> enableClose(clickListener)
            TYPE_NAVIGATE_MOVE -> {
                enableMove(type, resourceId, intent)
            }

            else -> enableBack()
        }
    }

    fun setOptionButton(
        listener: OnClickListener,
        @DrawableRes imageId: Int? = null,
        @StringRes textId: Int? = null,
        description: Int? = null
    ) {
        // The elvis chain works because each block ends with a helper that returns its view
        // through apply, which is never null, so a non-null imageId never falls through to the
        // text branch. In the image branch, the second and third image slots keep their earlier
        // state.
        imageId?.run {
            setOptionImage(this, listener, description)

            clearOptionText()
            clearOptionText02()
        } ?: textId?.run {
            clearOptionImage()
            clearOptionImage2()
            clearOptionImage3()
            setOptionText(this, listener)
            clearOptionText02()
        } ?: run {
            clearOptionImage()
            clearOptionImage2()
            clearOptionImage3()
            clearOptionText()
            clearOptionText02()
        }
    }

    fun setOptionButton(
        @StringRes textId: Int,
        listener: OnClickListener,
        @StringRes textId2: Int,
        listener2: OnClickListener,
    ) {
        // All three images are reset first so that only the two text buttons remain visible.
        this.clearOptionImage()
        this.clearOptionImage2()
        this.clearOptionImage3()
        this.setOptionText(textId, listener)
        binding.titleOptionText02.apply {
            text = context.getString(textId2)
            contentDescription = context.getString(textId2)
            visibility = View.VISIBLE
            setOnClickListener(listener2)
        }
    }

    fun setOptionTwoImageButton(
        listener: OnClickListener,
        @DrawableRes imageId: Int,
        listener2: OnClickListener,
        @DrawableRes imageId2: Int,
    ) {
        // The third image slot is not reset here, so one shown earlier stays visible alongside
        // these two.
        this.setOptionImage(imageId, listener, null)
        this.setOptionImage2(imageId2, listener2)

        this.clearOptionText()
        this.clearOptionText02()
    }

    fun setOptionThreeImageButton(
        listener: OnClickListener,
        @DrawableRes imageId: Int,
        listener2: OnClickListener,
        @DrawableRes imageId2: Int,
        listener3: OnClickListener,
        @DrawableRes imageId3: Int,
    ) {
        this.setOptionImage(imageId, listener, null)
        this.setOptionImage2(imageId2, listener2)

        // Filled inline the same way setOptionImage2 fills the second slot, without a content
        // description.
        binding.titleOptionImage3.apply {
            setImageResource(imageId3)
            contentDescription = null
            visibility = View.VISIBLE
            setOnClickListener(listener3)
        }

        this.clearOptionText()
        this.clearOptionText02()
    }
}
