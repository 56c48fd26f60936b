/*
 * Receives one-time token broadcasts and passes new tokens on to a listener. The intentFilter
 * property builds a fresh filter for the response action, for use when registering the receiver.
 * onReceive checks the action, the command extra, and that the token is non-empty and differs from
 * the last one seen. It then remembers the token and, for one BR_TYPE with code G255, calls
 * onMoimMsgList with the token, tree id and moim id.
 */
package app.ui.nate

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.bridge.BridgeUrls
import app.log.AppLogger
import app.log.LogConfig

/**
 * 원타임 토큰 응답 Broadcast 수신기
 */
class OneTimeTokenReceiver(val tokenListener: MoimMessageListener) : BroadcastReceiver()  {
    val intentFilter: IntentFilter
        get() {
            val filter = IntentFilter()
            filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_GET_ONETIME_TOKEN")
            return filter
        }

    /**
     * Last accepted token, so a repeated broadcast carrying the same token is dropped.
     */
    var brforeToken:String = ""
    override fun onReceive(context: Context?, intent: Intent?) {
        try {
            if (intent != null && "com.drabenia.android.brarinor.uc.action.RESPONSE_GET_ONETIME_TOKEN" == intent.action) {
                val action = intent.getStringExtra("ACTION_COMMAND") ?: return
                if ("GET_ONETIME_TOKEN".compareTo(action) == 0) {
                    val token = intent.getStringExtra("ONETIME_TOKEN") ?: ""
                    if (token.isNotEmpty() && (brforeToken!=token)) {
                        // Recorded before the type and code are checked, so a token arriving with
                        // another type still blocks that same token later.
                        brforeToken = token
                        val type = intent.getStringExtra("BR_TYPE") ?: ""
                        when (type) {
                            BridgeUrls.BR_TYPE_TREE_MOIM_MSG_TYPE_1 -> {
                                val code = intent.getStringExtra("BR_CODE")
                                val treeId = intent.getStringExtra("TREE_ID") ?: ""
                                val moimId = intent.getStringExtra("MOIM_ID") ?: ""
                                if(code == "G255"){
                                    tokenListener.onMoimMsgList(token, treeId, moimId)
                                }
                            }
                        }
                    } else {
                        return
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception is swallowed and logged only when logging is enabled.
            if (LogConfig.LOG_ENABLE) AppLogger.e(e)
        }
    }
}
