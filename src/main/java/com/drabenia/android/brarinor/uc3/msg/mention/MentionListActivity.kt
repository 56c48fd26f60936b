/*
 * Shows a paged list of mention messages for one room (`roomId`) or, when no room is given, for
 * all rooms. When paging calls `loadInitial` or `loadAfter` in `MentionDataSource`, the source
 * stores the Paging callback and sends a request through `MsgRequestSender`; nothing is returned
 * there. The reply arrives later as a local broadcast. `MentionReceiver` then moves the cursors
 * (`lineSeq`, `utcTime`, `page`), adds the items to `messages` and completes the stored callback.
 * Delete broadcasts mark matching entries in `messages` and redraw the list. `reload` resets all
 * of this shared state before a new list is observed.
 */
package com.drabenia.android.brarinor.uc3.msg.mention

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.paging.ItemKeyedDataSource
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drabenia.android.brarinor.R
import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsg
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity
import com.drabenia.android.brarinor.uc3.common.view.SpinnerView
import com.drabenia.android.brarinor.uc3.msg.data.MsgData
import com.drabenia.android.brarinor.uc3.msg.data.MsgRoomData
import app.ui.binding.MentionListBinding
import app.log.AppLogger
import app.log.LogConfig
import app.message.MessageReceiver
import app.message.MsgRequestSender
import app.message.MsgRoomManager
import ui.setBold
import app.async.DateUtil
import app.mention.MentionListAdapter
import app.mention.MentionRoomSelectListener

class MentionListActivity : PasswordLockActivity() {
    companion object {
        /**
         * Codes passed to `showMessage`; any other value only makes the current text visible.
         */
        const val RESPONSE_NO_RESULT = 0
        const val RESPONSE_NETWORK_FAIL = 1
    }
    // 대화방
    @JvmField
    var roomId: String? = null
    private var room: MsgRoomData? = null
    // 최신 메시지의 번호
    private var lineSeq: Long = 0
    // 현재 대화방의 최신 메시지의 utc 시간
    private var utcTime: Long = 0

    private val viewModel by lazy {
        ViewModelProvider(this)[MsgPagedViewModel::class.java]
    }
    val binding by lazy {
        MentionListBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 리시버 등록
        val filter = IntentFilter()
        // These are the three actions `MentionReceiver` handles; registration happens before the
        // list is observed, so replies to the first paging request are caught.
        filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_GET_MSG")
        filter.addAction("com.drabenia.android.brarinor.uc.action.RECEIVE_MSG_DEL")
        filter.addAction("com.drabenia.android.brarinor.uc.action.RECEIVE_MSG_DEL_LIST")
        try {
            receiver = MentionReceiver()
            LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver!!, filter)
        } catch (_: Exception) {
        }

