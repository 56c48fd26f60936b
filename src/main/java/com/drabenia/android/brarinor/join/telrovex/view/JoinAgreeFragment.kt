/*
 * Collects agreement to the terms, a country and a phone number for joining, then asks the view
 * model to send an SMS code. Four term checkboxes report to onCheckedChanged, which keeps the
 * all-agree box in step and, once terms 1 to 3 are checked, passes the phone text to
 * CountryCodeViewModel. The all-agree box uses a click listener that sets all four boxes. The
 * country picker result goes through a launcher registered in onCreate and also lands in the view
 * model. The SMS request's reply arrives in onBroadcastReceived, which either moves on to the
 * code-entry screen or shows a failure popup.
 */
package com.drabenia.android.brarinor.join.telrovex.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.ui.binding.TelroVexInputBindingBase
import com.drabenia.android.brarinor.R
import com.drabenia.android.brarinor.join.telrovex.TelroVexActivity
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.login2.BaseLoginFragment
import app.file.share.BrariNorUCNavi
import viewext.afterTextChanged
import viewext.autoPhoneNumberFormatting
import viewext.setUnderLine
import telrovex.viewmodel.CountryCodeViewModel

/**
 * Implements the checked-change listener itself, so one instance serves all four term boxes; the
 * all-agree box is not registered with it.
 */
class JoinAgreeFragment : BaseLoginFragment(), CompoundButton.OnCheckedChangeListener {

    /****************************************************************************************************
     * ViewModel 초기화 (Activity 스코프)
     ****************************************************************************************************/
    val viewModel: CountryCodeViewModel by lazy {
        // Taken from the activity's ViewModelProvider, so the instance outlives this fragment's
        // view and is shared with any screen of the same activity that asks for
        // CountryCodeViewModel; lazy defers the lookup until first use, which needs the fragment
        // attached.
        ViewModelProvider(requireActivity())[CountryCodeViewModel::class.java]
    }

    /**
     * Assigned in onCreateView; every listener and onBroadcastReceived read it, so none of them
     * may run before the view exists.
     */
    lateinit var binding: TelroVexInputBindingBase

    /****************************************************************************************************
     * 국가 선택 화면
     ****************************************************************************************************/
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>


