/*
 * Hosts a web page in a WebView and links it to native features. The page URL comes from the
 * launching intent. Page scripts post strings through the AndroidBridge object into the view
 * model, and its webAction events go to a GiftShowEventHandler built with this activity. Those
 * events can toggle the progress bar, share text, finish with a result, or open a contact picker
 * whose choice is sent back to the page as a JavaScript call. initViews must run before
 * loadUrlFromIntent, because the WebView and the picker launcher are both set up there.
 */
package com.drabenia.android.brarinor.uclib.web

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.drabenia.android.brarinor.R
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity
import app.log.AppLogger
import app.log.LogConfig
import org.json.JSONObject
import app.emoticon.EmoticonInsertTask
import app.async.NumberUtils
import app.util3.AndroidUtil
import app.web.FunctionObserver
import app.web.GiftShowBackCallback
import app.web.GiftShowChromeClient
import app.web.GiftShowEventHandler
import app.web.GiftShowViewModel
import app.web.GiftShowWebViewClient

class GiftShowWebViewActivity : PasswordLockActivity() {

    companion object {
        /**
         * WEBVIEW_URL names the intent extra holding the page to load, and RESULT_DATA names the
         * extra placed on the returned result.
         */
        const val WEBVIEW_URL = "url"
        const val RESULT_DATA = "result_data"
        const val CODE_SUCCESS = 200
    }

    /**
     * Assigned in initViews; it stays uninitialized when onCreate exits early, which is why
     * onDestroy checks isInitialized.
     */
    lateinit var webView: WebView
    private lateinit var progressBar: ProgressBar

    private lateinit var backCallback: GiftShowBackCallback
    /**
     * Nullable because it is only registered in initViews; every launch goes through ?. so a call
     * made before registration does nothing.
     */
    private var contactPickerLauncher: ActivityResultLauncher<Intent>? = null

    private val viewModel: GiftShowViewModel by viewModels()

    // ── Lifecycle ────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gift_show_webview)

        // With no connection the activity closes before any view setup, so webView and
        // backCallback stay uninitialized; overridePendingTransition(0, 0) suppresses the closing
        // animation.
        if (!AndroidUtil.isNetworkConnected(mContext)) {
            showToast(R.string.no_internet_connection)
            finish()
            overridePendingTransition(0, 0)
            return
        }

        initViews()
        initViewModel()
        loadUrlFromIntent(intent)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onNewIntent(intent: Intent?) {
        // The new intent replaces the stored one, so later getIntent calls see it, and its URL is
        // loaded into the existing WebView.
        super.onNewIntent(intent)
        if (intent != null) {
            setIntent(intent)
            loadUrlFromIntent(intent)
        }
    }

    override fun onDestroy() {
        if (this::webView.isInitialized) {
            webView.clearHistory()
            // Replacing the page with about:blank stops it running before the view is detached and
            // destroyed.
            webView.loadUrl("about:blank")
            webView.removeAllViews()
            webView.destroy()
        }
        if (this::backCallback.isInitialized) {
            backCallback.remove()
        }
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 100 matches the one passed in checkPermissionAndOpen. Once READ_CONTACTS is
        // granted the picker opens straight away; a denial or an empty result from a cancelled
        // dialog does nothing.
        if (requestCode == 100 && grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            val intent = Intent(Intent.ACTION_PICK).apply {
                type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
            }
            contactPickerLauncher?.launch(intent)
        }
    }

    // ── Init ─────────────────────────────────────────────────────────

    @SuppressLint("SetJavaScriptEnabled")
    private fun initViews() {
        webView = findViewById(R.id.webView)
        progressBar = findViewById(R.id.progressBar)

        // JavaScript is needed for the page and the AndroidBridge interface; blocking mixed
        // content means http resources on an https page are not loaded.
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }

        CookieManager.getInstance().apply {
            setAcceptCookie(true)
            setAcceptThirdPartyCookies(webView, true)
        }

        webView.webViewClient = GiftShowWebViewClient(this)
        webView.webChromeClient = GiftShowChromeClient(this)
        // Exposes WebMessageBridge to page scripts as window.AndroidBridge.
        webView.addJavascriptInterface(WebMessageBridge(), "AndroidBridge")

        backCallback = GiftShowBackCallback(this)
        onBackPressedDispatcher.addCallback(this, backCallback)

