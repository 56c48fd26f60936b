/*
 * Moim screen view model that serves moim, member and ellavio data from the TreeCache singleton,
 * and falls back to server requests through a lazily created MoimResponseHandler when the cache
 * has nothing. Most lists live in TreeCache's shared LiveData, so anything using the same cache
 * sees the same posted values. requestMoimList is the hub: a cache hit posts the cached list and
 * runs onComplete, and a miss fetches through requestForceMoimList. Bookmark, notification and
 * quit requests come back through callbacks into replaceMoimListValue, which reruns
 * requestMoimList with an AlterMoimListAction as its completion step.
 */
package app.ellavio

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.buddy2.MoimResponseHandler
import app.debounce.DebounceViewModel
import app.log.AppLogger
import app.tree.TreeCache
import com.drabenia.android.brarinor.lib.data.tree.MoimInfo
import com.drabenia.android.brarinor.lib.data.tree.MoimMemberInfo
import com.drabenia.android.brarinor.lib.data.tree.EllaVioInfo

@Suppress("unused")
class EllaVioMoimViewModel(application: Application) : DebounceViewModel(application) {
    private val mutableEllaVioList = MutableLiveData<ArrayList<EllaVioInfo>>()
    val ellaVioList: LiveData<ArrayList<EllaVioInfo>>
        get() = mutableEllaVioList
    private val mutableEllaVioInfo = MutableLiveData<EllaVioInfo>()
    /**
     * This is the same instance as mutableEllaVioInfo, so values set from outside reach the same
     * observers.
     */
    val liveEllaVioInfo: MutableLiveData<EllaVioInfo> = mutableEllaVioInfo
    /**
     * Read once at construction, unlike the getters below, which look up TreeCache on every
     * access.
     */
    val liveMoimInfo: LiveData<MoimInfo> = TreeCache.getInstance(context).mutableLiveMoimInfo

    private val apiClient: MoimResponseHandler by lazy { MoimResponseHandler() }

    val moimInfoList: LiveData<ArrayList<MoimInfo>>
        get() = TreeCache.getInstance(context).mutableMoimInfoList

    val moimMemberList: LiveData<ArrayList<MoimMemberInfo>>
        get() = TreeCache.getInstance(context).mutableMoimMemberList

    val ellaVioRefresh: LiveData<String>
        get() = TreeCache.getInstance(context).mutableEllaVioRefresh

    fun fetchEllaVioList(manager: TreeCache) {
        // Uses setValue, so this must be called on the main thread; the other updates here use
        // postValue.
        mutableEllaVioList.value = manager.getOrderedJoinEllaVioList()
    }

    fun getMoimListValueOnly(treeId: String): ArrayList<MoimInfo>? {
        // Passes an empty moimId and returns the cached list without posting it to any LiveData.
        return TreeCache.getInstance(context).getMoimList(treeId, "")
    }

    fun initMoimData(treeId: String, moimId: String) {
        val ellaVioInfo: EllaVioInfo? = TreeCache.getInstance(context).getJoinEllaVioInfo(treeId)
        // When no joined ellavio info is cached, the previous value stays and the moim list is
        // still requested.
        if (ellaVioInfo != null) {
            mutableEllaVioInfo.postValue(ellaVioInfo)
        }

        requestMoimList(treeId, moimId)
    }

    fun initMoimMoreMenuData(treeId: String, moimId: String) {
        val ellaVioInfo: EllaVioInfo? = TreeCache.getInstance(context).getJoinEllaVioInfo(treeId)
        if (ellaVioInfo != null) {
            mutableEllaVioInfo.postValue(ellaVioInfo)
        }

        requestMoimList(treeId, moimId)
        AppLogger.logErrorValues("멤버정보다시", "initMoimMoreMenuData")
        loadMoimMemberList(treeId, moimId)
    }

    fun loadMoimMemberList(treeId: String, moimId: String) {
        val hasMoimMemberData = TreeCache.getInstance(context).hasMoimMemberData(treeId, moimId)
        // Members are loaded apart from the moim list: a cache hit posts them at once, and a miss
        // asks the server.
        if (hasMoimMemberData) {
            getMoimMemberList(treeId, moimId)
        } else {
            apiClient.requestWGET_GET_MOIM_MEMBER_LIST(treeId,  moimId, MoimMemberListCallback(this))
        }
    }

    /**
     * 트리에 해당하는 data 삭제
     */
    fun removeMoimInfo(treeId: String) {
        TreeCache.getInstance(context).removeMoimList(treeId)
    }

    fun replaceMoimListValue(
        command: String,
        treeId: String,
        moimId: String,
        cmn: String,
        position: Int = 0,
        ellavioId: Int? = null,
        moimName: String = ""
    ) {
        // isUpdateData false stops a cache hit from posting the list before the change;
        // AlterMoimListAction runs as onComplete, either at once on a hit or through the server
        // fetch.
        requestMoimList(treeId, moimId, AlterMoimListAction(this, command, treeId, moimId, cmn, position, ellavioId, moimName), false)
    }

    fun requestForceMoimList(treeId: String, onComplete: (()-> Unit)? = null,  isUpdateData: Boolean = true) {
        // Always goes to the server, skipping the cache check in requestMoimList.
        apiClient.requestWGET_GET_MOIM_LIST(treeId, MoimListLoadCallback(this, treeId, isUpdateData, onComplete))
    }

    fun requestMoimBookmark(treeId: String,
                            moimId: String,
                            position: Int,
                            ellavioId: Int? = null
    ){
        apiClient.requestWGET_GET_MOIM_BOOKMARK(
            treeId, moimId, position, MoimBookmarkCallback(this, treeId, moimId, position, ellavioId))
    }

    /**
     * 모임 정보 요청
     * onComplete 콜백에 추가로 동작해야 하는 callback 받음...
     */
    fun requestMoimList(treeId: String,
                        moimId: String = "",
                        onComplete: (()-> Unit)? = null,
                        isUpdateData: Boolean = true) {
        val hasMoimInfoData = TreeCache.getInstance(context).hasMoimInfoData(treeId, moimId)
        if (hasMoimInfoData) {
            // 데이터 리프레쉬 기능 ( 즐겨찾기 등 시...)
            val moimData: ArrayList<MoimInfo>? = TreeCache.getInstance(context).getMoimList(treeId, moimId)
            // If the cache reports data but returns null, nothing is posted and onComplete is
            // never called.
            if (moimData != null) {
                // 리프레쉬 시
                if (isUpdateData) {
                    TreeCache.getInstance(context).mutableMoimInfoList.postValue(moimData)
                }
                onComplete?.invoke()
            }
        } else {
            requestForceMoimList(treeId, onComplete, isUpdateData)
        }
    }

    fun requestMoimNotification(
        treeId: String,
        moimId: String,
        position: Int,
        ellavioId: Int? = null
    ) {
        apiClient.requestWGET_GET_MOIM_NOTIFICATION(
            treeId, moimId, position, MoimNotificationCallback(this, treeId, moimId, position, ellavioId))
    }

    fun requestMoimQuit(treeId: String, moimId: String, ellavioId: Int? = null) {
        apiClient.requestWGET_GET_MOIM_QUIT(treeId, moimId, MoimQuitCallback(this, treeId, moimId))
    }

    /**
     * 멤버 정보 요청
     */
    fun getMoimMemberList(treeId: String, moimId: String) {
        val memberList = TreeCache.getInstance(context).getMoimMemberList(treeId, moimId)
        TreeCache.getInstance(context).mutableMoimMemberList.postValue(memberList)
    }
}
