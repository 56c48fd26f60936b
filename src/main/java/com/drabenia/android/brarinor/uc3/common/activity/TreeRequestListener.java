package com.drabenia.android.brarinor.uc3.common.activity;

/**
 * 팀룸 탈퇴시 처리를 위한 리스너
 * 
 *
 */
public interface TreeRequestListener {

	/**
	 * 팀 탈퇴
	 */
	void responseTreeQuit(int resultCode, String treeId, String message);
}