        // 화면회전 시, 기존데이터 유지
        try {
            // A saved state takes priority over the launching intent's extra, so a recreated
            // screen keeps the last `roomId`.
            roomId = if (savedInstanceState == null) intent?.getStringExtra("RoomID") else savedInstanceState.getString("RoomID")
        } catch (e: Exception) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e)
            }
        }

        // 대화방 정보 가져오기
        loadRoomInfo()

        // `loadRoomInfo` has already run at this point, so `lineSeq` and `utcTime` hold their
        // starting cursor values before any paging request is made.
        setContentView(binding.root)

        binding.layoutCommTitle.apply {
            setTitle(0, null, R.string.setting_mention_list)
            setNavigateButton(1)
        }

        // 스피너 설정
        val spinnerItems: ArrayList<MsgRoomData> = ArrayList<MsgRoomData>()
        // 아이템 '전체' 추가
        val total = MsgRoomData("", "전체")
        // The "all" entry has an empty id and always sits at spinner position 0.
        spinnerItems.add(total)
        // 알림 받은 대화방 리스트 추가
        val receivedMentionRoomList = MsgRoomManager.getInstance(applicationContext).getMentionMsgRoomList()
        receivedMentionRoomList?.let {
            // Position i in the room list maps to spinner position i + 1; for example, a match at
            // index 2 selects position 3. With no match, `selectedRoomIndex` keeps its default of
            // 0, which is the "all" entry.
            for (i in 0 until it.size) {
                if (roomId == it[i].mRoomIDText) {
                    selectedRoomIndex = i + 1    // 'Total' 오브젝트를 추가하므로 +1
                    break
                }
            }
            spinnerItems.addAll(it)
        }
        // 대화방 추가
        roomAdapter = SpinnerView.SpinnerAdapter(this, spinnerItems)
        binding.viewSpinner.binding.spinner.apply {
            adapter = roomAdapter
            // The selection is applied before `onItemSelectedListener` is attached on the next
            // line.
            setSelection(selectedRoomIndex, false)
            onItemSelectedListener = MentionRoomSelectListener(this@MentionListActivity)
        }
        roomAdapter?.notifyDataSetChanged()

        binding.viewMentionList.apply {
            val adapter = MentionListAdapter()
            // With `reverseLayout` set to true, the first item is drawn at the bottom and items
            // loaded later by `loadAfter` appear above it.
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, true)
            this.adapter = adapter
            val itemFactory = MentionListFactory(this@MentionListActivity)
            viewModel.getItems(itemFactory).observe(this@MentionListActivity) {
                (binding.viewMentionList.adapter as MentionListAdapter).submitList(it)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // 리시버 해제
        receiver?.let {
            try {
                // Any failure to unregister is ignored.
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(it)
            } catch (_: Exception) {
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // 화면회전 시, 기존데이터 유지
        try {
            // `roomId` may be null; it is read back with `getString` in `onCreate`.
            outState.putSerializable("RoomID", roomId)
        } catch (e: Exception) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e)
            }
        }
    }

    /* Methods */
    fun reload() {
        // 대화방 정보 변경 반영
        loadRoomInfo()

        // 데이터 초기화
        binding.textMessage.visibility = View.GONE
        // Hides both the refresh bar and the status text so a new response can show them again.
        binding.layoutRefresh.visibility = View.INVISIBLE
        binding.viewMentionList.removeAllViewsInLayout()
        // Clearing the callbacks and counters returns the receiver to its "initial load pending"
        // state, which the empty-result check depends on.
        messages.clear()
        initialCallback = null
        afterCallback = null
        responseCount = 0
        // `page` restarts at 0, so the next all-rooms `loadAfter` asks for page 1; `loadRoomInfo`
        // above has already reset `lineSeq` and `utcTime`.
        page = 0

        // 리스트 설정
        val factory = MentionListFactory(this@MentionListActivity)
        viewModel.getItems(factory).observe(this@MentionListActivity) {
            (binding.viewMentionList.adapter as MentionListAdapter).submitList(it)
        }
    }

    /**
     * 각 메시지 상태에 따라 텍스트를 리스트뷰에 나타냅니다.
     * @param respCode 메시지 상태
     */
    fun showMessage(respCode: Int) {
        with(binding.textMessage) {
            // For `RESPONSE_NO_RESULT`, the title and description strings go to `setBold`; for
            // `RESPONSE_NETWORK_FAIL`, the text is set directly.
            when(respCode) {
                RESPONSE_NO_RESULT -> {
                    val resStr = getString(R.string.com_mention_list_modify_msg_sub_title_txt)
                    setBold(this, getString(R.string.com_mention_list_modify_msg_sub_desc_txt), resStr)
                }
                RESPONSE_NETWORK_FAIL -> {
                    text = getString(R.string.com_mention_list_netfail_txt)
                }
            }
            visibility = View.VISIBLE
        }
    }

    /**
     * Sets the paging cursors for three cases. A null or empty id gives 0 and 0 (all-rooms mode).
     * A known room gives its `lineSeq`, or -1 if that is null, and its last UTC time, or the
     * current time. An unknown room gives -1 and the current time.
     */
    fun loadRoomInfo() {
        roomId?.let {
            if (it.isNotEmpty()) {
                MsgRoomManager.getInstance(applicationContext).getRoomInfo(it)?.let { rdata ->
                    room = rdata
                    lineSeq = room?.lineSeq ?: -1
                    // The fallback is in seconds, e.g. 1,700,000,000,000 ms becomes 1,700,000,000.
                    utcTime = room?.mLastDateUTC ?: (System.currentTimeMillis() / 1000)
                } ?: run {
                    room = null
                    lineSeq = -1
                    utcTime = System.currentTimeMillis() / 1000
                }
            } else {
                room = null
                lineSeq = 0
                utcTime = 0
            }
        } ?: run {
            room = null
            lineSeq = 0
            utcTime = 0
        }
    }

    fun showRefreshTime() {
        binding.layoutRefresh.visibility = View.VISIBLE
        // The time shown is the moment of the call, not the time of the server response.
        binding.textUpdateDate.text = java.lang.String.format(getString(R.string.cm_last_updated), DateUtil.convertDateTime(System.currentTimeMillis(), "a hh:mm"))
        binding.textRefreshBtn.setOnClickListener { reload() }
    }

    @JvmField
    var roomAdapter: SpinnerView.SpinnerAdapter<MsgRoomData>? = null
    private var selectedRoomIndex: Int = 0
    private val messages = ArrayList<MsgData>()
    private var initialCallback: ItemKeyedDataSource.LoadInitialCallback<MsgData>? = null
    private var afterCallback: ItemKeyedDataSource.LoadCallback<MsgData>? = null
    private var responseCount = 0
    private var page = 0

    /* DataSource / Receiver */
    inner class MentionDataSource: ItemKeyedDataSource<Long, MsgData>() {
        /**
         * Room mode keys items by message sequence; all-rooms mode keys them by UTC time.
         */
        override fun getKey(item: MsgData): Long {
            val key = if (roomId != null) item.msgSeq else item.utcTime
            return key
        }

        override fun loadInitial(
            params: LoadInitialParams<Long>,
            callback: LoadInitialCallback<MsgData>
        ) {
            // The callback is completed later in `MentionReceiver` with the parsed reply.
            initialCallback = callback
            // 멘션 리스트 받아오기
            if (roomId.isNullOrBlank()) {
                // The first all-rooms request asks for page 1 with time 0; a room request sends
                // sequence 0 and the `utcTime` set by `loadRoomInfo`.
                MsgRequestSender.getInstance().requestWB_GET_MENTION_MESG_ALL(applicationContext, 1, 0)
            } else {
                MsgRequestSender.getInstance().requestWB_GET_MENTION_MESG(applicationContext, roomId, 0, utcTime)
            }
        }

        /**
         * Nothing is ever loaded ahead of the first item; the list only grows through `loadAfter`.
         */
        override fun loadBefore(
            params: LoadParams<Long>,
            callback: LoadCallback<MsgData>
        ) {
        }

        override fun loadAfter(
            params: LoadParams<Long>,
            callback: LoadCallback<MsgData>
        ) {
            // Once this is set, `MentionReceiver` delivers each later reply here instead of to
            // `initialCallback`.
            afterCallback = callback
            // 멘션 리스트 추가 받아오기
            if (roomId.isNullOrBlank()) {
                // `page` comes from the "Page" extra of the previous reply, so replies must arrive
                // before the next load.
                MsgRequestSender.getInstance().requestWB_GET_MENTION_MESG_ALL(applicationContext, page + 1, utcTime)
            } else {
                // `lineSeq` and `utcTime` are the cursor values taken from the last item of the
                // previous room reply.
                MsgRequestSender.getInstance().requestWB_GET_MENTION_MESG(applicationContext, roomId, lineSeq, utcTime)
            }
        }
    }

    inner class MentionReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // Broadcasts without an action are dropped before any extra is read.
            if (intent?.action == null || "" == intent.action) return

            val resultCode = intent.getIntExtra("RESULT_CODE", 0)
            // Codes of 1000 or more show the network-failure text and refresh time and stop there;
            // the stored callbacks are left unanswered.
            if (resultCode >= 1000) {
                showMessage(RESPONSE_NETWORK_FAIL)
                showRefreshTime()
                return
            }

            try {
                val action = intent.action
                if ("com.drabenia.android.brarinor.uc.action.RESPONSE_GET_MSG" == action) {
                    val command = intent.getStringExtra("ACTION_COMMAND")
                    if (command == null || "" == command) return
                    val peerId = intent.getStringExtra("ACTION_COMMAND")
                    if (peerId == null || "" == peerId) return
                    val msgData_array = intent.getParcelableArrayListExtra<BrariNorMsg>("MSG_DATA")
                    // "COUNT" is used as the item count; it drives the empty check and the index
                    // of the last item read below.
                    responseCount = intent.getIntExtra("COUNT", 0)

                    // 반환된 데이터가 없을 경우
                    if (initialCallback != null && afterCallback == null && responseCount == 0) {
                        showMessage(RESPONSE_NO_RESULT)
                        showRefreshTime()
                    } else {
                        if ("MESSAGE_MENTION" == peerId) {
                            // 멘션 메시지 응답
                            if (msgData_array != null) {
                                // The last returned item becomes the next cursor; for example,
                                // COUNT 20 reads index 19.
                                lineSeq = msgData_array[responseCount - 1].lineSeq
                                utcTime = msgData_array[responseCount - 1].utcTime
                            }
                        } else if ("MESSAGE_MENTION_ALL" == peerId) {
                            // 전체 멘션 메시지 응답
                            page = intent.getIntExtra("Page", 0)
                            intent.getBooleanExtra("IsMore", false)
                            if (msgData_array != null) {
                                utcTime = msgData_array[0].utcTime
                            }
                        }

                        var msgDataArray: ArrayList<MsgData>? = null
                        if (msgData_array != null) {
                            // Items are kept in `messages` so the delete actions below can find
                            // them.
                            msgDataArray = MessageReceiver.getInstance(mContext).buildResponseWB_GET_MENTION_MESG(msgData_array)
                            messages.addAll(msgDataArray!!)
                            // `onResult` returns `Unit`, so `showRefreshTime` runs whenever
                            // `afterCallback` is set. Only a null `afterCallback` leads to the
                            // `initialCallback` branch, which passes position 0 and COUNT as the
                            // total size.
                            afterCallback?.onResult(msgDataArray)?.apply {
                                showRefreshTime()
                            } ?: run {
                                initialCallback?.onResult(msgDataArray, 0, responseCount)
                            }
                        }

                        // 리스트에 추가 실패 시
                        if (msgDataArray == null) {
                            initialCallback = null
                            afterCallback = null
                            responseCount = 0
                            page = 0

                            // 새로고침 이력이 없는 경우 시간을 나타냄
                            if (binding.layoutRefresh.visibility != View.VISIBLE) {
                                showRefreshTime()
                            }
                        }
                    }

                } else if ("com.drabenia.android.brarinor.uc.action.RECEIVE_MSG_DEL" == action) {
                    val roomID = intent.getStringExtra("RoomID")
                    val deletedSeq = intent.getLongExtra("deleted_seq", 0L)
                    // Only the first entry matching both room and sequence is updated.
                    for (i in messages.indices) {
                        if (roomID == messages[i].roomId && deletedSeq == messages[i].msgSeq) {
                            // The entry is updated in place, and the whole adapter is then told to
                            // redraw, because no item position is tracked.
                            MsgRoomManager.getInstance(this@MentionListActivity).updateDeleteMsgData(messages[i], messages[i].message)
                            break
                        }
                    }
                    (binding.viewMentionList.adapter as MentionListAdapter).notifyDataSetChanged()

                } else if ("com.drabenia.android.brarinor.uc.action.RECEIVE_MSG_DEL_LIST" == action) {
                    val roomID = intent.getStringExtra("RoomID")
                    // The map serves as a set for quick sequence lookup; each element of
                    // "deleted_seq_list" is cast to `Long`.
                    val deletedSeqList = HashMap<Long, Any>()
                    val seqList = intent.getSerializableExtra("deleted_seq_list")
                    for (i in seqList as ArrayList<*>) {
                        deletedSeqList[i as Long] = i
                    }
                    // Unlike the single-delete branch, every matching entry is updated, with no
                    // early exit.
                    for (i in messages.indices) {
                        if (roomID == messages[i].roomId && deletedSeqList.containsKey(messages[i].msgSeq)) {
                            MsgRoomManager.getInstance(this@MentionListActivity).updateDeleteMsgData(messages[i], messages[i].message)
                        }
                    }
                    (binding.viewMentionList.adapter as MentionListAdapter).notifyDataSetChanged()
                }
            } catch (e: Exception) {
                // Any exception in the three branches, such as a failed cast of the sequence list,
                // is only logged when logging is enabled.
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e("RECEIVER", e.message)
                }
            }
        }
    }

    /**
     * Set in `onCreate` and unregistered in `onDestroy`.
     */
    private var receiver: MentionReceiver? = null
}
