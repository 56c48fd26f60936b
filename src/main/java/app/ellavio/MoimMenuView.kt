/*
 * Shows a moim's member list plus a more-menu with bookmark, notification and leave actions,
 * backed by an EllaVioMoimViewModel scoped to the hosting activity. The tree id, moim id and title
 * are read from the host MoimWebViewActivity, and every request is skipped when either id is
 * empty. Clicks and buddy updates call into the view model, whose four LiveData streams come back
 * through consumer wrappers into setMoimInfo, setMoimMemberListData and setEllavioInfo. onOpenMenu
 * registers with BuddyManager and loads the menu data, and onCloseMenu has to follow to
 * unregister.
 */
package app.ellavio

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.buddy3.BuddyListListener
import app.buddy3.BuddyManager
import app.log.AppLogger
import app.log.LogConfig
import app.ui.binding.MoimMemberListBinding
import com.drabenia.android.brarinor.lib.data.tree.MoimInfo
import com.drabenia.android.brarinor.lib.data.tree.MoimMemberInfo
import com.drabenia.android.brarinor.lib.data.tree.EllaVioInfo
import com.drabenia.android.brarinor.uc3.tree.MoimWebViewActivity

class MoimMenuView(context: Context) : ConstraintLayout(context), ActivityProvider, BuddyListListener {

    companion object {
        const val DEFAULT_INT = 0;
    }

    /**
     * Kotlin runs property initializers and init blocks in source order, so this must stay above
     * init, which needs the activity.
     */
    private val activityHolder = ContextActivityProvider(context)

    override fun getActivity(): FragmentActivity = activityHolder.activity

    private lateinit var viewModel: EllaVioMoimViewModel
    private lateinit var binding: MoimMemberListBinding

    init {
        val activity = getActivity()

        val application = getActivity().application

        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application)

        // The provider is keyed to the activity, so every view in that activity gets this same
        // view model instance and its LiveData.
        viewModel = ViewModelProvider(activity, factory).get(EllaVioMoimViewModel::class.java)

        // The layout is inflated without attaching to the parent, then added here as this layout's
        // only child.
        binding = MoimMemberListBinding.inflate(LayoutInflater.from(context), this, false)
        binding.viewModel = viewModel
        addView(binding.root)
        with(binding.moimMoreSet) {
            moimMoreMenuBookmark.setOnClickListener(TreeFragmentClickListener(this@MoimMenuView, 0))
            moimMoreMenuNotification.setOnClickListener(TreeFragmentClickListener(this@MoimMenuView, 1))
            moimMoreMenuOut.setOnClickListener(TreeFragmentClickListener(this@MoimMenuView, 2))
        }

