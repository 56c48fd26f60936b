/*
 * Turns team-room broadcast intents into listener callbacks. onReceive matches the intent's action
 * against a fixed set of action strings, reads that action's extras with empty-string defaults and
 * forwards them. Most actions go through onSetRealTimeAlarm with the action string passed along,
 * so the listener can branch on it. intentFilter supplies the matching set of twelve actions for
 * registration. An action added in one place but not the other is either never delivered or
 * silently ignored.
 */
package app.ellavio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.log.AppLogger
import app.log.LogConfig
import com.drabenia.android.brarinor.lib.data.tmsg.TRoomMsg

/**
 * Dispatches team-room broadcast actions to moimListener. TREE_REFRESH_MOIM_MEMBER_IST and
 * TREE_MOVE_MOIM_LIST also need the listener to be a EllaVioMainListener; if it is not, the cast
 * throws and the catch below swallows it.
 */
class TreeActionReceiver(val moimListener: TreeMoimCallback) : BroadcastReceiver()
{
    /**
     * 액션으로 받은 trid, moim id, 타입설정 값을 리스너에 알리기 위한 receiver
     */
    override fun onReceive(context: Context?, intent: Intent?)
    {
        // Any exception, including a failed message parse, is caught below, so a bad broadcast is
        // dropped instead of crashing the receiver.
        try {
            if (intent == null)
                return
            // A missing action ends handling, since there is nothing to match on.
            val action = intent.action ?: return
            var trdid: String
            var moid: String
            // onSetRealTimeAlarm receives the action, tree id, moim id, cmn, moim name and an int
            // type, in that order. Slots an action does not use are filled with empty strings.
            when (action) {
                "com.drabenia.android.brarinor.uc.action.TREE_AICH" -> {
                    trdid = intent.getStringExtra("TREE_ID") ?: ""
                    // The type defaults to 1 when the extra is absent, unlike the 0 default used
                    // for TreeSetAction below.
                    val type = intent.getIntExtra("TREE_AUTH_INVT", 1)
                    this.moimListener.onSetRealTimeAlarm(action, trdid, "", "", "", type)
                }
                "com.drabenia.android.brarinor.uc.action.TREE_MNCH", "com.drabenia.android.brarinor.uc.action.TREE_BMMO" -> {
                    trdid = intent.getStringExtra("TREE_ID") ?: ""
                    moid = intent.getStringExtra("MOIM_ID") ?: ""
                    // A missing TreeSetAction extra gives type 0.
                    val type = intent.getIntExtra("TreeSetAction", 0)
                    this.moimListener.onSetRealTimeAlarm(action, trdid, moid, "", "", type)
                }
                "com.drabenia.android.brarinor.uc.action.TREE_QTMO", "com.drabenia.android.brarinor.uc.action.TREE_JIMO" -> {
                    trdid = intent.getStringExtra("TREE_ID") ?: ""
                    moid = intent.getStringExtra("MOIM_ID") ?: ""
                    val cmn = intent.getStringExtra("CMN") ?: ""
                    this.moimListener.onSetRealTimeAlarm(action, trdid, moid, cmn, "", 0)
                }
                "com.drabenia.android.brarinor.uc.action.TREE_RNMO" -> {
                    trdid = intent.getStringExtra("TREE_ID") ?: ""
                    moid = intent.getStringExtra("MOIM_ID") ?: ""
                    val mnm = intent.getStringExtra("MOIM_NAME") ?: ""
                    this.moimListener.onSetRealTimeAlarm(action, trdid, moid, "", mnm, 0)
                }
                "com.drabenia.android.brarinor.uc.action.TREE_CLMO", "com.drabenia.android.brarinor.uc.action.TREE_CRMO" -> {
                    trdid = intent.getStringExtra("TREE_ID") ?: ""
                    moid = intent.getStringExtra("MOIM_ID") ?: ""
                    this.moimListener.onSetRealTimeAlarm(action, trdid, moid, "", "", 0)
                }
                "com.drabenia.android.brarinor.uc.action.TREE_RDME" -> {
                    trdid = intent.getStringExtra("TREE_ID") ?: ""
                    moid = intent.getStringExtra("MOIM_ID") ?: ""
                    this.moimListener.onSetRealTimeAlarm(action, trdid, moid, "", "", 0)
                }
                "com.drabenia.android.brarinor.uc.action.TREE_REFRESH_MOIM_MEMBER_IST" ->  {
                    trdid = intent.getStringExtra("TREE_ID") ?: ""
                    moid = intent.getStringExtra("MOIM_ID") ?: ""
                    (this.moimListener as EllaVioMainListener).onMoimMemberList(trdid, moid)
                }
                "com.drabenia.android.brarinor.uc.action.TREE_MOVE_MOIM_LIST" -> {
                    trdid = intent.getStringExtra("TREE_ID") ?: ""
                    (this.moimListener as EllaVioMainListener).onMoveMoimList(trdid)
                }
                "com.drabenia.android.brarinor.uc.action.TREE_WTME" -> {
                    trdid = intent.getStringExtra("TREE_ID") ?: ""
                    // MOIM_ID is read as a long here, so a missing extra becomes "0" rather than
                    // the empty string the other actions use.
                    moid = intent.getLongExtra("MOIM_ID", 0L).toString()
                    val msg = intent.getStringExtra("ELLAVIO_MESSAGE")
                    var cmn: String? = null

                    // The author cmn comes from parsing the raw message. Without a message it
                    // stays null and is sent as an empty string.
                    if (msg != null) {
                        cmn = TRoomMsg(msg).authorCmn
                    }
                    // The type is fixed at 1 for this action, while the other fixed-type actions
                    // pass 0.
                    moimListener.onSetRealTimeAlarm(action, trdid, moid, if (cmn != null) cmn else "", "", 1)
                }
                else -> Unit
            }
        } catch (e: Exception) {
            // 로그 설정이 켜져 있을 때만 로그
            if (LogConfig.LOG_ENABLE) {
                // Nothing is logged when logging is off, so failures vanish silently.
                AppLogger.e(e)
            }
        }
    }

    /**
     * The getter builds a new filter on every access instead of caching one. It adds all twelve
     * actions that onReceive handles.
     */
    val intentFilter: IntentFilter get() {
        val filter = IntentFilter()
        filter.addAction("com.drabenia.android.brarinor.uc.action.TREE_WTME")
        filter.addAction("com.drabenia.android.brarinor.uc.action.TREE_RDME")
        filter.addAction("com.drabenia.android.brarinor.uc.action.TREE_JIMO")
        filter.addAction("com.drabenia.android.brarinor.uc.action.TREE_QTMO")
        filter.addAction("com.drabenia.android.brarinor.uc.action.TREE_CRMO")
        filter.addAction("com.drabenia.android.brarinor.uc.action.TREE_CLMO")
        filter.addAction("com.drabenia.android.brarinor.uc.action.TREE_RNMO")
        filter.addAction("com.drabenia.android.brarinor.uc.action.TREE_BMMO")
        filter.addAction("com.drabenia.android.brarinor.uc.action.TREE_MNCH")
        filter.addAction("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_MOIM_MEMBER_IST")
        filter.addAction("com.drabenia.android.brarinor.uc.action.TREE_MOVE_MOIM_LIST")
        filter.addAction("com.drabenia.android.brarinor.uc.action.TREE_AICH")
        return filter
    }
}
