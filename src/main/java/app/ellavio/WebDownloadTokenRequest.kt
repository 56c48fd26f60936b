/*
 * Resolves the file name for a web download, stores it on the activity, and then asks
 * MsgRequestSender for a one-time token of the web download bridge type for the target URL.
 */
package app.ellavio

import app.bridge.BridgeUrls
import app.log.AppLogger
import app.message.MsgRequestSender
import com.drabenia.android.brarinor.uc3.tree.MoimWebViewActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Download request
 * - Resolves the download file name
 * - Calls WB_GET_ONETIME_TOKEN to request the download
 */
class WebDownloadTokenRequest(private val activity: MoimWebViewActivity,
                          private val targetUrl: String,
                          private val fileUrl: String) {

    suspend operator fun invoke(scope: CoroutineScope) {

        // async followed at once by await runs the name lookup to completion before anything else
        // here; a result that is not a String fails the cast.
        val job  = scope.async { WriteFilenameCoroutine(fileUrl, null).invokeSuspend(Unit) as String? }
        val rs = job.await()

        activity.downloadFileName = rs

        if (activity.downloadFileName == null)
            activity.downloadFileName = ""

        AppLogger.logDebug(activity.logTag, "downloadFileName : ", activity.downloadFileName)

        val msgRequestSend = MsgRequestSender.getInstance()

        msgRequestSend.requestWB_GET_ONETIME_TOKEN(activity.mContext, "G233", targetUrl, BridgeUrls.BR_TYPE_WEB_DOWNLOAD)
    }
}
