/*
 * Shows the miscellaneous settings screen with a crash-log switch and a row that opens a web page
 * through a one-time token. Tapping that row sends a token request through MsgRequestSender. The
 * answer comes back as a local broadcast to TokenResponseReceiver, which builds a bridge URL and
 * opens it in MsgInfoWebViewActivity. The receiver is registered in onCreate and unregistered in
 * onDestroy, so responses only reach it during that span. The switch is reloaded from
 * SettingsManager in onResume; on change, onCrashLogToggled updates the preference and, unless
 * MdpConfig disables crash logging, the CrashReporter.
 */
package com.drabenia.android.brarinor.uc3.setting

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import app.bridge.BridgeUrls
import app.log.AppLogger
import app.log.LogConfig
import app.message.MsgRequestSender
import app.prefs.LoginUtils
import app.prefs.MdpConfig
import app.prefs.SettingsManager
import app.ui.binding.SettingsLayoutBinding
import app.util.CrashReporter
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity
import com.drabenia.android.brarinor.uclib.web.MsgInfoWebViewActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * =============================================================================
 * 클래스 : EtcSettingActivity
 * =============================================================================
 */
class EtcSettingActivity : PasswordLockActivity() {
    companion object {
        /**
         * =============================================================================
         * 크래시 로그 사용 여부 토글
         * =============================================================================
         */
        @JvmStatic
        fun onCrashLogToggled(
            activity: EtcSettingActivity,
            crashLog: Boolean,
            sendCrashLog: CrashReporter
        ) {
            // Reads the switch's current state, writes the inverse back to the switch and stores
            // that inverse as the crash-log preference; for example, a checked switch becomes
            // unchecked and the stored value false.
            val sendic = activity.binding.layoutCrashlog.isChecked()
            activity.binding.layoutCrashlog.setChecked(sendic.not())
            SettingsManager.getInstance(activity.mContext).setPrefUseCrashLog(activity.mContext, sendic.not())

            // crashLog carries MdpConfig's disable flag; only when it is false are the views shown
            // and the reporter enabled or disabled to match the new value.
            if (!crashLog) {
                activity.binding.layoutGroupEmpty.setVisibility(View.VISIBLE)
                activity.binding.layoutCrashlog.setVisibility(View.VISIBLE)
                if (sendic.not()) {
                    sendCrashLog.enableCrash(activity.mContext)
                } else {
                    sendCrashLog.disableCrash(activity.mContext)
                }
            }
        }

        /**
         * =============================================================================
         * 원타임 토큰 요청
         * =============================================================================
         */
        @JvmStatic
        fun requestOneTimeToken(activity: EtcSettingActivity) {
            // The code F067 sent here is the one TokenResponseReceiver expects back in BR_CODE
            // before it opens a page; the other two arguments are empty.
            MsgRequestSender.getInstance()
                .requestWB_GET_ONETIME_TOKEN(activity.mContext, "F067", "", "")
        }
    }

    /**
     * =============================================================================
     * TYPE : inner class
     * 기능 : token response receiver
     * =============================================================================
     */
    inner class TokenResponseReceiver() : BroadcastReceiver() {
        override fun onReceive(context: Context, msgInfo: Intent) {
            // Broadcasts without an action or without an ACTION_COMMAND extra are dropped without
            // any effect.
            val action = msgInfo.action ?: return

            try {
                val actionCommand = msgInfo.getStringExtra("ACTION_COMMAND") ?: return

                // compareTo returning 0 means the strings are equal; both the action and the
                // command must match before any extra is read.
                if ("com.drabenia.android.brarinor.uc.action.RESPONSE_GET_ONETIME_TOKEN".compareTo(action) == 0) {
                    if ("GET_ONETIME_TOKEN".compareTo(actionCommand) == 0) {
                        val oneTimeToken = msgInfo.getStringExtra("ONETIME_TOKEN")
                        val brParam = msgInfo.getStringExtra("BR_CODE")
                        val brRurl = msgInfo.getStringExtra("BR_PARAM")
                        // Only responses tagged with the same code that requestOneTimeToken sends
                        // lead to a page; the BR_PARAM extra, the token and the login type go to
                        // BridgeUrls together.
                        if (brParam == "F067") {
                            val url = BridgeUrls.getBridgeUrl(
                                brParam,
                                brRurl,
                                oneTimeToken,
                                LoginUtils.getLoginType(context)
                            )
                            // A null URL ends the handling without opening anything.
                            if (url != null) {
                                // Started with the activity's mContext rather than the receiver's
                                // context parameter.
                                val intentWeb =
                                    Intent(mContext, MsgInfoWebViewActivity::class.java)
                                intentWeb.putExtra("URL", url)
                                mContext.startActivity(intentWeb)
                            }
                        }
                    }
                }
            } catch (th: Exception) {
                // Any exception during handling is swallowed and logged only when
                // LogConfig.LOG_ENABLE is set.
                if (LogConfig.LOG_ENABLE) AppLogger.e(th)
            }
        }
    }

