/*
 * Runs a four-digit PIN screen that either unlocks by comparing the MD5 digest of the entered
 * digits with a stored digest, or, in edit modes 0 and 1, takes a new PIN twice and stores its
 * digest. Keypad taps reach inputPasswordNum and deletePasswordNum, which share inputIndex and
 * inputBuffer with resetInput and light or clear four indicator images. When fingerprint lock is
 * on in unlock mode, FingerprintAuthHelper reports back through the FingerprintListener callbacks.
 * A successful unlock writes "Y" under PASSWORD_KEY and returns RESULT_OK, and onResume reads that
 * flag.
 */
package com.drabenia.android.brarinor.uc3.setting

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.async.NumberUtils
import app.contact2.PasswordKeypadAdapter
import app.contact2.PasswordKeypadListener
import app.contact2.PasswordRefreshHandler
import app.file.share.SharedIntentHolder
import app.log.AppLogger
import app.log.LogConfig
import app.prefs.PrefManager
import app.prefs.SettingsManager
import app.ui.binding.PasswordLayoutBinding
import app.util.CrashReporter
import app.util3.AndroidUtil
import com.drabenia.android.brarinor.R
import com.drabenia.android.brarinor.main.BaseActivity
import app.auth.callback.FingerprintAuthHelper
import app.auth.callback.FingerprintListener

class PasswordActivity : BaseActivity(), FingerprintListener {
    private lateinit var binding: PasswordLayoutBinding

    /**
     * Holds -1 when the intent has no extra. Values 0 and 1 turn on editMode. Value 2 skips the
     * auto-finish in onResume, and exitApp then only finishes this screen.
     */
    private var passwordMode = -1
    private var editMode = false
    private var fingerprintLockEnabled = false
    private var fingerprintHelper: FingerprintAuthHelper? = null
    /**
     * Counts the digits entered, from 0 to 4. Below 4 it is also the index of the next indicator
     * to light.
     */
    private var inputIndex = 0
    private val inputBuffer = StringBuilder()
    private val handler = PasswordRefreshHandler(this, Looper.getMainLooper())

    /**
     * Keeps the first entry in plain text until the second entry is compared with it.
     */
    private var savedPassword = ""
    private var awaitingConfirm = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        onPortraitMode()

        passwordMode = intent.getIntExtra("com.drabenia.android.brarinor.uc.action.PASSWORD_EDIT_MODE", -1)
        editMode = passwordMode == 0 || passwordMode == 1
        fingerprintLockEnabled = SettingsManager.getInstance(mContext).getFingerPrintLock(mContext)

