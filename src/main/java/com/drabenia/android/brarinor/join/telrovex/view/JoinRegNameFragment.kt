/*
 * Collects the display name and has the view model check it against prohibited names. request
 * forwards the typed name, and the result comes back as a broadcast whose ACTION_COMMAND is
 * UC3PID_CHECK_PROHIBIT_NAME. That broadcast may show a warning popup on the host and, when the
 * field's text is still a valid name, hands the result code to the view model.
 */
package com.drabenia.android.brarinor.join.telrovex.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.drabenia.android.brarinor.R
import com.drabenia.android.brarinor.join.telrovex.TelroVexActivity
import app.ui.binding.RegNameBinding
import viewext.afterTextChanged
import roomsearch.SearchEditorActionHandler
import app.log.AppLogger
import app.log.LogConfig
import app.login2.BaseLoginFragment
import app.login2.JoinRegNameClickListener
import app.login2.JoinRegNameTextListener
import app.login2.JoinRegNameViewModelLazy
import app.mention.MentionObserver
import telrovex.viewmodel.RegNameViewModel

class JoinRegNameFragment : BaseLoginFragment() {
    lateinit var binding: RegNameBinding
    private val viewModel: RegNameViewModel by lazy(JoinRegNameViewModelLazy(this))

    fun request(name: String) {
        // The second argument is always an empty string.
        viewModel.requestCHECK_PROHIBIT_NAME(context, "", name)
    }

    override fun onBroadcastReceived(intent: Intent) {
        try {
            val stringExtra = intent.getStringExtra("ACTION_COMMAND")
            if (stringExtra != null) {
                if ("UC3PID_CHECK_PROHIBIT_NAME" == stringExtra) {
                    // A missing RESULT_CODE reads as -1 and still goes through isAlertPopup.
                    val intExtra = intent.getIntExtra("RESULT_CODE", -1)
                    if (isAlertPopup(intExtra)) {
                        val string = getString(R.string.warn)
                        // A null message from pAuthManager is shown as an empty string.
                        val message = pAuthManager.getUC3PID_VERIFY_SMS_NUMBER2(context, intExtra) ?: ""
                        val telroVexActivity = activity as? TelroVexActivity
                        if (telroVexActivity != null) {
                            telroVexActivity.popPhoneIdJoinFail(intExtra, string, message)
                        }
                    }
                    // Checked after any popup and against the text in the field now, which may
                    // differ from the name that was sent; a broadcast before onCreateView throws
                    // on the lateinit binding and is caught below.
                    if (viewModel.isRegNameValid(binding.regName.text.toString())) {
                        viewModel.setDataChanged(intExtra)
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
        binding = DataBindingUtil.inflate(inflater, R.layout.uc3_input_reg_name_screen, container, false)
        binding.setViewModel(viewModel)
        binding.setLifecycleOwner(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed.
        viewModel.regNameForm.observe(viewLifecycleOwner, MentionObserver(this, 2))
        val regName = binding.regName
        regName.afterTextChanged(JoinRegNameTextListener(this))
        binding.regName.setOnEditorActionListener(SearchEditorActionHandler(this, 5))
        binding.btnBack.setOnClickListener(JoinRegNameClickListener(this, 0))
        binding.btnConfirm.setOnClickListener(JoinRegNameClickListener(this, 1))
    }
}
