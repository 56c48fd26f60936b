/*
 * Shows a secondary web screen for the URL passed in the OPEN_URL extra, with a toolbar for back,
 * forward, close, refresh, bookmark, share and more. After a login gate and a stat hit, it binds
 * each toolbar button to SubWebClickListener with its own tag and watches the web view client's
 * updateUI under this activity's lifecycle. A fresh start loads the extra's URL, and a recreation
 * restores the WebView state and webData from the saved bundle. closeSelf tells the main screen
 * through a CLOSE WebEvent unless the close came from the menu. webData lives in the companion, so
 * every sub-screen instance shares one value.
 */
package com.drabenia.android.brarinor.uc3.nate

import android.os.Bundle
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import com.drabenia.android.brarinor.R
import app.ui.binding.WebviewBinding
import event.WebEvent
import event.WebEventType
import app.eventbus.EventBus
import app.message.MsgListLauncher
import app.file.share.BrariNorUCNavi
import app.prefs.LoginUtils
import app.stat.StatHelper
import app.util3.AndroidUtil
import app.util3.CompatUtils
import app.web.WebData
import app.webview.LinkListener
import app.ui.nate.ActivityMenuItemListener
import app.ui.nate.FunctionObserverAdapter
import app.ui.nate.SubViewModel
import app.ui.nate.SubViewModelProvider
import app.ui.nate.SubWebBindingInitializer
import app.ui.nate.SubWebClickListener
import app.ui.nate.SubWebReloadAction
import app.ui.nate.SubWebViewClient
import app.ui.nate.NateWebViewActivity

class NateSubWebActivity : NateWebViewActivity(), LinkListener {
    private val binding: WebviewBinding by lazy(SubWebBindingInitializer(this))
    private val viewModel: SubViewModel by lazy(SubViewModelProvider(this))
    private val webViewClient = SubWebViewClient(this)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Same gate as the main screen: without the first login step, go to the intro and set up
        // nothing.
        if (!LoginUtils.isFirstLIN2Completed(mContext)) {
            BrariNorUCNavi.gotoIntroActivity(mContext)
            return
        }
        StatHelper.sendStat(mContext, "/contents/sub")

        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        webView = binding.webview
        webView?.setContextMenu(this)
        webView?.setWebViewClient(webViewClient)
        webView?.chromeClient?.setJsDialogCallback(jsDialogCallback)
        refresh = binding.error?.errorLayout

        binding.error?.errorRefresh?.setOnClickListener(SubWebClickListener(this, 0))
        binding.webviewBar.buttonBackward.setOnClickListener(SubWebClickListener(this, 1))
        binding.webviewBar.buttonForward.setOnClickListener(SubWebClickListener(this, 2))
        binding.webviewBar.buttonClose.setOnClickListener(SubWebClickListener(this, 3))
        binding.webviewBar.buttonRefresh.setOnClickListener(SubWebClickListener(this, 4))
        binding.webviewBar.buttonBookmark.setOnClickListener(SubWebClickListener(this, 5))
        binding.webviewBar.buttonShare.setOnClickListener(SubWebClickListener(this, 6))
        binding.webviewBar.buttonMore.setOnClickListener(SubWebClickListener(this, 7))

        // Each updateUI emission runs SubWebReloadAction, only while this activity's lifecycle
        // allows observation.
        webViewClient.updateUI.observe(this, FunctionObserverAdapter(SubWebReloadAction(this)))
        // Sets the starting button state; a freshly created web view has no history, so both
        // buttons start disabled.
        updateNavigationButtons()

        // The error layout is shown when offline, but the URL below is still handed to the web
        // view.
        if(!isNetworkConnected()){
            changeNetworkLayout(false)
        }

