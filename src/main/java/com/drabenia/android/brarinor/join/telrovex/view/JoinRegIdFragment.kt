/*
 * Collects a registration ID and has the view model check it for duplicates. request forwards the
 * typed ID, and the answer arrives as a broadcast whose ACTION_COMMAND is
 * UC3PID_CHECK_FOR_DUPLICATE_NID. That answer may raise a warning popup on the host and, if the
 * field still holds a valid ID, its result code goes to the view model.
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
import app.ui.binding.RegIdBinding
import viewext.afterTextChanged
import app.form.FocusChangeListener
import roomsearch.SearchEditorActionHandler
import app.log.AppLogger
import app.log.LogConfig
import app.login2.BaseLoginFragment
import app.login2.JoinRegIdClickListener
import app.login2.JoinRegIdNumberListener
import app.login2.JoinRegIdViewModelLazy
import app.mention.MentionObserver
import telrovex.viewmodel.RegIdViewModel

class JoinRegIdFragment : BaseLoginFragment() {
    lateinit var binding: RegIdBinding
    private val viewModel: RegIdViewModel by lazy(JoinRegIdViewModelLazy(this))

    fun request(id: String) {
        // The second argument is always an empty string.
        viewModel.requestCHECK_FOR_DUPLICATE_NID(context, "", id)
    }

    override fun onBroadcastReceived(intent: Intent) {
        try {
            val stringExtra = intent.getStringExtra("ACTION_COMMAND")
            if (stringExtra != null) {
                if ("UC3PID_CHECK_FOR_DUPLICATE_NID" == stringExtra) {
                    // A missing RESULT_CODE reads as -1 and is still passed to isAlertPopup.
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
                    // Runs whether or not a popup was shown and checks the field's current text,
                    // not the ID that was sent; a broadcast before onCreateView hits the lateinit
                    // binding, throws and ends in the catch below.
                    if (viewModel.isRegIdValid(binding.regId.text.toString())) {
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
        binding = DataBindingUtil.inflate(inflater, R.layout.uc3_input_reg_id_screen, container, false)
        binding.setViewModel(viewModel)
        binding.setLifecycleOwner(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner detaches the observer when the view is destroyed, so a
        // recreated view gets only one observer.
        viewModel.regIdForm.observe(viewLifecycleOwner, MentionObserver(this, 1))
        val regId = binding.regId
        regId.afterTextChanged(JoinRegIdNumberListener(this))
        binding.regId.setOnEditorActionListener(SearchEditorActionHandler(this, 4))
        binding.regId.setOnFocusChangeListener(FocusChangeListener(this, 4))
        binding.btnBack.setOnClickListener(JoinRegIdClickListener(this, 0))
        binding.btnConfirm.setOnClickListener(JoinRegIdClickListener(this, 1))
    }
}