    /********************************************************************************************************************************
     * ****************************************************************************************************
     * 동의 체크 버튼 클릭 등록
     * ****************************************************************************************************
     ********************************************************************************************************************************/
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Runs once for each box whose state actually changes, so pressing all-agree with every
        // box unchecked calls this four times. Setting checkAll here does not loop back, because
        // checkAll has only a click listener. Example: boxes 1 to 3 checked and box 4 unchecked
        // leaves checkAll off, yet the required check below passes.
        if (isChecked.not()) {
            // 전체 동의 해제
            binding.checkAll.isChecked = false
        } else if (binding.check01.isChecked && binding.check02.isChecked && binding.check03.isChecked && binding.check04.isChecked) {
            // 전체 동의 체크
            binding.checkAll.isChecked = true
        }
        //체크 여부에 따라 버튼 Enabled 처리
        if (isRequiredChecked()) {
            // Reached only when terms 1 to 3 are checked; otherwise isRequiredChecked has already
            // disabled the confirm button. The raw field text is sent as typed.
            viewModel.phoneNumberDataChanged(binding.phoneNumber.getText().toString())
        }
    }

    // # 클릭 이벤트 처리
    private fun onClickItem(view: View) {
        when (view.id) {
            R.id.location -> {
                // Passes the current country key, which is null until countryInfo has a value; the
                // launcher from onCreate routes the picked country to setSelectedCountryCodeData.
                BrariNorUCNavi.gotoJoinCountryCodeActivity(requireActivity(), viewModel.countryInfo.value?.countryKey, activityResultLauncher)
            }
            R.id.btn_downArrow -> {
                BrariNorUCNavi.gotoJoinCountryCodeActivity(requireActivity(), viewModel.countryInfo.value?.countryKey, activityResultLauncher)
            }


            // The reply this screen reacts to is the UC3PID_REQUEST_SMS_NUMBER3 broadcast handled
            // in onBroadcastReceived; nothing here waits for it.
            R.id.btn_confirm -> {
                //휴대폰 번호 인증하기
                viewModel.requestSMS_NUMBER(requireActivity(), "first", binding.phoneNumber.text.toString())
            }
        }
    }

    // 필수 약관(1~3)이 모두 체크되었는지 확인, 아니면 확인 버튼 비활성화
    fun isRequiredChecked():Boolean{
        // Term 4 counts toward the all-agree box but not toward this check.
        if (binding.check01.isChecked && binding.check02.isChecked && binding.check03.isChecked) {
            return true
        }
        // A false result also disables the confirm button. A true result does not enable it;
        // callers then pass the phone number to phoneNumberDataChanged.
        binding.btnConfirm.isEnabled = false
        return false
    }

    // 약관 상세보기
    private fun showJoinDetail(index: Int) {
        // Index 0 opens the first terms page; any other index, including the 1 used for agree02,
        // opens the third.
        if (index == 0) BrariNorUCNavi.gotoPrAgree01Page(context) else BrariNorUCNavi.gotoPrAgree03Page(context)
    }


    /********************************************************************************************************************************
     * ****************************************************************************************************
     * 레이아웃 초기화
     * ****************************************************************************************************
     ********************************************************************************************************************************/


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // registerForActivityResult must be called before the fragment starts, which is why it is
        // in onCreate. The picked country goes to the view model.
        activityResultLauncher =
            registerForActivityResult(StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // A result without data, or with any code other than RESULT_OK, leaves the
                    // current country unchanged.
                    result.data?.let { viewModel.setSelectedCountryCodeData(it) }
                }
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
        binding = DataBindingUtil.inflate(inflater, R.layout.telrovex_input, container, false)

        /****************************************************************************************************
         * ViewModel 바인딩
         ****************************************************************************************************/
        binding.viewModel = viewModel

        /****************************************************************************************************
         * XML 안에 있는 데이터 바인딩 클래스를 사용(해당 클래스 멤버 변수를 xml view에서 직접 접근)
         * 액티비티에서 직접 뷰에 접근하는게 아니라 binding에 들어있는 viewModel을 이용하게 되는것
         ****************************************************************************************************/
        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //국가 리스트 선택
        viewModel.setInitCountryCodeData(activity as Context)

        //휴대폰 번호 입력 감시자
        binding.phoneNumber.apply {
            autoPhoneNumberFormatting()
            afterTextChanged {
                // Text changes made while the view is not attached to a window do not reach the
                // view model.
                if (requireView().isAttachedToWindow) {
                    // As in onCheckedChanged, an unchecked required term disables confirm instead
                    // of passing the number on.
                    if (isRequiredChecked()) {
                        //휴대폰 번호 정리 후,
                        viewModel.phoneNumberDataChanged(text?.toString() ?: "")
                    }
                }
            }
            setOnEditorActionListener { _, _, _ ->
                //포커스 해제처리 (Keyboard down)
                binding.root.requestFocus()
                // Returning false leaves the editor action unconsumed, so default handling still
                // runs after focus moves to the root.
                false
            }
        }

        // Prefills the field from the join manager, with a null number becoming empty; this edit
        // also passes through the attachment check above.
        binding.phoneNumber.setText(joinManager.getEditPhoneNumber(activity).orEmpty())

        // CheckBox 클릭 등록
        binding.check01.setOnCheckedChangeListener(this)
        binding.check02.setOnCheckedChangeListener(this)
        binding.check03.setOnCheckedChangeListener(this)
        // check04 shares the listener, so changing it can turn the all-agree box on or off even
        // though it is not required.
        binding.check04.setOnCheckedChangeListener(this)

        //버튼 클릭 이벤트 등록
        binding.checkAll.setOnClickListener {
            // Reads the state the click just produced and copies it to all four boxes; each box
            // that changes then runs onCheckedChanged.
            val allCheck = binding.checkAll.isChecked

            binding.check01.isChecked = allCheck
            binding.check02.isChecked = allCheck
            binding.check03.isChecked = allCheck
            binding.check04.isChecked = allCheck
        }

        // 약관 보기 밑줄 적용
        binding.agree01.setUnderLine(true)
        // 이용 약관 보기 클릭
        binding.agree01.setOnClickListener {
            showJoinDetail(0)
        }

        // 약관 보기 밑줄 적용
        binding.agree02.setUnderLine(true)
        binding.agree02.setOnClickListener {
            showJoinDetail(1)
        }

        // 국가 선택
        binding.location.setOnClickListener { onClickItem(it) }

        // 화살표 선택
        binding.btnDownArrow.setOnClickListener { onClickItem(it) }

        // 뒤로 버튼 클릭
        binding.btnBack.setOnClickListener {
            (activity as? TelroVexActivity)?.showFullCustomAlertDialog(
                "",
                getString(R.string.app_cancel_telrovex),
                0,
                true
            ) { _, button ->
                if (button == -1) {
                    // The activity finishes only on the positive button.
                    requireActivity().finish()
                }
            }
        }

        // 완료하기 클릭
        binding.btnConfirm.setOnClickListener { onClickItem(it) }

        //뒤로가기 핸들러
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // The callback is tied to this fragment's view lifecycle and goes away with it.
            requireActivity().supportFinishAfterTransition()
        }
    }

    /********************************************************************************************************************************
     * BroadcastReceiver / 결과 처리
     ********************************************************************************************************************************/
    override fun onBroadcastReceived(intent: Intent) {
        // Only UC3PID_REQUEST_SMS_NUMBER3 is handled; other commands and intents without
        // ACTION_COMMAND are ignored.
        intent.getStringExtra("ACTION_COMMAND")?.let { type ->
            when (type) {
                "UC3PID_REQUEST_SMS_NUMBER3" -> {
                    val resultCode = intent.getIntExtra("RESULT_CODE", -1)
                    // 100 is the success code here; a missing RESULT_CODE reads as -1 and takes
                    // the failure path.
                    if (resultCode == 100) {
                        //SMS 인증번호 요청 후 인증번호 확인 다음 페이지로 이동
                        (context as? TelroVexActivity)?.telroVexUserInfo?.apply {
                            // Stores the term 4 choice on the activity's user info before leaving;
                            // skipped if the host is not TelroVexActivity or has no user info.
                            agree_yn = binding.check04.isChecked
                        }

                        findNavController().navigate(R.id.action_agree_to_authNum)
                    } else {
                        val textResultCode = intent.getIntExtra("RESULT_CODE", -1)
                        val textByParam = intent.getStringExtra("by") ?: ""
                        val mainText = getString(R.string.app_authNum)
                        val subText =
                            intent.getStringExtra("ErrorMessage") ?: ""
                        // A non-empty ErrorMessage from the broadcast wins; only when it is
                        // missing or empty is pAuthManager asked for text built from the code and
                        // the by extra, and a null answer leaves the message empty.
                        var strMsg =
                            subText.ifEmpty {
                                pAuthManager.getMessage_UC3PID_REQUEST_SMS_NUMBER3(
                                    context,
                                    textResultCode,
                                    textByParam
                                ) ?: ""
                            }
                        (activity as? TelroVexActivity)?.popPhoneIdJoinFail(
                            textResultCode,
                            mainText,
                            strMsg
                        )
                    }
                }
                else -> {}
            }
        }
    }
}
