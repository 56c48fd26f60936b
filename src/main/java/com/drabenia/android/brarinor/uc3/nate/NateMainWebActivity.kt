/*
 * Shows the main web screen once the first login step is done, wiring a data-bound web view with
 * pull-to-refresh and an error layout, and loading its first page in two steps. When the web view
 * has no URL, refreshPage sends a one-time-token request, and the private OneTimeTokenReceiver,
 * registered with LocalBroadcastManager in onCreate, gets the reply and loads a bridge URL into
 * the activity held in the companion's instance field. EventBus WebEvents from the sub-screen
 * start either a reload (LOAD) or a delayed action (CLOSE). onDestroy undoes the receiver and bus
 * registrations and destroys the web view.
 */
package com.drabenia.android.brarinor.uc3.nate

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.bridge.BridgeUrls
import app.buddy.ActionRunnable
import app.buddy.ViewClickHandler
import app.callback.TaggedCallback
import app.ui.binding.WebViewBinding
import event.WebEvent
import event.WebEventType
import app.eventbus.EventBus
import app.eventbus.Subscribe
import kotlinx.coroutines.Dispatchers
import app.log.AppLogger
import app.log.LogConfig
import app.message.MsgRequestSender
import app.file.share.BrariNorUCNavi
import app.prefs.LoginUtils
import app.prefs.PrefManager
import app.util3.AndroidUtil
import app.webview.LinkListener
import app.ui.nate.HeaderTimeViewModel
import app.ui.nate.MainNetworkLayoutAction
import app.ui.nate.MainViewModelProvider
import app.ui.nate.MainWebBindingInitializer
import app.ui.nate.MainWebViewClient
import app.ui.nate.NateWebViewActivity

class NateMainWebActivity : NateWebViewActivity(), LinkListener {
    /**
     * Built lazily; onCreate first reads it only after the login check, so the intro redirect path
     * never touches it here.
     */
    val binding: WebViewBinding by lazy(MainWebBindingInitializer(this))
    private val viewModel: HeaderTimeViewModel by lazy(MainViewModelProvider(this))
    private val webViewClient = MainWebViewClient(this)
    /**
     * Stays null until registTokenReceiver and goes back to null in unregistTokenReceiver, so each
     * register after an unregister creates a fresh receiver.
     */
    private var tokenReceiver: OneTimeTokenReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The early return skips receiver and bus registration, so tokenReceiver stays null and
        // unregistTokenReceiver does nothing on destroy.
        if (!LoginUtils.isFirstLIN2Completed(mContext)) {
            BrariNorUCNavi.gotoIntroActivity(mContext)
            return
        }
        // Registered before refreshPage can run below, because the token reply arrives as a local
        // broadcast and is dropped if no receiver is listening.
        registTokenReceiver()
        EventBus.INSTANCE.register(this)

        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.refresh.setOnRefreshListener(TaggedCallback(this, 15))
        // webView and refresh are base-class fields that refreshPage and changeNetworkLayout read,
        // so they must be set before the first refresh.
        webView = binding.webview
        webView?.setContextMenu(this)
        webView?.setWebViewClient(webViewClient)
        webView?.chromeClient
            ?.setJsDialogCallback(jsDialogCallback)
        refresh = binding.error?.errorLayout