        binding.moimMemberList.layoutManager = LinearLayoutManager(context)
        // The adapter is built once with the ids read at this moment, so the host must already be
        // a MoimWebViewActivity with its ids set; later id changes don't reach the adapter.
        binding.moimMemberList.adapter = TreeMemberAdapter(context, 1, treeId, moimId, moimName)
        // The observers follow the activity's lifecycle, not this view's, so they keep firing
        // after the view is detached until the activity is destroyed.
        viewModel.liveEllaVioInfo.observe(activity, LiveDataObserverWrapper(TreeEllaVioInfoConsumer(this)))
        viewModel.liveMoimInfo.observe(activity, LiveDataObserverWrapper(TreeMoimInfoConsumer(this)))
        viewModel.moimInfoList.observe(activity, LiveDataObserverWrapper(TreeMoimInfoListConsumer(this)))
        viewModel.moimMemberList.observe(activity, LiveDataObserverWrapper(TreeMoimMemberListConsumer(this)))
    }


    /**
     * This is recomputed on every access. A null id becomes an empty string, which the request
     * methods treat as missing. A host that isn't a MoimWebViewActivity makes the cast throw.
     */
    val moimId: String
        get() = (getActivity() as MoimWebViewActivity).pageMoimId ?: ""

    private val moimName: String
        get() = (getActivity() as MoimWebViewActivity).displayTitle ?: ""

    val treeId: String
        get() = (getActivity() as MoimWebViewActivity).pageTreeId ?: ""


    fun requestQuit() {
        val treeId = treeId
        val moimId = moimId

        if (!TextUtils.isEmpty(treeId) && !TextUtils.isEmpty(moimId)) {
            viewModel.requestMoimQuit(treeId, moimId, -1)
        }
    }

    fun onNotificationClick() {
        val treeId = treeId
        val moimId = moimId

        if (!TextUtils.isEmpty(treeId) && !TextUtils.isEmpty(moimId)) {
            // the notification button is shown selected while notifications are off
            viewModel.requestMoimNotification(
                treeId,
                moimId,
                if (binding.moimMoreSet.moimMoreMenuNotification.isSelected) 1 else 0,
                null
            )
        }
    }

    fun onBookmarkClick() {
        val treeId = treeId
        val moimId = moimId

        if (!TextUtils.isEmpty(treeId) && !TextUtils.isEmpty(moimId)) {
            // requests the opposite of the current bookmark state
            viewModel.requestMoimBookmark(
                treeId,
                moimId,
                if (!binding.moimMoreSet.moimMoreMenuBookmark.isSelected) 1 else 0,
                null
            )
        }
    }


    fun setMoimInfo(get: MoimInfo) {

        try {
            with(binding.moimMoreSet) {
                // The menu appears only for a moim that is not default and has been joined. The
                // bookmark selection mirrors the server flag, while the notification selection is
                // inverted.
                if (!get.isDefault.toBoolean() && get.moimJoin.toBoolean()) {
                    moimMoreMenuLayout.visibility = View.VISIBLE
                    moimMoreMenuBookmark.isSelected = get.bookMark.toBoolean()
                    moimMoreMenuNotification.isSelected = !get.notification.toBoolean()
                } else {
                    moimMoreMenuLayout.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            // Failures are swallowed; they are logged only when LOG_ENABLE is set.
            if (LogConfig.LOG_ENABLE)
                AppLogger.logException(e)
        }
    }

    fun setMoimMemberListData(get: ArrayList<MoimMemberInfo>) {

        try {
            // If the adapter is not a TreeMemberAdapter, the cast throws and the exception is
            // caught below.
            val adapter = binding.moimMemberList.adapter
            (adapter as TreeMemberAdapter).apply {
                setMoimList(get)
                // Every new list triggers a full rebind of the rows.
                notifyDataSetChanged()
            }
        } catch (e: Exception) {
            if (LogConfig.LOG_ENABLE)
                AppLogger.logException(e)
        }
    }

    fun setEllavioInfo(get: EllaVioInfo) {
        try {
            val adapter = binding.moimMemberList.adapter
            (adapter as TreeMemberAdapter).apply {
                setEllaVioInfo(get)
                notifyDataSetChanged()
            }
        } catch (e: Exception) {
            if (LogConfig.LOG_ENABLE)
                AppLogger.logException(e)
        }
    }


    fun initRequest() {

        val treeId = treeId
        var moimId = moimId

        if (!TextUtils.isEmpty(treeId) && !TextUtils.isEmpty(moimId)) {

            // The results arrive later through the LiveData observers registered in init.
            viewModel.initMoimMoreMenuData(treeId, moimId)

        }
    }


    fun onCloseMenu() {
        // BuddyManager is a shared instance, so skipping this leaves the view registered and still
        // receiving buddy updates.
        BuddyManager.getInstance(context).detach(this)
    }

    fun onOpenMenu() {
        BuddyManager.getInstance(context).attach(this)
        initRequest()
    }

    override fun updateBuddyList(buddyCount: Int) {
        // The member list is reloaded only when the reported count is exactly 100; every other
        // value is ignored.
        if (buddyCount == 100) {
            val treeId = treeId
            val moimId = moimId

            if (!TextUtils.isEmpty(treeId) && !TextUtils.isEmpty(moimId)) {
                viewModel.loadMoimMemberList(treeId, moimId)
            }
        }
    }
}
