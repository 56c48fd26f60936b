/*
 * Links a node to its parent department id, with a flag for whether the node is a department ('D')
 * or a person ('P'), plus an int order.
 */
package com.drabenia.android.brarinor.lib.data.tree;

public class TreeBelong {
	public static final char TREE_BELONG_FLAG_DEPT = 'D';
	public static final char TREE_BELONG_FLAG_PERSON = 'P';
		
	public String upDeptId;
	public char flag;
	public String node;
	public int order;

	
	public TreeBelong(String upDeptId, String node, char flag, int order) {
		super();
		this.upDeptId = upDeptId;
		this.flag = flag;
		this.node = node;
		this.order = order;
	}
}
