/*
 * Holds a department's numeric id and name. deptCache stays -1 unless the three-argument
 * constructor sets it.
 */
package com.drabenia.android.brarinor.lib.data.tree;

public class TreeDept {
	public int deptId;
	public String deptName;
	public long deptCache = -1;
	
	public TreeDept(int deptId, String deptName) {
		this.deptId = deptId;
		this.deptName = deptName;
	}
	
	public TreeDept(int deptId, String deptName, long deptCache) {
		this.deptId = deptId;
		this.deptName = deptName;
		this.deptCache = deptCache;
	}
}
