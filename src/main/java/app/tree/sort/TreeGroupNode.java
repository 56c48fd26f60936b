/*
 * Group node holding child nodes in a list guarded by its own lock. add and remove keep each
 * child's parent link in step with the list, and add marks the list unsorted. The next list() call
 * then re-sorts the list with TreeNodeComparator, but only when treeDept is set. getTotalCmnSet
 * walks the subtree recursively and gathers the distinct cmn values of member nodes.
 */
package app.tree.sort;

import com.drabenia.android.brarinor.lib.data.tree.TreeDept;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import app.tree.ui.TreeNode;

public class TreeGroupNode extends TreeChildNode
{
	@Override
	public boolean isGroup()
	{
		return true;
	}

	public int order = -1;
    public int deptId = -1;
	public TreeDept treeDept = null;
	public final ArrayList<TreeNode> children = new ArrayList<TreeNode>();

	/**
	 * Cleared by add, and set once list() has sorted the children.
	 */
	public boolean sorted = false;

	public void add(TreeChildNode child)
	{
		synchronized (children)
		{
			children.add(child);
		}
		child.parent = this;
		sorted = false;
	}

	public void remove(TreeChildNode child)
	{
		synchronized (children)
		{
			children.remove(child);
		}
		child.parent = null;
	}

	@Override
	public ArrayList<TreeNode> list()
	{
		synchronized (children)
		{
			// A group with no treeDept is never sorted, so its children stay in insertion order.
			if (!sorted && treeDept != null)
			{
				Collections.sort(children, new TreeNodeComparator());
				sorted = true;
			}
			return children;
		}
	}

	/**
	 * Counts distinct cmn values across the whole subtree, so a member listed under two subgroups
	 * counts once.
	 */
	@Override
	public int getItemCount()
	{
		return getTotalCmnSet().size();
	}

	public HashSet<String> getTotalCmnSet()
	{
		HashSet<String> set = new HashSet<String>();

		// Every non-group child is cast to TreeMemberNode, so children must be one of these two
		// node types.
		for (TreeNode node : children)
		{
			if (node.isGroup())
			{
				set.addAll(((TreeGroupNode) node).getTotalCmnSet());
			}
			else
			{
				set.add(((TreeMemberNode) node).cmn);
			}
		}
		return set;
	}

	public HashSet<String> getTotalCmnSet(boolean me)
	{
		HashSet<String> set = new HashSet<String>();

		for (TreeNode node : children)
		{
			if (node.isGroup())
			{
				set.addAll(((TreeGroupNode) node).getTotalCmnSet(me));
			}
			else
			{
				if (me)
				{
					set.add(((TreeMemberNode) node).cmn);
				}
				else
				{
					// With me false, members whose treeMember.status is 1 are skipped. With me
					// true, every member is counted.
					if (((TreeMemberNode) node).treeMember.status != 1)
					{
						set.add(((TreeMemberNode) node).cmn);
					}
				}
			}
		}
		return set;
	}
}
