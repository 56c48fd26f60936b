/*
 * Base activity for a web view screen. It hosts full-screen custom views from the page inside a
 * black overlay attached to root(). It runs the file picker for page uploads and hands the chosen
 * URIs back through a stored callback, and it toggles a refresh layout by network state.
 * showCustomView and hideCustomView work as a pair: the first stores the overlay, callback and
 * orientation, and the second removes the overlay, clears it, notifies the callback and restores
 * orientation. Upload results arrive through resultLauncher, and dialogRunner is invoked before
 * the base class's own onDestroy.
 */
package app.ui.nate

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import app.bridge.BridgeUrls
import app.overlay.BlackOverlayView
import app.prefs.LoginUtils
import app.webview.ChromeCallback
import app.webview.JsDialogCallback
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity
import com.drabenia.android.brarinor.uc3.nate.webview.NateWebView
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Web View Activity 2
 */
abstract class NateWebViewActivity : PasswordLockActivity(), ChromeCallback {

    var webView: NateWebView? = null
    var refresh: LinearLayout? = null

    val interval = 1000L

    /**
     * Saved again in showCustomView and written back in hideCustomView.
     */
    private var originalOrientation = requestedOrientation
    private var customView: BlackOverlayView? = null
    /**
     * Shared by the page's view inside the overlay and by the overlay inside root(), so both fill
     * their parent.
     */
    private val layoutParams =
        FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    /**
     * Registered as a property initializer, so it exists before the activity starts, as
     * registerForActivityResult requires. Every result, success or not, goes to
     * onResultFileChooserForUpload.
     */
    var resultLauncher: ActivityResultLauncher<Intent> =
        this.registerForActivityResult(StartActivityForResult()) { result: ActivityResult ->
            onResultFileChooserForUpload(result.resultCode, result.data)
        }
    /**
     * Holds the page's pending upload callback between launching the picker and receiving its
     * result; it is null when no upload is waiting.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    abstract fun root(): ViewGroup

    /**
     * Looks up a public no-argument WebView method by name through reflection and invokes it on
     * webView. Any failure, such as a missing method or a null webView, is silently ignored.
     */
    open fun callHiddenWebViewMethod(name: String) {
        try {
            val method = WebView::class.java.getMethod(name)
            method.invoke(webView)
        } catch (_: Exception) { }
    }

    override fun showCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
        // A null view with a callback leaves nothing to show, so the callback is told the view is
        // already hidden and no state changes.
        if (view == null && callback != null) {
            callback.onCustomViewHidden()
            return
        }
        // Orientation is captured before entering full screen so that hideCustomView can restore
        // it.
        originalOrientation = requestedOrientation
        customView = BlackOverlayView(this).apply {
            addView(view, layoutParams)
        }
        val parent = root()
        parent.addView(customView, layoutParams)
        setFullscreen(true)
        customViewCallback = callback
    }

    override fun hideCustomView() : Boolean {
        // Returns false when no overlay is showing, and true once it has been removed.
        if (customView == null)
            return false

        setFullscreen(false)
        val parent = root()
        parent.removeView(customView)
        customView = null
        // The callback is notified after the overlay leaves the layout. It is not cleared, but a
        // later call returns early on the null customView before reaching it.
        customViewCallback?.onCustomViewHidden()
        requestedOrientation = originalOrientation
        return true
    }

    override fun openFileChooserForUpload(filePathCallback: ValueCallback<Array<Uri>>?) {
        setLockTempPass()

        this.filePathCallback = filePathCallback
        val i = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
        }
        resultLauncher.launch(Intent.createChooser(i, resources.getString(2131954389)))
    }

    fun onResultFileChooserForUpload(resultCode: Int, data: Intent?) {
        // Only RESULT_OK with non-null data is parsed into URIs. A cancel or missing data answers
        // null, which the WebView treats as no file chosen.
        if (resultCode == Activity.RESULT_OK && data != null) {
            filePathCallback?.onReceiveValue(
                WebChromeClient.FileChooserParams.parseResult(resultCode, data))
        } else{
            filePathCallback?.onReceiveValue(null)
        }
        // Cleared so that each callback is answered at most once.
        filePathCallback = null
    }

    fun setFullscreen(enabled: Boolean) {
        val win = window
        val winParams = win.attributes
        try {
            // Sets or clears only the FLAG_FULLSCREEN bit (0x0400) and keeps the other flags. For
            // example, flags 0x0100 become 0x0500 when enabled and return to 0x0100 when disabled.
            if (enabled) {
                winParams.flags = winParams.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
            } else {
                winParams.flags = winParams.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
            }
        } catch (_: NoSuchMethodError) {
        }
        // Assigning the attributes back is what makes the window apply the changed flags.
        win.attributes = winParams
    }

    /**
     * Runs onNext after time milliseconds on the given dispatcher, which is Default unless another
     * is passed, so onNext runs off the main thread unless Dispatchers.Main is given. The launch
     * is not tied to this activity's lifecycle.
     */
    open fun timeDelay(time: Long, dispatcher: CoroutineDispatcher = Dispatchers.Default, onNext: () -> Unit) {
        GlobalScope.launch(dispatcher) {
            delay(time)
            onNext()
        }
    }

    fun changeNetworkLayout(isOnline: Boolean){
        // Online hides the refresh layout and offline shows it; nothing happens while refresh is
        // null.
        if(isOnline){
            refresh?.visibility = View.GONE
        }else{
            refresh?.visibility = View.VISIBLE
        }
    }

    fun reload() {
        webView?.reload()
    }

    /**
     * 브릿지 전송 url 리턴
     */
    open fun getBridgeUrl(): String {
        // Built from a fixed code and the stored login ticket and type; the !! throws if
        // BridgeUrls returns null.
        return BridgeUrls.getBridgeUrl("G248", null, LoginUtils.getLoginTicket(this), LoginUtils.getLoginType(this))!!
    }

    @JvmField
    val map = HashMap<String, Any>()
    @JvmField
    val alertTitle: String  = "JS Alert"
    private val dialogRunner : DialogDismissAction = DialogDismissAction(this)
    val jsDialogCallback : JsDialogCallback = JsDialogChromeClient(this)

    override fun onDestroy() {
        // Invoked before super.onDestroy, so it runs while the base class has not yet torn
        // anything down.
        dialogRunner.invoke()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Back navigation goes to the base class's onExit rather than the default back handling.
        super.onExit()
    }
}
