/*
 * Shows the settings menu screen and opens a separate settings activity for each of its six rows.
 * onCreate sets the lazily created binding as content, sets the title and navigation button, and
 * makes this activity the click listener of every row. onClick then starts the activity matching
 * the clicked view's id; the notification row chooses between two screens according to
 * NotificationHelper.isUseChannelAlarm. onResume hides the right icon of the security row each
 * time the screen returns.
 */
package com.drabenia.android.brarinor.uc3.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.drabenia.android.brarinor.R
import app.notification.NotificationHelper
import app.ui.binding.SettingsFragmentBinding
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity

/**
 * 클래스 : ConfigSettingActivity
 */
class ConfigSettingActivity : PasswordLockActivity(), View.OnClickListener {

    /**
     * Created on first access, here the setContentView call in onCreate, and reused for every
     * later access.
     */
    private val binding by lazy { SettingsFragmentBinding.inflate(layoutInflater) }

    /**
     * =============================================================================
     * on create
     * =============================================================================
     */
    override fun onCreate(savedInstanceSate: Bundle?) {
        super.onCreate(savedInstanceSate)
        setContentView(binding.root)

        // layout title
        binding.layoutCommTitle.setTitle(
            0,
            null,
            2131955213
        )
        binding.layoutCommTitle.setNavigateButton(1)

        // All six rows share one listener, so onClick tells them apart by view id.
        binding.settingSecurity.setOnClickListener(this)
        binding.settingFriend.setOnClickListener(this)
        binding.settingNoti.setOnClickListener(this)
        binding.settingScreen.setOnClickListener(this)
        binding.settingMessage.setOnClickListener(this)
        binding.settingHelpdesk.setOnClickListener(this)
    }

    /**
     * =============================================================================
     * onResume
     * =============================================================================
     */
    override fun onResume() {
        super.onResume()
        // Reapplied on every resume rather than once in onCreate, so the icon is hidden each time
        // the screen comes back.
        binding.settingSecurity.isRightIconVisible = false
    }

    override fun onClick(v: View) {
        // Ids not listed here do nothing; each listed row starts a new activity with an explicit
        // Intent and leaves this screen underneath it.
        when (v.id) {
            R.id.setting_security -> startActivity(
                Intent(
                    this@ConfigSettingActivity,
                    LoginSettingActivity::class.java
                )
            )

            R.id.setting_friend -> startActivity(
                Intent(
                    this@ConfigSettingActivity,
                    BuddySettingActivity::class.java
                )
            )

            R.id.setting_screen -> startActivity(
                Intent(
                    this@ConfigSettingActivity,
                    ScreenSettingActivity::class.java
                )
            )

            R.id.setting_noti -> {
                // NotiNewActivity opens when isUseChannelAlarm returns true, NotiActivity
                // otherwise.
                if (NotificationHelper.isUseChannelAlarm()) {
                    startActivity(
                        Intent(
                            this@ConfigSettingActivity,
                            NotiNewActivity::class.java
                        )
                    )
                } else {
                    startActivity(
                        Intent(
                            this@ConfigSettingActivity,
                            NotiActivity::class.java
                        )
                    )
                }
            }

            R.id.setting_message -> startActivity(
                Intent(
                    this@ConfigSettingActivity,
                    MessageSettingActivity::class.java
                )
            )

            R.id.setting_helpdesk -> startActivity(
                Intent(
                    this@ConfigSettingActivity,
                    HelpActivity::class.java
                )
            )

        }
    }
}
