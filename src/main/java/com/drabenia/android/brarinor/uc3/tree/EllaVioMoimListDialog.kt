/*
 * Shows a list of MoimInfo entries in a dialog and handles taps differently depending on where the
 * dialog was opened from. Construction takes the activity from the context, gets an
 * activity-scoped view model and installs a MoimListAdapter that reports clicks back to this
 * dialog. While the dialog is started it observes the view model's ellaVioRefresh, so
 * MoimListRefresher can update the list through setMoimList. A tap either sends a stat and a
 * one-time token request or calls the listener set with setMoimWebViewDialogClickListener, and
 * then closes the dialog. The more button builds a popup whose labels follow the item's bookmark
 * and notification flags.
 */
package com.drabenia.android.brarinor.uc3.tree

import android.content.Context
import android.view.View
import android.widget.PopupMenu
import androidx.lifecycle.ViewModelProvider
import app.bridge.BridgeUrls
import com.drabenia.android.brarinor.R
import com.drabenia.android.brarinor.lib.data.tree.MoimInfo
import com.drabenia.android.brarinor.uclib.dialog.BaseCustomDialog
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.MoimListBinding
import app.message.MsgRequestSender
import app.stat.StatHelper
import app.ellavio.MoimListObserver
import app.ellavio.MoimListRefresher
import app.ellavio.OnMoimItemClickListener
import app.ellavio.OnMoimListItemClickListener
import app.ellavio.MoimListAdapter
import app.ellavio.EllaVioMoimMenuListener
import app.ellavio.EllaVioMoimViewModel
import app.ellavio.TreeRoomBindingProvider
import androidx.appcompat.view.ContextThemeWrapper

class EllaVioMoimListDialog(context: Context, val from: Int, val moimInfoList: ArrayList<MoimInfo>?) :
    BaseCustomDialog(context, R.style.CP11_Theme_Dialog_Light), OnMoimItemClickListener {
    /**
     * Built by TreeRoomBindingProvider on first access, which happens in init.
     */
    val binding: MoimListBinding by lazy(TreeRoomBindingProvider(context))
    val viewModel: EllaVioMoimViewModel
    /**
     * Assigned only when the context is an AppCompatActivity; otherwise it stays unset and reading
     * it in init throws.
     */
    lateinit var activity: AppCompatActivity
    private var moimWebViewDialogClickListener: OnMoimListItemClickListener? = null
    /**
     * A single instance, so the observer added in init and onStart is the same one onStop removes.
     */
    private val refreshObserver = MoimListObserver(MoimListRefresher(this))

    companion object {
        const val FROM_MAIN = 1
        const val FROM_WEBVIEW = 2
    }

    init {
        if (context is AppCompatActivity) activity = context

        // Scoped to the activity, so this dialog shares the view model with anything else that
        // asks that activity for EllaVioMoimViewModel.
        viewModel = ViewModelProvider(activity, ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application)).get(EllaVioMoimViewModel::class.java)

        setContentView(binding.root)
        binding.listMoim.run {
            setBackgroundResource(R.drawable.setup_more_popup_bg)
            adapter =
                MoimListAdapter(from).apply {
                    setHasStableIds(true)
                    moreClickListener=this@EllaVioMoimListDialog
                    listItems = moimInfoList
                }
        }

        viewModel.ellaVioRefresh.observe(activity, refreshObserver)
    }

    override fun onStart() {
        super.onStart()
        // Adds the observer again after onStop removed it; LiveData ignores a repeat add of the
        // same observer with the same owner.
        viewModel.ellaVioRefresh.observe(activity, refreshObserver)
    }

    override fun onStop() {
        viewModel.ellaVioRefresh.removeObserver(refreshObserver)
        super.onStop()
    }

    /**
     * From FROM_MAIN, only treeId and moimId are used; from any other source the entry is looked
     * up by position, and a null list or entry skips the callback. The dialog is dismissed in both
     * cases.
     */
    override fun onItemClick(view: View, treeId: String, moimId: String, position: Int) {
        if (from == FROM_MAIN) {
            StatHelper.sendStat(context, "/troom/from_moim_btn")
            MsgRequestSender.getInstance().requestWB_GET_ONETIME_TOKEN(
                context,
                "G255",
                "",
                BridgeUrls.BR_TYPE_TREE_MOIM_MSG_TYPE_1,
                treeId,
                moimId
            )
        } else {

            val adapter = binding.listMoim.adapter as MoimListAdapter
            adapter.listItems?.get(position)?.run {
                moimWebViewDialogClickListener?.onMoimListItemClick(this, position)
            }
        }

        if (isShowing) {
            dismiss()
        }
    }

    /**
     * Labels depend on string comparison with "true": for example bookMark "true" and notification
     * "false" give bookmark-off, notification-on and leave, and null counts as off.
     */
    override fun onMoreClick(view: View, position: Int) {
        val themeWrapper = ContextThemeWrapper(view.context, R.style.popupmenu)
        val popup = PopupMenu(themeWrapper, view)
        val adapter = binding.listMoim.adapter as MoimListAdapter
        adapter.listItems?.run {
            val info = get(position)
            val menuItemList = ArrayList<String>()
            if (info.bookMark=="true") {
                menuItemList.add(activity.getString(R.string.ellavio_moim_book_mark_off))
            }
            else {
                menuItemList.add(activity.getString(R.string.ellavio_moim_book_mark))
            }
            if (info.notification == "true") {
                menuItemList.add(activity.getString(R.string.ellavio_moim_notification_off))
            }
            else {
                menuItemList.add(activity.getString(R.string.ellavio_moim_notification_on))
            }
            menuItemList.add(activity.getString(R.string.ellavio_moim_leave))
            for (menuItem in menuItemList) {
                popup.menu.add(menuItem)
            }
            // The listener receives this dialog, the current list and the position, so it can act
            // on the same entry the menu was built for.
            popup.setOnMenuItemClickListener(
                EllaVioMoimMenuListener(
                    this@EllaVioMoimListDialog, this, position
                )
            )
        }

        popup.show()
    }

    /**
     * The cast assumes the adapter installed in init; the new list replaces the adapter's items.
     */
    fun setMoimList(list:ArrayList<MoimInfo>?){
        val adapter = binding.listMoim.adapter as MoimListAdapter
        adapter.run {
            this.listItems = list
        }
    }

    fun setMoimWebViewDialogClickListener(listener: OnMoimListItemClickListener) {
        moimWebViewDialogClickListener = listener
    }
}