        binding = PasswordLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val keypadAdapter = PasswordKeypadAdapter(this)
        keypadAdapter.setPasswordClickListener(PasswordKeypadListener(this))
        binding.recyclerPasswordButtons.adapter = keypadAdapter
    }

    override fun onResume() {
        isShowPermissionsActivity = false
        super.onResume()

        // In unlock mode, except mode 2, a stored "Y" from an earlier success closes the screen
        // without asking again.
        if (!editMode && passwordMode != 2 && "Y" == PrefManager.getInstance().getValue(
                mContext, "PASSWORD_KEY", "N"
            )
        ) {
            finish()
        }

        try {
            if (!editMode && fingerprintLockEnabled && AndroidUtil.hasMarshmallow()) {
                // The helper writes its status text into textPasswordDesc.
                fingerprintHelper = FingerprintAuthHelper(this, binding.textPasswordDesc, this)
                if (fingerprintHelper!!.isAvailableFingerprint) {
                    fingerprintHelper!!.setFingerPrintPassword()
                    binding.imgPassword.setImageResource(R.drawable.icon_fingerprint)
                    showMessage(R.string.message_password_fingerprint, false)
                } else {
                    binding.imgPassword.setImageResource(R.drawable.keypad_icon_bad)
                    showMessage(R.string.message_password_bad, false)
                }
            }
        } catch (e: Exception) {
            // Any failure while setting up the fingerprint leaves only the keypad. It shows the
            // bad-fingerprint icon and message, stops any listening and reports the exception.
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e)
            }
            binding.imgPassword.setImageResource(R.drawable.keypad_icon_bad)
            showMessage(R.string.message_password_bad, false)
            fingerprintHelper?.stopListening()
            CrashReporter.sendNonFatalCrash(e)

        }
    }

    override fun onPause() {
        super.onPause()
        // In unlock mode with fingerprint, pausing only stops the sensor. Otherwise, in mode 1,
        // leaving the screen clears PASSWORD_KEY to "N" and calls exitApp, which just finishes
        // because editMode is true.
        if (!editMode && fingerprintLockEnabled) {
            if (AndroidUtil.hasMarshmallow()) {
                if (fingerprintHelper != null) {
                    fingerprintHelper!!.stopListening()
                }
            }
        } else {
            if (passwordMode == 1) {
                PrefManager.getInstance().putValue(mContext, "PASSWORD_KEY", "N")
                exitApp()
            }
        }
    }

    /**
     * Does the same steps as finishWithSuccess, except that it does not stop listening.
     */
    override fun onAuthenticated() {
        showMessage(R.string.message_password_success, false)
        PrefManager.getInstance().putValue(mContext, "PASSWORD_KEY", "Y")
        passwordMode = -1
        setResult(RESULT_OK)
        finish()
    }

    override fun onError() {
        showMessage(R.string.message_password_fail, true)
    }

    override fun onFail() {
        showMessage(R.string.message_password_desc, true)
    }

    override fun onCancel() {
        showMessage(R.string.message_password_bad, false)
    }

    /**
     * Back never returns to the caller with a result in unlock mode. It goes through exitApp,
     * which closes the whole task there.
     */
    override fun onBackPressed() {
        exitApp()
    }

    fun deletePasswordNum() {
        // For example, after two digits inputIndex goes from 2 to 1, indicator 1 returns to
        // standby and the character at index 1 is removed.
        if (inputIndex > 0) {
            inputIndex--
            try {
                when (inputIndex) {
                    0 -> binding.imgInputPassword0.setBackgroundResource(R.drawable.password_indicator_standby)
                    1 -> binding.imgInputPassword1.setBackgroundResource(R.drawable.password_indicator_standby)
                    2 -> binding.imgInputPassword2.setBackgroundResource(R.drawable.password_indicator_standby)
                    3 -> binding.imgInputPassword3.setBackgroundResource(R.drawable.password_indicator_standby)
                }
                inputBuffer.deleteCharAt(inputIndex)
            } catch (e: Exception) {
                // If the buffer is shorter than expected, all input is cleared rather than left
                // half-updated.
                resetInput()
            }
        } else {
            inputIndex = 0
            inputBuffer.delete(0, inputBuffer.length)
        }
    }

    fun inputPasswordNum(view: View?) {
        // Only four digits are taken. While inputIndex is 4, further taps are ignored until
        // something resets the input.
        if (inputIndex <= 3) {
            try {
                // The digit is the tapped view's own text. A view that is not a TextView ends the
                // call before the index is counted.
                val textView = view as TextView
                when (inputIndex) {
                    0 -> binding.imgInputPassword0.setBackgroundResource(R.drawable.password_indicator_input)
                    1 -> binding.imgInputPassword1.setBackgroundResource(R.drawable.password_indicator_input)
                    2 -> binding.imgInputPassword2.setBackgroundResource(R.drawable.password_indicator_input)
                    3 -> binding.imgInputPassword3.setBackgroundResource(R.drawable.password_indicator_input)
                }
                inputBuffer.append(textView.text)
            } catch (e: Exception) {
                return
            }
            // Only the fourth tap, where the index goes from 3 to 4, reaches a check. The first
            // three taps just fill the buffer.
            if (++inputIndex > 3) {
                if (editMode) {
                    // In edit mode the first entry is kept and has to be entered again to confirm it
                    if (awaitingConfirm) {
                        if (savedPassword == inputBuffer.toString()) {
                            val password = inputBuffer.toString()
                            SettingsManager.getInstance(mContext)
                                .setPrefSettingPasswordnumber(mContext, NumberUtils.md5(password))
                            SettingsManager.getInstance(mContext).setPrefSettingPassword(mContext, true)
                            finishWithSuccess()
                        } else {
                            // A mismatch drops the first entry too, so the user starts over with a
                            // new first entry.
                            savedPassword = ""
                            awaitingConfirm = false
                            showMessage(R.string.message_password_desc, true)
                            // Posts message 0 to the main-looper handler 300 ms later. Until it
                            // runs, inputIndex stays at 4, so taps are ignored.
                            handler.sendEmptyMessageDelayed(0, 300L)
                        }
                    } else {
                        savedPassword = inputBuffer.toString()
                        awaitingConfirm = true
                        showMessage(R.string.message_password_confirm, false)
                        handler.sendEmptyMessageDelayed(0, 300L)
                    }
                } else {
                    val password = inputBuffer.toString()
                    // The stored value is a digest string, so the entry is hashed the same way
                    // before the strings are compared.
                    if (NumberUtils.md5(password) ==
                        SettingsManager.getInstance(mContext).getPrefSettingPasswordnumber(mContext)
                    ) {
                        finishWithSuccess()
                    } else {
                        showMessage(R.string.message_password_desc, true)
                        handler.sendEmptyMessageDelayed(0, 300L)
                    }
                }
            }
        }
    }

    fun resetInput() {
        // Puts all four indicators back to standby and empties the buffer, whatever the current
        // count is.
        inputIndex = 0
        binding.imgInputPassword0.setBackgroundResource(R.drawable.password_indicator_standby)
        binding.imgInputPassword1.setBackgroundResource(R.drawable.password_indicator_standby)
        binding.imgInputPassword2.setBackgroundResource(R.drawable.password_indicator_standby)
        binding.imgInputPassword3.setBackgroundResource(R.drawable.password_indicator_standby)

        inputBuffer.delete(0, inputBuffer.length)
    }

    fun exitApp() {
        if (editMode || passwordMode == 2) {
            passwordMode = -1
            finish()
        } else {
            // In unlock mode it clears the shared-intent holder and returns RESULT_CANCELED.
            // finishAffinity then closes this activity and the ones below it in the task. Failures
            // are only logged.
            SharedIntentHolder.getInstance().clearInstance()
            try {
                setResult(RESULT_CANCELED)
                ActivityCompat.finishAffinity(this)
            } catch (e: Exception) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e)
                }
            }
        }
    }

    fun finishWithSuccess() {
        // The "Y" written here is what onResume checks to skip the lock next time. The mode is set
        // to -1 so that later pause handling takes no mode-1 path.
        PrefManager.getInstance().putValue(mContext, "PASSWORD_KEY", "Y")
        passwordMode = -1
        setResult(RESULT_OK)
        finish()
        fingerprintHelper?.stopListening()
    }

    fun showMessage(msgId: Int, errorState: Boolean) {
        val message = resources.getString(msgId)
        binding.textPasswordDesc.text = message

        // A multi-line message pins the top layout to the parent top, with a margin equal to its
        // current y, so it stays where it is. A single-line message is anchored just above
        // layoutPassword.
        if (message.contains("\n")) {
            val layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                topMargin = binding.layoutPasswordTop.y.toInt()
            }
            binding.layoutPasswordTop.layoutParams = layoutParams
        } else {
            val layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToTop = binding.layoutPassword.id
            }
            binding.layoutPasswordTop.layoutParams = layoutParams
        }

        // Errors use the red subtext colour, and every other message uses the normal description
        // colour.
        if (errorState) {
            binding.textPasswordDesc.setTextColor(ContextCompat.getColor(this, R.color.menu_check_subtext_red))
        } else {
            binding.textPasswordDesc.setTextColor(ContextCompat.getColor(this, R.color.main_desc_txt_color))
        }
    }


}
