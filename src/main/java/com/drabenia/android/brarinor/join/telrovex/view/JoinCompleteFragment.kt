/*
 * Shows the welcome screen after sign-up: onViewCreated resets the registration connection, plays
 * the welcome animation once, shows the agreement date from the REGISTER_NATE_USER_DATA argument
 * and a title built from the host's user ID, then wires the confirm button. A LOGIN_COMPLETE
 * broadcast passes its result code to handleLoginResult, which either opens the main screen or
 * shows a retry dialog. With a host other than TelroVexActivity the title ID is blank and no
 * dialog appears.
 */
package com.drabenia.android.brarinor.join.telrovex.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.compat.DispatchingClickListener
import com.drabenia.android.brarinor.R
import com.drabenia.android.brarinor.join.telrovex.TelroVexActivity
import androidx.core.app.ActivityCompat
import app.ui.binding.AgreeAnimationBinding
import app.log.AppLogger
import app.log.LogConfig
import app.login2.BaseLoginFragment
import app.login2.JoinCompleteDialogListener
import app.login2.JoinCompleteViewModelLazy
import app.file.share.BrariNorUCNavi
import app.prefs.LoginUtils
import app.join.RegistManager
import app.intent.IntentFactory
import telrovex.viewmodel.JoinViewModel

class JoinCompleteFragment : BaseLoginFragment() {
    lateinit var binding: AgreeAnimationBinding
    /**
     * Built on first access, which is the setViewModel call in onCreateView.
     */
    private val viewModel: JoinViewModel by lazy(JoinCompleteViewModelLazy(this))

    override fun onBroadcastReceived(intent: Intent) {
        try {
            val action = intent.action
            if (action != null) {
                if ("com.drabenia.android.brarinor.uc.action.LOGIN_COMPLETE" == action) {
                    // A broadcast without a RESULT_CODE extra reads as 0, so it takes the error
                    // path in handleLoginResult.
                    handleLoginResult(intent.getIntExtra("RESULT_CODE", 0))
                }
            }
        } catch (e: Exception) {
            // Exceptions are swallowed here and only logged when logging is enabled.
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e)
            }
        }
    }

    fun gotoLoginPage() {
        BrariNorUCNavi.gotoMemberIdLoginActivity(context)
    }

    fun handleLoginResult(resultCode: Int) {
        // 100 means the login after joining succeeded
        if (resultCode == 100) {
            // Auto login is turned off first; then the host and the activities below it with the
            // same affinity are finished before the main screen is opened.
            LoginUtils.setAutoLogin(context, false)
            val telroVexActivity = context as? TelroVexActivity
            if (telroVexActivity != null) {
                ActivityCompat.finishAffinity(telroVexActivity)
            }
            BrariNorUCNavi.gotoMainActivity(context)
            return
        }
        // Any code other than 100 shows a retry error. Nothing is shown when the host is not an
        // TelroVexActivity.
        val string = resources.getString(R.string.uc_popup_error_please_again_cet12)
        val telroVexActivity2 = context as? TelroVexActivity
        if (telroVexActivity2 != null) {
            telroVexActivity2.showFullCustomAlertDialog("", string, JoinCompleteDialogListener(this))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.uc3_agree_animation, container, false)
        binding.setViewModel(viewModel)
        binding.setLifecycleOwner(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initConnection runs on the current RegistManager instance before clearInstance is called
        // for the same context.
        RegistManager.getInstance(context).mRegistConnection.initConnection(context)
        RegistManager.clearInstance(context)
        binding.animationView.setAnimation("welcome.json")
        // A repeat count of 0 plays the welcome animation once without looping.
        binding.animationView.repeatCount = 0
        binding.animationView.playAnimation()
        // JoinRegOptFragment puts this value in the bundle after a successful registration; when
        // it is null the agreement date line is hidden.
        val string = arguments?.getString("REGISTER_NATE_USER_DATA")
        if (string == null) {
            binding.txtAgreeDate.setVisibility(View.GONE)
        } else {
            binding.txtAgreeDate.setVisibility(View.VISIBLE)
            binding.txtAgreeDate.setText(resources.getString(R.string.uc_join_complete_title_agree_date, string))
        }
        val telroVexActivity = context as? TelroVexActivity
        val displayId: String
        if (telroVexActivity != null) {
            val nateId = telroVexActivity.telroVexUserInfo?.nate_id
            // The user's nate_id is combined with the uc_join_complete_more string; a null result
            // becomes an empty string, so the title never receives null.
            displayId = IntentFactory.append(nateId, telroVexActivity.getString(R.string.uc_join_complete_more)) ?: ""
        } else {
            displayId = ""
        }
        binding.txtTitle.setText(resources.getString(R.string.uc_join_complete_title_nateid, displayId))
        // The confirm listener gets the same displayId that the title shows.
        binding.btnConfirm.setOnClickListener(DispatchingClickListener(this, displayId, 8))
    }
}
