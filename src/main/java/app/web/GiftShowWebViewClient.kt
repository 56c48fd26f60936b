/*
 * Drives the loading indicator and the error exits of GiftShowWebViewActivity from WebView
 * callbacks, and decides where navigations go. Page start and finish show and hide the loading
 * view. An SSL error cancels the load and ends the screen, while a network or HTTP error on the
 * main frame closes it with a toast and no transition animation. Navigations to http or https stay
 * in the view, and other schemes are handed to external apps through handleUrl.
 */
package app.web

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.drabenia.android.brarinor.R
import android.webkit.WebViewClient
import app.log.AppLogger
import com.drabenia.android.brarinor.uclib.web.GiftShowWebViewActivity
import java.net.URISyntaxException

class GiftShowWebViewClient(private val activity: GiftShowWebViewActivity) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        activity.showLoading()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        activity.hideLoading()
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // Cancelling refuses the failing certificate, so the page is not loaded over that
        // connection.
        handler?.cancel()
        activity.hideLoading()
        activity.showErrorAndFinish(true)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        request?.let {
            // Errors on subresources such as images or scripts are ignored, and only a failed main
            // document closes the screen.
            if (it.isForMainFrame) {
                activity.hideLoading()
                activity.showToast(R.string.uc_commons_xml_network_error)
                activity.finish()
                // Passing 0, 0 removes the exit animation.
                activity.overridePendingTransition(0, 0)
            }
        }
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        request?.let {
            if (it.isForMainFrame) {
                activity.hideLoading()
                activity.showToast(R.string.uc_commons_xml_network_error)
                activity.finish()
                activity.overridePendingTransition(0, 0)
            }
        }
    }

    /**
     * Both overloads route to handleUrl, so the request-based and the older string-based callbacks
     * behave the same.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        return handleUrl(view, request.url.toString())
    }

    @Suppress("DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return handleUrl(view, url)
    }

    fun handleUrl(view: WebView, url: String): Boolean {
        AppLogger.logDebug("WebView", "shouldOverrideUrlLoading url=$url")

        // Non-web schemes are opened externally, falling back to the store page of the target package
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            try {
                // The URI is parsed in intent-scheme form, but the launched ACTION_VIEW intent
                // carries only its data string, so any extras or component in the URI are not
                // used. A null data string is raised as ActivityNotFoundException to reach the
                // store fallback.
                val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(intent.dataString ?: throw ActivityNotFoundException())
                    )
                )
                return true
            } catch (e: ActivityNotFoundException) {
                try {
                    val packageName = Intent.parseUri(url, Intent.URI_INTENT_SCHEME).`package` ?: return true
                    val marketIntent =
                        Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=$packageName"))
                    activity.startActivity(marketIntent)
                    return true
                } catch (ex: URISyntaxException) {
                    // An unparseable URI returns false, leaving the URL to the WebView.
                    return false
                } catch (ex: ActivityNotFoundException) {
                    // If no app can open the store link either, the navigation is still reported
                    // as handled.
                    return true
                }
            } catch (e: URISyntaxException) {
                return false
            }
        } else {
            view.loadUrl(url)
            return false
        }
    }
}
