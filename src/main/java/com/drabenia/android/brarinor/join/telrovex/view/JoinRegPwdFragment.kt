/*
 * Collects the password and its confirmation for the join flow. Each field gets its own text
 * watcher and editor action listener, and the regPwdForm state is observed for the lifetime of the
 * view. The back and confirm buttons share one click listener type, told apart by its second
 * argument. Broadcasts are ignored.
 */
package com.drabenia.android.brarinor.join.telrovex.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.drabenia.android.brarinor.R
import app.ui.binding.PasswordInputBinding
import viewext.afterTextChanged
import app.login2.BaseLoginFragment
import app.login2.RegPwdClickListener
import app.login2.RegPwdConfirmTextWatcher
import app.login2.RegPwdEditorActionListener
import app.login2.RegPwdTextWatcher
import app.login2.RegPwdViewModelFactory
import app.mention.MentionObserver
import telrovex.viewmodel.RegPwdViewModel

class JoinRegPwdFragment : BaseLoginFragment() {
    lateinit var binding: PasswordInputBinding
    /**
     * Public, unlike the view models on the other join screens; it is built on first access in
     * onCreateView.
     */
    val joinRegPwdViewModel: RegPwdViewModel by lazy(RegPwdViewModelFactory(this))

    /**
     * Left empty, so this screen reacts to no broadcast.
     */
    override fun onBroadcastReceived(intent: Intent) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.uc3_input_reg_pwd_screen, container, false)
        binding.setViewModel(joinRegPwdViewModel)
        binding.setLifecycleOwner(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed.
        joinRegPwdViewModel.regPwdForm.observe(viewLifecycleOwner, MentionObserver(this, 3))
        val regPwd = binding.regPwd
        regPwd.afterTextChanged(RegPwdTextWatcher(this))
        binding.regPwd.setOnEditorActionListener(RegPwdEditorActionListener(this, 0))
        val regPwdConfirm = binding.regPwdConfirm
        regPwdConfirm.afterTextChanged(RegPwdConfirmTextWatcher(this))
        binding.regPwdConfirm.setOnEditorActionListener(RegPwdEditorActionListener(this, 1))
        binding.btnBack.setOnClickListener(RegPwdClickListener(this, 0))
        binding.btnConfirm.setOnClickListener(RegPwdClickListener(this, 1))
    }
}
