/*
 * Handles the SMS code step of joining: it shows the target phone number, takes the code and
 * reacts to replies delivered as broadcasts. Button presses and code edits go to listener objects
 * built with this fragment, which can call back into the public navigation and result methods
 * here. A verify reply goes to handleVerifySmsResult, which on success asks AuthNumberViewModel
 * for the account state and either moves to the profile screen or shows one of several dialogs. A
 * resend reply goes to showRequestSmsFailure. Failure codes in both end in the activity's failure
 * popup.
 */
package com.drabenia.android.brarinor.join.telrovex.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.ui.binding.AuthNumberBindingBase
import com.drabenia.android.brarinor.R
import com.drabenia.android.brarinor.join.telrovex.TelroVexActivity
import com.drabenia.android.brarinor.join.telrovex.data.model.TelroVexDupInfo
import com.drabenia.android.brarinor.join.telrovex.data.model.UserAccountState
import app.util3.CompatUtils
import app.login2.BaseLoginFragment
import app.log.AppLogger
import app.log.LogConfig
import app.file.share.BrariNorUCNavi
import androidx.core.content.ContextCompat
import app.login2.JoinAuthSmsClickListener
import app.login2.JoinAuthSmsMemberIdLoginDialogListener
import app.login2.JoinAuthSmsNextOrMemberIdDialogListener
import app.login2.JoinAuthSmsNextOrPhoneIdDialogListener
import app.login2.JoinAuthSmsNumberChangeListener
import app.login2.JoinAuthSmsPhoneIdLoginDialogListener
import viewext.afterTextChanged
import viewext.setBold
import telrovex.viewmodel.AuthNumberViewModel

class JoinAuthSmsFragment : BaseLoginFragment() {

    /****************************************************************************************************
     * ViewModel 초기화 (Activity 스코프)
     ****************************************************************************************************/
    val joinAuthSmsViewModel: AuthNumberViewModel by lazy {
        // Activity-scoped, so state held here survives navigation between fragments of the same
        // activity.
        ViewModelProvider(requireActivity())[AuthNumberViewModel::class.java]
    }

    /********************************************************************************************************************************
     * **************************************** UI ****************************************
     ********************************************************************************************************************************/

    lateinit var binding: AuthNumberBindingBase

    /********************************************************************************************************************************
     * **************************************** UI 이벤트 컨트롤 ****************************************
     ********************************************************************************************************************************/

    // # 클릭 이벤트 처리
    private fun onClickItem(view: View) {
        // Each case builds a new listener per click; the integer given to
        // JoinAuthSmsClickListener, 0 for resend and 2 for confirm, is the only difference between
        // those two calls.
        when (view.id) {
            R.id.btn_retry_sms -> {
                JoinAuthSmsClickListener(this, 0).onClick(view)
            }

            R.id.btn_confirm -> {
                //회원 번호 인증하기
                JoinAuthSmsClickListener(this, 2).onClick(view)

            }

            // Shows the confirm-then-finish dialog only when the host is TelroVexActivity;
            // otherwise the press does nothing.
            R.id.btn_back -> {
                (activity as? TelroVexActivity)?.let {
                    it.showFullCustomAlertDialog(
                        "",
                        getString(R.string.app_cancel_telrovex),
                        0,
                         true
                    ) { _, button ->
                        if (button == -1) {
                            // The activity finishes only on the positive button.
                            it.finish()
                        }
                    }
                }
            }
        }

    }

    // 회원 ID 로그인 화면으로 이동
    fun gotoMemberIdLoginPage() {
        // Not private, so code outside this class that holds the fragment, such as the listener
        // objects built with it, can call it.
        BrariNorUCNavi.gotoMemberIdLoginActivity(context)
    }

    // 다음 페이지로 이동
    fun gotoNextPage() {
        // Same destination as CASE1 and CASE2 in handleVerifySmsResult.
        findNavController().navigate(R.id.action_authNum_to_profile)
    }

    // PhoneId 로그인 화면으로 이동
    fun gotoPhoneIdLoginPage() {
        BrariNorUCNavi.gotoPhoneIdLoginActivity(context)
    }

