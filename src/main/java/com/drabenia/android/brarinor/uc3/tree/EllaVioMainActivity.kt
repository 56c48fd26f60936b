/*
 * Shows a list of EllaVioInfo entries kept in EllaVioMoimViewModel, switching between a populated
 * list and a set of empty-state cards. onCreate wires data binding, the title bar, the
 * RecyclerView, three LiveData observers and three local broadcast receivers. onResume starts the
 * first fetchEllaVioList once, and later resumes only refresh the title alarm icon. Notification,
 * bookmark, rename and quit requests are not carried out here; they are sent as local broadcasts
 * with action REQUEST_TREE_MYTREE and an ACTION_COMMAND extra. The adapter's adapterType (1 for a
 * populated list, 2 for empty cards) is shared state that checkEllaVioListTypeChanged and the stat
 * handler read. The companion object holds the popup-menu actions, each of which acts on a
 * passed-in activity.
 */
package com.drabenia.android.brarinor.uc3.tree

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.PopupMenu
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.web.ActivityCallbackAdapter
import com.drabenia.android.brarinor.R
import com.drabenia.android.brarinor.lib.data.tree.EllaVioInfo
import com.drabenia.android.brarinor.lib.data.tree.MoimInfo
import com.drabenia.android.brarinor.uc3.common.activity.DefaultTreeActivity
import com.drabenia.android.brarinor.uc3.main.MainTitleLayout
import app.contact2.ViewClickHandler
import app.ui.binding.EllavioListBinding
import app.dialog2.DialogClickRouter
import app.dialog2.DialogDismissRouter
import app.dialog2.DialogHelper
import event.StatEvent
import event.StatEventType
import app.eventbus.EventBus
import app.eventbus.Subscribe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.login.DialogClickListener
import app.log.AppLogger
import app.log.LogConfig
import app.file.share.BrariNorUCNavi
import app.prefs.LoginUtils
import app.prefs.TreeInfoPreference
import app.stat.StatHelper
import app.ellavio.DialogButtonClickListener
import app.ellavio.FunctionObserverWrapper
import app.ellavio.MenuItemClickListener
import app.ellavio.MoimListLauncher
import app.ellavio.scrollToPosition
import app.ellavio.EllaVioActionConsumer
import app.ellavio.EllaVioActionHandler
import app.ellavio.EllaVioAdapterProvider
import app.ellavio.EllaVioListConsumer
import app.ellavio.EllaVioMainListener
import app.ellavio.EllaVioMainTreeListener
import app.ellavio.EllaVioMenuClickListener
import app.ellavio.EllaVioModifyNameListener
import app.ellavio.EllaVioMoimListConsumer
import app.ellavio.EllaVioMoimListener
import app.ellavio.EllaVioRecyclerProvider
import app.ellavio.EllaVioSideProvider
import app.ellavio.EllaVioTitleLayoutGetter
import app.ellavio.EllaVioTreeProvider
import app.ellavio.EllaVioMoimViewModel
import app.ellavio.TreeAdapterFactory
import app.tree.TreeCache
import app.util3.AndroidUtil

class EllaVioMainActivity : DefaultTreeActivity() {