    /**
     * Assigned in onCreate; the companion functions read it through the activity, so they must not
     * run before that.
     */
    lateinit var binding: SettingsLayoutBinding

    /**
     * Kept so onDestroy can unregister the same instance; null means no receiver is held.
     */
    private var tokenReceiver: TokenResponseReceiver? = null

    /**
     * =============================================================================
     * on create
     * =============================================================================
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingsLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // layout title
        binding.layoutCommTitle.setTitle(
            0,
            null,
            2131954739
        )
        binding.layoutCommTitle.setNavigateButton(0, null, null, null)

        // 알림 showbar view setting
        binding.layoutBrarinorNotiUse.setOnClickListener { requestOneTimeToken(this@EtcSettingActivity) }

        // 크래시로그
        val loadCrashDisable = MdpConfig.getInstance(mContext).loadCrashDisable(mContext)
        // One reporter shared by the disable call below and the switch listener.
        val sendCrashLog = CrashReporter()
        // When MdpConfig disables crash logging, the switch and its group are hidden and reporting
        // is turned off at start.
        if (loadCrashDisable) {
            binding.layoutGroupEmpty.visibility = View.GONE
            binding.layoutCrashlog.visibility = View.GONE
            sendCrashLog.disableCrash(this.application)
        }

        // The lambda passes the load-time disable flag and the shared reporter rather than the new
        // checked value.
        binding.layoutCrashlog.setOnCheckedChangeListener {
            onCrashLogToggled(
                this@EtcSettingActivity,
                loadCrashDisable,
                sendCrashLog
            )
        }

        // setting lab layout gone
        binding.layoutSettingLab.setVisibility(View.GONE)

        // 토큰요청에 따른 리시버 등록
        registTokenReceiver()
    }

    /**
     * =============================================================================
     * on destory
     * =============================================================================
     */
    override fun onDestroy() {
        // Unregistered before super.onDestroy, so no further token responses reach this activity.
        unregistTokenReceiver()
        super.onDestroy()
    }

    /**
     * =============================================================================
     * on resume
     * =============================================================================
     */
    override fun onResume() {
        // The switch is refreshed on every resume so it matches the stored preference after
        // returning from elsewhere.
        super.onResume()

        // 설정을 받아와 적용시킨다.
        val settings = SettingsManager.getInstance(mContext).getSettings(mContext)
        // 크래시 로그.
        binding.layoutCrashlog.setChecked(settings.mCrashLog)
    }

    /**
     * =============================================================================
     * 기능 : 토큰요청에 따른 리시버 등록
     * =============================================================================
     */
    fun registTokenReceiver() {
        val filter = IntentFilter("com.drabenia.android.brarinor.uc.action.RESPONSE_GET_ONETIME_TOKEN")

        // Reuses an existing receiver instance instead of creating another.
        if (tokenReceiver == null) {
            tokenReceiver = TokenResponseReceiver()
        }

        // LocalBroadcastManager delivers only broadcasts sent through it within this process, so
        // the token response must be sent the same way.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(tokenReceiver!!, filter)
    }

    /**
     * =============================================================================
     * 기능 : 토큰요청에 따른 리시버 등록 해제
     * =============================================================================
     */
    fun unregistTokenReceiver() {
        if (tokenReceiver != null) {
            try {
                // Failures while unregistering are ignored; the field is cleared anyway, so a
                // later registration creates a fresh receiver.
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(tokenReceiver!!)
            } catch (th: Exception) {
            }

            tokenReceiver = null
        }
    }

}//end class
