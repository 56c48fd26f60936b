package com.drabenia.android.brarinor.uc3.tree

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.WebView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.async.NumberUtils
import app.bridge.BridgeUrls
import com.drabenia.android.brarinor.R
import com.drabenia.android.brarinor.lib.data.tmsg.TRoomMsg
import com.drabenia.android.brarinor.lib.data.tmsg.TRoomMsgEvent
import com.drabenia.android.brarinor.lib.data.tree.MoimInfo
import com.drabenia.android.brarinor.main.BaseActivity
import com.drabenia.android.brarinor.uc3.setting.PasswordActivity
import com.drabenia.android.brarinor.uclib.extchar.BrariNorEmotPalletLayout
import com.drabenia.android.brarinor.uclib.web.WebViewActivity
import app.dialog2.DialogClickRouter
import app.dialog2.DialogUtils
import web.download.WebDownloader
import app.form.FocusChangeListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import livedata.observeOnce
import app.log.AppLogger
import app.log.LogConfig
import app.prefs.LoginUtils
import app.mention.MentionObserver
import phoneid.listeners.PhoneIdUnregistClickListener
import app.message.MsgRequestSender
import app.file.share.BrariNorUCNavi
import app.notification.MsgNotiManager
import app.ellavio.EmptyAnimationListener
import app.ellavio.HideViewAnimationListener
import app.ellavio.MoimDrawerListener
import app.ellavio.MoimMenuView
import app.ellavio.MoimWebViewClickListener
import app.ellavio.MoimWebViewClientCallback
import app.ellavio.MoimWebViewInputListener
import app.ellavio.MoimWebViewMoimListCallback
import app.ellavio.MoimWebViewRefreshCallback
import app.ellavio.MoimWebViewViewModelProvider
import app.ellavio.ObserverFunctionAdapter
import app.ellavio.OnMoimListItemClickListener
import app.ellavio.EllaVioMoimViewModel
import app.ellavio.WebDownloadTokenRequest
import app.buddy.profile.DeferredActionRunnable
import app.util3.AndroidUtil
import app.util3.CompatUtils
import app.web.ActivityCallbackAdapter
import app.web.WebViewListener
import app.web.UserAgentUtil
import app.web.DownloadStartListener
import java.net.URLDecoder

/**
 * Implementing OnMoimListItemClickListener lets the EllaVioMoimListDialog built in
 * showMoimListDialog send its item clicks to onMoimListItemClick.
 */
