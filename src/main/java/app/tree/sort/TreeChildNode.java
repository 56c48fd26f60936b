/*
 * Tree node that can sit below a TreeGroupNode, which it reports as its parent.
 */
package app.tree.sort;

import app.tree.ui.TreeNode;

public abstract class TreeChildNode extends TreeNode
{
	public TreeGroupNode parent = null;

	@Override
	public TreeNode getParent()
	{
		return parent;
	}

}
