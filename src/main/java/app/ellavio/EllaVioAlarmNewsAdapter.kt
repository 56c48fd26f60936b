/*
 * Backs the alarm/invitation tab's RecyclerView with one flat list that mixes section-title rows
 * and entry rows. setTreeInvtItem rebuilds the invitation block at the front of the list, and
 * setTreeAlarmItem rebuilds the alarm block at the end. Each setter first drops its own old rows
 * by itemType through removeAllTreeItem, so invitations always sit above alarms, whichever setter
 * runs first. getItemViewType picks each row's layout from its type, and the view holders read
 * their row back through getItem at bind time. A row click reports only the adapter position to
 * TreeInvNewsClickListener.
 */
package app.ellavio

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.log.AppLogger
import app.log.LogConfig
import app.ui.binding.AlarmItemBinding
import app.ui.binding.AlarmSectionBinding
import com.drabenia.android.brarinor.lib.data.tree.EllaVioAlarm
import com.drabenia.android.brarinor.lib.data.tree.EllaVioInfo
import com.drabenia.android.brarinor.uc3.tree.data.EllaVioAlarmData

/*
알람/초대 탭
 */
class EllaVioAlarmNewsAdapter(
    private val mContext: Context,
    private val mTreeInvNewsClickListener: TreeInvNewsClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts as an empty list from init, not null, so the null checks below only matter if a
     * caller assigns null.
     */
    var mEllaVioAlarmDataList: ArrayList<EllaVioAlarmData>? = null
    /**
     * Reference time for the new badge, compared against each row's updateDateUTC in
     * AlarmViewHolder. The value -1 means unset and hides every badge.
     */
    var localCache: Long = -1

    init {
        this.mEllaVioAlarmDataList = ArrayList<EllaVioAlarmData>()
    }

    fun getItem(position: Int): EllaVioAlarmData? {
        return if (mEllaVioAlarmDataList != null) mEllaVioAlarmDataList!![position] else null
    }

    override fun getItemCount(): Int {
        return if (mEllaVioAlarmDataList != null) mEllaVioAlarmDataList!!.size else 0
    }

    /**
     * Returns 1 when the row's type is 1 and 0 for any other row. It returns -1 only when the list
     * has been set to null.
     */
    override fun getItemViewType(position: Int): Int {
        if (this.mEllaVioAlarmDataList != null) {
            val data = this.mEllaVioAlarmDataList!![position]
            if (data != null) {
                if (data.type == 1) {
                    return 1
                }
                return 0
            }
        }
        return -1
    }

    fun isEmpty(): Boolean {
        return getItemCount() == 0
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // A -1 view type falls to the else branch and is only logged, so the holder is left
        // unbound.
        val viewType = getItemViewType(position)
        when (viewType) {
            0 -> (holder as SectionViewHolder).bind()
            TYPE_ALARM -> (holder as AlarmViewHolder).bind()
            else -> if (LogConfig.LOG_ENABLE) {
                AppLogger.e("EllaVioAlarmNewsRecyclerViewAdapter BindViewHolder error")
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        // Only viewType 0 gets the section layout. Type 1 and any other value get the item layout.
        if (viewType == 0) {
            val binding = AlarmSectionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            viewHolder = SectionViewHolder(binding)
        } else {
            val binding = AlarmItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
            viewHolder = AlarmViewHolder(binding)
        }
        return viewHolder
    }

    /**
     * Removes every row whose itemType matches. On a null or empty list it returns at once and
     * does not notify.
     */
    fun removeAllTreeItem(itemType: Int) {
        if (this.mEllaVioAlarmDataList == null || this.mEllaVioAlarmDataList!!.isEmpty()) return
        try {
            // The loop walks a shallow copy so that removing from the live list does not break the
            // iteration. Any exception is swallowed, and the rows already removed stay removed.
            val tempArray =
                mEllaVioAlarmDataList?.clone() as ArrayList<EllaVioAlarmData>
            for (ellaVioAlarmData in tempArray) {
                if (ellaVioAlarmData.itemType == itemType) {
                    mEllaVioAlarmDataList!!.remove(ellaVioAlarmData)
                }
            }
            notifyDataSetChanged()
        } catch (e: Exception) {
        }
    }

    /*
    섹션 타이틀이후  아이템들
     */
    fun setTreeAlarmItem(sectionTitle: String, list: ArrayList<EllaVioAlarm>?) {
        // A null or empty list returns before anything is removed, so the previous alarm rows stay
        // on screen.
        if (list.isNullOrEmpty()) return
        try {
            // Old alarm rows are dropped first, then the title and the entries are appended at the
            // end, after any invitation block.
            removeAllTreeItem(1)
            mEllaVioAlarmDataList?.add(EllaVioAlarmData(1, sectionTitle))
            for (i in list) {
                mEllaVioAlarmDataList?.add(
                    EllaVioAlarmData(
                        mContext,1,
                        i.treeId, i.treeName, i.senderName, null, i.updateDateUTC, i.event,
                        i.name, i.afterTreeName, i.masterName, i.moimId, i.deleteMsgType
                    )
                )
            }
            notifyDataSetChanged()
        } catch (_: Exception) {
        }
    }

    /*
    섹션 타이틀이후  아이템들
     */
    fun setTreeInvtItem(sectionTitle: String, treeInfoList: ArrayList<EllaVioInfo>) {
        // Insertion index: the title goes to 0 and each invitation takes the next slot, keeping
        // input order ahead of the alarm rows. With two invitations, the title lands at 0 and the
        // invitations at 1 and 2, so existing alarm rows move down by three.
        var count = 0
        try {
            // An empty list is not rejected here, so old invitations are cleared and a lone title
            // row is still added.
            removeAllTreeItem(0)
            mEllaVioAlarmDataList?.add(0, EllaVioAlarmData(0, sectionTitle)) // 섹션 타이틀 추가
            count += 1
            for (i in treeInfoList) {
                mEllaVioAlarmDataList?.add(
                    count,
                    EllaVioAlarmData(
                        mContext,0,
                        i.treeId, i.treeName, i.senderName, i.senderCmn,
                        i.inviteDateUTC, "invt", "", null, null, null, null
                    )
                )
                count++
            }
            notifyDataSetChanged()
        } catch (_: Exception) {
        }
    }

    /**
     * Holds the position captured at bind time. The listener receives only that index and must
     * look up the row itself, for example through getItem.
     */
    inner class PositionClickListener(var mPosition: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            mTreeInvNewsClickListener.onClickInvNews(mPosition)
        }
    }

    inner class SectionViewHolder(val binding: AlarmSectionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            val ellaVioAlarmData = getItem(bindingAdapterPosition)
            ellaVioAlarmData?.let { data ->
                binding.alarmSection.text = data.sectionTitle
            }
        }
    }

    inner class AlarmViewHolder(val binding: AlarmItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            // A new listener is made on each bind, so its stored position follows the row after
            // notifyDataSetChanged rebinds.
            binding.root.setOnClickListener(PositionClickListener(bindingAdapterPosition))
            val ellaVioAlarmData = getItem(bindingAdapterPosition)
            ellaVioAlarmData?.let { data ->
                if (data.event == "invt") {
                    binding.alarmTitle.text = data.treeMsg
                    // 초대는 트리이름을 비고 채운다.
                    binding.alarmDesc.text = data.treeName
                } else {
                    binding.alarmTitle.text = data.treeName
                    binding.alarmDesc.text = data.treeMsg
                }
                binding.alarmDate.text = data.treeDate
                // The badge shows only when localCache is set and older than the row. With
                // localCache 1000 and updateDateUTC 1500 it is visible; with 1500 and 1500, or
                // with an unset -1, it is gone.
                val vis = if (localCache < data.updateDateUTC && localCache != -1L) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                binding.alarmNewBadge.visibility = vis
            }
        }
    }

    companion object {
        /**
         * View type that getItemViewType returns for entry rows. Section rows use the literal 0.
         */
        private const val TYPE_ALARM = 1
    }
}