    /**
     * Built on first access and scoped to this activity through the application's
     * AndroidViewModelFactory, so data binding, the observers and every list method share this one
     * instance.
     */
    val ellaVioViewModel: EllaVioMoimViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(application)
        ).get(EllaVioMoimViewModel::class.java)
    }

    /**
     * The first read inflates activity_ellavio_list2 and makes it the content view as a side
     * effect, so the first member that touches binding decides when the layout is set.
     */
    val binding: EllavioListBinding by lazy {
        DataBindingUtil.setContentView<EllavioListBinding>(
            this,
            R.layout.activity_ellavio_list2
        )
    }

    private val titleLayout: MainTitleLayout by lazy(EllaVioTitleLayoutGetter(this))

    /**
     * Fetched once from TreeAdapterFactory.INSTANCE; setupRecyclerView attaches this same adapter
     * on every call instead of creating a new one.
     */
    val ellaVioAdapter: EllaVioAdapter by lazy(TreeAdapterFactory.INSTANCE)

    private val recyclerView: RecyclerView by lazy(EllaVioRecyclerProvider(this))

    /**
     * Created eagerly with this activity; onCreate passes this one and ellaVioRequestListener to
     * the base class as its last steps.
     */
    val ellaVioReceiverListener = EllaVioMainTreeListener(this)
    val ellaVioRequestListener = ActivityCallbackAdapter(this, 3)

    /**
     * The three receivers are built lazily when onCreate registers them, each supplying its own
     * intentFilter, and onDestroy unregisters them through the same properties.
     */
    private val ellaVioReceiver by lazy(EllaVioSideProvider(this))

    private val alarmReceiver by lazy(EllaVioTreeProvider(this))

    private val noticeReceiver by lazy(EllaVioAdapterProvider(this))

    val statusReceiver = EllaVioMainListener(this)
    val ellaVioCallback = EllaVioModifyNameListener(this)

    val ellaVioListener = EllaVioMoimListener(this)

    /**
     * Makes onResume fetch the list only once; isCreated reads and writes this flag.
     */
    private var created = false
    /**
     * Holds the menu most recently shown by onClickEllaVioSetting, so onPause and
     * onConfigurationChanged can dismiss it.
     */
    internal var popupMenu: PopupMenu? = null
    /**
     * Mirrors Configuration.orientation. It is set in onCreate and onConfigurationChanged and
     * decides the list direction and whether the create card can show.
     */
    internal var orientation = 0
    /**
     * Created by showMoimListDialog only when a non-empty list arrives, then reused for every
     * later update.
     */
    private var moimListDialog: EllaVioMoimListDialog? = null
    /**
     * Assigned only when the rename menu item builds its dialog; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ellaVioNameEditText: EditText

    /**
     * 모임 tree 목록이 있는 dialog.
     */
    fun showMoimListDialog(list: ArrayList<MoimInfo>?, isLandscape: Boolean) {
        // 화면이 활성 상태일 때만 처리
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
            // An existing dialog is given the list even when it is null or empty, but it is only
            // shown in landscape. Without a dialog, one is created only for a non-empty list and
            // kept even if portrait leaves it hidden. Example: 3 items in portrait create a hidden
            // dialog, and a later landscape call with 0 items updates it and shows it.
            moimListDialog?.run {
                setMoimList(list)
                if (!isShowing && isLandscape)
                    show()
            } ?: run {
                if (list != null && list.size > 0)
                    EllaVioMoimListDialog(this, 1, list).apply {
                        if (isLandscape) show()
                        moimListDialog = this
                    }
            }
    }

    fun setAlarmVisible(isShow: Boolean) {
        titleLayout.setVisible(8, isShow)
    }

    var isCreated: Boolean
        get() = created
        set(value) {
            created = value
        }

    // 목록 유형(팀룸 목록/빈 목록)이 바뀌면 RecyclerView를 다시 설정
    fun checkEllaVioListTypeChanged(count: Int) {
        // Maps the count to the type the list needs, 1 for any positive count and 2 otherwise, and
        // rebuilds the RecyclerView only on a mismatch. For example, count 5 with adapterType 2
        // rebuilds, and count 5 with adapterType 1 does nothing. adapterType itself is changed
        // only in setTreeListView.
        if ((if (count > 0) 1 else 2) != ellaVioAdapter.adapterType) {
            setupRecyclerView()
        }
    }

    fun executeEllaVioAlarmSet(info: EllaVioInfo) {
        val treeId = info.treeId
        // The requested action is the opposite of the current state: 1 when isNotiOn() is false, 0
        // when it is true.
        val setAction = if (!info.isNotiOn()) 1 else 0
        // When offline nothing is sent and no message is shown, unlike renameEllaVio, which shows
        // a network-failure toast.
        if (isNetworkConnected) {
            val intent = Intent("com.drabenia.android.brarinor.uc.action.REQUEST_TREE_MYTREE")
            intent.putExtra("ACTION_COMMAND", "TREE_NOTI_SET")
            intent.putExtra("TREE_ID", treeId)
            intent.putExtra("TreeSetAction", setAction)
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
        }
    }

    fun executeEllaVioBookmarkSet(info: EllaVioInfo) {
        val treeId = info.treeId
        // Same inversion as the alarm request: 1 when no bookmark is set, 0 when one is.
        val setAction = if (!info.isBookmarkOn()) 1 else 0
        if (isNetworkConnected) {
            val intent = Intent("com.drabenia.android.brarinor.uc.action.REQUEST_TREE_MYTREE")
            intent.putExtra("ACTION_COMMAND", "TREE_BOOKMARK_SET")
            intent.putExtra("TREE_ID", treeId)
            intent.putExtra("TreeSetAction", setAction)
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
        }
    }

    fun gotoEllaVioAlarm() {
        StatHelper.sendStat(mContext, "/troom/noti_btn")
        startActivity(Intent(mContext, EllavioAlarmActivity::class.java))
    }

    fun gotoTree() {
        if (isNetworkConnected) {
            StatHelper.sendStat(mContext, "/tree/from_tree_btn")
            startActivity(Intent(mContext, TreeActivity::class.java))
        }
    }

    // 모임 목록을 요청하고 해당 팀룸 위치로 이동
    fun moveMoimList(treeId: String) {
        // The request is issued first, but the scroll target comes from whatever ellaVioList holds
        // right now. If that list is null or has no entry with this treeId, only the request
        // happens.
        ellaVioViewModel.requestMoimList(treeId)
        val list = ellaVioViewModel.ellaVioList.value ?: return
        for (index in 0 until list.size) {
            if (treeId == list[index].treeId) {
                // The scroll is launched on the main dispatcher rather than run inline, and the
                // search stops at the first matching index.
                CoroutineScope(Dispatchers.Main).launch { scrollToPosition(this@EllaVioMainActivity, index) }
                return
            }
        }
    }

    fun onClickEllaVioSetting(view: View, info: EllaVioInfo) {
        val list = ArrayList<String>()
        // Owners of an open entry get rename, change-owner and ban. Owners of a closed entry get
        // only leave, and non-owners get only quit whether or not it is closed.
        if (!info.isEllaVioClose() && info.isOwner) {
            list.add(mContext.getString(R.string.modify_team_room_name))
            list.add(mContext.getString(R.string.change_owner))
        }
        if (info.isOwner) {
            if (info.isEllaVioClose()) {
                list.add(mContext.getString(R.string.team_room_bottom_leave))
            } else {
                list.add(mContext.getString(R.string.team_room_bottom_ban))
            }
        } else {
            list.add(mContext.getString(R.string.quit_team_room))
        }
        val menu = PopupMenu(ContextThemeWrapper(mContext, 2132018370), view)
        // Kept before showing so that pause or rotation can dismiss it. Clicks reach
        // onEllaVioMenuItemClick through MenuItemClickListener, which matches the titles added
        // here by text.
        popupMenu = menu
        for (title in list) {
            menu.menu.add(title)
        }
        menu.setOnMenuItemClickListener(MenuItemClickListener(this, info, 0))
        menu.show()
    }

    fun requestLatestMoimList(treeId: String) {
        ellaVioViewModel.requestForceMoimList(treeId, MoimListLauncher(this, treeId), false)
    }

    fun setRealTimeAlarm(
        treeId: String,
        chatId: String,
        lastMessage: String,
        lastTime: String,
        nickName: String,
        unreadCount: Int
    ) {
        // nickName travels as the named moimName argument, and unreadCount is passed before it,
        // unlike this method's own parameter order.
        ellaVioViewModel.replaceMoimListValue(treeId, chatId, lastMessage, lastTime, unreadCount, moimName = nickName)
    }

    fun setTreeAlarmView() {
        // Whether joined entries exist is taken from TreeCache, not from the view model's list,
        // and this drives the title alarm icon.
        val orderedJoinEllaVioList = TreeCache.getInstance(mContext).orderedJoinEllaVioList
        val empty = orderedJoinEllaVioList.isEmpty()
        val isAlarmOn = TreeInfoPreference.getInstance(mContext).isShowAlarmNew(mContext, !empty)
        setAlarmVisible(isAlarmOn)
    }

    // 팀룸 목록 유무에 따라 목록 또는 빈 화면을 표시
    fun setTreeListView(hasList: Boolean) {
        val isAlarmOn = TreeInfoPreference.getInstance(mContext).isShowAlarmNew(mContext, hasList)
        if (hasList) {
            titleLayout.setVisible(2, true)
            setAlarmVisible(isAlarmOn)
            binding.cardCreate.visibility = View.GONE
            // adapterType must be set before the data because checkEllaVioListTypeChanged and the
            // stat event read it.
            ellaVioAdapter.adapterType = 1
            ellaVioAdapter.setEllaVioList(ellaVioViewModel.ellaVioList.value, isAlarmOn)
        } else {
            titleLayout.setVisible(2, false)
            setAlarmVisible(isAlarmOn)
            binding.cardCreate.visibility =
                if (orientation == Configuration.ORIENTATION_PORTRAIT) View.VISIBLE else View.GONE
            ellaVioAdapter.adapterType = 2
            // Three fixed empty-state cards; each EmptyItem takes a string followed by two
            // resource ids.
            ellaVioAdapter.setEllaVioEmptyList(
                arrayListOf(
                    EllaVioAdapter.EmptyItem(getString(2131955068), 2131231943, 2131100685),
                    EllaVioAdapter.EmptyItem(getString(2131955066), 2131231944, 2131100683),
                    EllaVioAdapter.EmptyItem(getString(2131955067), 2131231945, 2131100684)
                )
            )
        }
        // A full refresh is used because the adapter's data and its type may both have changed.
        ellaVioAdapter.notifyDataSetChanged()
    }

    @Subscribe(StatEvent::class)
    fun onReceiveStatEvent(event: StatEvent) {

        // Only EVENT_TYPE_LIST is handled, and the reported path depends on adapterType, so that
        // type must already match the current list. Other event types are ignored.
        when (event.eventType) {

            StatEventType.EVENT_TYPE_LIST -> StatHelper.sendStat(
                this,
                if (ellaVioAdapter.adapterType == 1) {
                    "/troom/home"
                } else {
                    "/troom/coldcase"
                }
            )
        }
    }

    override fun onBackPressed() {

        // Back press calls the base class's onExit instead of super.onBackPressed.
        super.onExit()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {

        super.onConfigurationChanged(newConfig)
        // Orientation is stored before setupRecyclerView and the card check, because both read
        // this field.
        orientation = newConfig.orientation
        try {
            popupMenu?.dismiss()
        } catch (e: Exception) {
            if (LogConfig.LOG_ENABLE) AppLogger.e(e)
        }
        setupRecyclerView()

        // The elvis binds tighter than the comparison, so a null list counts as 0. Portrait with 0
        // items shows the card; portrait with 2 items, or any landscape, hides it.
        binding.cardCreate.visibility = if (orientation == Configuration.ORIENTATION_PORTRAIT &&
            ellaVioViewModel.ellaVioList.value?.size ?: 0 < 1
        ) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Until the first login step is complete, the activity only navigates to the intro screen
        // and returns, skipping every registration and view setup below.
        if (!LoginUtils.isFirstLIN2Completed(mContext)) {
            BrariNorUCNavi.gotoIntroActivity(mContext)
            return
        }

        EventBus.INSTANCE.register(this)

        registTreeReceiver()

        // Each receiver is registered in its own try block, so one failure does not stop the
        // others or the rest of onCreate.
        try {
            LocalBroadcastManager.getInstance(mContext).registerReceiver(
                ellaVioReceiver,
                ellaVioReceiver.intentFilter
            )
        } catch (e: Exception) {
            if (LogConfig.LOG_ENABLE) AppLogger.e(e)
        }

        try {
            LocalBroadcastManager.getInstance(mContext).registerReceiver(
                alarmReceiver,
                alarmReceiver.intentFilter
            )
        } catch (e: Exception) {
            if (LogConfig.LOG_ENABLE) AppLogger.e(e)
        }

        try {
            LocalBroadcastManager.getInstance(mContext).registerReceiver(
                noticeReceiver,
                noticeReceiver.intentFilter
            )
        } catch (e: Exception) {
            if (LogConfig.LOG_ENABLE) AppLogger.e(e)
        }

        // With a lifecycle owner set, the layout's binding expressions can observe the view
        // model's LiveData.
        binding.lifecycleOwner = this
        binding.viewModel = ellaVioViewModel

        // The starting orientation is read here because onConfigurationChanged fires only on later
        // changes.
        orientation = resources.configuration.orientation

        titleLayout.apply {
            setTitle(getString(R.string.team_room))
            setVisible(3, false)
            setVisible(4, true)
            setImageResource(1, R.drawable.ic_title_noti_on)
            setImageResource(2, R.drawable.ic_title_noti_off)
            setImageResource(4, R.drawable.ic_team_setting)
            // Taps on the title bar are routed back to this activity through
            // EllaVioMenuClickListener.
            setClickListener(EllaVioMenuClickListener(this@EllaVioMainActivity))
        }

        //  RecyclerView 설정: 가로/세로 레이아웃 설정 및 클릭 리스너 구성.
        setupRecyclerView()

        // All three observers are bound to this activity's lifecycle, so they get updates only
        // while it is at least started and are removed when it is destroyed.
        ellaVioViewModel.ellaVioList
            .observe(
                this,
                FunctionObserverWrapper(EllaVioListConsumer(this))
            )

        ellaVioViewModel.moimInfoList
            .observe(
                this,
                FunctionObserverWrapper(EllaVioMoimListConsumer(this))
            )

        ellaVioViewModel.ellaVioRefresh
            .observe(
                this,
                FunctionObserverWrapper(EllaVioActionConsumer(this))
            )

        // 팀룸 생성 버튼
        binding.ellavioCreate.setOnClickListener(
            ViewClickHandler(
                this,
                11
            )
        )


        // Both listeners are handed to the base class last, after the view model, the views and
        // the observers exist.
        setEllaVioReceiverListener(ellaVioReceiverListener)
        setEllaVioRequestListener(ellaVioRequestListener)

    }

    override fun onDestroy() {

        try {
            // Unregistration mirrors registration, with each receiver in its own try block.
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(alarmReceiver)
        } catch (e: Exception) {
            if (LogConfig.LOG_ENABLE) AppLogger.e(e)
        }

        try {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(ellaVioReceiver)
        } catch (e: Exception) {
            if (LogConfig.LOG_ENABLE) AppLogger.e(e)
        }

        // The inherited receiver is unregistered and cleared only when it is non-null.
        receiver?.let {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(it)
            receiver = null
        }

        try {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(noticeReceiver)
        } catch (e: Exception) {
            if (LogConfig.LOG_ENABLE) AppLogger.e(e)
        }

        // EventBus is released before super.onDestroy, so no StatEvent reaches this activity after
        // that point.
        EventBus.INSTANCE.unregister(this)

        super.onDestroy()
    }

    override fun onPause() {

        try {
            // Hiding the keyboard and dismissing the popup are each guarded, so a failure cannot
            // keep super.onPause from running.
            AndroidUtil.hideKeyboard(this)
        } catch (e: Exception) {
            if (LogConfig.LOG_ENABLE) AppLogger.e(e)
        }

        try {
            popupMenu?.dismiss()
        } catch (e: Exception) {
            if (LogConfig.LOG_ENABLE) AppLogger.e(e)
        }

        super.onPause()
    }

    override fun onResume() {

        super.onResume()

        // The login check runs again on every resume, not just in onCreate.
        if (!LoginUtils.isFirstLIN2Completed(mContext)) {
            BrariNorUCNavi.gotoIntroActivity(mContext)
            return
        }

        // The first resume fetches the list. Later resumes only recompute the alarm icon: 4 items
        // pass true to isShowAlarmNew, while an empty or null list passes false.
        if (!created) {
            created = true
            fetchEllaVioList()
        } else {
            val listSize = ellaVioViewModel.ellaVioList.value?.size ?: 0
            val isAlarmOn = TreeInfoPreference.getInstance(mContext)
                .isShowAlarmNew(mContext, listSize > 0)
            setAlarmVisible(isAlarmOn)
        }
    }

    fun gotoEllaVioCreate() {
        startActivity(Intent(mContext, EllaVioCreateActivity::class.java))
    }


    /**
     * <pre>
     * 가로/세로 모드에 맞춰 팀룸 목록 RecyclerView 설정
     * </pre>
     */
    fun setupRecyclerView() {

        recyclerView.run {
            // Portrait lays items out vertically and any other orientation horizontally, never
            // reversed.
            layoutManager = LinearLayoutManager(
                this@EllaVioMainActivity,
                if (orientation == Configuration.ORIENTATION_PORTRAIT) RecyclerView.VERTICAL else RecyclerView.HORIZONTAL,
                false
            )
            // Each call hands the adapter the current orientation and a new click handler before
            // reattaching it.
            ellaVioAdapter.orientation = orientation
            ellaVioAdapter.setOnItemClickListener(
                EllaVioActionHandler(this@EllaVioMainActivity)
            )
            adapter = ellaVioAdapter
            // Tells RecyclerView that changes to the adapter's content will not change the
            // RecyclerView's own size.
            setHasFixedSize(true)
        }
    }


    /**
     * Synchronized on this activity instance, so concurrent callers issue the fetch one at a time
     * against the shared TreeCache.
     */
    @Synchronized
    fun fetchEllaVioList() {
        ellaVioViewModel.fetchEllaVioList(TreeCache.getInstance(this@EllaVioMainActivity))
    }

    companion object {

        const val INITIAL_FLAG = 0

        /**
         * <pre>
         * 팀룸 이름 변경
         * </pre>
         */
        fun renameEllaVio(activity: EllaVioMainActivity, info: EllaVioInfo) {
            // The keyboard is hidden first, whatever the outcome of the rename.
            AndroidUtil.hideKeyboard(activity, activity.ellaVioNameEditText)

            val treeId = info.treeId
            if (AndroidUtil.isNetworkConnected(activity.mContext)) {

                // Characters at or below space are trimmed from both ends, and names of 2 to 20
                // characters inclusive are accepted. For example, "  ab " becomes "ab" and is
                // sent, while "a" or a 21-character name only shows the invalid-message toast.
                val newTreeName = activity.ellaVioNameEditText.text.toString().trim { it <= ' ' }
                if (newTreeName.length >= 2 && newTreeName.length <= 20) {
                    // The progress dialog is shown only when a request is actually broadcast.
                    activity.showProgressDialog()
                    val intent = Intent("com.drabenia.android.brarinor.uc.action.REQUEST_TREE_MYTREE")
                    intent.putExtra("ACTION_COMMAND", "TREE_MODIFY_NAME")
                    intent.putExtra("TREE_ID", treeId)
                    intent.putExtra("TREE_NAME", newTreeName)
                    LocalBroadcastManager.getInstance(activity.mContext).sendBroadcast(intent)
                } else {
                    activity.showToast(activity.mContext.getString(R.string.invalid_message))
                }

            } else {
                activity.showToastNetworkFail()
            }
        }

        // 팀룸 나가기
        fun quitEllaVio(activity: EllaVioMainActivity, treeId: String?) {

            // When offline, no request is sent and no message is shown.
            if (activity.isNetworkConnected) {
                activity.showProgressDialog()
                val intent = Intent("com.drabenia.android.brarinor.uc.action.REQUEST_TREE_MYTREE")
                intent.putExtra("ACTION_COMMAND", "TREE_QUIT")
                intent.putExtra("TREE_ID", treeId)

                LocalBroadcastManager.getInstance(activity.mContext).sendBroadcast(intent)
            }

            // The entry is removed from the view model even when offline. A null treeId becomes an
            // empty string for this call.
            activity.ellaVioViewModel.removeMoimInfo(treeId ?: "")
        }

        /**
         * 각 menu item 별 동작
         */
         fun onEllaVioMenuItemClick(
            activity: EllaVioMainActivity,
            info: EllaVioInfo,
            item: MenuItem
        ) {

            // Items are matched by their title text, so the menu titles built in
            // onClickEllaVioSetting must come from these same string resources. If two resources
            // had equal text, the first branch listed here would win.
            when (item.title.toString()) {
                activity.getString(R.string.modify_team_room_name) -> {
                    val dialogView = View.inflate(activity.mContext, R.layout.dialog_rename_treeroom, null)
                    // renameEllaVio reads this lateinit field, so the rename dialog must be built
                    // here before its OK button can run.
                    activity.ellaVioNameEditText = dialogView.findViewById(R.id.ellaVio_rename)!!
                    // The current name is both the prefilled text and the hint, so clearing the
                    // field still shows the old name.
                    activity.ellaVioNameEditText.setText(info.treeName)
                    activity.ellaVioNameEditText.hint = info.treeName

                    // 글자 위치 조정
                    activity.ellaVioNameEditText.setSelection(activity.ellaVioNameEditText.length())
                    val build =
                        DialogHelper.getEditAlertDialogBuilder(activity.mContext, R.string.modify_team_room_name)
                            .setView(dialogView)
                            .setPositiveButton(
                                R.string.ok,
                                DialogClickListener(
                                    activity,
                                    info,
                                    9
                                )
                            )
                            .setNegativeButton(
                                R.string.cancel,
                                DialogClickRouter(
                                    activity,
                                    23
                                )
                            )
                            .create()

                    // The new dialog replaces whatever mAlertDialog held without closing it first,
                    // unlike the quit branch, which calls closeAlertDialog.
                    activity.mAlertDialog = build
                    if (activity.mAlertDialog != null || !activity.isFinishing) {
                        activity.mAlertDialog?.setOnDismissListener(DialogDismissRouter(activity, 7))
                        activity.mAlertDialog?.show()
                    }
                }


                activity.getString(R.string.change_owner) -> {
                    // Opens the owner-change screen with the treeId only while connected;
                    // otherwise the tap does nothing.
                    if (activity.isNetworkConnected) {
                        val intent = Intent(activity.mContext, EllaVioModifyAdminActivity::class.java)
                        intent.putExtra("TREE_ID", info.treeId)
                        activity.startActivity(intent)
                    }
                }


                activity.getString(R.string.team_room_bottom_leave) -> {
                    // Leave and ban open the same bottom sheet, told apart by the integer given to
                    // newInstance. The cast throws if mContext is not a FragmentActivity.
                    EllaVioCloseBottomSheet.newInstance(info, 2).show(
                        ((activity.mContext) as FragmentActivity).supportFragmentManager, "EllaVioCloseBottomSheet"
                    )
                }

                activity.getString(R.string.team_room_bottom_ban) -> {
                    EllaVioCloseBottomSheet.newInstance(info, 1).show(
                        ((activity.mContext) as FragmentActivity).supportFragmentManager, "EllaVioCloseBottomSheet"
                    )
                }
                activity.getString(R.string.quit_team_room) -> {
                    val leaveId = info.treeId

                    // Any open alert is closed before the confirmation is built. OK passes the
                    // treeId to DialogClickListener, and cancel uses DialogButtonClickListener.
                    activity.closeAlertDialog()
                    val builder = DialogHelper.getAlertDialogBuilder(activity)
                    builder.setTitle(activity.getString(R.string.gnb_menu_logout))
                    builder.setMessage(activity.getString(R.string.quit_team_room_confirm))
                    builder.setPositiveButton(
                        activity.getString(R.string.ok),
                        DialogClickListener(activity, leaveId, 10)
                    )
                    builder.setNegativeButton(activity.getString(R.string.cancel), DialogButtonClickListener(0))
                    activity.mAlertDialog = builder.create()
                    activity.mAlertDialog?.show()
                }
            }
        }
    }

}
