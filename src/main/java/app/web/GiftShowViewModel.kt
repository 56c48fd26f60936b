/*
 * Parses JSON messages from a web page's script bridge and turns recognised actions into one-shot
 * events that observers read through webAction. Each message is a JSON object with an action
 * field, and a share action carries a payload that is itself JSON text. Malformed messages, bad
 * payloads and unknown actions are logged or ignored and never thrown to the caller.
 */
package app.web

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.eventbus.OneTimeEvent
import org.json.JSONException
import org.json.JSONObject
import app.log.AppLogger

class GiftShowViewModel : ViewModel() {

    /**
     * Events are sent with postValue, which may be called off the main thread; if several are
     * posted before the main thread runs, observers receive only the last one.
     */
    private val mutableAction = MutableLiveData<OneTimeEvent>()
    val webAction: LiveData<OneTimeEvent> = mutableAction

    fun handleWebMessage(message: String) {
        val webMessage: JSONObject
        try {
            webMessage = JSONObject(message)
            AppLogger.logDebug("GiftShow", "GiftShow javascript interface = ", message)
        } catch (e: Exception) {
            AppLogger.logErrorValues("GiftShow", "handleWebMessage parse error", e)
            return
        }

        val actionName = webMessage.optString("action") ?: return

        try {
            when (actionName) {
                "share" -> {
                    // The payload is a string holding nested JSON, e.g. {"url":"u","title":"T"}
                    // yields Share(title = "T", url = "u").
                    val payload = webMessage.optString("payload")
                    try {
                        val url = JSONObject(payload).optString("url")
                        val title = JSONObject(payload).optString("title")
                        // A share without a url is dropped with a log entry, while an empty title
                        // is still allowed.
                        if (!url.isNullOrEmpty()) {
                            mutableAction.postValue(OneTimeEvent(Action.Share(title = title, url = url)))
                        } else {
                            AppLogger.logErrorValues("GiftShow", "ACTION_SHARE_URL url is empty")
                        }
                    } catch (e2: JSONException) {
                        AppLogger.logErrorValues("GiftShow", "Invalid payload: $payload", e2)
                    }
                }
                "closeWebview" -> {
                    mutableAction.postValue(OneTimeEvent(CloseWebViewEvent.INSTANCE))
                }
                "openContactPicker" -> {
                    mutableAction.postValue(OneTimeEvent(OpenContactPickerEvent.INSTANCE))
                }
            }
        } catch (e: Exception) {
            // The outer catch keeps any other failure inside the when from escaping
            // handleWebMessage.
            AppLogger.logErrorValues("GiftShow", "handleWebMessage parse error", e)
        }
    }

    abstract class Action {
        data class Share(val title: String, val url: String): Action()
    }
}
