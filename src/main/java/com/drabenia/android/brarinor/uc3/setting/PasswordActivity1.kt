/*
 * Runs a four-digit PIN screen that either registers a new PIN, entered twice and confirmed, or
 * checks an entered PIN against the stored one, and in check mode can also offer fingerprint
 * unlock. Presses from the button adapter's click listener reach inputPasswordNum and
 * deletePasswordNum, which keep passwordBuilder, inputLength and the four indicator images in
 * step. The fourth digit triggers storage or comparison of the HashUtils.md5 value through
 * AppSettings. Success writes PASSWORD_KEY = "Y" to SettingsStore and finishes with RESULT_OK, and
 * onResume reads that flag to close a check screen at once. Failures show the error color and
 * clear the pad through a delayed handler message.
 */
package com.drabenia.android.brarinor.uc3.setting

import Uxpp.UC.R
import adapter.PasswordButtonAdapter
import adapter.PasswordButtonClickListener
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.drabenia.android.brarinor.main.BaseActivity
import app.util.CrashReporter
import crypto.HashUtils
import databinding.PasswordBinding
import fingerprint.FingerprintHelper
import app.log.LogConfig
import app.log.AppLogger
import preference.AppSettings
import preference.SettingsStore
import session.SessionManager
import util.BuildVersion

class PasswordActivity1 : BaseActivity(), FingerprintHelper.FingerprintCallback {

    private lateinit var binding: PasswordBinding
    private var fingerprintHelper: FingerprintHelper? = null
    /**
     * True for edit modes 0 and 1, where a new PIN is entered twice instead of checked.
     */
    private var isSetupMode = false
    private var isFingerPrintLockEnabled = false
    /**
     * Digits entered so far, from 0 to 4; it stays at 4 after the last digit until resetInput
     * runs.
     */
    private var inputLength = 0
    /**
     * Set after the first setup entry, so the next four digits are compared with firstPassword.
     */
    private var isConfirming = false
    // -1: 없음, 0/1: 등록·변경 모드, 2: 인증 후 그대로 종료하는 모드
    private var editMode = -1
    private val passwordBuilder = StringBuilder()

    /**
     * Any message clears the pad; it is posted with a 300 ms delay so the fourth filled indicator
     * stays visible before the reset.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            resetInput()
        }
    }
    /**
     * First of the two setup entries, held until the confirming entry matches or fails.
     */
    private var firstPassword = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onPortraitMode()
        // Example: extra 2 leaves isSetupMode false, so the PIN is still checked, but back then
        // closes only this screen rather than the whole task.
        editMode = intent.getIntExtra("com.drabenia.android.brarinor.uc.action.PASSWORD_EDIT_MODE", -1)
        isSetupMode = editMode == 0 || editMode == 1
        // Read once here, so a change to the setting is not seen by this instance.
        isFingerPrintLockEnabled = AppSettings.getInstance(mContext).getFingerPrintLock(mContext)

        binding = PasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val buttonAdapter = PasswordButtonAdapter(this)

        // 클릭 리스너 설정
        buttonAdapter.setPasswordClickListener(PasswordButtonClickListener(this))