        binding.error?.errorRefresh?.setOnClickListener(ViewClickHandler(this, 23))
        try {
            // Loads now only when the stored tab action is 3 or reading it fails: a null result
            // throws at the !! and the catch also refreshes, while any other value leaves the page
            // unloaded here.
            val defaultTabIdx = PrefManager.getInstance().getMainTabAction(this)

            if (defaultTabIdx!!.toInt() == 3) {
                refreshPage(false, true)
            }
        } catch (ae: Exception) {
            if (LogConfig.LOG_ENABLE) AppLogger.e(ae)
            refreshPage(false, true)
        }
    }

    override fun onPause() {
        super.onPause()
        callHiddenWebViewMethod("onPause")
    }

    override fun onResume() {
        super.onResume()
        callHiddenWebViewMethod("onResume")
    }

    override fun onDestroy() {
        // Clears the shared reference only if it still points here; a newer activity set by init
        // keeps its reference, so token replies still reach it.
        if (instance === this) instance = null
        EventBus.INSTANCE.unregister(this)
        unregistTokenReceiver()
        if (webView != null) webView!!.destroy()
        super.onDestroy()
    }

    /**
     * Reuses an existing receiver and listens only for the one-time-token response action.
     */
    fun registTokenReceiver() {
        val intentfilter = IntentFilter("com.drabenia.android.brarinor.uc.action.RESPONSE_GET_ONETIME_TOKEN")
        if (tokenReceiver == null) {
            tokenReceiver = OneTimeTokenReceiver()
        }
        LocalBroadcastManager.getInstance(mContext).registerReceiver(tokenReceiver!!, intentfilter)
    }

    /**
     * Errors from unregistering are ignored, and the field is cleared either way.
     */
    fun unregistTokenReceiver() {
        if (tokenReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(tokenReceiver!!)
            } catch (ue: Exception) {
                // do nothing
            }
            tokenReceiver = null
        }
    }

    /**
     * CLOSE posts ActionRunnable to the main looper after 500 ms; LOAD refreshes without forcing a
     * reload of an already loaded page.
     */
    @Subscribe(WebEvent::class)
    fun onReceiveLoadEvent(we: WebEvent) {
        if (we.eventType == WebEventType.EVENT_TYPE_CLOSE) {
            try {
                val mainHandler = Handler(Looper.getMainLooper())
                val myRunnable: ActionRunnable = ActionRunnable(this, 10)
                mainHandler.postDelayed(myRunnable, 500)

            } catch (e: Exception) {
                if (LogConfig.LOG_ENABLE) AppLogger.e(e)
            }
        } else if (we.eventType == WebEventType.EVENT_TYPE_LOAD) {
            refreshPage(false, false)
        }
    }

    /**
     * Connected with no URL: sends the token request and the page comes later through the
     * receiver. Connected with a URL: reloads only when reload is true. Either way
     * MainNetworkLayoutAction is then scheduled on Main after interval. Disconnected: the error
     * layout is shown only if nothing is loaded, so a page already on screen stays visible.
     */
    fun refreshPage(isClick: Boolean, reload: Boolean) {
        try {
            val networkConnected: Boolean = isNetworkConnected(isClick)
            if (networkConnected) {
                //로드된 페이지가 아무것도 없는 경우
                if (TextUtils.isEmpty(webView?.url)) {
                    // "G248" must match the BR_CODE the receiver checks; otherwise the reply is
                    // ignored.
                    MsgRequestSender.getInstance()
                        .requestWB_GET_ONETIME_TOKEN(mContext, "G248", "", "")
                } else if (reload) {
                    webView?.reload()
                }
                timeDelay(interval, Dispatchers.Main, MainNetworkLayoutAction(this))
            } else {
                if (TextUtils.isEmpty(webView?.url)) {
                    changeNetworkLayout(false)
                }
            }
        } catch (le: Exception) {
            if (LogConfig.LOG_ENABLE) AppLogger.e(le)
        }
    }

    override fun root(): ViewGroup = binding.root

    /**
     * A full-screen custom view is closed first, and that press goes no further.
     */
    override fun onBackPressed() {
        if (hideCustomView())
            return
        super.onBackPressed()
    }

    /**
     * Links from the web view open in a new NateSubWebActivity, passing the URL in the OPEN_URL
     * extra, instead of loading in this page.
     */
    override fun openLink(url: String) {
        AndroidUtil.hideKeyboard(this)

        val intentWebView = Intent(this, NateSubWebActivity::class.java)
        intentWebView.putExtra(NateSubWebActivity.OPEN_URL, url)
        startActivity(intentWebView)
    }

    fun openSubActivity(url: String?) {
        AndroidUtil.hideKeyboard(this)

        val intentWebView = Intent(this, NateSubWebActivity::class.java)
        intentWebView.putExtra(NateSubWebActivity.OPEN_URL, url)
        startActivity(intentWebView)
    }

    /**
     * A nested non-inner class holds no activity reference, so it reaches the web view through
     * getInstance(); with no live instance the token is dropped.
     */
    private class OneTimeTokenReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action ?: return
            try {
                val command = intent.getStringExtra("ACTION_COMMAND")
                if (command != null) {
                    // Both the action and the ACTION_COMMAND extra must match, and an intent
                    // missing either one is ignored.
                    if ("com.drabenia.android.brarinor.uc.action.RESPONSE_GET_ONETIME_TOKEN".compareTo(action) == 0 && "GET_ONETIME_TOKEN".compareTo(
                            command
                        ) == 0
                    ) {
                        val onetime_token = intent.getStringExtra("ONETIME_TOKEN")
                        val brcode = intent.getStringExtra("BR_CODE")
                        if ("G248" == brcode) {
                            val instance = getInstance()
                            // Builds the bridge URL from the code, the received token and the
                            // current login type, then loads it into the current main activity's
                            // web view.
                            instance?.webView?.loadUrl(
                                BridgeUrls.getBridgeUrl(
                                    "G248",
                                    null,
                                    onetime_token,
                                    LoginUtils.getLoginType(context)
                                )
                            )
                        }
                    }
                }
            } catch (ae: Exception) {
                if (LogConfig.LOG_ENABLE) AppLogger.e(ae)
            }
        }
    }

    companion object {
        /**
         * Set in init and cleared in onDestroy, so it holds the most recently constructed activity
         * until that activity is destroyed.
         */
        private var instance : NateMainWebActivity? = null
        fun getInstance(): NateMainWebActivity? {
            return instance
        }
    }

    /**
     * Runs at construction, before onCreate, so an activity that leaves through the login gate
     * still becomes instance until it is destroyed.
     */
    init {
        instance = this
    }
}
