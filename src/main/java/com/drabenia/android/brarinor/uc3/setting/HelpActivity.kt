/*
 * Builds a help screen that shows the installed and latest app version, a crash-report switch, and
 * rows that open web pages or member-account flows. Several rows do not open a page at once. They
 * send a one-time token request tagged with a code, and the inner receiver matches the returned
 * BR_CODE to pick the page, passing the token along. The receiver is registered in onCreate and
 * removed in onDestroy. An upgrade-info broadcast reruns updateVersionInfo, which refreshes the
 * version texts and the fromNotification flag that installBrariNorWithStore reads, while onResume
 * refreshes the switch, row titles and email texts on each return.
 */
package com.drabenia.android.brarinor.uc3.setting

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import app.ui.binding.SettingVersionBinding
import app.bridge.BridgeUrls
import app.bridge.BrariNorUtil
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.drabenia.android.brarinor.R
import com.drabenia.android.brarinor.main.BaseActivity
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity
import com.drabenia.android.brarinor.uclib.web.WebViewActivity
import app.contact2.HelpCrashSwitchListener
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.util.CrashReporter
import app.dialog2.DialogHelper
import app.log.AppLogger
import app.log.LogConfig
import app.message.MsgRequestSender
import app.file.share.AppLauncher
import app.file.share.DbNames
import app.file.share.BrariNorUCNavi
import app.prefs.LoginUtils
import app.prefs.MdpConfig
import app.prefs.PrefManager
import app.prefs.SettingsManager
import app.buddy.profile.ProfileInfoFormatter
import app.upgrade.UpgradeRequester
import app.util3.AndroidUtil

/**
 * One click listener serves every row wired in onCreate, and onClick tells them apart by view id.
 */
class HelpActivity : PasswordLockActivity(), View.OnClickListener {
    lateinit var binding: SettingVersionBinding
    /**
     * Stays null until the end of onCreate, and its result callback is empty, so nothing is done
     * with what the social unregister page returns.
     */
    private var resultLauncher: ActivityResultLauncher<Intent>? = null
    var profileViewData: ProfileInfoFormatter = ProfileInfoFormatter()
    /**
     * False until updateVersionInfo reads the "Notification" extra, and it chooses between the
     * drawer and setting store paths.
     */
    private var fromNotification = false
    /**
     * Created at most once in onCreate, then unregistered and set back to null in onDestroy.
     */
    private var receiver: ResponseReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingVersionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.layoutCommTitle.setTitle(0, null, 2131954395)
        binding.layoutCommTitle.setNavigateButton(0, null, null, null)

        binding.settingVersionButton.setOnClickListener(this)

        binding.layoutServiceFaq.setOnClickListener(this)
        binding.layoutHelpdesk.setOnClickListener(this)
        binding.layoutReport.setOnClickListener(this)
        binding.layoutLicense.setOnClickListener(this)
        binding.layoutHelpPrivacy.setOnClickListener(this)
        binding.layoutPhoneidEmailSet.setOnClickListener(this)
        binding.layoutMemberRevocation.setOnClickListener(this)

        // crash reporter
        val loadCrashDisable = MdpConfig.getInstance(mContext).loadCrashDisable(mContext)
        // When the config disables crash reporting, the row is hidden and the reporter is disabled
        // before the listener is built. The listener still gets the same flag and the same
        // reporter instance.
        val crashReporter = CrashReporter()
        if (loadCrashDisable) {
            binding.layoutCrashlog.visibility = View.GONE
            crashReporter.disableCrash(application)
        }

        // The listener is attached even when the row is hidden, so it holds the reporter whichever
        // branch ran.
        binding.layoutCrashlog.setOnItemClickListener(
            HelpCrashSwitchListener(
                this@HelpActivity,
                loadCrashDisable,
                crashReporter
            )
        )

        // Phone ID email view display field
        if (BrariNorUtil.isPhoneIdByLoginType(mContext)) {
            binding.layoutPhoneidEmailSet.visibility = View.VISIBLE
        } else {
            binding.layoutPhoneidEmailSet.visibility = View.GONE
        }

        // user report view field
        if (LoginUtils.getBrariNorUser(mContext).isSupportReport(mContext)) {
            binding.layoutReport.visibility = View.VISIBLE
        } else {
            binding.layoutReport.visibility = View.GONE
        }


        // Runs before the receiver exists, so the first display uses stored values, and a later
        // upgrade broadcast repaints it.
        updateVersionInfo()
        // Both actions reach the one receiver, which branches first on the action and then on the
        // ACTION_COMMAND extra.
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_BRARINOR_INFO")
        intentFilter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_GET_ONETIME_TOKEN")

        if (receiver == null) {
            receiver = ResponseReceiver()
        }
        // A LocalBroadcastManager registration only receives broadcasts sent inside this app
        // process.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver!!, intentFilter)