        if (null == savedInstanceState) {
            // get actual url to open
            var url = intent.getStringExtra(NateSubWebActivity.OPEN_URL) ?: ""
            webView?.loadUrl(url)
            // create WebData with the url
            webData = WebData(url)
        } else {
            // get data from saved state
            webData = CompatUtils.getSerializableCompat<WebData>(
                savedInstanceState,
                NateSubWebActivity.STATE_WEB_DATA,
                WebData::class.java
            )
            // sync WebView state
            webView?.restoreState(savedInstanceState)
        }
    }

    override fun onPause() {
        super.onPause()
        // Unlike the main screen, any full-screen custom view is closed on pause.
        hideCustomView()
        callHiddenWebViewMethod("onPause")
    }

    override fun onResume() {
        super.onResume()
        callHiddenWebViewMethod("onResume")
    }

    override fun onDestroy() {
        if (webView != null) webView!!.destroy()
        super.onDestroy()
    }

    /**
     * Order: close the custom view, else step back in history, else finish. With no web view the
     * press does nothing.
     */
    override fun onBackPressed() {
        if (hideCustomView()) {
            return
        }

        val currentWebView = webView ?: return

        if (currentWebView.canGoBack()) {
            currentWebView.goBack()
        } else {
            finish()
        }
    }

    /**
     * Saves WebView history and webData together so onCreate's restore branch can read both.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        if (null != webView) {
            webView!!.saveState(outState)
        }
        outState.putSerializable(NateSubWebActivity.STATE_WEB_DATA, webData)
    }

    /**
     * Links load in this same web view, where the main screen opens a new sub-screen instead.
     */
    override fun openLink(url: String) {
        webView?.loadUrl(url)
    }

    override fun root(): ViewGroup {
        return binding.root
    }

    fun reloadPage() {
        StatHelper.sendStat(mContext, "/contents/menu/refresh")
        reload()
    }

    /**
     * Menu close: records the home stat and sends no event. Button close: sends CLOSE, and the
     * main screen runs its ActionRunnable 500 ms later.
     */
    fun closeSelf(isMenuSelected: Boolean) {
        if (isMenuSelected) {
            StatHelper.sendStat(mContext, "/contents/menu/home")
        }
        AndroidUtil.hideKeyboard(this)
        if (!isMenuSelected) {
            EventBus.INSTANCE.send(WebEvent(WebEventType.EVENT_TYPE_CLOSE, null))
        }
        finish()
    }

    /**
     * The stat is sent only when a back step actually happens; with no history nothing occurs.
     */
    fun goBack() {
        if (webView == null) return
        if (webView!!.canGoBack()) {
            StatHelper.sendStat(mContext, "/contents/menu/back")
            webView!!.goBack()
        }
    }

    /**
     * Same rule as goBack: the stat and navigation happen only when forward history exists.
     */
    fun goForward() {
        if (webView == null) return
        if (webView!!.canGoForward()) {
            StatHelper.sendStat(mContext, "/contents/menu/forward")
            webView!!.goForward()
        }
    }

    fun share() {
        StatHelper.sendStat(mContext, "/contents/menu/share")
        MsgListLauncher.gotoBuddyListEditText(this, binding.webview.url)
    }

    fun shareToMe() {
        StatHelper.sendStat(mContext, "/contents/menu/me")
        MsgListLauncher.gotoShareMsgMySelfRoom(this, binding.webview.url)
    }

    fun showMoreMenu() {
        StatHelper.sendStat(mContext, "/contents/menu/more")
        // The popup is themed through a wrapper context, and its refresh item is hidden before
        // showing.
        val wrapper = ContextThemeWrapper(this, R.style.PopupMenu)
        val popup = PopupMenu(wrapper, binding.webviewBar.buttonMore)
        popup.inflate(R.menu.activity_sub_menu)
        popup.menu.findItem(R.id.submenu_refresh).isVisible = false
        popup.setOnMenuItemClickListener(
            ActivityMenuItemListener(
                this,
                0
            )
        )
        popup.show()
    }

    /**
     * A null web view counts as no history in either direction, which disables both buttons.
     */
    fun updateNavigationButtons() {
        val canGoBack = webView != null && webView!!.canGoBack()
        val canGoForward = webView != null && webView!!.canGoForward()

        binding.webviewBar.buttonBackward.isEnabled = canGoBack
        binding.webviewBar.buttonForward.isEnabled = canGoForward

        // Each button swaps between its on and off drawable to match its enabled state.
        if (canGoBack) {
            binding.webviewBar.buttonBackward.background = ContextCompat.getDrawable(this, R.drawable.ico_back_on)
        } else {
            binding.webviewBar.buttonBackward.background = ContextCompat.getDrawable(this, R.drawable.ico_back)
        }

        if (canGoForward) {
            binding.webviewBar.buttonForward.background = ContextCompat.getDrawable(this, R.drawable.ico_next_on)
        } else {
            binding.webviewBar.buttonForward.background = ContextCompat.getDrawable(this, R.drawable.ico_next)
        }
    }

    /*****************************************************************************
     * 상태 데이터
     */
    companion object {
        const val OPEN_URL = "url"
        const val STATE_WEB_DATA = "WebData"

        /**
         * Shared by all NateSubWebActivity instances and kept outside any single activity's
         * lifetime; onCreate sets it and onSaveInstanceState writes it to the bundle.
         */
        var webData: WebData? = null
    }
}
