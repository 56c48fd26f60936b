/*
 * Routes clicks from MoimWebViewActivity's buttons by a fixed action code into activity
 * operations: opening the more menu, requesting the moim list, going back, reloading, or running
 * the done or cancel script.
 */
package app.ellavio

import android.view.View
import app.log.AppLogger
import app.log.LogConfig
import app.util3.AndroidUtil
import com.drabenia.android.brarinor.uc3.tree.MoimWebViewActivity

/**
 * 여러 다른 클릭 핸들러 uses
 * Param
 *  - actionType: Action type
 * 0: More menu of moim chat 1: Moim list request
 * 2: Goback, going out 3: Reload
 * 4: Done script
 * other: Cancel script
 * */
class MoimWebViewClickListener(private val activity: MoimWebViewActivity,
                               private val actionType: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionType) {
            0 -> {
                // Tapping while the menu is open does nothing; otherwise a fresh MoimMenuView
                // replaces the stored one.
                if (!activity.isMoreMenuViewOpen()) {
                    activity.hideEmoticonPallet()
                    activity.moreMenuLayout = MoimMenuView(activity)
                    activity.showMoreMenuView(activity.moreMenuLayout, activity.drawerListener)
                }
            }

            1 -> {
                // Moim list request
                activity.pendingMoimListShow = true
                // The pending flag is set before the request, so it is already true when the list
                // arrives; a null pageTreeId is sent as an empty string.
                activity.moimViewModel.requestMoimList(activity.pageTreeId ?: "")
            }

            2 -> {
                val url = activity.webView.url

                try {
                    // On the upload page, back runs the page's back script instead of closing;
                    // elsewhere the keyboard is hidden and the activity finishes.
                    if (url != null && url.contains("mobile/ellavio/nUploadFile.do?")) {
                        activity.loadScript(activity.backScript)
                    } else {
                        AndroidUtil.hideKeyboard(activity)
                        activity.finish()
                    }
                } catch (e: Exception) {
                    // Failures are swallowed and are only logged when LOG_ENABLE is on.
                    if (LogConfig.LOG_ENABLE) { AppLogger.logException(e) }
                }
            }

            3 -> {
                if (activity.isNetworkConnected()){
                    if(LogConfig.LOG_ENABLE){ AppLogger.logErrorValues(activity.logTag, "페이지 reload...", activity.webView.url) }
                    activity.webView?.reload()
                } else {
                    activity.showToastNetworkFail()
                }
            }

            4 -> {
                if (activity.isNetworkConnected()){
                    activity.loadScript(activity.doneScript)
                } else {
                    activity.showToastNetworkFail()
                }
            }

            else -> {
                // Any code other than 0 to 4, negatives included, runs the cancel script.
                activity.loadScript(activity.cancelScript)
            }

        }
    }
}