        // Requested after the receiver is registered, so the BRARINOR_INFO_UPGRADE response has a
        // listener.
        UpgradeRequester.getInstance().requestUpgradeInfo(mContext)

        // Launcher handed to the social unregister page
        resultLauncher = registerForActivityResult(StartActivityForResult()) {
        }
    }


    /**
     * Example: with fromNotification true the paths passed are "/t_store/brarinor/drawer" and
     * "/google/brarinor/drawer", and with it false both end in "/setting".
     */
    fun installBrariNorWithStore() {
        AppLauncher.installBrariNor(
            mContext, true,
            if (fromNotification) "/t_store/brarinor/drawer" else "/t_store/brarinor/setting",
            if (fromNotification) "/google/brarinor/drawer" else "/google/brarinor/setting"
        )
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.layout_help_privacy -> {
                BrariNorUCNavi.gotoPrAgree03Page(mContext)
            }

            // Nothing opens here. The web page opens only when the token response comes back with
            // BR_CODE "A075", and the same holds for "G243" below.
            R.id.layout_helpdesk -> {
                MsgRequestSender.getInstance()
                    .requestWB_GET_ONETIME_TOKEN(mContext, "A075", "", "")
            }

            R.id.layout_report -> {
                MsgRequestSender.getInstance()
                    .requestWB_GET_ONETIME_TOKEN(mContext, "G243", "", "")
            }

            // License and FAQ need no token, so they open directly with null for every extra
            // bridge parameter.
            R.id.layout_license ->
                BrariNorUCNavi.gotoWebViewActivityClearTop(
                    mContext, WebViewActivity::class.java,
                    getString(2131954768),
                    BridgeUrls.getBridgeUrl("A144", null, null, null)
                )

            R.id.layout_service_faq ->
                BrariNorUCNavi.gotoWebViewActivityClearTop(
                    mContext, WebViewActivity::class.java,
                    getString(2131954760),
                    BridgeUrls.getBridgeUrl("E254", null, null, null)
                )

            R.id.setting_version_button -> {
                closeAlertDialog()
                mAlertDialog = DialogHelper.getAlertDialog(
                    mContext,
                    getString(2131951665),
                    getString(2131955019)
                )
                // The dialog is set up and shown only if one was built and the activity is not
                // finishing. The negative button has no listener, so a tap on it only dismisses
                // the dialog.
                if (mAlertDialog != null && !isFinishing) {
                    mAlertDialog?.setButton(
                        DialogInterface.BUTTON_POSITIVE,
                        getString(2131955261),
                        DialogInterface.OnClickListener { _, _ -> installBrariNorWithStore() }
                    )
                    mAlertDialog?.setButton(
                        DialogInterface.BUTTON_NEGATIVE,
                        getString(2131954420),
                        null as DialogInterface.OnClickListener?
                    )
                    mAlertDialog?.show()
                }
            }

            // Order of checks: a phone-ID login goes to its own confirm popup first. Next,
            // user-info change gives "A169", and member revocation gives either the social
            // unregister page or "A179". If neither is supported, brCode stays null and the tap
            // does nothing.
            R.id.layout_member_revocation -> {
                if (BrariNorUtil.isPhoneIdByLoginType(mContext)) {
                    popUnregistPhoneIdConfirm()
                    return
                }

                var brCode: String? =
                    null
                if (LoginUtils.getBrariNorUser(mContext).isSupportUserInfoChange(mContext)) {
                    brCode = "A169"
                } else if (LoginUtils.getBrariNorUser(mContext).isSupportMemberRevocation(mContext)) {
                    if (LoginUtils.getBrariNorUser(mContext).isSocialLogin) {
                        BrariNorUCNavi.gotoSocialUnRegisterPage(mContext, resultLauncher)
                        return
                    } else {
                        brCode = "A179"
                    }
                }
                if (brCode != null) {
                    // Only the token path checks the network. The phone-ID and social branches
                    // above return before this check.
                    if (!AndroidUtil.isNetworkConnected(mContext)) {
                        showToast(2131953480)
                        return
                    }
                    MsgRequestSender.getInstance()
                        .requestWB_GET_ONETIME_TOKEN(mContext, brCode, "", "")
                }
            }

            R.id.layout_phoneid_email_set -> {
                profileViewData.gotoPhoneIdEmailSet(mContext)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregister errors are swallowed, and the field is cleared so a repeated call skips the
        // block.
        if (receiver != null) {
            try {
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver!!)
            } catch (e: java.lang.Exception) {
            }
            receiver = null
        }
    }

    /**
     * Settings and user data are read again on every resume, so changes made in pages opened from
     * this screen show when the user returns.
     */
    override fun onResume() {
        super.onResume()
        val settings = SettingsManager.getInstance(mContext).getSettings(mContext)
        binding.layoutCrashlog.check = settings.mCrashLog

        // user setting view field
        if (LoginUtils.getBrariNorUser(mContext).isSupportUserInfoChange(mContext)) {
            binding.layoutMemberRevocation.setTitle(mContext.getString(2131954712))
        } else if (LoginUtils.getBrariNorUser(mContext).isSupportMemberRevocation(mContext)) {
            binding.layoutMemberRevocation.setTitle(mContext.getString(2131954780))
        } else {
            binding.layoutMemberRevocation.visibility = View.GONE
        }

        // Phone ID email view field
        val email = LoginUtils.getBrariNorUser(mContext).phoneIdEmail
        val waiting_email = LoginUtils.getBrariNorUser(mContext).phoneIdWaitEmail
        var title: String?
        title = if (!TextUtils.isEmpty(email)) {
            getString(2131954578) + "  " + email
        } else {
            getString(2131954579)
        }
        var summary: String?
        summary = if (!TextUtils.isEmpty(waiting_email)) {
            getString(2131954598)
        } else {
            getString(2131954580)
        }

        binding.layoutPhoneidEmailSet.setTitle(title)
        binding.layoutPhoneidEmailSet.setDesc(summary)
    }

    /**
     * With no newer version, the update button is INVISIBLE, which keeps its layout space, and the
     * new-version text repeats the installed version. Otherwise it shows the stored latest
     * version.
     */
    fun updateVersionInfo() {
        val version = AndroidUtil.getAppVersionName(mContext)
        binding.currentVersionText.text = version

        // 신규버전 유무
        if (!DbNames.isExistsNewVersion(mContext)) {
            binding.settingVersionButton.visibility = View.INVISIBLE
            binding.newVersionText.text = version
        } else {
            val newVersion = PrefManager.getInstance().getLastestVersion(mContext)
            binding.settingVersionButton.visibility = View.VISIBLE
            binding.newVersionText.text = newVersion
        }

        // Read here because this runs in onCreate, before any install click. It is re-read on
        // every upgrade broadcast. installBrariNorWithStore depends on it.
        fromNotification = intent.getBooleanExtra("Notification", false)
    }

    /**
     * Any broadcast without an action or an ACTION_COMMAND extra is ignored. The compareTo(...) ==
     * 0 checks are exact string equality.
     */
    inner class ResponseReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val intentAction = intent.action ?: return
            try {
                val ACTION_COMMAND = intent.getStringExtra("ACTION_COMMAND") ?: return
                if (LogConfig.LOG_ENABLE) {
                    logginReceiver(BaseActivity.TAG, "Receiver", intent)
                }
                if ("com.drabenia.android.brarinor.uc.action.RESPONSE_BRARINOR_INFO".compareTo(intentAction) == 0) {
                    if ("BRARINOR_INFO_UPGRADE".compareTo(ACTION_COMMAND) == 0) {
                        updateVersionInfo()
                    }
                    return
                }
                if ("com.drabenia.android.brarinor.uc.action.RESPONSE_GET_ONETIME_TOKEN".compareTo(intentAction) == 0) {
                    if ("GET_ONETIME_TOKEN".compareTo(ACTION_COMMAND) == 0) {
                        // The token may be null and is passed on unchanged, but a missing BR_CODE
                        // ends handling.
                        val onetimeToken = intent.getStringExtra("ONETIME_TOKEN")
                        val brCode = intent.getStringExtra("BR_CODE") ?: return
                        // Each branch opens the page for the code that was sent with the request
                        // in onClick, and codes not listed here are ignored.
                        when (brCode) {
                            "A169" -> {
                                BrariNorUCNavi.gotoChangeMemberInfoPage(mContext, onetimeToken)
                                return
                            }

                            "A179" -> {
                                BrariNorUCNavi.gotoRevocationMemberPage(mContext, onetimeToken)
                                return
                            }

                            "G243" -> {
                                // The bridge URL is built from the token and from the login type
                                // read through the receiving context.
                                BrariNorUCNavi.gotoWebViewActivityClearTop(
                                    mContext, WebViewActivity::class.java,
                                    getString(2131954761),
                                    BridgeUrls.getBridgeUrl(
                                        "G243",
                                        null,
                                        onetimeToken,
                                        LoginUtils.getLoginType(context)
                                    )
                                )
                                return
                            }

                            "A075" -> {
                                BrariNorUCNavi.gotoWebViewActivityClearTop(
                                    mContext, WebViewActivity::class.java,
                                    getString(2131954761),
                                    BridgeUrls.getBridgeUrl(
                                        "A075",
                                        null,
                                        onetimeToken,
                                        LoginUtils.getLoginType(context)
                                    )
                                )
                                return
                            }

                            else -> return
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure during navigation is caught here. It is logged only when logging is
                // enabled and is otherwise dropped.
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e)
                }
            }
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
