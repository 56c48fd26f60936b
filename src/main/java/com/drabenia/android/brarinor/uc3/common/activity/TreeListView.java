package com.drabenia.android.brarinor.uc3.common.activity;

import com.drabenia.android.brarinor.lib.data.tree.EllaVioInfo;

/**
 * 리시버를 통해 들어오는 이벤트를 핸들링 하기 위한  listener
 * 
 *
 */ 
public interface TreeListView {

	/**
	 * 나의 트리 새로고침
	 */
	void refreshMyTreeList();
	
	/**
	 * 나의 트리 새로고침 이벤트별로 구분
	 */
	void refreshMyTreeList(String pCommand);
	

	/**
	 * 팀 삭제에 대해 토스트 표시 및 리스트 초기화  <br/>
	 * return 초기화 가능여부 
	 */
	boolean initMyTreeList(String treeId, String toast);
	
	/**
	 * 수신된 팀 이름 설정
	 */
	void setTreeName(String treeId);
	
	/**
	 * 수신된 팀 정보만으로 화면에 표시되는 트리 아이템의 정보 동기화(업무나 알림설정 정보가 있는경우<br/>
	 * 수신된 팀 추가정보 조회하여 업무, 알림설정 정보를 트리 아이템에 set 함.
	 */
	void syncVisibleTreeItem(String treeId);
	
	/**
	 * 트리 알람 뱃지/메세지 refresh
	 */
	void receiveRefreshAlarmBadge();
	
	/**
	 * 트리 알람 뱃지/메세지 refresh
	 */
	void receiveRefreshMsgBadge();
	
	/**
	 * 트리 알람 뱃지/메세지 refresh
	 */
	void refreshMyTreeListByAlarm(String action, EllaVioInfo treeInfo);
	
	/**
	 * 트리뷰 set
	 */
	void setTreeView();
	/**
	 * 트리뷰 no 팀뷰 set
	 */
	void setTreeNoneView();
}
