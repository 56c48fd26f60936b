/*
 * Shows an ad image whose data comes from an XML list: a background coroutine downloads and parses
 * it into a CommsAdInfo, then the main thread starts a CommsAdTimer and loads the image with
 * Glide. When the parsed data lacks either URL, setView asks for a one-time token with code M1681.
 * TokenResponseReceiver takes the local broadcast reply, builds a bridge URL and writes it into
 * the commsAdInfo of the view held in the companion object. registTokenReceiver must run before
 * the reply arrives, and unregistTokenReceiver removes the receiver and drops the static
 * reference.
 */
package com.drabenia.android.brarinor.uc3.common.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.TypedArray
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.bridge.BridgeUrls
import app.config.ApiConfig
import app.util.AppConstants
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.buddy.ViewClickHandler
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.drabenia.android.brarinor.R
import com.drabenia.android.brarinor.lib.data.setting.CommsAdInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.listener.CommsAdTimer
import app.ui.listener.CompletionListener
import app.log.AppLogger
import app.log.LogConfig
import app.message.MsgRequestSender
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import app.prefs.LoginUtils
import java.io.InputStream
import java.net.URL

class CustomCommsAdView : AppCompatImageView {

    /**
     * Replaced on each initCommsAd, and its fields may later be rewritten by TokenResponseReceiver
     * through the companion reference.
     */
    var commsAdInfo: CommsAdInfo? = null
    private var appContext: Context? = null
    private var requestManager: RequestManager? = null
    // The test and stage setups (CONNECT_SERVER) read the list from their web server.
    private var adListUrl = (if (AppConstants.CONNECT_SERVER == 0) "https://ads.example" else ApiConfig.WEB_ADDRESS_TEST) + "/ad/app@list_top"

    /**
     * Created on the first initCountDownTimer and then reused, so a repeated initCommsAd starts
     * the same timer again.
     */
    private var countDownTimer: CommsAdTimer? = null

    /**
     * Non-null only between registTokenReceiver and unregistTokenReceiver.
     */
    private var tokenReceiver: TokenResponseReceiver? = null

    //region constructor
    constructor(context: Context) : super(context) {
        // The companion keeps the most recently constructed view until unregistTokenReceiver.
        // TokenResponseReceiver writes its result through it, so with several views only the last
        // one is updated.
        instance = this
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        instance = this
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        instance = this
        init(context, attrs)
    }
    //endregion

    private fun init(context: Context, attrs: AttributeSet?) {
        appContext = context
        if (attrs != null) {
            // Only the first attribute of the CustomCommsAdView styleable is read; a non-empty
            // value replaces the default list URL, and an empty or missing one keeps it.
            val a: TypedArray = this.context.obtainStyledAttributes(attrs, R.styleable.CustomCommsAdView)
            val uri = a.getString(0)
            a.recycle()
            if (!TextUtils.isEmpty(uri))
                adListUrl = uri!!
        }
        context.apply {
            // Glide.with(view) scopes image requests to this view's lifecycle.
            requestManager = Glide.with(this@CustomCommsAdView)
        }
    }


    fun cancelCountDownTimer() {
        countDownTimer?.cancel()
    }

    /**
     * True only when both URLs are non-empty, e.g. clickUrl "x" with imageUrl "" gives false.
     */
    fun hasCommsAdData() = !(commsAdInfo == null || commsAdInfo!!.clickUrl.isNullOrEmpty() ||
            commsAdInfo!!.imageUrl.isNullOrEmpty())


    fun initCommsAd(completionListener: CompletionListener?) {
        try {
            // Opening the URL stream is network I/O, which Android does not allow on the main
            // thread.
            CoroutineScope(Dispatchers.IO).launch {
                commsAdInfo = parseCommsAdXML(adListUrl)

                // View and timer work moves to the main thread; completionListener below is called
                // on the IO thread right after this launch, without waiting for setView.
                CoroutineScope(Dispatchers.Main).launch {
                    initCountDownTimer()
                    setView()
                }

                completionListener?.onCompleted()
            }
        } catch (e: Exception) {
            AppLogger.e(e)
        }

    }

    fun registTokenReceiver() {
        val intentFilter = IntentFilter("com.drabenia.android.brarinor.uc.action.RESPONSE_GET_ONETIME_TOKEN")  // 토큰 등록
        // Reuses the existing receiver, so repeated calls do not create a second object.
        if (tokenReceiver == null)
            tokenReceiver = TokenResponseReceiver()
        appContext?.run {
            LocalBroadcastManager.getInstance(this).registerReceiver(tokenReceiver!!, intentFilter)
        }
    }

