/*
 * Tree activity base that owns the listener slots TreeActionReceiver delivers into, and registers
 * that receiver. A subclass sets receiveListener and requestListener through the setters and calls
 * registTreeReceiver. It must later unregister receiver itself, as TreeListActivity does in
 * onDestroy. The remaining methods are the actions the receiver calls back: requesting a fresh
 * tree list, refreshing one tree's alarm state and reporting bookmark results.
 */
package com.drabenia.android.brarinor.uc3.common.activity;

import android.content.IntentFilter;
import android.text.TextUtils;
import android.widget.Toast;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.tree.EllaVioInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.tree.TreeCache;
import app.tree.TreeSyncHelper;

/**
 * 팀룸 공통 기능을 담당하는 액티비티
 * 
 *
 */ 
public class TreeBaseActivity extends PasswordLockActivity  {

	public static final int NO_ACTION = 0;
	/**
	 * Either listener may stay null; every shown use checks for null first.
	 */
	public TreeListView receiveListener;
	public TreeRequestListener requestListener;

	/**
	 * Assigned by registTreeReceiver and set back to null by the subclass when it unregisters.
	 */
	public TreeActionReceiver receiver = null;
	
	/**
	 * 팀 알림 주기 위한 팀 정보 refresh
	 */
	public final void refreshTreeAlarm(String ellaVioId) {
		if (receiveListener != null) {
			EllaVioInfo ellaVioInfo = null;
			// A null or empty id skips the cache lookup, so the listener receives null tree info.
			if (!TextUtils.isEmpty(ellaVioId)) {
				TreeCache treeCache = TreeCache.getInstance(mContext);
				ellaVioInfo = treeCache.getJoinEllaVioInfo(ellaVioId);
			}
			this.receiveListener.refreshMyTreeListByAlarm("TREE_EVENT_MDAD", ellaVioInfo);
		}
	}

	/**
	 * 팀룸 이벤트 리시버 등록
	 */
	public final void registTreeReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_MYTREE");
		intentFilter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_INVT");
		intentFilter.addAction("com.drabenia.android.brarinor.uc.action.TREE_REFRESH");
		intentFilter.addAction("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_TREE_LIST");
		intentFilter.addAction("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_TREE");
		intentFilter.addAction("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_ALARM_BADGE");
		intentFilter.addAction("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_MSG_BADGE");
		// These eight actions match the branches in TreeActionReceiver.onReceive; an action not
		// listed here never reaches the receiver.
		intentFilter.addAction("com.drabenia.android.brarinor.uc.action.TREE_SYNC_COMPLETED");

		receiver = new TreeActionReceiver(this);
		LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, intentFilter);
	}

	/**
	 * 나의 트리리스트 조회 요청
	 */
	public final void requestMyTreeList(String event) {
		// A new helper is created for each request.
		TreeSyncHelper treeSyncHelper = new TreeSyncHelper();
		treeSyncHelper.requestMyTreeListByRefresh(mContext, event);			
	}


	/**
	 * Only result code 100 refreshes the list. After that, action 1 shows the added toast, action
	 * 0 the removed toast, and any other value shows no toast. Every other result code shows a
	 * failure toast instead.
	 */
	public final void handleTreeBookmarkResult(int resultCode, int action) {
		if (resultCode == 100) {
			if (receiveListener != null) {
				receiveListener.refreshMyTreeList();
			}
			//결과 토스트
			if (action == 1) {
				// 즐겨찾기 추가 되었습니다. 토스트 
		    	Toast.makeText(mContext, R.string.uc_side_team_member_favorite_add_toast, Toast.LENGTH_SHORT).show();
			}
			else if (action == 0) {
				 // 즐겨찾기가 삭제되었습니다. 토스트 				
		    	Toast.makeText(mContext, R.string.uc_side_team_member_favorite_delete_toast, Toast.LENGTH_SHORT).show();
			}
		} else {
			showToast(getString(2131955105));							
		}
	}
	
	/**
	 * TreeListView에 데이터를 뿌릴 receiver리스너를 TreeBaseActivity에 셋팅한다
	 */
	public void setEllaVioReceiverListener(TreeListView li) {
		this.receiveListener = li;
	}

	/**
	 * 호출 받은 액티비티에 데이터를 요청할 listener를 TreeBaseActivity에 셋팅한다
	 */
	public void setEllaVioRequestListener(TreeRequestListener li) {
		this.requestListener = li;
	}

}
