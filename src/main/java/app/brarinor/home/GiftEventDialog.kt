/*
 * Shows a full-screen, transparent gift popup with a Lottie animation as a bottom sheet that back
 * presses, outside taps and dragging cannot close. showEventPopupIfNeeded shows it in portrait
 * when the fragment manager can still commit and no GiftEvent fragment exists, setting
 * GiftPopupState.popupShowing to true first. The landscape checks in onStart and
 * onConfigurationChanged reset that flag before dismissing.
 */
package app.brarinor.home

import com.drabenia.android.brarinor.R
import android.app.Dialog
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.GiftEventPopupBinding
import com.airbnb.lottie.RenderMode
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class GiftEventDialog : BottomSheetDialogFragment() {
    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    private lateinit var binding: GiftEventPopupBinding

    override fun getTheme(): Int {
        return R.style.Dialog_FullScreenMatch
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // 1. dim 비활성화 + transparent
        val dialog = BottomSheetDialog(requireContext(), theme).apply {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            window?.apply {
                // Zero dim and a transparent window leave what lies behind the sheet visible.
                setDimAmount(0f)
                setBackgroundDrawableResource(android.R.color.transparent)
            }
        }
        // 2. 시스템 back 버튼 소비
        dialog.onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                // An enabled callback with an empty body consumes every back press, so back never
                // closes the dialog; it is registered with this fragment as lifecycle owner.
                override fun handleOnBackPressed() {
                    // 아무 동작도 하지 않는다.
                }
            }
        )

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = GiftEventPopupBinding.inflate(inflater, container, false)
        return binding.root
    }

    // 3. 가로모드에서는 즉시 닫음
    override fun onStart() {
        super.onStart()
        // Covers a dialog started while already in landscape, which onConfigurationChanged would
        // not report; dismissAllowingStateLoss avoids failing once state is saved.
        val orientation = resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            GiftPopupState.popupShowing = false
            dismissAllowingStateLoss()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                GiftPopupState.popupShowing = false
                dismissAllowingStateLoss()
            }
            Configuration.ORIENTATION_PORTRAIT -> {}
            else -> {}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Codes tell GiftPopupClickListener which control fired: 0 btnGoBrowse, 1
        // btnDontShowAgain.
        binding.btnGoBrowse.setOnClickListener(GiftPopupClickListener(this, 0))
        binding.btnDontShowAgain.setOnClickListener(GiftPopupClickListener(this, 1))

        // 선물 Lottie 애니메이션 재생
        val animLottie = binding.lottieGift
        animLottie.setAnimation(R.raw.gift_message_event)
        animLottie.setRenderMode(RenderMode.SOFTWARE)
        animLottie.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        animLottie.playAnimation()

        // 전체 화면 배경 + 하단 시트
        val dialog = dialog as? BottomSheetDialog ?: return
        // If the dialog is not a BottomSheetDialog the method has already returned, so none of the
        // full-screen sizing below runs.
        val bottomSheet = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)

        dialog.setOnShowListener(TransparentDialogShowListener(bottomSheet, dialog))

        bottomSheet?.apply {
            // A MATCH_PARENT height, a peek height equal to the display height, the expanded state
            // and no dragging together keep the sheet covering the screen.
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            BottomSheetBehavior.from(this).apply {
                peekHeight = Resources.getSystem().displayMetrics.heightPixels
                state = BottomSheetBehavior.STATE_EXPANDED
                isDraggable = false
            }
        }
    }

    /**
     * GIF 이벤트 팝업을 조건에 따라 표시.
     * @return 팝업이 표시되면 true, 아니면 false
     */
    fun showEventPopupIfNeeded(fm: FragmentManager): Boolean {
        // 가로모드에서는 표시하지 않음
        val orientation = Resources.getSystem().configuration.orientation
        // Resources.getSystem() reads the system-wide configuration, so this check works without
        // the fragment being attached.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) return false
        // 이미 상태가 저장됐거나 팝업이 표시 중이면 표시하지 않음
        if (fm.isStateSaved) return false
        // Committing after state is saved would throw, hence the check above; running pending
        // transactions first lets isDialogShowing see a GiftEvent fragment whose show is still
        // queued.
        fm.executePendingTransactions()
        if (!isDialogShowing(fm)) {
            // show() 직전에 즉시 플래그 설정
            GiftPopupState.popupShowing = true
            // The flag is already true before show() commits, so anything reading GiftPopupState
            // treats the popup as showing at once.
            show(fm, "GiftEvent")
            return true
        }
        return false
    }

    companion object {
        const val KEY_ACTION = "action"
        const val ACTION_EVENT_CLICK = "event_click"
        const val ACTION_DONT_SHOW = "dont_show"
        const val RESULT_KEY = "gift_event_result"

        fun isDialogShowing(fragmentManager: FragmentManager): Boolean {
            return fragmentManager.findFragmentByTag("GiftEvent") != null
        }
    }
}