    fun unregistTokenReceiver() {
        if (tokenReceiver != null) {
            // Any unregister exception is swallowed, and the field is cleared either way.
            try {
                appContext?.run {
                    LocalBroadcastManager.getInstance(this).unregisterReceiver(tokenReceiver!!)
                }
            } catch (e: Exception) {

            }

            tokenReceiver = null
        }
        // Clears the static reference only if it still points here, so a newer view stays
        // reachable.
        if (instance === this)
            instance = null
    }

    private suspend fun initCountDownTimer() {
        if (countDownTimer == null) {
            countDownTimer = CommsAdTimer(this)
        }

        countDownTimer?.start()
    }

    /**
     * Always returns an object; on a network or parse error it keeps whatever fields were set
     * before the failure, possibly none.
     */
    private suspend fun parseCommsAdXML(adXmlUrl: String): CommsAdInfo {
        val commsAdInfo = CommsAdInfo()
        var xmlStream: InputStream? = null

        try {
            xmlStream = URL(adXmlUrl).openStream()

            val xmlPullParser = XmlPullParserFactory.newInstance().newPullParser()
            xmlPullParser.setInput(xmlStream, "utf-8")

            var eventType = xmlPullParser.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    when (xmlPullParser.name) {
                        "click_url" -> {
                            // Steps onto the text event inside the tag, e.g.
                            // <click_url>a</click_url> gives "a"; an empty element gives null, and
                            // a later tag of the same name overwrites.
                            xmlPullParser.next()
                            commsAdInfo.clickUrl = xmlPullParser.text
                        }

                        "image_url" -> {
                            xmlPullParser.next()
                            commsAdInfo.imageUrl = xmlPullParser.text
                        }
                    }
                }

                // After a case above has already called next(), this call moves past the end tag.
                eventType = xmlPullParser.next()
            }
        } catch (e: Exception) {
            AppLogger.e(e)
        } finally {
            try {
                xmlStream?.close()
            } catch (e: Exception) {
            }
        }

        return commsAdInfo
    }

    private suspend fun setView() {
        // The token request does not block, so the image load below still uses the current
        // imageUrl; the receiver fills the URLs later.
        if (!hasCommsAdData()) {
            MsgRequestSender.getInstance()
                .requestWB_GET_ONETIME_TOKEN(appContext, "M1681", "", "")
        }

        // A null model or failed load shows ad_loading_default.
        requestManager?.load(if (commsAdInfo != null) commsAdInfo!!.imageUrl else null)
            ?.error(R.drawable.ad_loading_default)?.into(this)

        setOnClickListener(ViewClickHandler(this, 5))

        visibility = VISIBLE
    }

    companion object {

        private var instance: CustomCommsAdView? = null

        fun getInstance(): CustomCommsAdView? = instance
    }

    private class TokenResponseReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing action or ACTION_COMMAND ends handling silently.
            val action = intent.action ?: return
            try {
                val actionCmd = intent.getStringExtra("ACTION_COMMAND") ?: return
                // compareTo == 0 means exact equality, so both strings must match.
                if ("com.drabenia.android.brarinor.uc.action.RESPONSE_GET_ONETIME_TOKEN".compareTo(action) == 0 && "GET_ONETIME_TOKEN".compareTo(
                        actionCmd
                    ) == 0
                ) {
                    val token = intent.getStringExtra("ONETIME_TOKEN")
                    val brCode = intent.getStringExtra("BR_CODE")

                    // Only M1681, the code setView sends, is handled.
                    when (brCode) {
                        "M1681" -> {
                            val bridgeUrl = BridgeUrls.getBridgeUrl(brCode, null, token, LoginUtils.getLoginType(context))
                            // Only data fields change here; the receiver does not reload the
                            // image.
                            getInstance()?.commsAdInfo?.clickUrl = bridgeUrl
                            getInstance()?.commsAdInfo?.imageUrl = "DEFAULT_AD_IMAGE_RESOURCE_ID"
                        }

                        else -> {
                            // do nothing
                        }
                    }
                }
            } catch (e: Exception) {
                if (LogConfig.LOG_ENABLE)
                    AppLogger.e(e)
            }
        }
    }
}
