/*
 * Shows a spinner row from InviteSpinnerBinding and supplies the adapter and row holders that draw
 * its items. SpinnerAdapter keeps a nullable mutable list; getView fills TreeItemBinding rows
 * through SpinnerItemView, and getDropDownView fills TextItemBinding rows through
 * SpinnerDropDownView. Each holder is stored in its row's tag and fetched again when the row is
 * recycled. Both holders pick the text by runtime type (EllaVioInfo, MsgRoomData or String), and
 * the drop-down also marks owner trees with an icon.
 */
package com.drabenia.android.brarinor.uc3.common.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.InviteSpinnerBinding
import app.ui.binding.TextItemBinding
import app.ui.binding.TreeItemBinding
import com.drabenia.android.brarinor.R
import com.drabenia.android.brarinor.lib.data.tree.EllaVioInfo
import com.drabenia.android.brarinor.uc3.msg.data.MsgRoomData
import app.log.AppLogger
import app.log.LogConfig
import androidx.core.content.ContextCompat
import app.util3.AndroidUtil

/**
 * Row-style spinner container. Its adapter shows EllaVioInfo, MsgRoomData or String items.
 */
open class SpinnerView(context: Context, attrs: AttributeSet?)
    : LinearLayout(context, attrs) {

    lateinit var binding: InviteSpinnerBinding

    init {
        // Inflated unattached and then added once with addView.
        binding = InviteSpinnerBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
    }

    class SpinnerAdapter<T>(val context: Context,
                            items: List<T>? = null,
                            private val hideArrow: Boolean = false
    ) : BaseAdapter() {

        /**
         * The constructor copies the list; setItemList stores the caller's list itself, while
         * setItems copies it. A null list counts as zero items.
         */
        private var items: MutableList<T>? = items?.toMutableList()

        override fun getCount(): Int {
            return items?.size ?: 0
        }

        override fun getItem(i: Int): T? {
            // A null list yields null; an index outside 0 until getCount() throws from the list.
            return items?.get(i)
        }

        /**
         * The position doubles as the id, so ids shift whenever the list changes.
         */
        override fun getItemId(i: Int): Long {
            return i.toLong()
        }

        @Suppress("UNCHECKED_CAST")
        override fun getView(i: Int, view: View?, viewGroup: ViewGroup): View {
            val itemView: View
            val holder: SpinnerItemView<T>
            // A new row gets a fresh holder kept in its tag; a recycled row's tag is cast back,
            // unchecked because T is erased.
            if (view == null) {
                itemView = TreeItemBinding.inflate(LayoutInflater.from(viewGroup.context)).root
                holder = SpinnerItemView(viewGroup.context, hideArrow, itemView)
                itemView.tag = holder
            } else {
                itemView = view
                // This cast holds only while getView alone receives rows built here, since
                // drop-down rows carry a different holder type.
                holder = view.tag as SpinnerItemView<T>
            }
            holder.setView(getItem(i))
            return itemView
        }

        @Suppress("UNCHECKED_CAST")
        override fun getDropDownView(i: Int, view: View?, viewGroup: ViewGroup): View {
            val itemView: View
            val holder: SpinnerDropDownView<T>
            if (view == null) {
                itemView = TextItemBinding.inflate(LayoutInflater.from(viewGroup.context)).root
                holder = SpinnerDropDownView(viewGroup.context, itemView)
                itemView.tag = holder
            } else {
                itemView = view
                holder = view.tag as SpinnerDropDownView<T>
            }
            holder.setView(getItem(i))
            return itemView
        }

        fun getItemList(): MutableList<T>? {
            return items
        }

        fun setItemList(items: MutableList<T>?) {
            this.items = items
        }

        fun getItems(): MutableList<T>? {
            return items
        }

        /**
         * Neither setter calls notifyDataSetChanged, so the caller must do so for the spinner to
         * redraw.
         */
        fun setItems(items: List<T>?) {
            this.items = items?.toMutableList()
        }
    }

    class SpinnerItemView<T>(private val context: Context, hideArrow: Boolean, private val view: View) {

        init {
            TreeItemBinding.bind(view).run {
                // The arrow is hidden or shown once, when the holder is created, following the
                // adapter's hideArrow.
                treeArrow.visibility = if (hideArrow) View.GONE else View.VISIBLE
            }
        }

        fun setView(item: T?) {
            if(item == null) {
                return
            }

            with(TreeItemBinding.bind(view)) {
                treeName.text =
                    if(item is EllaVioInfo) {
                        item.getTreeName(context, true)
                    } else if(item is MsgRoomData) {
                        item.getDisplayMentionRoomTitle(context)
                    } else {
                        item as String
                    }
            }
        }
    }

    class SpinnerDropDownView<T>(private val context: Context, view: View) {

        private val treeNameView: TextView = TextItemBinding.bind(view).treeName
        private var ownerIcon: Drawable? = null
        /**
         * Stays at 4 raw pixels if the dip conversion below fails; otherwise it becomes 4 dp in
         * pixels.
         */
        private var iconPadding = 4

        init {
            try {
                ownerIcon = ContextCompat.getDrawable(context, R.drawable.mail_icon_tree_chieftan)
                // setCompoundDrawables draws with the drawable's own bounds, so they are set here
                // to its intrinsic size.
                ownerIcon?.setBounds(
                    0,
                    0,
                    ownerIcon!!.intrinsicWidth,
                    ownerIcon!!.intrinsicHeight
                )
                iconPadding = AndroidUtil.convertDipToPixel(context, 4)
            } catch (e: Exception) {
                if (LogConfig.LOG_ENABLE)
                    AppLogger.e(e)
            }

            try {
                treeNameView.setTextColor(Color.parseColor("#ffffff"))
            } catch (e: Exception) {
                if (LogConfig.LOG_ENABLE)
                    AppLogger.e(e)
            }
        }

        fun setView(item: T?) {
            if(item == null) {
                return
            }

            with(treeNameView) {
                // Unlike SpinnerItemView, an item of any other type leaves the text unchanged
                // instead of throwing.
                if(item is String) {
                    text = item
                } else if(item is EllaVioInfo) {
                    text = item.getTreeName(context, true)

                    try {
                        // Rows are reused, so the non-owner branch clears the icon and padding
                        // left by an owner row; if the icon failed to load, owners still get the
                        // padding.
                        if (item.isOwner) {
                            ownerIcon?.let {
                                setCompoundDrawables(it, null, null, null)
                            }

                            compoundDrawablePadding = iconPadding

                        } else {
                            setCompoundDrawables(null, null, null, null)
                            compoundDrawablePadding = 0
                        }
                    } catch (e: Exception) {
                        if (LogConfig.LOG_ENABLE)
                            AppLogger.e(e)
                    }

                } else if(item is MsgRoomData) {
                    text = item.getDisplayMentionRoomTitle(context)
                }
            }
        }
    }
}
