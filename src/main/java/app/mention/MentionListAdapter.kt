/*
 * Shows a paged list of received messages in three row layouts chosen by each message's
 * contentType: a plain mention, a mention with a reply, and a deleted message. getItemViewType
 * returns the contentType, and onCreateViewHolder inflates the matching binding. onBindViewHolder
 * then casts the holder back to that class before filling it, so the three constants must agree in
 * all three places. Each bind runs bindDateHeader for the date separators and bindSenderName for
 * the sender; the mention and reply branches pass the value bindSenderName returns to their
 * MessageViewBinder text calls. Click listeners are attached once per holder, in its init block.
 */
package app.mention

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.async.DateUtil
import app.chat.file.MessageViewBinder
import app.chat.file.RecvViewHolder
import app.log.AppLogger
import app.log.LogConfig
import app.message.MsgListLauncher
import app.message.MsgUtil
import app.prefs.SettingsManager
import app.ui.binding.RecvMsgAlertBinding
import app.ui.binding.RecvMsgDelBinding
import app.ui.binding.RecvMsgReplyWebBinding
import com.drabenia.android.brarinor.uc3.msg.data.MsgData

class MentionListAdapter() : PagedListAdapter<MsgData, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * Passed to PagedListAdapter, which uses it to decide which old and new MsgData rows match
         * when a new PagedList is submitted.
         */
        private val DIFF_CALLBACK = MsgDataDiffCallback()
        // 추가 되는 메시지 타입 상수
        private const val VIEW_TYPE_RECV_REPLY = 69 // 멘션+답글
        private const val VIEW_TYPE_WBML_DELETE = 49 // 멘션 있는 메시지가 삭제되었을때 표시되는 메시지의 타입
        private const val VIEW_TYPE_MENTION = 67 // 멘션 메시지
        
        /**
         * Shared by all three row types. It writes the sender name, or empty text when MsgUtil
         * returns null, then wraps the same itemView in a new RecvViewHolder to fill the common
         * profile and message info views. It returns the value from setCommonRecvProfileView,
         * which the mention and reply branches pass as the type argument of their
         * MessageViewBinder calls.
         */
        fun bindSenderName(holder: RecyclerView.ViewHolder, textFriendName: TextView, msg: MsgData): Int {
            val profileInfo = MsgUtil.getSenderName(holder.itemView.context, msg)
            textFriendName.text = profileInfo ?: ""

            val recvViewHolder = RecvViewHolder(holder.itemView.context, holder.itemView)
            val recvType = recvViewHolder.setCommonRecvProfileView(msg.roomId, msg)
            recvViewHolder.setCommonRecvMsgInfoView(msg)
            return recvType
        }
    }

    /**
     * A row whose previous row has a different subDate shows its footer, labelled with the
     * previous row's date; otherwise both separators are hidden, and row 0 never has a footer. For
     * example, with subDates A, A, B at positions 0 to 2, only row 2 gets a footer, showing A's
     * date; row 2 is also the last row, so it gets a header with B's date.
     */
    private fun bindDateHeader(position: Int, item: MsgData, splitHeader: TextView, splitFooter: TextView) {
        val dateFormat = "yyyy년 MM월 dd일 E요일"
        val simpleDateFormat = "MM월 dd일 E요일"
        if (position > 0) {
            val beforeItem = getItem(position - 1)
            if (beforeItem?.subDate != item.subDate) {
                splitHeader.visibility = View.GONE
                splitFooter.visibility = View.VISIBLE
                var dateMsg: String?
                if(getItem(position - 1) != null){
                    // utcTime is scaled by 1000 before each DateUtil call. A previous date in the
                    // current year uses the shorter pattern without the year, and a null
                    // conversion falls back to the raw subDate string.
                    if(DateUtil.isCheckThisYear(getItem(position - 1)!!.utcTime * 1000)){
                        dateMsg = DateUtil.convertDateTime(getItem(position - 1)!!.utcTime * 1000,simpleDateFormat)
                        if (dateMsg == null) dateMsg = beforeItem?.subDate
                    } else {
                        dateMsg = DateUtil.convertDateTime(getItem(position - 1)!!.utcTime *1000, dateFormat)
                        if (dateMsg == null) dateMsg = beforeItem?.subDate
                    }
                }
                else{
                    // Reached when the previous row is still a placeholder. Its beforeItem is
                    // null, so the subDate test above is true for any non-null subDate, and the
                    // footer text becomes null.
                    dateMsg = beforeItem?.subDate
                }
                splitFooter.text = dateMsg
            } else {
                splitHeader.visibility = View.GONE
                splitFooter.visibility = View.GONE
            }
        } else {
            splitHeader.visibility = View.GONE
            splitFooter.visibility = View.GONE
        }
        // This runs after the footer logic, so the last row can show both a header and a footer.
        // The header uses the row's own utcTime with the same current-year rule.
        if (position == itemCount - 1) {
            splitHeader.visibility = View.VISIBLE
            val utcTime = item.utcTime * 1000
            if(DateUtil.isCheckThisYear(utcTime))
                splitHeader.text = DateUtil.convertDateTime(utcTime,simpleDateFormat)
            else
                splitHeader.text = DateUtil.convertDateTime(utcTime, dateFormat)
        }
    }

    // 멘션 메시지의 대화방으로 이동, 대화방이 없으면 안내한다.
    fun gotoMsgListActivity(context: Context, position: Int, roomId: String?, msgSeq: Long) {
        try {
            // A false result from MsgListLauncher produces the toast. Any exception is swallowed
            // and logged only when LogConfig.LOG_ENABLE is set, so the user sees nothing in that
            // case.
            if (!MsgListLauncher.gotoMentionMsgList(context, roomId, msgSeq)) {
                Toast.makeText(context, "존재하지 않는 대화방입니다.", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e)
            }
        }
    }


    /**
     * The loaded message at a position, or null for a placeholder or a position outside the list
     * (a holder being removed reports -1), for the row click listeners.
     */
    fun itemAt(position: Int): MsgData? = if (position in 0 until itemCount) getItem(position) else null

    override fun getItemViewType(position: Int): Int {
        // A placeholder row that is not loaded yet returns 0. onCreateViewHolder maps 0 to the
        // mention layout, and onBindViewHolder leaves that row unbound.
        return getItem(position)?.contentType ?: 0
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Null items are placeholders and are skipped. A contentType other than the three
        // constants matches no branch and leaves the views unbound.
        if (item != null) {
            when (item.contentType) {
                VIEW_TYPE_MENTION -> {
                    // The cast holds because getItemViewType returned this same contentType when
                    // the holder was created.
                    val tmpHolder = holder as MentionListViewHolder
                    val binding = tmpHolder.binding
                    val splitHeader = binding.splitHeader.splitHeader
                    val splitFooter = binding.splitFooter.splitFooter
                    bindDateHeader(position, item, splitHeader, splitFooter)

                    val textFriendName = binding.textFriendName
                    val type = bindSenderName(holder, textFriendName, item)
                    // The bound MsgData is stored on the views as their tag, because the holder's
                    // listeners are created once in init and are not rebuilt for each item.
                    binding.receiveMessageBloon.tag = item
                    binding.receiveMessage.tag = item

                    // Text size follows the user's font size preference, applied in sp. It is set
                    // again on every bind because holders are reused.
                    binding.receiveMessage.setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        SettingsManager.getInstance(binding.root.context).getPrefMessageFontSize(binding.root.context).toFloat()
                    )
                    MessageViewBinder.setTextMentionMsg(
                        binding.root.context,
                        item.isSend,
                        item.senderCMN,
                        item.msgSeq,
                        item.message,
                        type,
                        binding.receiveMessage,
                        null,
                        null,
                        null,
                        false,
                        item.mentionData
                    )
                    // If the bound text contains custom emoticons, this holder is kept out of the
                    // recycle pool.
                    if (binding.receiveMessage.customEmotList.size > 0) {
                        tmpHolder.setIsRecyclable(false)
                    }
                }

                VIEW_TYPE_RECV_REPLY -> {
                    val tmpHolder = holder as RecvReplyViewHolder
                    val binding = tmpHolder.binding
                    val splitHeader = binding.splitHeader.splitHeader
                    val splitFooter = binding.splitFooter.splitFooter

                    bindDateHeader(position, item, splitHeader, splitFooter)

                    val textFriendName = binding.textFriendName
                    val type = bindSenderName(holder, textFriendName, item)
                    binding.receiveMessageBloon.tag = item

                    // 답글을 담고있는 layout
                    val layout = binding.replyLayout
                    // Both reply text views carry the item as their tag, for the holder's
                    // listeners.
                    layout.replyMsg.tag = item
                    layout.replyOriginMsg.tag = item

                    val context = layout.root.context
                    val replyOriginMsgName = layout.replyOriginMsgName
                    val replyOriginMsg = layout.replyOriginMsg
                    val replyIcon = layout.replyIcon

                    // The same preferred size is applied to the origin name, the origin text and
                    // the reply text, so the three lines match.
                    val fontSize = SettingsManager.getInstance(layout.root.context).getPrefMessageFontSize(layout.root.context)
                    replyOriginMsgName.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize.toFloat())
                    replyOriginMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize.toFloat())
                    layout.replyMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize.toFloat())

                    var originTitle = ""
                    var originMessage: String
                    val isSelfRoom = MsgUtil.isSelfRoom(item.roomId)
                    val data = item
                    // 68: 답글 메시지
                    if (data.contentType == 68) {
                        originTitle = MessageViewBinder.getOriginalTitle(context, isSelfRoom, data.replyData)
                        originMessage = MessageViewBinder.getOriginalMessage(context, data.contentType, data.replyData)
                    } else if (data.contentType == VIEW_TYPE_RECV_REPLY) {
                        originTitle = MessageViewBinder.getOriginalTitle(context, isSelfRoom, data.replyMentionData.replyData)
                        originMessage = MessageViewBinder.getOriginalMessage(context, data.contentType, data.replyMentionData.replyData)
                    } else {
                        originMessage = ""
                    }

                    // 원문 닉네임, 원문 메시지 둘다 없으면 수직 아이콘 없음, 있는 아이템에 따라 visible, gone
                    if (TextUtils.isEmpty(originTitle) && TextUtils.isEmpty(originMessage)) {
                        replyOriginMsgName.visibility = View.GONE
                        replyOriginMsg.visibility = View.GONE
                        replyIcon.visibility = View.GONE
                    } else {
                        replyOriginMsgName.visibility = if (TextUtils.isEmpty(originTitle)) View.GONE else View.VISIBLE
                        replyOriginMsg.visibility = if (TextUtils.isEmpty(originMessage)) View.GONE else View.VISIBLE
                        replyIcon.visibility = View.VISIBLE
                    }
                    // Set even when empty, so a reused holder does not keep the previous row's
                    // origin name.
                    replyOriginMsgName.text = originTitle

                    MessageViewBinder.setTextReplyOriginalMsg(
                        context, item.senderCMN,
                        item.msgSeq, originMessage,
                        type, replyOriginMsg
                    )

                    // 커스텀 이모티콘이 있으면 홀더를 재활용하지 않는다.
                    if (layout.replyOriginMsg.customEmotList.size > 0) {
                        tmpHolder.setIsRecyclable(false)
                    }

                    // 웹 프리뷰 출력
                    val webPreviewLinear = binding.webPreviewLayout
                    val selectedContext = webPreviewLinear.root.context
                    val replyMsgText = binding.replyLayout.replyMsg
                    val root = webPreviewLinear.root
                    val pager = webPreviewLinear.webPreviewPager
                    val indicator = webPreviewLinear.webPreviewIndicator

                    val isSend = item.isSend
                    // getReplyMessage derives the reply text from the item. The reply-mention type
                    // also passes the nested mentionData, which is null when replyMentionData is
                    // null; other types use the plain reply renderer. Both renderers also receive
                    // the web preview root, pager and indicator.
                    val reply = MessageViewBinder.getReplyMessage(selectedContext, item)
                    if (item.contentType == VIEW_TYPE_RECV_REPLY) {
                        MessageViewBinder.setTextReplyMentionReplyMsg(selectedContext, isSend, item.senderCMN, item.msgSeq, reply, type,
                            replyMsgText, root, pager, indicator, false, item.replyMentionData?.mentionData)
                    }
                    else {
                        MessageViewBinder.setTextReplyReplyMsg(selectedContext, isSend, item.senderCMN, item.msgSeq,
                            reply, type, replyMsgText, root, pager, indicator)
                    }
                }

                VIEW_TYPE_WBML_DELETE -> {
                    // Deleted rows get only the separators, sender, tags and font size. The type
                    // that bindSenderName returns is not used here.
                    val tmpHolder = holder as WbmlDeleteItemViewHolder
                    val binding = tmpHolder.binding
                    val splitHeader = binding.splitHeader.splitHeader
                    val splitFooter = binding.splitFooter.splitFooter
                    bindDateHeader(position, item, splitHeader, splitFooter)

                    val textFriendName = binding.textFriendName
                    bindSenderName(holder, textFriendName, item)
                    binding.receiveMessageBloon.tag = item
                    binding.receiveMessageDel.tag = item
                    binding.receiveMessageDel.setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        SettingsManager.getInstance(binding.root.context).getPrefMessageFontSize(binding.root.context).toFloat()
                    )
                    // Clears any click listener on the whole row, so taps reach only the bubble
                    // and text listeners set up in WbmlDeleteItemViewHolder.
                    holder.itemView.setOnClickListener(null)
                }
            }
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {


        // Each view type inflates its own binding with attachToRoot false. Type 0 from
        // placeholders, and any unknown type, fall through to the mention layout.
        return when(viewType){
            VIEW_TYPE_WBML_DELETE -> {
                WbmlDeleteItemViewHolder(
                    RecvMsgDelBinding.inflate(LayoutInflater.from(parent.context),parent,false)
                )
            }
            VIEW_TYPE_RECV_REPLY -> {
                RecvReplyViewHolder(
                    RecvMsgReplyWebBinding.inflate(LayoutInflater.from(parent.context),parent,false)
                )
            }
            VIEW_TYPE_MENTION -> {
                MentionListViewHolder(
                    RecvMsgAlertBinding.inflate(LayoutInflater.from(parent.context),parent,false)
                )
            }
            else -> {
                MentionListViewHolder(
                    RecvMsgAlertBinding.inflate(LayoutInflater.from(parent.context),parent,false)
                )
            }
        }

    }

    // 삭제된 wbml 메시지 hodler
    inner class WbmlDeleteItemViewHolder(val binding: RecvMsgDelBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // The last argument tells which view was tapped: 0 for the bubble and 1 for the
            // deleted-message text.
            binding.receiveMessageBloon.setOnClickListener(
                ThirdHolderClickListener(
                    this@MentionListAdapter,
                    this, binding, 0
                )
            )
            binding.receiveMessageDel.setOnClickListener(
                ThirdHolderClickListener(
                    this@MentionListAdapter,
                    this, binding, 1
                )
            )
        }
    }

    // 멘션 메시지 holder
    inner class MentionListViewHolder(val binding: RecvMsgAlertBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // 0 marks a tap on the message text, and 1 a tap on the bubble around it.
            binding.receiveMessage.setOnClickListener(
                FirstHolderClickListener(
                    this@MentionListAdapter,
                    this,
                    binding,
                    0
                )
            )
            binding.receiveMessageBloon.setOnClickListener(
                FirstHolderClickListener(
                    this@MentionListAdapter,
                    this,
                    binding,
                    1
                )
            )

        }
    }

    // 멘션+답글 메시지 holder
    inner class RecvReplyViewHolder(val binding: RecvMsgReplyWebBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // All three listeners receive the reply layout rather than the full binding. 0 is the
            // reply text, 1 the quoted origin text and 2 the rest of the reply layout.
            val reply = binding.replyLayout
            reply.replyMsg.setOnClickListener(
                SecondHolderClickListener(
                    this@MentionListAdapter,
                    this,
                    reply,
                    0
                )
            )
            reply.replyOriginMsg.setOnClickListener(
                SecondHolderClickListener(
                    this@MentionListAdapter,
                    this,
                    reply,
                    1
                )
            )
            reply.root.setOnClickListener(
                SecondHolderClickListener(
                    this@MentionListAdapter,
                    this,
                    reply,
                    2
                )
            )

        }
    }

}
