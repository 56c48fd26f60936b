/*
 * Shows the terms agreement screen and submits the registration. requestRegisterNateUser sends the
 * two agreement flags as strings and shows a progress dialog when the view model accepts the
 * request. Every later broadcast closes that dialog: a UC3PID_REGISTER_NATE_USER result of 100
 * navigates to JoinCompleteFragment with REGISTER_NATE_USER_DATA, and any other code goes to
 * showRegisterError, which picks a message and shows the failure popup on the host.
 */
package com.drabenia.android.brarinor.join.telrovex.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import app.async.NumberUtils
import app.buddy.ViewClickHandler
import app.compat.DispatchingClickListener
import com.drabenia.android.brarinor.R
import com.drabenia.android.brarinor.join.telrovex.TelroVexActivity
import com.drabenia.android.brarinor.uclib.dialog.RegOptConfirmDialog
import app.ui.binding.TermsAgreementBinding
import app.log.AppLogger
import app.log.LogConfig
import app.login2.BaseLoginFragment
import app.login2.CheckBoxSyncListener
import app.login2.JoinRegOptViewModelLazy
import telrovex.viewmodel.RegPwdViewModel

class JoinRegOptFragment : BaseLoginFragment() {
    lateinit var binding: TermsAgreementBinding
    @JvmField
    var confirmDialog: RegOptConfirmDialog? = null
    /**
     * This is the RegPwdViewModel type, the same one JoinRegPwdFragment uses, created through its
     * own lazy initializer.
     */
    private val viewModel: RegPwdViewModel by lazy(JoinRegOptViewModelLazy(this))

    fun requestRegisterNateUser(isCheck01: Boolean, isCheck02: Boolean) {
        val number = NumberUtils.toString(isCheck01)
        val number2 = NumberUtils.toString(isCheck02)
        // The !! throws if NumberUtils.toString returns null, and nothing here catches it; the
        // progress dialog only appears when the request returns true.
        if (viewModel.requestREGISTER_NATE_USER(context, "", number!!, number2!!)) {
            val telroVexActivity = activity as? TelroVexActivity
            if (telroVexActivity != null) {
                telroVexActivity.showProgressDialog(getString(R.string.signing), false)
            }
        }
    }

    fun showRegisterError(intent: Intent) {
        val intExtra = intent.getIntExtra("RESULT_CODE", -1)
        // The "by" extra is used only for the fallback message lookup; when it is missing, an
        // empty string is passed.
        val stringExtra = intent.getStringExtra("by") ?: ""
        val string = getString(R.string.warn)
        var stringExtra2 = intent.getStringExtra("ErrorMessage") ?: ""
        // fall back to the message registered for the result code
        if (stringExtra2.length == 0) {
            stringExtra2 = pAuthManager.getMessage_UC3PID_REQUEST_SMS_NUMBER3(context, intExtra, stringExtra) ?: ""
        }
        val telroVexActivity = activity as? TelroVexActivity
        if (telroVexActivity != null) {
            telroVexActivity.popPhoneIdJoinFail(intExtra, string, stringExtra2)
        }
    }

    override fun onBroadcastReceived(intent: Intent) {
        try {
            val telroVexActivity = activity as? TelroVexActivity
            if (telroVexActivity != null) {
                // Closed before the command is checked, so any broadcast this fragment receives
                // dismisses the progress dialog.
                telroVexActivity.closeProgressDialog()
            }
            val stringExtra = intent.getStringExtra("ACTION_COMMAND")
            if (stringExtra != null) {
                if ("UC3PID_REGISTER_NATE_USER" == stringExtra) {
                    // A missing RESULT_CODE reads as -1 and counts as a failure.
                    if (intent.getIntExtra("RESULT_CODE", -1) == 100) {
                        // The extra may be null; JoinCompleteFragment then hides its agreement
                        // date line.
                        val bundle = bundleOf("REGISTER_NATE_USER_DATA" to intent.getStringExtra("REGISTER_NATE_USER_DATA"))
                        findNavController().navigate(R.id.action_joinRegOptFragment_to_joinCompleteFragment, bundle)
                    } else {
                        showRegisterError(intent)
                    }
                }
            }
        } catch (e: Exception) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.uc3_terms_agreement, container, false)
        binding.setViewModel(viewModel)
        binding.setLifecycleOwner(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val agreementBinding = binding
        agreementBinding.btnBack.setOnClickListener(ViewClickHandler(this, 24))
        // Both boxes are checked before their listeners are attached, so these first calls do not
        // trigger CheckBoxSyncListener.
        agreementBinding.check01.setChecked(true)
        agreementBinding.check02.setChecked(true)
        agreementBinding.check01.setOnCheckedChangeListener(CheckBoxSyncListener(agreementBinding, 0))
        agreementBinding.check02.setOnCheckedChangeListener(CheckBoxSyncListener(agreementBinding, 1))
        // The listener gets the whole binding rather than fixed checkbox values.
        agreementBinding.btnConfirm.setOnClickListener(DispatchingClickListener(this, agreementBinding, 9))
    }
}