class MoimWebViewActivity : WebViewActivity(),
    OnMoimListItemClickListener {


    /**
     * This is computed on every read and gives "[title] " from the title layout. Any exception
     * while reading the title is logged, and an empty prefix is returned, so a log call cannot
     * fail because of it.
     */
    private val logPrefix: String
        get() {

            var prefix = ""
            try {
                prefix = "[" + titleLayout.getTitleText() + "] "
            } catch (e: Exception) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e)
                }
            }
            return prefix
        }

    val logTag = "모임웹뷰"
    private val doneKeyword = "done"
    private val refreshKeyword = "refresh"
    private val moreKeyword = "more"

    /**
     * Each of the four specific URL constants below starts with this prefix. After the page sends
     * a URL, receiveCustomUrl uses startsWith to pick its branch, so query strings after the base
     * URL are accepted.
     */
    private val ellaVioUrlPrefix = "mobileapp://ellavio/"

    private val closeUrlPrefix = "mobileapp://ellavio/close/"
    private val enableInputBoxUrl = "mobileapp://ellavio/enable_inputbox"
    private val profileUrl = "mobileapp://ellavio/profile"

    //다운로드(파일, 사진) 요청
    private val downloadUrlPrefix = "mobileapp://ellavio/download/"
    /**
     * Each script is passed to loadScript, which hands it to WebView.loadUrl as a javascript: URL,
     * so it runs in the page that is currently loaded.
     */
    val backScript = "javascript:mobileapp_back();"
    val cancelScript = "javascript:mobileapp_cancel();"
    val doneScript = "javascript:mobileapp_done();"
    private val refreshScript = "javascript:mobileapp_refresh();"
    private val uploadFileScript = "javascript:mobileapp_go_upload_file();"//파일업로드
    /**
     * messageArrivedScript puts the JSON in without quotes, so it becomes a JS object literal.
     * messagePacketScript wraps its argument in double quotes. For example, eventStr abc produces
     * javascript:mobileapp_message_packet("abc");.
     */
    private val messageArrivedScript = "javascript:mobileapp_message_arrived(%1\$s);"//메시지수신
    private val messagePacketScript = "javascript:mobileapp_message_packet(\"%1\$s\");"

    /**
     * Defaults to true. onCreate replaces it with the "webview_new_activity" extra when the intent
     * has extras. Only pages where this is false register as activeMoimView, observe the moim list
     * and get a title click listener.
     */
    var isSubPage = true
    /**
     * These three ids are first seeded from intent extras in onCreate and then replaced on every
     * page start by setPageStartedData. isCurrentMoim and isSendMoimMessageArrived match incoming
     * events against them.
     */
    var pageTreeId: String? = null
    var pageMoimId: String? = null
    var pageMessageId: String? = null
    /**
     * Set to false only when the page URL carries noti=N. It is read through the companion's
     * getWebPageServerNoti.
     */
    private var serverNoti = true //현재 페이지에 노티를 보내지 않기 위한 변수
    /**
     * Registered with the base class in onCreate.
     */
    val onWebViewEventListener: WebViewListener = MoimWebViewClientCallback(this)

    //view model of activity
    val moimViewModel: EllaVioMoimViewModel by lazy {
        MoimWebViewViewModelProvider(this).invoke()
    }
    val drawerListener: DrawerLayout.DrawerListener = MoimDrawerListener(this)


    /**
     * getFileChooserType returns this value, so the file chooser accepts any MIME type.
     */
    private val fileChooserType2 = "*/*"
    /**
     * Set by receiveMessageDelete on sub pages. While it is true, receiveCustomUrl ignores the
     * close URL and the activity stays open.
     */
    var messageDeleted = false
    /**
     * The dialog is built on the first showMoimListDialog call that gets more than one moim, and
     * it is then reused.
     */
    var moimListDialog: EllaVioMoimListDialog? = null
    /**
     * If this is true when the dialog is first built, that build also shows the dialog.
     * showMoimListDialog sets it back to false on every call made while the activity is resumed.
     */
    var pendingMoimListShow = false
    var inputLayout: MoimWebInputLayout? = null
    var emoticonPallet: BrariNorEmotPalletLayout? = null
    var moreMenuLayout: MoimMenuView? = null
    var preDrawerState = DrawerLayout.STATE_IDLE
    /**
     * Registered with LocalBroadcastManager in onCreate and unregistered in onDestroy.
     */
    private var moimReceiver: MoimReceiver? = null
    /**
     * Created on the first downloadFile call and reused for later downloads.
     */
    var webDownloadManager: WebDownloader? = null
    /**
     * downloadFile passes this field to the download task as its third argument.
     */
    var downloadFileName: String? = null

    override fun getFileChooserType(): String {
        return fileChooserType2
    }

    /**
     * Both page ids must be non-null and equal to the arguments. With page tree "10" and moim "3",
     * the call ("10", "3") returns true and ("10", null) returns false. A null page id never
     * matches, even when the argument is also null.
     */
    fun isCurrentMoim(treeId: String?, moimId: String?): Boolean {
        if (this.pageTreeId != null && this.pageTreeId == treeId) {
            if (this.pageMoimId != null && this.pageMoimId == moimId) return true
        }

        return false
    }

    /**
     * Returns true for the current moim when the page has no message id, or when orgMesageId is
     * above -1 and equals the page message id as text. With pageMessageId "55", org 55 gives true
     * and org -1 gives false. When pageMessageId is empty, any org id gives true.
     */
    fun isSendMoimMessageArrived(treeId: String?, moimId: String?, orgMesageId: Long): Boolean {
        try {
            if (isCurrentMoim(treeId, moimId)) {

                if (TextUtils.isEmpty(pageMessageId) == true) {
                    return true
                } else if (orgMesageId > -1 && pageMessageId == orgMesageId.toString()) {
                    return true
                }
            }
        } catch (e: Exception) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e)
            }
        }

        return false
    }

    /**
     * Passing -1 means a tree or moim event reaches only a page that has no message id.
     */
    fun isSendMoimMessageEvent(treeId: String?, moimId: String?): Boolean {
        try {
            return isSendMoimMessageArrived(treeId, moimId, -1)
        } catch (e: Exception) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e)
            }
        }
        return false
    }

    /**
     * A null event yields null ids, so isCurrentMoim fails and the result is false. Otherwise the
     * event's messageId is converted with NumberUtils.toLong, with -1L passed as its second
     * argument, and compared to pageMessageId.
     */
    fun isSendMoimMessageEvent(event: TRoomMsgEvent?): Boolean {
        try {
            return isSendMoimMessageArrived(event?.treeId, event?.moimId, NumberUtils.toLong(event?.messageId, -1L))
        } catch (e: Exception) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e)
            }
        }
        return false
    }

    /**
     * observeOnce attaches MentionObserver with code 4 to the moim list. It is called for
     * top-level pages from setView and from setPageStartedData.
     */
    fun setTitleDrawable() {
        moimViewModel.moimInfoList.observeOnce(this, MentionObserver(this, 4))
    }

    /**
     * Back first closes an open more-menu drawer and then a visible emoticon pallet. Only if
     * neither is open does it ask the page to handle back. This override never calls super itself;
     * the system back runs only through callSuperOnBackPressed.
     */
    override fun onBackPressed() {
        if (isMoreMenuViewOpen) {
            closeMoreMenuLayout()
            return
        }

        if (emoticonPallet != null && emoticonPallet?.getVisibility() == View.VISIBLE) {
            hideEmoticonPallet()
            return
        }

        loadScript(backScript)
    }

    /**
     * The bar is visible when either flag is true. For example, (false, true) gives VISIBLE and
     * (false, false) gives GONE. setInitView resets the bar before showhideBtn picks buttons from
     * both flags and the visibility is applied. A null inputLayout makes this a no-op.
     */
    fun setInputViewVisible(visible: Boolean, register: Boolean) {
        if (inputLayout != null) {
            val visibility = if ((visible || register)) View.VISIBLE else View.GONE

            inputLayout!!.setInitView()
            inputLayout!!.showhideBtn(visible, register)
            inputLayout!!.setVisibility(visibility)
        }
    }

    /**
     * Does nothing unless the activity is at least RESUMED, and needs more than one moim. An
     * existing dialog gets the new list and is shown only when isShow is true and it is hidden. A
     * newly built dialog is shown only when pendingMoimListShow is true, and that flag is then
     * cleared even when the list was too small.
     */
    fun showMoimListDialog(moimList: ArrayList<MoimInfo>?, isShow: Boolean) {
        if (this.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            if (moimList != null && moimList.size > 1) {
                if (moimListDialog != null) {
                    moimListDialog!!.setMoimList(moimList)
                    if (moimListDialog!!.isShowing == false) {
                        if (isShow) {
                            moimListDialog!!.show()
                        }
                    }
                } else {
                    moimListDialog = EllaVioMoimListDialog(this, 2, moimList)
                    moimListDialog?.setMoimWebViewDialogClickListener(this)
                    if (pendingMoimListShow) {
                        moimListDialog!!.show()
                    }
                }
            }
            pendingMoimListShow = false
        }
    }

    /**
     * Each keyword is compared case-insensitively against url first and then params, with priority
     * more, then done, then refresh. For example, url "DONE" with params "more" shows the more
     * button. With no match, the title gets an option button with a PhoneIdUnregistClickListener
     * and no icon or text.
     */
    fun setTitleMenu(url: String?, params: String?) {
        //done, refresh, more로 구분
        if (moreKeyword.equals(url, ignoreCase = true) || moreKeyword.equals(params, ignoreCase = true)) {
            titleLayout?.setOptionButton(MoimWebViewClickListener(this, 0), R.drawable.check_ic_more_bk_v3, null, R.string.tree_layer_more)
        } else if (doneKeyword.equals(url, ignoreCase = true) || doneKeyword.equals(params, ignoreCase = true)) {
            titleLayout?.setOptionButton(R.string.string_common_confirm, MoimWebViewClickListener(this, 4), R.string.common_delete, MoimWebViewClickListener(this, 5))
        } else if (refreshKeyword.equals(url, ignoreCase = true) || refreshKeyword.equals(params, ignoreCase = true)) {
            titleLayout?.setOptionButton(MoimWebViewClickListener(this, 3), R.drawable.check_mini_ic_refresh, null, R.string.common_refresh)
        } else {
            titleLayout?.setOptionButton(PhoneIdUnregistClickListener(1), null, null, null)
        }
    }

    /**
     * Uses the drawer and menu view from the base class. It closes only when both exist and the
     * menu is currently open.
     */
    fun closeMoreMenuLayout() {
        val drawerLayout = drawerLayout
        val moreMenuLayout = moreMenuView
        if (drawerLayout != null && moreMenuLayout != null && isMoreMenuViewOpen) {
            drawerLayout.closeDrawer(moreMenuLayout)
        }
    }

    /**
     * Acts only while the input bar is visible and the reply names the current moim. Result code
     * 100 shows nothing. Codes 222, 202 and 301 each have their own toast, and any other code gets
     * the generic send-failure toast.
     */
    fun responseSendMsg(intent: Intent) {

        if (inputLayout != null && inputLayout!!.getVisibility() == View.VISIBLE) {
            val resultCode = intent.getIntExtra("RESULT_CODE", 0)
            val treeId = intent.getStringExtra("TREE_ID")
            val moimId = intent.getStringExtra("MOIM_ID")
            intent.getStringExtra("Message")
            try {
                if (isCurrentMoim(treeId, moimId) && resultCode != 100) {


                    when (resultCode) {
                        222 -> {
                            showToast("팀룸 용량이 초과되어 메시지 등록이 불가능합니다.")
                        }

                        202 -> {
                            showToast("해당 모임이 존재하지 않습니다.")
                        }
                        301 -> {
                            showToast(
                                "인증에 실패하였습니다. 해당 팀룸의 멤버인지 확인해 주세요."
                            )
                        }
                        else -> showToast("메시지 전송에 실패했습니다")
                    }
                }
            } catch (e: Exception) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e)
                }
            }

        }

    }

    /**
     * A null WebView is ignored. Otherwise downloads started by the page go to
     * DownloadStartListener with this activity.
     */
    override fun setDownloadHandler(context: Context?, webView: WebView?) {
        if (webView != null) {
            webView.setDownloadListener(DownloadStartListener(this))
        }
    }

    /**
     * Only reacts when the join or quit event is for the current moim and its CMN equals the
     * logged-in user's CMN. Other members' joins and quits are ignored here.
     */
    fun receiveMoimJoinChange(isJoin: Boolean, treeId: String, moimId: String, cmn: String, event: TRoomMsgEvent?) {
        if (isCurrentMoim(treeId, moimId) == false) return
        if (LoginUtils.getLoginCMN(mContext) == cmn) {
            if (isJoin) {
                receiveMoimJoinMessage(event, treeId, moimId)
            } else {
                receiveMoimQuitMessage(event, treeId, moimId)
            }
        }
    }

    /**
     * The event packet reaches the page only when it shows no specific message, because of the -1
     * check. The input bar is then shown in register mode, whatever the packet check decided.
     */
    fun receiveMoimJoinMessage(event: TRoomMsgEvent?, treeId: String, moimId: String) {
        if (isCurrentMoim(treeId, moimId) == false) return
        if (isSendMoimMessageEvent(treeId, moimId)) {
            if (hasEventString(event)) {
                val script = String.format(messagePacketScript, event!!.eventStr)
                loadScript(script)
            }
        }
        setInputViewVisible(true, true)
    }

    /**
     * The packet is forwarded before the cache is cleared and the page refreshed. The more menu is
     * closed and the input bar hidden, so the user who left can no longer post.
     */
    fun receiveMoimQuitMessage(event: TRoomMsgEvent?, treeId: String, moimId: String) {

        if (isCurrentMoim(treeId, moimId) == false) return
        val bSendMessage = isSendMoimMessageEvent(treeId, moimId)
        if (bSendMessage) {
            if (hasEventString(event)) {
                val script = String.format(messagePacketScript, event!!.eventStr)
                loadScript(script)
            }
        }
        closeMoreMenuLayout()
        setInputViewVisible(false, false)
        run {
            clearWebViewCache()
            loadScript(refreshScript)
        }
    }

    /**
     * Only the tree id is compared. Leaving the tree closes this page for every moim in that tree,
     * and the keyboard is hidden before finish.
     */
    fun receiveTreeQuitMessage(treeId: String) {
        if (this.pageTreeId != null && this.pageTreeId == treeId) {
            AndroidUtil.hideKeyboard(this)
            finish()
        }
    }

    /**
     * moimId comes as a Long and is compared as text, so moim 3 matches page moim "3". orgMesageId
     * lets a reply reach the detail page of its original message.
     */
    fun receiveMessage(ellaVioMessageJson: String, treeId: String, moimId: Long, orgMesageId: Long) {
        if (isSendMoimMessageArrived(treeId, moimId.toString(), orgMesageId)) {
            val script = String.format(messageArrivedScript, ellaVioMessageJson)
            loadScript(script)
        }
    }

    /**
     * A scrap event is forwarded only when it targets this page and carries a non-empty eventStr.
     * receiveMessagePin below follows the same rule.
     */
    fun receiveMessageScrap(event: TRoomMsgEvent?) {
        val bSendMessage = isSendMoimMessageEvent(event)
        var bEventString = hasEventString(event)
        if (bSendMessage && bEventString) {
            val script = String.format(messagePacketScript, event!!.eventStr)
            loadScript(script)
        }
    }

    fun receiveMessagePin(event: TRoomMsgEvent?) {
        val bSendMessage = isSendMoimMessageEvent(event)
        var bEventString = hasEventString(event)
        if (bSendMessage && bEventString) {
            val script = String.format(messagePacketScript, event!!.eventStr)
            loadScript(script)
        }
    }

    /**
     * A delete event forwards its packet when eventStr is present. On a sub page it also sets
     * messageDeleted and shows a notice whose buttons go to DialogClickRouter code 20. The notice
     * appears even when eventStr is empty.
     */
    fun receiveMessageDelete(event: TRoomMsgEvent?) {
        val bSendMessage = isSendMoimMessageEvent(event)
        var bEventString = hasEventString(event)
        if (bSendMessage) {
            if (bEventString) {
                val script = String.format(messagePacketScript, event!!.eventStr)
                loadScript(script)
            }
            if (isSubPage) {
                messageDeleted = true
                DialogUtils.show(
                    this@MoimWebViewActivity, R.string.common_notification_v3, R.string.msg_already_deleted,
                    false, DialogClickRouter(this@MoimWebViewActivity, 20)
                )
            }
        }
    }

    /**
     * Lets the companion's onBackScriptMessage reach the base class's back handling, which the
     * overridden onBackPressed never calls.
     */
    fun callSuperOnBackPressed() {
        super.onBackPressed()
    }

    /**
     * Null or empty scripts, and a missing WebView, are skipped. Logging happens only when
     * LogConfig.LOG_ENABLE is set.
     */
    fun loadScript(script: String?) {

        if (LogConfig.LOG_ENABLE) {
            AppLogger.e(logTag, logPrefix, "스크립트호출...", script)
        }
        if (!TextUtils.isEmpty(script) && webView != null) {
            webView.loadUrl(script!!)
        }
    }

    /**
     * Runs on every onResume. It needs both page ids to be non-empty, and then cancels the
     * notification bar entry keyed by the moim id only.
     */
    fun cancelTreeNotification() {
        try {
            if (!TextUtils.isEmpty(pageTreeId) && !TextUtils.isEmpty(pageMoimId)) {
                MsgNotiManager.getInstance(mContext).cancelTreeMsgNotiBar(pageMoimId)
            }

        } catch (e: Exception) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e)
            }
        }

    }

    /**
     * This method starts the hide animation but does not change the pallet's visibility itself.
     * The activity is handed to HideViewAnimationListener, and the input bar's tool icons are
     * reset right away.
     */
    fun hideEmoticonPallet() {
        if (emoticonPallet != null && emoticonPallet?.getVisibility() == View.VISIBLE) {
            val animation: android.view.animation.Animation = AnimationUtils.loadAnimation(
                this,
                R.anim.animation_bottom_to_top
            )
            animation.setAnimationListener(HideViewAnimationListener(this))
            if (emoticonPallet != null) {
                emoticonPallet!!.startAnimation(animation)
            }
            if (inputLayout != null) {
                inputLayout!!.setInitInputToolResource()
            }
        }
    }

    fun disableInputView() {
        setInputViewVisible(false, false)
    }

    /**
     * Builds a G233 redirect URL from the token, the login type and fileName. A fresh DownloadTask
     * then receives that URL, the page title (or "" when it is null) and the downloadFileName
     * field. Failures are only logged.
     */
    fun downloadFile(fileName: String, oneTimeToken: String) {
        val downloadUrl =
            BridgeUrls.getBridgeUrlRedirect(
                "G233",
                null,
                oneTimeToken,
                LoginUtils.getBrariNorUser(this).mLoginType.toString(),
                fileName
            )
        try {

            if (webDownloadManager == null) {
                webDownloadManager = WebDownloader(this)
            }
            AppLogger.d(logTag, "downloadFile : ", downloadFileName)
            webDownloadManager?.DownloadTask().apply {
                this?.execute(downloadUrl, webView?.title ?: "", downloadFileName)
            }
        } catch (e: Exception) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e)
            }
        }
    }

    /**
     * Builds the same G233 redirect URL as downloadFile, then constructs a WebDownloadTokenRequest
     * on the IO dispatcher. The token reply takes this path when BR_TYPE is not the web-download
     * type.
     */
    fun downloadFileName(fileName: String, oneTimeToken: String) {
        val finalUrl =
            BridgeUrls.getBridgeUrlRedirect(
                "G233",
                null,
                oneTimeToken,
                LoginUtils.getBrariNorUser(this).mLoginType.toString(),
                fileName
            )
        try {
            CoroutineScope(Dispatchers.IO).launch {
                WebDownloadTokenRequest(this@MoimWebViewActivity, fileName, finalUrl)
            }
        } catch (e: Exception) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e)
            }
        }
    }

    /**
     * Asks the loaded page to start its file-upload flow.
     */
    fun gotoPlusWebview() {
        loadScript(uploadFileScript)
    }

    /**
     * Sets the same navigate button and listener code 2 that onCreate installs.
     */
    fun initTitleMenuView() {
        titleLayout.setNavigateButton(1, null, null, MoimWebViewClickListener(this, 2))
    }

    // 앱 전용 스키마(mobileapp://ellavio/...)를 처리했으면 true
    fun receiveCustomUrl(url: String): Boolean {
        // Branches by prefix. close finishes the activity unless a deletion notice is pending.
        // enable_inputbox always shows the bar, with the first flag true only when message_id is
        // absent. profile opens the member profile for the page's ids. Any unknown ellavio path
        // returns false.
        var handled = true
        if (LogConfig.LOG_ENABLE) {
            AppLogger.e(logTag, logPrefix, "커스텀스키마받음...", url)
        }
        if (url.startsWith(closeUrlPrefix)) {
            if (!messageDeleted) {
                finish()
            }
        } else if (url.startsWith(enableInputBoxUrl)) {
            val uri = Uri.parse(url)
            try {
                setInputViewVisible(TextUtils.isEmpty(uri.getQueryParameter("message_id")), true)
            } catch (e: Exception) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e)
                }
            }
        } else if (url.startsWith(profileUrl)) {
            try {
                BrariNorUCNavi.popWebMemberProfile(mContext, pageTreeId, pageMoimId, url)
            } catch (e: Exception) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e)
                }
            }
        } else if (url.startsWith(downloadUrlPrefix)) {
            // The rest of the URL is URL-decoded as UTF-8, so ".../download/a%2Fb.png" gives
            // "a/b.png". That text is sent in a G233 token request, and the reply lands in
            // MoimReceiver's G233 branch.
            val encodedUrl = url.substring(downloadUrlPrefix.length)
            val fileUrl = URLDecoder.decode(encodedUrl, "UTF-8")
            MsgRequestSender.getInstance().requestWB_GET_ONETIME_TOKEN(mContext, "G233", fileUrl, "")
        } else {
            // Every specific scheme above shares ellaVioUrlPrefix. A ellavio URL that matches
            // none of them is reported as unhandled.
            handled = false
        }
        return handled
    }

    /**
     * Called from MoimReceiver for the buddy-add replies, and only closes the progress dialog.
     */
    fun responseAddBuddy() {
        closeProgressDialog()
    }

    /**
     * Scrolls to the view's bottom coordinate now, then posts DeferredActionRunnable with code 5
     * after 500 ms.
     */
    fun scrollToBottom() {
        val webView: View? = webView
        if (webView != null) {
            webView.scrollTo(0, webView.bottom)
            webView.postDelayed(DeferredActionRunnable(webView, 5), 500L)
        }
    }

    /**
     * Returns true only when the write broadcast was sent. That requires a visible input bar, a
     * network connection, text that is not blank after trim and non-empty page ids. A null message
     * counts as empty, so "  " shows a toast and returns false.
     */
    fun sendInputMessage(message: String?): Boolean {
        val text = message ?: ""
        var sent = false
        if (inputLayout != null && inputLayout!!.getVisibility() == View.VISIBLE) {
            if (!AndroidUtil.isNetworkConnected(mContext)) {
                showToastNetworkFail()
            } else if (TextUtils.isEmpty(text.trim())) {
                showToast(2131954073)
            } else if (!TextUtils.isEmpty(pageTreeId) && !TextUtils.isEmpty(pageMoimId)) {
                // The reply comes back as RESPONSE_TREE_MESSAGE with command TREE_WRITE_MESSAGE,
                // which MoimReceiver hands to responseSendMsg.
                val intent = Intent("com.drabenia.android.brarinor.uc.action.REQUEST_TREE_MESSAGE")
                intent.putExtra("ACTION_COMMAND", "TREE_WRITE_MESSAGE")
                intent.putExtra("TREE_ID", pageTreeId)
                intent.putExtra("MOIM_ID", pageMoimId)
                // This is null on a page with no message id.
                intent.putExtra("MESSAGE_ID", pageMessageId)
                intent.putExtra("Message", text)
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
                sent = true
            } else {
                showToast(2131954075)
            }
        }
        return sent
    }

    /**
     * Every page start replaces the ids, and any parameter missing from the URL becomes null, so
     * later isCurrentMoim checks fail. noti is true for any value other than "N", including when
     * it is missing.
     */
    fun setPageStartedData(uri: Uri) {
        try {
            pageTreeId = uri.getQueryParameter("tree_id")
            pageMoimId = uri.getQueryParameter("moim_id")
            pageMessageId = uri.getQueryParameter("message_id")
            serverNoti = "N" != uri.getQueryParameter("noti")
            if (!isSubPage) {
                setTitleDrawable()
            }
        } catch (e: Exception) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e)
            }
        }
    }

    /**
     * The divider is hidden when the title equals either of the two string resources, and shown
     * for any other title.
     */
    fun setTitleDivider() {
        val titleText = titleLayout.getTitleText()
        titleLayout.setTitleDivider(!(titleText == getString(2131954184) || titleText == getString(2131954187)))
    }

    /**
     * The url argument is not used. One menu entry is checked alone and two entries are checked
     * together. For example, ["refresh", "more"] shows the more button because of setTitleMenu's
     * priority. A null array, an empty array or more than two entries gives the default button.
     */
    fun setTitleMenuView(url: String?, menus: Array<String>?) {
        if (menus != null && menus.isNotEmpty()) {
            when (menus.size) {
                1 -> setTitleMenu(menus[0], "")
                2 -> setTitleMenu(menus[0], menus[1])
                else -> setTitleMenu("", "")
            }
            return
        }
        setTitleMenu("", "")
    }

    fun setView(isSubView: Boolean) {
        if (!isSubView) {
            setTitleDrawable()
        }
    }

    /**
     * When showing, a pallet that is already visible is left alone. The null-safe calls make a
     * missing pallet a no-op.
     */
    fun showEmoticonPalletLayout(show: Boolean) {
        if (show) {
            if (emoticonPallet == null || emoticonPallet?.getVisibility() != View.VISIBLE) {
                emoticonPallet?.setVisibility(View.VISIBLE)
                val animation: Animation = AnimationUtils.loadAnimation(this, 2130772039)
                animation.setAnimationListener(EmptyAnimationListener())
                emoticonPallet?.startAnimation(animation)
            }
        } else {
            hideEmoticonPallet()
        }
    }

    /**
     * The companion state is shared by every instance of this activity.
     */
    companion object {
        /**
         * Starts as "", so the first real token is not mistaken for a duplicate.
         */
        private var lastOneTimeToken: String? = ""
        /**
         * Holds a top-level page only between its onResume and its next onPause, onStop or
         * onDestroy.
         */
        private var activeMoimView: MoimWebViewActivity? = null
        fun getWebPageTreeId(): String? {
            return activeMoimView?.pageTreeId
        }

        fun getWebPageMoimId(): String? {
            return activeMoimView?.pageMoimId
        }

        fun getWebPageMessageId(): String? {
            return activeMoimView?.pageMessageId
        }

        fun getWebPageServerNoti(): Boolean { //현재 모임 웹뷰 페이지에 노티를 보낼지 설정
            // Defaults to true when no top-level page is active.
            return activeMoimView?.serverNoti ?: true
        }

        /**
         * Null ids become "" and are compared with the active page's tree and moim ids. With
         * active tree "10" and moim "3", the call ("10", "3", ...) returns true. When no top-level
         * page is active, the getters return null and the result is false.
         */
        @JvmStatic
        fun isCurrentRoomMessage(
            treeId: String?,
            moimId: String?,
            messageId: String?,
            messageTime: Long,
        ): Boolean {
            var treeId = treeId
            var moimId = moimId
            if (treeId == null) {
                treeId = ""
            }
            if (moimId == null) {
                moimId = ""
            }
            try {
                val webTreeId = getWebPageTreeId()
                return webTreeId != null && webTreeId == treeId && getWebPageMoimId() != null && getWebPageMoimId() == moimId
            } catch (e: Exception) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e)
                }
            }
            return false
        }

        /**
         * Returns true only for a non-null event with a non-empty eventStr. Callers depend on this
         * before using event!!.
         */
        fun hasEventString(event: TRoomMsgEvent?): Boolean {
            var bEvent = false
            try {
                if (event != null && !TextUtils.isEmpty(event.eventStr)) {
                    bEvent = true
                }
            } catch (e: Exception) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e)
                }
            }
            return bEvent
        }

        /**
         * Nothing happens unless the message contains "mobileapp_back" and the WebView reports
         * progress 100.
         */
        fun onBackScriptMessage(activity: MoimWebViewActivity, message: String) {
            if (message.contains("mobileapp_back")) {
                val webView = activity.webView
                if (webView != null && webView.getProgress() == 100) {
                    // WebViewActivity 이 클래스를 상속하면 오버라이딩된 onBackPressed 이메서드가 아닌
                    // WebViewActivity 의 onBackPressed 가 호출되므로, 이 경우 super.onBackPressed 를 직접 호출함
                    activity.callSuperOnBackPressed()
                }
            }
        }

        /**
         * Uses bridge code G233, so the reply goes through MoimReceiver's download branch.
         */
        fun requestTokenForUrl(activity: MoimWebViewActivity, suffixUrl: String) {
            MsgRequestSender.getInstance().requestWB_GET_ONETIME_TOKEN(activity.mContext, "G233", suffixUrl, "")
        }
    }

    /**
     * The visible input bar is reset before the base class handles the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        if (inputLayout != null && inputLayout!!.getVisibility() == View.VISIBLE) inputLayout!!.setInitView()
        super.onConfigurationChanged(newConfig)
    }

    /**
     * If the first LIN2 step is not completed, the user is sent to the intro screen and the rest
     * of setup is skipped. In that case the receiver, the listeners and the URL filters are never
     * installed.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!LoginUtils.isFirstLIN2Completed(mContext)) {
            BrariNorUCNavi.gotoIntroActivity(mContext)
            return
        }

        BaseActivity.isShowingPermissionActivity = false
        isShowPermissionsActivity = true
        gotoPermissionReqActivity()
        // The password lock opens on top without finishing this activity, so the page setup below
        // still runs.
        if (isShowPasswordLock(mContext)) {
            BrariNorUCNavi.gotoActivityNotFinish(mContext, PasswordActivity::class.java, Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }


        val intent = intent
        val bundle = intent.extras
        if (bundle != null) {
            // getBoolean returns false when the key is missing, so a bundle without it makes this
            // a top-level page. Missing ids default to "".
            isSubPage = bundle.getBoolean("webview_new_activity")
            pageTreeId = bundle.getString("tree_id", "")
            pageMoimId = bundle.getString("moim_id", "")


            //모임리스트 요청
            moimViewModel.requestMoimList(pageTreeId ?: "")
        }


        titleLayout.setNavigateButton(1, null, null, MoimWebViewClickListener(this, 2))
        if (isSubPage == false) {
            titleLayout.setTitleClickListener(
                MoimWebViewClickListener(
                    this,
                    1
                )
            )
        }

        // The focus listener with code 7 is attached to the input field only when the layout and
        // its binding exist.
        inputLayout = findViewById(R.id.moim_web_inputlayout)
        if (inputLayout != null) {
            val binding = inputLayout!!.binding
            if (binding != null) {
                val input: View? = binding.input
                input?.onFocusChangeListener = FocusChangeListener(this, 7)
            }
        }

        if (inputLayout != null) {
            inputLayout!!.setOnInputViewListener(MoimWebViewInputListener(this))
        }

        // Emoticons picked in the pallet go to the input layout's emoticon listener. With no input
        // layout, the pallet gets a null listener.
        emoticonPallet = findViewById<View>(R.id.brarinor_emot_pallet_layout) as BrariNorEmotPalletLayout
        if (emoticonPallet != null) {
            emoticonPallet!!.setOnSetBrariNorEmoticonListener(if (inputLayout != null) inputLayout!!.emoticonListener else null)
        }





        hideOverlayLayout()

        // Only top-level pages react to moim-list and refresh updates from the view model.
        if (isSubPage == false) {
            moimViewModel.moimInfoList.observe(this, ObserverFunctionAdapter(MoimWebViewMoimListCallback(this)))
            moimViewModel.ellaVioRefresh.observe(this, ObserverFunctionAdapter(MoimWebViewRefreshCallback(this)))
        }


        setOnWebViewEventListener(onWebViewEventListener)
        // All four registered prefixes use the ellavio scheme that receiveCustomUrl branches on.
        addUrlFilter(ellaVioUrlPrefix)
        addUrlFilter(enableInputBoxUrl)
        addUrlFilter(profileUrl)
        addUrlFilter(downloadUrlPrefix)
        webChromeClient.setOnUncaughtReferenceError(ActivityCallbackAdapter(this, 2))

        // Local broadcasts for ten actions are delivered to this instance only while it is
        // registered. A registration failure is logged and leaves the page without broadcast
        // updates.
        try {
            val filter = IntentFilter()
            filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_FRIENDS")
            filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_MESSAGE")
            filter.addAction("com.drabenia.android.brarinor.uc.action.TREE_WTME")
            filter.addAction("com.drabenia.android.brarinor.uc.action.TREE_JIMO")
            filter.addAction("com.drabenia.android.brarinor.uc.action.TREE_QTMO")
            filter.addAction("com.drabenia.android.brarinor.uc.action.TREE_PNME")
            filter.addAction("com.drabenia.android.brarinor.uc.action.TREE_BMME")
            filter.addAction("com.drabenia.android.brarinor.uc.action.TREE_DEME")
            filter.addAction("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_TREE_LIST")
            filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_GET_ONETIME_TOKEN")
            moimReceiver = MoimReceiver()
            val broadcastManager = LocalBroadcastManager.getInstance(mContext)
            broadcastManager.registerReceiver(moimReceiver!!, filter)
        } catch (e: Exception) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e)
            }
        }


    } //onCreate

    /**
     * The static slot is cleared only if this instance still holds it. After clearing the cache,
     * the page's cancel hook runs. Any exception from unregistering, including moimReceiver being
     * null after an early onCreate return, is caught and logged.
     */
    override fun onDestroy() {
        if (isSubPage == false) {
            if (activeMoimView === this) {
                activeMoimView = null
            }
        }
        clearWebViewCache()
        loadScript(cancelScript)
        try {
            val broadcastManager = LocalBroadcastManager.getInstance(mContext)
            broadcastManager.unregisterReceiver(moimReceiver!!)
        } catch (e: Exception) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e)
            }
        }

        super.onDestroy()
    } //onDestroy
    override fun onMoimListItemClick(moimInfo: MoimInfo, position: Int) {
        // With tree 10 and moim 3, this builds the query "tree_id=10&moim_id=3". The G255 token
        // request then carries that string plus the user-agent parameters, and its reply is
        // handled in the G255 branch of MoimReceiver.
        val moimQuery = String.format("tree_id=%1\$s&moim_id=%2\$s", pageTreeId, moimInfo.moimId)
        var token = moimQuery + "&" + UserAgentUtil.getUserAgentParam(this)
        MsgRequestSender.getInstance().requestWB_GET_ONETIME_TOKEN(this.mContext, "G255", token, "")

    }

    /**
     * The === check leaves the slot alone when another instance has already claimed it.
     */
    override fun onPause() {
        if (isSubPage == false) {
            if (activeMoimView === this) {
                activeMoimView = null
            }
        }
        super.onPause()
    }

    /**
     * Registering before super.onResume makes the static getters report this page while it is in
     * the foreground. Its pending notification is then cancelled.
     */
    override fun onResume() {
        if (isSubPage == false) {
            activeMoimView = this
        }
        cancelTreeNotification()
        isShowPermissionsActivity = false
        super.onResume()
    }

    /**
     * Repeats the onPause clearing so the slot is empty whenever this page is not visible.
     */
    override fun onStop() {
        if (isSubPage == false) {
            if (activeMoimView === this) {
                activeMoimView = null
            }
        }
        super.onStop()
    }

    /**
     * As an inner class, it calls the activity's methods directly. Any exception during dispatch
     * is caught and logged, so one bad broadcast does not crash the activity.
     */
    inner class MoimReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                val actionStr = intent?.action
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.d(
                        logTag,
                        "(isSubPage=",
                        isSubPage,
                        ") action=",
                        actionStr
                    )
                }

                if ("com.drabenia.android.brarinor.uc.action.RESPONSE_FRIENDS" == actionStr) {
                    val command = intent.getStringExtra("ACTION_COMMAND") ?: ""
                    if ("ADD_BUDDY_USING_CMN" == command || "REQUEST_BUDDY" == command) {
                        responseAddBuddy()
                    }
                } else if ("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_MESSAGE" == actionStr) {
                    val command = intent.getStringExtra("ACTION_COMMAND") ?: ""
                    if ("TREE_WRITE_MESSAGE" == command) {
                        responseSendMsg(intent)
                    }
                } else if ("com.drabenia.android.brarinor.uc.action.TREE_WTME" == actionStr) {
                    val treeId = intent.getStringExtra("TREE_ID") ?: ""
                    // For this action MOIM_ID is read as a Long with default 0, not as a string.
                    // receiveMessage turns it into text for matching.
                    val moimId = intent.getLongExtra("MOIM_ID", 0)
                    val messageJson = intent.getStringExtra("ELLAVIO_MESSAGE")
                    if (messageJson != null) {
                        // The original message id is parsed from the message JSON so a reply can
                        // reach the detail page of that message.
                        val orgMesageId = TRoomMsg(messageJson).commentOrgMessageId
                        receiveMessage(messageJson, treeId, moimId, orgMesageId)
                    }
                } else if ("com.drabenia.android.brarinor.uc.action.TREE_JIMO" == actionStr || "com.drabenia.android.brarinor.uc.action.TREE_QTMO" == actionStr) {
                    val treeId = intent.getStringExtra("TREE_ID") ?: ""
                    val moimId = intent.getStringExtra("MOIM_ID") ?: ""
                    val cmn = intent.getStringExtra("CMN") ?: ""
                    // TREE_JIMO means a join and TREE_QTMO a quit. The optional TREE_EVENT parcel
                    // is passed along and may be null.
                    receiveMoimJoinChange("com.drabenia.android.brarinor.uc.action.TREE_JIMO" == actionStr, treeId, moimId, cmn, CompatUtils.getParcelableExtraCompat(intent, "TREE_EVENT", TRoomMsgEvent::class.java))
                } else if ("com.drabenia.android.brarinor.uc.action.TREE_PNME" == actionStr) {
                    receiveMessagePin(CompatUtils.getParcelableExtraCompat(intent, "TREE_EVENT", TRoomMsgEvent::class.java))
                } else if ("com.drabenia.android.brarinor.uc.action.TREE_BMME" == actionStr) {
                    receiveMessageScrap(CompatUtils.getParcelableExtraCompat(intent, "TREE_EVENT", TRoomMsgEvent::class.java))
                } else if ("com.drabenia.android.brarinor.uc.action.TREE_DEME" == actionStr) {
                    receiveMessageDelete(CompatUtils.getParcelableExtraCompat(intent, "TREE_EVENT", TRoomMsgEvent::class.java))
                } else if ("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_TREE_LIST" == actionStr) {
                    val command = intent.getStringExtra("ACTION_COMMAND") ?: ""
                    if ("TREE_EVENT_QUIT" == command) {
                        val treeId = intent.getStringExtra("TREE_ID") ?: ""
                        receiveTreeQuitMessage(treeId)
                    }
                } else if ("com.drabenia.android.brarinor.uc.action.RESPONSE_GET_ONETIME_TOKEN".compareTo(actionStr!!) == 0) {
                    val command = intent.getStringExtra("ACTION_COMMAND")
                        ?: return
                    if ("GET_ONETIME_TOKEN".compareTo(command) != 0) {
                        return
                    }


                    // 같은 토큰으로 중복 실행되지 않도록 마지막 토큰과 비교
                    val oneTimeToken = intent.getStringExtra("ONETIME_TOKEN")
                    // lastOneTimeToken is static, so when several instances receive the same
                    // reply, only the first to process it acts and the rest return here. A second
                    // null token in a row is also dropped.
                    if (lastOneTimeToken.equals(oneTimeToken)) {
                        return
                    }
                    lastOneTimeToken = oneTimeToken

                    val brCode = intent.getStringExtra("BR_CODE")
                    val brParam = intent.getStringExtra("BR_PARAM")
                    var brType = intent.getStringExtra("BR_TYPE")
                    if (brCode != null) {
                        // A null BR_CODE does nothing. G233 downloads, G251 to G253 open the moim
                        // more menu and G255 depends on BR_TYPE. Any other code is ignored.
                        when (brCode) {

                            "G233" -> if (brParam != null && oneTimeToken != null) {

                                // A null BR_TYPE does not equal the web-download type, so it takes
                                // the downloadFileName path.
                                if (brType.equals(BridgeUrls.BR_TYPE_WEB_DOWNLOAD, false)) {
                                    downloadFile(brParam, oneTimeToken)
                                } else {
                                    downloadFileName(brParam, oneTimeToken)
                                }
                            }

                            "G251", "G252", "G253" -> {
                                val treeId = intent.getStringExtra("TREE_ID") ?: ""
                                val moimId = intent.getStringExtra("MOIM_ID") ?: ""
                                BrariNorUCNavi.gotoMoimMoreMenu(mContext, treeId, moimId, brCode, oneTimeToken)
                            }

                            "G255" -> {
                                // Type 1 opens the moim message list and types 2 to 4 are ignored.
                                // Any other type, including null, builds a bridge URL from the
                                // same code, parameter and token and loads it into this WebView
                                // after a delay.
                                if (brType.equals(BridgeUrls.BR_TYPE_TREE_MOIM_MSG_TYPE_1, false)) {
                                    val treeId = intent.getStringExtra("TREE_ID") ?: ""
                                    val moimId = intent.getStringExtra("MOIM_ID") ?: ""
                                    BrariNorUCNavi.gotoMoimMsgList(context, treeId, moimId, oneTimeToken)

                                } else if (brType.equals(BridgeUrls.BR_TYPE_TREE_MOIM_MSG_TYPE_2, false) ||
                                    brType.equals(BridgeUrls.BR_TYPE_TREE_MOIM_MSG_TYPE_3, false) ||
                                    brType.equals(BridgeUrls.BR_TYPE_TREE_MOIM_MSG_TYPE_4, false)
                                ) {
                                    // 별도 처리 없음
                                } else {
                                    val finalUrl =
                                        BridgeUrls.getBridgeUrl(brCode, brParam, oneTimeToken, LoginUtils.getLoginType(context))
                                    if (LogConfig.LOG_ENABLE) {
                                        AppLogger.e(logTag, "페이지 load...", webView.url)
                                    }

                                    loadUrlDelayed(finalUrl)

                                }
                            }
                        }
                    }
                }


            } catch (e: Exception) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e)
                }
            }

        }
    }

}
