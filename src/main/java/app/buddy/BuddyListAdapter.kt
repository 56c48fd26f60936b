/*
 * Backs a RecyclerView of SelectedBuddy rows, each showing a photo, a display name and an optional
 * delete button. Additions set a shared dirty flag, while full replacement and removal clear it,
 * and every bind reads that flag to decide whether the row animates. A removal rebinds the rows
 * from that position onward with the NOTIFY_CHANGED_REMOVE payload, which sends them through the
 * payload overload of onBindViewHolder into the payload loop of bind. Delete clicks go to the
 * registered BuddyButtonListener through a MultiClickListener built on each bind.
 */
package app.buddy

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import app.bridge.BrariNorUtil
import app.image.cache.BuddyImageManager
import app.ui.binding.BuddyCellBinding
import com.drabenia.android.brarinor.uc3.buddy.BuddyListEditActivity.SelectedBuddy

class BuddyListAdapter : RecyclerView.Adapter<BuddyListAdapter.BuddyViewHolder>() {

    /**
     * getListItems hands out this live list, and setListItems stores the caller's list itself, so
     * outside edits to either change the adapter's data without any notify call.
     */
    private var items = arrayListOf<SelectedBuddy>()
    private var buttonListener: BuddyButtonListener? = null
    /**
     * Becomes true after addItem or addItems and false after setListItems or removeItem; it is
     * passed into every bind.
     */
    private var dirty: Boolean = false

    fun getListItems(): ArrayList<SelectedBuddy> {
        return items
    }

    /**
     * A null argument empties the current list in place instead of replacing it, and either way
     * the whole list is redrawn.
     */
    fun setListItems(listItems: ArrayList<SelectedBuddy>?) {
        dirty = false
        listItems?.let {
            this.items = it
        } ?: this.items.clear()
        notifyDataSetChanged()
    }

    fun addItem(item: SelectedBuddy) {
        this.dirty = true
        this.items.add(item)
        // itemCount is read after the add, so it is the new last index; a list of 3 becomes 4 and
        // index 3 is reported.
        notifyItemInserted(itemCount - 1)
    }

    fun addItems(items: ArrayList<SelectedBuddy>) {
        this.dirty = true
        // Captured before addAll: with 3 existing rows and 2 new ones the range starts at 3 with
        // count 2, and an empty argument reports a range of 0.
        val startIndex = itemCount
        this.items.addAll(items)
        notifyItemRangeInserted(startIndex, items.size)
    }

    fun removeItem(position: Int) {
        this.dirty = false
        // position must be within 0 until itemCount, otherwise removeAt throws
        // IndexOutOfBoundsException.
        this.items.removeAt(position)
        notifyItemRemoved(position)
        // Rebinding the rows that moved up also gives their click listeners their new positions,
        // because bind captures position when it builds the listener.
        notifyItemRangeChanged(position, itemCount, NOTIFY_CHANGED_REMOVE)
    }

    fun setButtonListener(buttonListener: BuddyButtonListener) {
        this.buttonListener = buttonListener
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BuddyViewHolder {
        val binding = BuddyCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BuddyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BuddyViewHolder, position: Int) {
        // The full bind passes no payloads, so bind returns before the payload loop.
        holder.bind(items[position], buttonListener, position, dirty = dirty)
    }

    override fun onBindViewHolder(holder: BuddyViewHolder, position: Int, payloads: MutableList<Any>) {
        holder.bind(items[position], buttonListener, position, payloads, dirty)
    }

    class BuddyViewHolder(itemBinding: BuddyCellBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        companion object {
            const val VIEW_TYPE = 0
        }

        private val binding: BuddyCellBinding = itemBinding
        private val rowView: View = itemView

        /**
         * Sets the photo, name and delete button, optionally animates, and only then handles
         * payloads.
         */
        fun bind(item: SelectedBuddy, listener: BuddyButtonListener?, position: Int, payloads: List<Any>? = null, dirty: Boolean) {
            // A null mBuddy returns before any view is touched, so a recycled row keeps what it
            // last showed.
            val buddy = item.mBuddy ?: return

            val isMaster = BrariNorUtil.isMaster(rowView.context, buddy.id)
            if (isMaster) {
                // 마스터 아이콘
                binding.icoPhoto.setImageResource(BrariNorUtil.getMasterRes())
            } else {
                // 일반 사용자
                BuddyImageManager.getInstance(rowView.context).setThumbnail(rowView.context, binding.icoPhoto, buddy.cmn, 2131231954)
            }

            // 이름
            binding.txtName.text = buddy.getDisplayName(rowView.context, true, false)

            // 삭제버튼
            val btnDelete = binding.icoDelete
            // A fresh listener is built on each bind and carries this bind's position, the
            // constant 0 and the item.
            btnDelete.setOnClickListener(MultiClickListener(listener, position, 0, item))
            btnDelete.visibility = if (item.mShowDelete) View.VISIBLE else View.GONE

            // While dirty is set, every bind animates its row, including rebinds of rows already
            // on screen.
            if (dirty) {
                rowView.startAnimation(AnimationUtils.loadAnimation(rowView.context, 2130771993))
            }

            // Full binds and changes without payloads stop here.
            if (payloads.isNullOrEmpty()) {
                return
            }

            payloads.forEach { payload ->
                when (payload) {
                    NOTIFY_CHANGED_ADD -> {

                    }
                    NOTIFY_CHANGED_REMOVE -> {
                        // Posted to the row's message queue, so it runs after the current bind
                        // returns.
                        rowView.post(ViewRunnable(0, rowView))
                    }
                }
            }
        }
    }

    companion object {
        const val NOTIFY_CHANGED_ADD = 1
        const val NOTIFY_CHANGED_REMOVE = 2

    }
}