    /**
     * Called for resend replies. Code 100 only shows a toast and the user stays here, unlike the
     * agreement screen where 100 moves forward. mainText carries the broadcast's ErrorMessage and
     * textByParam its by extra.
     */
    fun showRequestSmsFailure(textResultCode: Int, mainText: String, textByParam: String) {
        if (textResultCode == 100) {
            (activity as? TelroVexActivity)?.showToast(R.string.telrovex_004)
        } else {
            val title = getString(R.string.app_authNum)
            var strMsg = mainText
            // An empty ErrorMessage falls back to pAuthManager's text for the code and by value; a
            // null from it gives an empty message.
            strMsg = strMsg.ifEmpty {
                pAuthManager.getMessage_UC3PID_REQUEST_SMS_NUMBER2(context, textResultCode, textByParam) ?: ""
            }
            (activity as? TelroVexActivity)?.popPhoneIdJoinFail(textResultCode, title, strMsg)

        }
    }

    /**
     * textUc3 is the parcel from the verify broadcast, or a default TelroVexDupInfo when none
     * came, so the account-state lookup always receives an object.
     */
    fun handleVerifySmsResult(
        textResultCode: Int,
        mainText: String,
        textUc3: TelroVexDupInfo,
    ) {
        if (textResultCode == 100) {
            // Looked up only on success, from the activity-scoped view model, using the account
            // data from the reply.
            val userAccountState = joinAuthSmsViewModel.getUserAccountState(context, textUc3)
            // Empty when the host is not TelroVexActivity or has no user info; it fills the CASE4
            // and CASE5 messages.
            val phoneNumberDisplay = (context as? TelroVexActivity)?.telroVexUserInfo?.phoneNumberDisplay ?: ""
            // Any state not listed falls to the empty else branch, leaving the screen as it is
            // with no message.
            when (userAccountState) {
                // CASE1 and CASE2 go straight to the profile screen with no dialog.
                UserAccountState.CASE1, UserAccountState.CASE2 -> {
                    findNavController().navigate(R.id.action_authNum_to_profile)
                    return
                }

                // CASE3 and CASE7 use the same listener type; CASE4 and CASE6 alone pass the extra
                // true argument. The listener given decides what the dialog's buttons do.
                UserAccountState.CASE3 -> {
                    val msg = getString(R.string.alert_001)
                    (context as? TelroVexActivity)?.showFullCustomAlertDialog(
                        "",
                        msg,
                        1,
                        JoinAuthSmsMemberIdLoginDialogListener(this)
                    )
                }

                UserAccountState.CASE4 -> {
                    // alert_002 is formatted with the displayed number and this case's tag; CASE5
                    // uses the same string with its own tag.
                    val msg = getString(R.string.alert_002, phoneNumberDisplay, UserAccountState.CASE4.tag)
                    (context as? TelroVexActivity)?.showFullCustomAlertDialog(
                        "",
                        msg,
                        1,
                        true,
                        JoinAuthSmsNextOrPhoneIdDialogListener(this)
                    )
                }

                UserAccountState.CASE5 -> {
                    val msg = getString(R.string.alert_002, phoneNumberDisplay, UserAccountState.CASE5.tag)
                    (context as? TelroVexActivity)?.showFullCustomAlertDialog(
                        "",
                        msg,
                        1,
                        JoinAuthSmsPhoneIdLoginDialogListener(this)
                    )
                }

                UserAccountState.CASE6 -> {
                    // alert_004 receives the tag already wrapped in parentheses: a tag T is passed
                    // as (T). CASE7 does the same.
                    val msg = getString(R.string.alert_004, "(${UserAccountState.CASE6.tag})")
                    (context as? TelroVexActivity)?.showFullCustomAlertDialog(
                        "",
                        msg,
                        1,
                        true,
                        JoinAuthSmsNextOrMemberIdDialogListener(this)
                    )
                }

                UserAccountState.CASE7 -> {
                    val msg = getString(R.string.alert_004, "(${UserAccountState.CASE7.tag})")
                    (context as? TelroVexActivity)?.showFullCustomAlertDialog(
                        "",
                        msg,
                        1,
                        JoinAuthSmsMemberIdLoginDialogListener(this)
                    )
                }

                else -> {

                }
            }


        } else {
            // Verify failures use the same popup as resend failures, but the fallback text comes
            // from getUC3PID_VERIFY_SMS_NUMBER2, which takes only the code.
            val title = getString(R.string.app_authNum)
            var strMsg = mainText
            strMsg = strMsg.ifEmpty {
                pAuthManager.getUC3PID_VERIFY_SMS_NUMBER2(context, textResultCode) ?: ""
            }
            (activity as? TelroVexActivity)?.popPhoneIdJoinFail(textResultCode, title, strMsg)

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        /****************************************************************************************************
         * 레이아웃 초기화
         ****************************************************************************************************/
        binding = DataBindingUtil.inflate(inflater, R.layout.telrovex_authnum, container, false)

        /****************************************************************************************************
         * ViewModel 바인딩
         ****************************************************************************************************/
        binding.viewModel = joinAuthSmsViewModel

        /****************************************************************************************************
         * XML 안에 있는 데이터 바인딩 클래스를 사용(해당 클래스 멤버 변수를 xml view에서 직접 접근)
         * 액티비티에서 직접 뷰에 접근하는게 아니라 binding에 들어있는 viewModel을 이용하게 되는것
         ****************************************************************************************************/
        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is "" when the host is not TelroVexActivity or has no user info, and the
        // description then shows no number.
        val phoneNumberDisplay = (context as? TelroVexActivity)?.telroVexUserInfo?.phoneNumberDisplay ?: ""
        binding.txtDescription.text =
            resources.getString(
                R.string.app_authNumMessage,
                phoneNumberDisplay
            )
        // Given the same number string that went into the description, with the search_hint
        // colour.
        binding.txtDescription.setBold(
            0,
            phoneNumberDisplay,
            ContextCompat.getColor(context!!, R.color.search_hint)
        )

        // Every edit of the code field goes to JoinAuthSmsNumberChangeListener, which receives
        // this fragment.
        binding.authNumber.afterTextChanged(JoinAuthSmsNumberChangeListener(this))
        binding.authNumber.setOnEditorActionListener { _, _, _ ->
            //포커스 해제처리 (Keyboard down)
            binding.root.requestFocus()
            // false leaves the editor action unconsumed after focus moves to the root.
            false
        }

        // All three buttons route through onClickItem, which dispatches on view id.
        binding.btnRetrySms.setOnClickListener { onClickItem(it) }
        binding.btnBack.setOnClickListener { onClickItem(it) }
        binding.btnConfirm.setOnClickListener { onClickItem(it) }
    }

    /********************************************************************************************************************************
     * BroadcastReceiver
     ********************************************************************************************************************************/
    override fun onBroadcastReceived(intent: Intent) {
        //try{}catch{} 설정
        try {
            // Only the verify and resend commands are handled; other commands fall through the
            // when and do nothing.
            intent.getStringExtra("ACTION_COMMAND")?.let { type ->
                when (type) {
                    "UC3PID_VERIFY_SMS_NUMBER3" -> {
                        val resultCode = intent.getIntExtra("RESULT_CODE", -1)
                        // A missing ErrorMessage becomes empty so the fallback text is used, and a
                        // null from getParcelableExtraCompat becomes a default TelroVexDupInfo.
                        handleVerifySmsResult(
                            resultCode,
                            intent.getStringExtra("ErrorMessage") ?: "",
                            CompatUtils.getParcelableExtraCompat(
                                intent,
                                "VERIFY_SMS_NUMBER3_DATA",
                                TelroVexDupInfo::class.java
                            ) ?: TelroVexDupInfo()
                        )
                    }

                    "UC3PID_REQUEST_SMS_NUMBER3" -> {
                        val resultCode = intent.getIntExtra("RESULT_CODE", -1)
                        // Resend replies arrive under the same command the agreement screen
                        // handles for the first request.
                        showRequestSmsFailure(
                            resultCode,
                            intent.getStringExtra("ErrorMessage") ?: "",
                            intent.getStringExtra("by") ?: ""
                        )

                    }
                }
            }
        } catch (e: Exception) {
            // Any exception thrown while handling a reply is swallowed here; it is logged only
            // when LogConfig.LOG_ENABLE is set, so with logging off it leaves no trace.
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e)
            }
        }
    }

}
