/*
 * Leaf node for one tree member, carrying its cmn key and TreeMember data. getFullDeptName climbs
 * the parent groups to build a department path from the root down. It then drops the first
 * myDeptId entries and joins the rest with the delimiter.
 */
package app.tree.sort;

import com.drabenia.android.brarinor.lib.data.tree.TreeMember;

import java.util.ArrayList;

import app.tree.ui.TreeNode;

public class TreeMemberNode extends TreeChildNode
{
	@Override
	public boolean isGroup()
	{
		return false;
	}

	public String cmn = null;
	public TreeMember treeMember = null;
	public boolean isMaster = false;

	/**
	 * Leaves have no children, and callers get null rather than an empty list.
	 */
	@Override
	public ArrayList<TreeNode> list()
	{
		return null;
	}

	public String getFullDeptName(int myDeptId, String delimiter)
	{
		ArrayList<String> patharr = new ArrayList<String>();
		collectDeptNames((TreeGroupNode) getParent(), patharr);

		// Example: path [HQ, Sales, Team1] with myDeptId 1 and delimiter "/" gives "Sales/Team1".
		// A count at or above the path length gives "".
		for (int i = 0; i < myDeptId; i++)
		{
			if (patharr.size() > 0)
			{
				patharr.remove(0);
			}
		}

		StringBuilder builder = new StringBuilder();

		int len = patharr.size();
		for (int i = 0; i < len; i++)
		{
			builder.append(patharr.get(i));

			if (i + 1 < len)
			{
				builder.append(delimiter);
			}
		}

		return builder.toString();
	}

	public static void collectDeptNames(TreeGroupNode dept, ArrayList<String> patharr)
	{
		// Recursion stops at the first ancestor without a treeDept, or above the root. Each parent
		// is cast to TreeGroupNode.
		if (dept != null && dept.treeDept != null)
		{
			patharr.add(0, dept.treeDept.deptName);
			collectDeptNames((TreeGroupNode) dept.getParent(), patharr);
		}
	}

}
