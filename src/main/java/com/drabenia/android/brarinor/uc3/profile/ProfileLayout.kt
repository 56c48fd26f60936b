/*
 * A ConstraintLayout that inflates a FriendItemBinding into itself and sizes, shows or hides its
 * avatar images, either one single image or a group of two overlapping images. Callers first call
 * setProfileViewLayout, which stores the size key and its pixel bound. setSecretRoomImage reuses
 * that pixel bound and setStatusIcon reuses the size key, so calling them earlier gives a
 * zero-pixel secret overlay and the non-small status icon. setStatus maps a ChatStatus onto
 * setStatusIcon, and getLayoutGroup and layoutSingle hand out the image views so callers can load
 * pictures into them.
 */
package com.drabenia.android.brarinor.uc3.profile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.FriendItemBinding
import app.util3.AndroidUtil
import chat.status.ChatStatus
import com.drabenia.android.brarinor.uclib.view.RoundedImageView

/**
 * =============================================================================
 *
 * 클래스 : ProfileLayout
 *
 * =============================================================================
 */
open class ProfileLayout
/**
 * =============================================================================
 * 생성자
 * =============================================================================
 */
    (context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    // Size keys accepted by setProfileViewLayout, the dp width of the group edge, and the child
    // indices getLayoutGroup uses; LAYOUT_SIZE_SMALL is 3, so a key of 2 matches no branch there.
    companion object {
        const val GROUP_EDGE_SIZE = 1
        const val LAYOUT_SIZE_LARGE = 0
        const val LAYOUT_SIZE_MIDIUM = 1
        const val LAYOUT_SIZE_SMALL = 3
        const val CHILD_FIRST = 0
        const val CHILD_SECOND = 1
    }

    // Size key from the last setProfileViewLayout call; setStatusIcon compares it with
    // LAYOUT_SIZE_SMALL.
    private var layoutSize = 0

    // Outer square side in pixels from the last setProfileViewLayout call, 0 until then;
    // setSecretRoomImage sizes both secret overlays with it.
    private var layoutSizePx = 0

    // Inflated with attachToParent false, so the root is added to this layout explicitly in init.
    internal var binding: FriendItemBinding =
        FriendItemBinding.inflate(LayoutInflater.from(context), this, false)

    /**
     * =============================================================================
     * add binding root view
     * =============================================================================
     */
    init {
        addView(binding.root)
    }

    /**
     * =============================================================================
     * get layout group
     * =============================================================================
     */
    fun getLayoutGroup(index: Int): RoundedImageView {
        // Index CHILD_FIRST returns the group's first child directly; any other index returns the
        // first child of the group's second child, a nested ConstraintLayout. Either cast throws
        // ClassCastException if the inflated hierarchy differs.
        return if (index == CHILD_FIRST) binding.layoutGroup.getChildAt(index) as RoundedImageView
        else (binding.layoutGroup.getChildAt(CHILD_SECOND) as ConstraintLayout).getChildAt(CHILD_FIRST) as RoundedImageView
    }

    /**
     * =============================================================================
     * get layout single
     * =============================================================================
     */
    val layoutSingle: RoundedImageView
        get() = binding.viewSingle

    /**
     * =============================================================================
     * set profile view layout
     * =============================================================================
     */
    fun setProfileViewLayout(layoutSize: Int, isShowMulti: Boolean) {
        // Stored for setStatusIcon, which picks a smaller icon for LAYOUT_SIZE_SMALL.
        this.layoutSize = layoutSize
        var dpBounds = 0
        // Large maps to 46dp, medium to 40dp and small to 30dp; any other key keeps 0 and gives a
        // zero-pixel container.
        when (layoutSize) {
            LAYOUT_SIZE_LARGE -> dpBounds = 46
            LAYOUT_SIZE_MIDIUM -> dpBounds = 40
            LAYOUT_SIZE_SMALL -> dpBounds = 30
        }

        layoutSizePx = AndroidUtil.convertDipToPixel(context, dpBounds)
        // INVISIBLE rather than GONE keeps the hidden container taking part in the layout pass.
        if (isShowMulti) {
            binding.layoutSingle.visibility = View.INVISIBLE
            binding.layoutGroup.visibility = View.VISIBLE
        } else {
            binding.layoutSingle.visibility = View.VISIBLE
            binding.layoutGroup.visibility = View.INVISIBLE
        }

        // Each of the two group images is 21dp for the small size and 32dp otherwise.
        val firSecondSize = if (this.layoutSize == LAYOUT_SIZE_SMALL) 21 else 32
        if (isShowMulti) {
            val firSecondSizePx = AndroidUtil.convertDipToPixel(context, firSecondSize)
            val edgeSizePx = AndroidUtil.convertDipToPixel(context, GROUP_EDGE_SIZE)

            binding.layoutGroup.layoutParams = LayoutParams(layoutSizePx, layoutSizePx)
            binding.viewGroupFirst.layoutParams = LayoutParams(firSecondSizePx, firSecondSizePx)
            // The second image's container is one edge width larger than the image and pinned to
            // the group's bottom-right corner; for the large size that is a 33dp box inside the
            // 46dp group.
            val groupSize = firSecondSizePx + edgeSizePx
            val layoutParams = LayoutParams(groupSize, groupSize)
            layoutParams.rightToRight = binding.layoutGroup.id
            layoutParams.bottomToBottom = binding.layoutGroup.id
            binding.layoutGroupSecond.layoutParams = layoutParams

            // Constraining all four sides to the container centres the 32dp image in the 33dp box,
            // leaving the extra edge around it.
            val firSecondViewParams = LayoutParams(firSecondSizePx, firSecondSizePx)
            firSecondViewParams.run {
                leftToLeft = binding.layoutGroupSecond.id
                topToTop = binding.layoutGroupSecond.id
                rightToRight = binding.layoutGroupSecond.id
                bottomToBottom = binding.layoutGroupSecond.id
            }

            binding.viewGroupSecond.layoutParams = firSecondViewParams

        } else {
            // Only the single container is resized here; the group keeps whatever size it already
            // had.
            binding.layoutSingle.layoutParams = LayoutParams(layoutSizePx, layoutSizePx)
        }
    }

    /**
     * =============================================================================
     * set secret room image
     * =============================================================================
     */
    fun setSecretRoomImage(isSecretRoom: Boolean, isShowMulti: Boolean) {
        // Multi mode shows the group overlay and single mode the single overlay, each sized to
        // layoutSizePx; when the room is not secret both are GONE.
        if (isSecretRoom) {
            if (isShowMulti) {
                binding.viewSingleSecret.visibility = View.GONE
                binding.viewSecret.visibility = View.VISIBLE
                binding.viewSecret.layoutParams = LayoutParams(layoutSizePx, layoutSizePx)
            } else {
                binding.viewSingleSecret.visibility = View.VISIBLE
                binding.viewSingleSecret.layoutParams = LayoutParams(layoutSizePx, layoutSizePx)
                binding.viewSecret.visibility = View.GONE
            }
        } else {
            binding.viewSingleSecret.visibility = View.GONE
            binding.viewSecret.visibility = View.GONE
        }
    }

    /**
     * =============================================================================
     * set status
     * =============================================================================
     */
    fun setStatus(userStatusType: ChatStatus) {
        // VACATION hides the status icon; every other status shows it, and TALK selects the talk
        // variant.
        if (userStatusType == ChatStatus.VACATION) {
            setStatusIcon(false, false)
        } else {
            val isOnline = true
            val isTalk = userStatusType == ChatStatus.TALK
            setStatusIcon(isOnline, isTalk)
        }
    }

    fun setStatusIcon(isOnline: Boolean, isTalk: Boolean) {
        val resId = binding.viewStatus
        // Offline collapses the view with GONE and leaves its image unchanged.
        resId.visibility = if (isOnline) View.VISIBLE else View.GONE

        if (isOnline) {
            // One of four drawable resources, chosen by talk state and by whether the stored size
            // key is LAYOUT_SIZE_SMALL.
            val statusIcon = if (isTalk) {
                if (layoutSize == LAYOUT_SIZE_SMALL) 2131232474 else 2131232473
            } else {
                if (layoutSize == LAYOUT_SIZE_SMALL) 2131232472 else 2131232471
            }
            resId.setImageResource(statusIcon)
        }

    }
}