        // Registered while the activity is being created, as the Activity Result API requires; a
        // cancelled pick carries no data URI and is ignored.
        contactPickerLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            val uri = result.data?.data
            if (uri != null) onContactPicked(uri)
        }
    }

    private fun initViewModel() {
        viewModel.webAction.observe(this, FunctionObserver(GiftShowEventHandler(this)))
    }

    fun loadUrlFromIntent(intent: Intent) {
        // With no "url" extra, a load-error toast is shown and the activity closes without loading
        // anything.
        val url = intent.getStringExtra(WEBVIEW_URL)
        if (url != null) {
            webView.loadUrl(url)
        } else {
            showToast(R.string.webview_load_error)
            finish()
            overridePendingTransition(0, 0)
        }
    }

    // ── UI Helpers ───────────────────────────────────────────────────

    fun showLoading() {
        // Visibility is only written when it actually changes, here and in hideLoading.
        if (progressBar.visibility != View.VISIBLE) {
            progressBar.visibility = View.VISIBLE
        }
    }

    fun hideLoading() {
        if (progressBar.visibility != View.GONE) {
            progressBar.visibility = View.GONE
        }
    }

    /**
     * true selects the load-error message and false the no-connection message; either way the
     * activity closes without setting a result.
     */
    fun showErrorAndFinish(isLoadError: Boolean) {
        if (isLoadError) {
            showToast(R.string.webview_load_error)
        } else {
            showToast(R.string.no_internet_connection)
        }
        finish()
        overridePendingTransition(0, 0)
    }

    /**
     * Returns RESULT_OK with the string under RESULT_DATA; a null result still returns RESULT_OK,
     * with a null extra.
     */
    fun finishWithResult(result: String?) {
        val intent = Intent()
        intent.putExtra(RESULT_DATA, result)
        setResult(RESULT_OK, intent)
        finish()
        overridePendingTransition(0, 0)
    }

    fun share(subject: String?, text: String?) {
        // Sends subject and text as a plain-text ACTION_SEND through a chooser; null arguments are
        // put as null extras.
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, text)
        intent.type = "text/plain"
        val chooser = Intent.createChooser(intent, "공유하기")
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(chooser)
    }

    // ── Contacts ─────────────────────────────────────────────────────

    // Opens the phone picker, asking for the contacts permission first if needed
    fun checkPermissionAndOpen() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
            != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_CONTACTS), 100)
        } else {
            val intent = Intent(Intent.ACTION_PICK).apply {
                type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
            }
            contactPickerLauncher?.launch(intent)
        }
    }

    fun onContactPicked(contactUri: Uri) {
        // Reads the name and number from the first row of the picked phone URI. If the normalized
        // number is null, nothing is sent to the page. Any query error is caught and logged only
        // when LogConfig.LOG_ENABLE is set.
        try {
            val projection = arrayOf(
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
            )
            contentResolver.query(contactUri, projection, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    // Indexes 0 and 1 follow the projection order.
                    var name       = cursor.getString(0)
                    var phoneNumber = NumberUtils.normalizeKoreanNumber(cursor.getString(1))
                    AppLogger.d("readContact",
                        "readContact name=$name, phone=$phoneNumber")
                    phoneNumber?.let {
                        sendContactToWeb(name, it)
                    }
                }
            }
        } catch (e: Exception) {
            if (LogConfig.LOG_ENABLE) AppLogger.e(e)
        }
    }

    // ── Web Helpers ──────────────────────────────────────────────────

    fun sendContactToWeb(name: String, phone: String) {
        try {
            val payloadJson = JSONObject().apply {
                put("name", name)
                put("phone", phone)
            }
            // For example, name "Ann" and phone "0101234" give
            // window.onNativeMessage({"action":"onContactPicked","payload":{"name":"Ann","phone":"0101234"}});
            val messageJson = JSONObject().apply {
                put("action", "onContactPicked")
                put("payload", payloadJson)
            }
            val script = "window.onNativeMessage($messageJson);"
            // The script is posted to the WebView, so it runs on the UI thread rather than in the
            // current call.
            webView.post(EmoticonInsertTask(this, script, 22))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // ── Bridge ───────────────────────────────────────────────────────
    inner class WebMessageBridge {
        /**
         * WebView calls this on its own background thread, not the main thread; the raw message
         * string is handed to the view model unparsed.
         */
        @JavascriptInterface
        fun postMessage(message: String) {
            viewModel.handleWebMessage(message)
        }
    }
}