        // RecyclerView 어댑터 설정
        binding.recyclerPasswordButtons.adapter = buttonAdapter

    }

    override fun onResume() {
        // Cleared before super.onResume runs, so the base class sees false.
        isShowPermissionsActivity = false
        super.onResume()

        // 이미 인증된 경우(PASSWORD_KEY가 Y) 화면 종료
        if ((!isSetupMode && editMode != 2 && "Y" == SettingsStore.getInstance()
                .getValue(mContext, "PASSWORD_KEY", "N"))
        ) {
            // finish does not return from this method, so the fingerprint setup below still runs
            // on this pass.
            finish()
        }
        try {
            // Fingerprint is offered only when checking a PIN with the lock setting on and
            // BuildVersion.hasMarshmallow() true; otherwise only the number pad is used.
            if (!isSetupMode) {
                if (isFingerPrintLockEnabled) {
                    if (BuildVersion.hasMarshmallow()) {
                        fingerprintHelper =
                            FingerprintHelper(this, binding.textPasswordDesc, this)
                        if (fingerprintHelper!!.isAvailableFingerprint()) {
                            //지문비밀번호 사용가능인 경우 지문 리스너 활성화
                            fingerprintHelper!!.setFingerPrintPassword()
                            binding.imgPassword.setImageResource(R.drawable.img_security_fingerprint)
                            showMessage(R.string.setting_fingerprint_pass_content, false)
                        } else {
                            //지문 사용 불가인 경우 4자리 번호키 활성화
                            binding.imgPassword.setImageResource(R.drawable.img_security_password)
                            showMessage(R.string.setting_screen_pass_content2, false)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure in fingerprint setup falls back to the PIN prompt, stops a helper that
            // may already be listening, and is reported as non-fatal.
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e)
            }
            //오류 시 4자리 번호키 활성화
            binding.imgPassword.setImageResource(R.drawable.img_security_password)
            showMessage(R.string.setting_screen_pass_content2, false)
            if (fingerprintHelper != null) {
                fingerprintHelper!!.stopListening()
            }
            CrashReporter.sendNonFatalCrash(e)
        }
    }

    /**
     * inputLength is decremented first and then used as the index: with 3 digits it becomes 2,
     * empties imgInputPassword2 and deletes passwordBuilder[2]. If that throws, the whole entry is
     * cleared so counter and text stay in step.
     */
    fun deletePasswordNum() {
        if (inputLength > 0) {
            inputLength--
            try {
                when (inputLength) {
                    0 -> binding.imgInputPassword0.setBackgroundResource(R.drawable.shape_rectangle_password_empty)
                    1 -> binding.imgInputPassword1.setBackgroundResource(R.drawable.shape_rectangle_password_empty)
                    2 -> binding.imgInputPassword2.setBackgroundResource(R.drawable.shape_rectangle_password_empty)
                    3 -> binding.imgInputPassword3.setBackgroundResource(R.drawable.shape_rectangle_password_empty)
                }
                passwordBuilder.deleteCharAt(inputLength)
            } catch (e: Exception) {
                resetInput()
            }
        } else {
            // With nothing entered, the builder is cleared again so it matches the zero counter.
            inputLength = 0
            passwordBuilder.delete(0, passwordBuilder.length)
        }
    }

    fun inputPasswordNum(view: View) {
        // After the fourth digit, inputLength stays 4 until the delayed resetInput, so presses in
        // that 300 ms window are ignored.
        if (inputLength <= 3) {
            try {
                // A view that is not a TextView throws here and the press is dropped before
                // inputLength changes.
                val numberView = view as TextView
                when (inputLength) {
                    0 -> binding.imgInputPassword0.setBackgroundResource(R.drawable.shape_rectangle_password)
                    1 -> binding.imgInputPassword1.setBackgroundResource(R.drawable.shape_rectangle_password)
                    2 -> binding.imgInputPassword2.setBackgroundResource(R.drawable.shape_rectangle_password)
                    3 -> binding.imgInputPassword3.setBackgroundResource(R.drawable.shape_rectangle_password)
                }
                passwordBuilder.append(numberView.text)
            } catch (e: Exception) {
                return
            }
            inputLength++
            if (inputLength > 3) {
                if (isSetupMode) {
                    if (isConfirming) {
                        // 두 번 입력한 비밀번호가 일치하면 저장
                        if (firstPassword == passwordBuilder.toString()) {
                            val password = passwordBuilder.toString()
                            AppSettings.getInstance(mContext)
                                .setPrefSettingPasswordnumber(mContext, HashUtils.md5(password))
                            AppSettings.getInstance(mContext).setPrefSettingPassword(mContext, true)
                            finishWithSuccess()
                        } else {
                            // A mismatch restarts setup from the first entry, not just the
                            // confirmation.
                            firstPassword = ""
                            isConfirming = false
                            showMessage(R.string.setting_screen_pass_err_content, true)
                            handler.sendEmptyMessageDelayed(0, 300L)
                        }
                    } else {
                        // The delayed reset clears the pad for the confirming entry.
                        firstPassword = passwordBuilder.toString()
                        isConfirming = true
                        showMessage(R.string.setting_screen_pass_re_content2, false)
                        handler.sendEmptyMessageDelayed(0, 300L)
                    }
                } else {
                    val password = passwordBuilder.toString()
                    if (HashUtils.md5(password) == AppSettings.getInstance(mContext)
                            .getPrefSettingPasswordnumber(mContext)
                    ) {
                        finishWithSuccess()
                    } else {
                        // A wrong PIN keeps the screen open and clears the pad after 300 ms.
                        showMessage(R.string.setting_screen_pass_err_content, true)
                        handler.sendEmptyMessageDelayed(0, 300L)
                    }
                }
            }
        }
    }

    /**
     * Also the handler's only action; counter, indicators and builder are always cleared together.
     */
    fun resetInput() {
        inputLength = 0
        binding.imgInputPassword0.setBackgroundResource(R.drawable.shape_rectangle_password_empty)
        binding.imgInputPassword1.setBackgroundResource(R.drawable.shape_rectangle_password_empty)
        binding.imgInputPassword2.setBackgroundResource(R.drawable.shape_rectangle_password_empty)
        binding.imgInputPassword3.setBackgroundResource(R.drawable.shape_rectangle_password_empty)
        passwordBuilder.delete(0, passwordBuilder.length)
    }

    /**
     * Besides text and color, re-anchors layoutPasswordTop: a message with a line break pins it to
     * the parent top with its current y as margin, otherwise its bottom is tied to the top of
     * layoutPassword.
     */
    fun showMessage(resId: Int, isError: Boolean) {
        var msg = resources.getString(resId)
        binding.textPasswordDesc.text = msg
        if (msg.contains("\n")) {
            var params = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.startToStart = ConstraintSet.PARENT_ID
            params.endToEnd = ConstraintSet.PARENT_ID
            params.topToTop = ConstraintSet.PARENT_ID
            params.topMargin = binding.layoutPasswordTop.y.toInt()
            binding.layoutPasswordTop.layoutParams = params
        } else {
            var params = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.startToStart = ConstraintSet.PARENT_ID
            params.endToEnd = ConstraintSet.PARENT_ID
            params.topToTop = ConstraintSet.PARENT_ID
            params.bottomToTop = binding.layoutPassword.id
            binding.layoutPasswordTop.layoutParams = params
        }
        if (isError) binding.textPasswordDesc.setTextColor(
            ContextCompat.getColor(
                this, R.color.setting_password_fail_desc
            )
        ) else binding.textPasswordDesc.setTextColor(ContextCompat.getColor(this, R.color.setting_password_desc))
    }

    /**
     * editMode is cleared before finish because the onPause that follows would otherwise, in edit
     * mode 1, write PASSWORD_KEY back to "N" and call exitPasswordScreen.
     */
    fun finishWithSuccess() {
        // A later check-mode instance sees this "Y" in onResume and finishes at once.
        SettingsStore.getInstance().putValue(mContext, "PASSWORD_KEY", "Y")
        editMode = -1
        setResult(RESULT_OK)
        finish()
        fingerprintHelper?.stopListening()
    }

    /**
     * Setup and mode 2 close only this screen; a plain check treats leaving as refusing to unlock,
     * clearing SessionManager and finishing every activity of the task affinity with
     * RESULT_CANCELED.
     */
    fun exitPasswordScreen() {
        if (isSetupMode || editMode == 2) {
            editMode = -1
            finish()
        } else {
            SessionManager.getInstance().clearInstance()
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

    /**
     * In check mode with fingerprint lock the sensor is released; otherwise a mode-1 screen paused
     * before success sets PASSWORD_KEY to "N" and closes, so it is never resumed from the
     * background.
     */
    override fun onPause() {
        super.onPause()
        if (!isSetupMode && isFingerPrintLockEnabled) {
            if (BuildVersion.hasMarshmallow()) {
                fingerprintHelper?.stopListening();
            }
        } else {
            if (editMode == 1) {
                SettingsStore.getInstance().putValue(mContext, "PASSWORD_KEY", "N")
                exitPasswordScreen()
            }
        }
    }

    /**
     * Same outcome as finishWithSuccess, with editMode cleared before finish for the same onPause
     * reason; the helper is stopped by onPause, whose first branch covers every case where one was
     * created.
     */
    override fun onAuthenticated() {
        showMessage(R.string.setting_fingerprint_authenticated_content, false)
        SettingsStore.getInstance().putValue(mContext, "PASSWORD_KEY", "Y")
        editMode = -1
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Back always goes through exitPasswordScreen, so in check mode it closes the task rather than
     * returning to the previous screen.
     */
    override fun onBackPressed() {
        exitPasswordScreen()
    }

    /**
     * Only the message changes; the number pad stays usable.
     */
    override fun onError() {
        showMessage(R.string.setting_fingerprint_pass_error_content, true)
    }

    /**
     * A non-matching fingerprint reuses the wrong-PIN message.
     */
    override fun onFail() {
        showMessage(R.string.setting_screen_pass_err_content, true)
    }
}
