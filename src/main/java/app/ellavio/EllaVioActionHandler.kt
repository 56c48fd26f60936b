package app.ellavio

import android.view.View
import app.bridge.BridgeUrls
import app.message.MsgRequestSender
import com.drabenia.android.brarinor.lib.data.tree.EllaVioInfo
import com.drabenia.android.brarinor.uc3.tree.EllaVioMainActivity

/**
 * 팀룸 아이템의 클릭 이벤트를 처리하는 핸들러 클래스
 */
class EllaVioActionHandler(private val activity: EllaVioMainActivity) : EllaVioClickListener {

    /**
     * 환경 설정 버튼 클릭 이벤트
     */
    override fun onEllaVioSettingClick(v: View, item: EllaVioInfo) {
        activity.onClickEllaVioSetting(v, item)
    }

    /**
     * 즐겨찾기 버튼 클릭 이벤트
     */
    override fun onEllaVioBookmarkClick(v: View, item: EllaVioInfo) {
        activity.executeEllaVioBookmarkSet(item)
    }

    /**
     * 알람 버튼 클릭 이벤트
     */
    override fun onEllaVioAlarmClick(v: View, item: EllaVioInfo) {
        activity.executeEllaVioAlarmSet(item)
    }

    /**
     * 모임 메인 아이템 클릭 이벤트
     */
    override fun onEllaVioDefaultMoimClick(item: EllaVioInfo) {
        // When offline, nothing is requested.
        if(!activity.isNetworkConnected()) { return }

        // 기본 모임이 있으면 토큰을 요청하고, 없으면 모임 리스트를 요청한다.
        val defaultMoim = item.defaultMoim
        // With a non-empty default moim, a one-time token is requested for that moim. Otherwise
        // the moim list is fetched, with the item handed to EllaVioMoimTokenRequest.
        if (defaultMoim != null && defaultMoim.isNotEmpty()) {
            MsgRequestSender.getInstance().requestWB_GET_ONETIME_TOKEN(
                activity,
                "G255","", BridgeUrls.BR_TYPE_TREE_MOIM_MSG_TYPE_1, item.treeId, item.defaultMoim)
        } else {
            activity.ellaVioViewModel.requestMoimList(item.treeId, "", EllaVioMoimTokenRequest(activity, item), false)
        }
    }

    /**
     * 모임 전체 보기 버튼 클릭 이벤트
     * 전체 모임 리스트를 요청합니다.
     */
    override fun onEllaVioMoimAllClick(item: EllaVioInfo) {
        if(!activity.isNetworkConnected()) { return }

        // The remaining parameters of requestMoimList keep their defaults.
        activity.ellaVioViewModel.requestMoimList(
            treeId = item.treeId
        )
    }
}
