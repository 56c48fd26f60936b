/*
 * Groups one tree's departments, belong links and members with four cache values. The cache values
 * start at -1, and the lists start empty for callers to fill.
 */
package com.drabenia.android.brarinor.lib.data.tree;

import java.util.ArrayList;

public class TreeAllInfo {
	
	public long positionCache = -1;
	public long deptCache = -1;
	public long belongCache = -1;
	public long profileCache = -1;
	
	public ArrayList<TreeDept> treeDeptList = new ArrayList<TreeDept>();
	public ArrayList<TreeBelong> treeBelongList = new ArrayList<TreeBelong>();
	public ArrayList<TreeMember> treeMemberList = new ArrayList<TreeMember>();
}
