/*
 * Parses JSON messages from a web page's script bridge into one-shot events that observers read
 * through webAction. A socialLoginResult action forwards its payload text unchanged, and
 * openOAuthBrowser expects payload JSON text with a non-empty url. A closeWebview action posts a
 * close event, and other actions are ignored.
 */
package app.web

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.eventbus.OneTimeEvent
import org.json.JSONException
import org.json.JSONObject
import app.log.AppLogger

class SocialLoginViewModel : ViewModel() {

    /**
     * postValue allows calls from any thread, and observers get only the last event posted before
     * the main thread delivers it.
     */
    private val mutableAction = MutableLiveData<OneTimeEvent>()
    val webAction: LiveData<OneTimeEvent> = mutableAction

    fun handleWebMessage(message: String) {
        val webMessage: JSONObject
        try {
            webMessage = JSONObject(message)
            AppLogger.logDebug("SocialLogin", "SocialLogin javascript interface = ", message)
        } catch (e: Exception) {
            AppLogger.logErrorValues("SocialLogin", "handleWebMessage parse error", e)
            return
        }

        val actionName = webMessage.optString("action") ?: return

        try {
            when (actionName) {
                "socialLoginResult" -> {
                    val payload = webMessage.optString("payload")
                    // The result payload is not parsed here, so observers receive the raw text and
                    // must interpret it themselves.
                    mutableAction.postValue(OneTimeEvent(Action.SocialLoginResult(data = payload)))
                }
                "openOAuthBrowser" -> {
                    val payload = webMessage.optString("payload")
                    try {
                        val url = JSONObject(payload).optString("url")
                        // A payload of {"url":"u"} posts OpenOAuthBrowser("u"), while an empty or
                        // absent url only writes a log entry.
                        if (!url.isNullOrEmpty()) {
                            mutableAction.postValue(OneTimeEvent(Action.OpenOAuthBrowser(url)))
                        } else {
                            AppLogger.logErrorValues("SocialLogin", "ACTION_OPEN_OAUTH_BROWSER url is empty")
                        }
                    } catch (e2: JSONException) {
                        AppLogger.logErrorValues("SocialLogin", "Invalid payload: $payload", e2)
                    }
                }
                "closeWebview" -> {
                    mutableAction.postValue(OneTimeEvent(CloseWebViewAction.INSTANCE))
                }
            }
        } catch (e: Exception) {
            // This catch stops any other failure in the when from reaching the caller.
            AppLogger.logErrorValues("SocialLogin", "handleWebMessage parse error", e)
        }
    }

    abstract class Action {
        /**
         * Both subclasses keep their text in a field named data, which for OpenOAuthBrowser holds
         * the URL.
         */
        data class SocialLoginResult(val data: String) : Action()
        data class OpenOAuthBrowser(val data: String) : Action()
    }
}
