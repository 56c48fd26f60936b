/*
 * Pairs a buddy's cmn with a one-character presence status. The constants name four letters: PC,
 * mobile, web and offline. The constructor stores any char unchecked.
 */
package com.drabenia.android.brarinor.lib.data.user;

/**
 * 네이트온 친구목록/그룹 객체.
 */
public class TreeBuddy
{
	////////////////////////////////////////////////////////////////////////////////////////////////
	// - 상수 -
	////////////////////////////////////////////////////////////////////////////////////////////////
	public static final char TREE_BUDDY_STATUS_PC = 'P';
	public static final char TREE_BUDDY_STATUS_MOBILE = 'M';
	public static final char TREE_BUDDY_STATUS_WEB = 'W';
	public static final char TREE_BUDDY_STATUS_OFFLINE = 'F';

	public String cmn;
	public char status;

	public TreeBuddy(String cmn, char status)
	{
		this.cmn = cmn;
		this.status = status;
	}
}
