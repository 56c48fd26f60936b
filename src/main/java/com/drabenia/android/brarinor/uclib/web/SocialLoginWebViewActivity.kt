/*
 * Runs a social-login page in a WebView and returns its outcome to the caller as an activity
 * result. Page scripts post messages through AndroidBridge into the view model, whose webAction
 * events reach a ResultEventObserver holding this activity. That observer can call the helpers
 * here to show progress, finish with a result, or open an OAuth URL in a browser. A close deep
 * link, whether it starts the activity or arrives later as a new intent, finishes the activity.
 */
package com.drabenia.android.brarinor.uclib.web

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.browser.customtabs.CustomTabsIntent
import com.drabenia.android.brarinor.R
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity
import app.util3.AndroidUtil
import app.web.BackPressCallback
import app.web.FunctionObserverAdapter
import app.web.LoginWebViewClient
import app.web.ProgressChromeClient
import app.web.ResultEventObserver
import app.web.SocialLoginViewModel

class SocialLoginWebViewActivity : PasswordLockActivity() {

    companion object {
        const val WEBVIEW_URL = "url"
        const val RESULT_DATA = "result_data"
        /**
         * ACTION_OPEN_OAUTH_BROWSER is written under RESULT_DATA by openOAuthBrowser, and
         * OAUTH_URL is the extra key for the URL it opens.
         */
        const val ACTION_OPEN_OAUTH_BROWSER = "openOAuthBrowser"
        const val OAUTH_URL = "oauth_url"
        const val ACTION_SOCIAL_LOGIN_RESULT = "socialLoginResult"
        const val CODE_SUCCESS = 200
        const val ACTION_CLOSE_WEBVIEW = "closeWebview"
    }

    lateinit var webView: WebView
    private lateinit var progressBar: ProgressBar

    private lateinit var backCallback: BackPressCallback
    private val viewModel: SocialLoginViewModel by viewModels()

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_social_login_webview)

        val intent = getIntent()
        // Checked before the network test and view setup, so a close link finishes the activity
        // without loading anything; webView then stays uninitialized, which onDestroy allows for.
        if (handleCloseIntent(intent)) return

        if (!AndroidUtil.isNetworkConnected(mContext)) {
            showToast(R.string.no_internet_connection)
            finish()
            overridePendingTransition(0, 0)
            return
        }

        // The non-null assertion throws if the layout lacks these ids.
        webView = findViewById<WebView>(R.id.webView)!!
        progressBar = findViewById<ProgressBar>(R.id.progressBar)!!

        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
        }

        webView.webViewClient = LoginWebViewClient(this)
        webView.webChromeClient = ProgressChromeClient(this)
        webView.addJavascriptInterface(WebMessageBridge(), "AndroidBridge")

        viewModel.webAction.observe(this, FunctionObserverAdapter(ResultEventObserver(this)))
        backCallback = BackPressCallback(this)
        onBackPressedDispatcher.addCallback(this, backCallback)

        // A missing "url" extra shows a load-error toast and closes the activity.
        val url = intent.getStringExtra(WEBVIEW_URL)
        if (url != null) {
            webView.loadUrl(url)
        } else {
            showToast(R.string.webview_load_error)
            finish()
            overridePendingTransition(0, 0)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // A new intent is only checked for the close link; any URL it carries is not loaded.
        if (intent != null) {
            handleCloseIntent(intent)
        }
    }

    override fun onDestroy() {
        if (this::webView.isInitialized) {
            webView.clearHistory()
            webView.loadUrl("about:blank")
            webView.removeAllViews()
            webView.destroy()
        }
        if (this::backCallback.isInitialized) {
            backCallback.remove()
        }
        super.onDestroy()
    }

    fun handleCloseIntent(intent: Intent): Boolean {
        // Returns true, after finishing, only when the data URI has the matched scheme and the
        // host social-close-webview. A missing URI, any other URI, or an exception while checking
        // returns false.
        try {
            val uri = intent.data ?: return false
            if (uri.scheme == "nateonuc" && uri.host == "social-close-webview") {
                finish()
                overridePendingTransition(0, 0)
                return true
            }
        } catch (e: Exception) {
        }
        return false
    }

    // ── UI Helpers ────────────────────────────────────────────────────

    fun showLoading() {
        if (progressBar.visibility != View.VISIBLE) {
            progressBar.visibility = View.VISIBLE
        }
    }

    fun hideLoading() {
        if (progressBar.visibility != View.GONE) {
            progressBar.visibility = View.GONE
        }
    }

    fun showErrorAndFinish(isLoadError: Boolean) {
        // true selects the load-error message and false the no-connection message; the activity
        // closes without a result.
        if (isLoadError) {
            showToast(R.string.webview_load_error)
        } else {
            showToast(R.string.no_internet_connection)
        }
        finish()
        overridePendingTransition(0, 0)
    }

    /**
     * Returns RESULT_OK with the string under RESULT_DATA, even when the string is null.
     */
    fun finishWithResult(result: String?) {
        val intent = Intent()
        intent.putExtra(RESULT_DATA, result)
        setResult(RESULT_OK, intent)
        finish()
        overridePendingTransition(0, 0)
    }

    // Reports the OAuth URL as result, then opens it in a Custom Tab (or a plain browser as fallback)
    fun openOAuthBrowser(url: String?) {
        val intent = Intent()
        intent.putExtra(RESULT_DATA, ACTION_OPEN_OAUTH_BROWSER)
        intent.putExtra(OAUTH_URL, url)
        // The result is set but the activity is not finished, so the caller receives it only when
        // this activity closes later.
        setResult(RESULT_OK, intent)
        // A null or blank URL still sets the result but opens nothing.
        if (!url.isNullOrBlank()) {
            val uri = Uri.parse(url)
            val customTabsIntent = CustomTabsIntent.Builder().setShowTitle(false).build()
            try {
                customTabsIntent.launchUrl(this, uri)
            } catch (e: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        }
    }

    // ── Bridge ────────────────────────────────────────────────────────
    inner class WebMessageBridge {
        @JavascriptInterface
        fun postMessage(message: String) {
            // Runs on a WebView background thread; the message is passed to the view model
            // unparsed.
            viewModel.handleWebMessage(message)
        }
    }
}
