/*
 * Sets up a WebView subclass for page display. Every constructor runs initSettings, which applies
 * an optional web theme along with scrolling, zoom, JavaScript, storage, media and encoding
 * settings, and extends the user agent. On a long press, createContextMenu builds a link menu
 * whose open and copy items carry the pressed link.
 */
package com.drabenia.android.brarinor.uc3.nate.webview

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.ContextMenu
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import com.drabenia.android.brarinor.R
import app.theme2.ThemeHelper
import app.web.UserAgentUtil
import app.webview.CallbackChromeClient
import app.webview.ChromeCallback
import webview.CopyUrlHandler
import app.web.DownloadStartListener
import app.webview.LinkListener
import app.webview.UrlMenuItemClickListener

open class NateWebView : WebView {
    @JvmField
    var contextMenuCallback: LinkListener? = null
    /**
     * Property initializers run after the super constructor and before each constructor body, so
     * this client is installed before initSettings. The cast requires the view's Context to
     * implement ChromeCallback, otherwise construction throws ClassCastException.
     */
    val chromeClient = CallbackChromeClient(context as ChromeCallback).also { webChromeClient = it }
    private val copyUrl = CopyUrlHandler(this)

    @Suppress("unused")
    val copyURL: kotlin.Function1<Any, Unit> get() = copyUrl

    companion object {
        @JvmField
        @Suppress("unused")
        val DEFAULT_FLAG = 0
    }

    constructor(context: Context) : super(context) {
        this.initSettings(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.initSettings(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.initSettings(attrs)
    }

    /**
     * Inside with(settings) bare names target WebSettings, so view properties need
     * this@NateWebView, and context is the view's own context.
     */
    fun initSettings(attrs: AttributeSet?) = with(settings) {
        this@NateWebView.setLayerType(View.LAYER_TYPE_NONE, null)

        // Attribute 0 of ThemeMode defaults to true, so a view built without attrs still gets the
        // web theme. The array is recycled before the theme call.
        context.obtainStyledAttributes(attrs, R.styleable.ThemeMode).also { arr ->
            val use = arr.getBoolean(0, true)
            arr.recycle()
            if (use) ThemeHelper.setWebThemeMode(context, this@NateWebView)
        }

        this@NateWebView.isHorizontalScrollBarEnabled = false
        this@NateWebView.isVerticalScrollBarEnabled = false
        this@NateWebView.setDownloadListener(DownloadStartListener(context))
        this@NateWebView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        javaScriptEnabled = true
        setGeolocationEnabled(true)
        setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING)
        loadWithOverviewMode = true
        useWideViewPort = true
        defaultTextEncodingName = "Euc-kr"
        allowFileAccess = false
        setSupportMultipleWindows(false)
        setSupportZoom(true)
        builtInZoomControls = true

        setDisplayZoomControls(false)
        blockNetworkImage = false
        domStorageEnabled = true
        javaScriptCanOpenWindowsAutomatically = false
        mediaPlaybackRequiresUserGesture = false
        mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        // Appends to the current value, so a default agent U becomes U;CUSTOM_USER_AGENT.
        setUserAgentString(settings.userAgentString + ";" + UserAgentUtil.CUSTOM_USER_AGENT)
        return@with
    }

    override fun createContextMenu(menu: ContextMenu) {
        // Without an Activity there is no menu inflater, so the menu stays empty, as it does for a
        // null hit test result.
        if (context !is Activity) return;
        val result = hitTestResult ?: return;
        val type = result.type;
        if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE ||
            type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
        ) {
            // Only plain links and image links get a menu, and only when extra carries the URL.
            val link = result.extra ?: return;
            (context as Activity).menuInflater.inflate(R.menu.context_link, menu)
            menu.findItem(R.id.contextlinkOpenNsurfLayout).isVisible = false
            menu.setHeaderTitle(link)
            // Both listeners get the same link, and the third argument, 0 for open and 1 for copy,
            // tells them apart.
            menu.findItem(R.id.contextlinkOpen).setOnMenuItemClickListener(
                UrlMenuItemClickListener(this, link, 0)
            )
            menu.findItem(R.id.contextlinkCopyLink).setOnMenuItemClickListener(
                UrlMenuItemClickListener(this, link, 1)
            )
        }
    }

    fun setContextMenu(callback: LinkListener) {
        contextMenuCallback = callback
    }
}
