/*
 * Shows a bottom-sheet popup for the event stored in EventPreference, which taps outside and back
 * presses cannot cancel. A caller invokes showEventPopupIfNeeded, which reads the stored event
 * and, outside landscape and if it was not closed earlier in the session, shows the dialog only
 * when the event is flagged "Y", now lies inside its period and now is past the stored next-show
 * time. Once shown, onCreateView reads the same event again to label the hide button and load the
 * image. onViewCreated wires three controls to PopupButtonClickListener, and turning the device to
 * landscape dismisses the dialog.
 */
package app.brarinor.home

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.log.AppLogger
import app.prefs.EventPreference
import app.ui.binding.EventPopupBinding
import com.drabenia.android.brarinor.R
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class EventPopupDialog : BottomSheetDialogFragment() {
    /**
     * Set only between onCreateView and onDestroyView; every !! access below assumes it runs
     * inside that span.
     */
    private var binding: EventPopupBinding?=null
    @JvmField var authEventClickListener: AuthEventListener? = null

    fun setOnAuthEventClickListener(authEventClickListener: AuthEventListener?) {
        this.authEventClickListener = authEventClickListener
    }

    override fun getTheme(): Int {
        return R.style.Dialog_FullScreen
    }
    /**
     * Because outside taps and back presses are ignored, the sheet closes only through an explicit
     * dismiss.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: BottomSheetDialog
        dialog = BottomSheetDialog(requireContext(), theme)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        return dialog
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only landscape acts; portrait and undefined orientations leave the dialog open.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                dismiss()
            }
            Configuration.ORIENTATION_PORTRAIT -> {}
            Configuration.ORIENTATION_UNDEFINED -> {}
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = EventPopupBinding.inflate(inflater, container, false)

        // With no stored event the button keeps its layout text and no image is loaded.
        context?.let{ _ ->
            EventPreference.getInstance().getEventFromPreference(requireContext())?.let { event ->
                when (HideDuration.from(event.hideType)) {
                    HideDuration.Hour24 -> binding!!.buttonNeverShowup.text = getText(R.string.popup_2)
                    HideDuration.Hour48 -> binding!!.buttonNeverShowup.text = getText(R.string.popup_3)
                    null -> binding!!.buttonNeverShowup.text = getText(R.string.popup_3)
                    else -> {}
                }

                // Glide loads the image asynchronously and shows dr_default_img if loading fails.
                Glide.with(requireContext())
                    .load(event.imgUrl)
                    .error(R.drawable.dr_default_img)
                    .into(binding!!.imageEvent)
            }
        }

        binding!!.lifecycleOwner = viewLifecycleOwner
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The second argument tells the shared listener which control fired: 0 close, 1
        // buttonNeverShowup, 2 the event image.
        binding!!.buttonClose.setOnClickListener(PopupButtonClickListener(this, 0))
        binding!!.buttonNeverShowup.setOnClickListener(PopupButtonClickListener(this, 1))
        binding!!.imageEvent.setOnClickListener(PopupButtonClickListener(this, 2))

        view.viewTreeObserver.addOnGlobalLayoutListener(BottomSheetLayoutListener(view, this))
    }



    fun showEventPopupIfNeeded(fm: FragmentManager, context: Context?): Boolean {
        // Each early return means no popup: no context, a fragment already under the tag, or no
        // stored event.
        if (context == null) return false
        if (isDialogShowing(fm)) return false
        val event = EventPreference.getInstance().getEventFromPreference(context) ?: return false

        // return@run only leaves this block, so a skipped case falls through to the final false.
        run {
            if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                AppLogger.logDebug("EVENT_POPUP", "가로 모드 → 이벤트 팝업 미표출")
                return@run
            }
            if (PopupSessionState.closedInThisSession) {
                AppLogger.logDebug("EVENT_POPUP", "세션 중 Close로 인해 팝업 미표출")
                return@run
            }

            val currentTime = System.currentTimeMillis()
            // Event times are stored in seconds and compared in milliseconds, so startDate 100
            // becomes 100000.
            val startDate = event.startDate * 1000L
            val endDate = event.endDate * 1000L
            val popupDisplayYn = event.popupDisplayYn == "Y"
            // Example: with "Y", startDate 100, endDate 200 and nextShowTime 120000, a current
            // time of 150000 lies in the inclusive range 100000..200000 and exceeds 120000, so the
            // popup shows; at exactly 120000 it would not, since that test is strict.
            val nextShowTime = EventPreference.getInstance().getNextShowTime(context)

            AppLogger.logDebug("EVENT_POPUP", "EVENT 팝업 조건 확인" )
            AppLogger.logDebug("EVENT_POPUP", "EVENT = ", event.toString())
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            AppLogger.logDebug("EVENT_POPUP", "현재 날짜 = ", dateFormat.format(System.currentTimeMillis()),
                                                        " 이벤트 시작 날짜 = ", dateFormat.format(Date(startDate)),
                                                        " 이벤트 종료 날짜 = ", dateFormat.format(Date(endDate))
            )
            AppLogger.logDebug("EVENT_POPUP", "현재 날짜 = ", dateFormat.format(System.currentTimeMillis()), " nextShowTime 날짜 = ", dateFormat.format(Date(nextShowTime)))

            // 조건 검사
            val result = popupDisplayYn && (currentTime in startDate..endDate) && currentTime > nextShowTime
            AppLogger.logDebug("EVENT_POPUP", "EVENT 팝업 조건 결과" )
            AppLogger.logDebug("EVENT_POPUP", "popupDisplayYn = ", popupDisplayYn)
            AppLogger.logDebug("EVENT_POPUP", "이벤트 기간 여부 = ", currentTime in startDate..endDate)
            AppLogger.logDebug("EVENT_POPUP", "nextShowTime 여부 = ", currentTime > nextShowTime)
            AppLogger.logDebug("EVENT_POPUP", "EVENT 팝업 조건 결과 = ", result)

            if (result) {
                // This tag must match the one isDialogShowing looks up, or repeated calls could
                // stack dialogs.
                show(fm, "EventPopupDialog")
                return true
            }
        }
        return false
    }

    companion object {
        fun isDialogShowing(fragmentManager: FragmentManager): Boolean {
            return fragmentManager.findFragmentByTag("EventPopupDialog") != null
        }
    }
}
