/*
 * Sorts sibling tree nodes so that members come before groups. Groups compare by order, then by
 * department name, and members compare by name. Both name checks go through compareNames, which
 * puts nulls first and ranks characters as ASCII non-letters, then non-ASCII, then ASCII letters.
 */
package app.tree.sort;

import java.util.Comparator;

import app.tree.ui.TreeNode;

public class TreeNodeComparator implements Comparator<TreeNode>
{

	@Override
	public int compare(TreeNode a, TreeNode b)
	{
		// isGroup is called on both arguments, so neither may be null.
		if (a.isGroup())
		{
			if (b.isGroup())
			{
				TreeGroupNode ga = (TreeGroupNode) a;
				TreeGroupNode gb = (TreeGroupNode) b;

				if (ga.order == gb.order)
				{
					if (ga.treeDept != null && gb.treeDept != null)
					{
						return compareNames(ga.treeDept.deptName, gb.treeDept.deptName);
					}
					else
					{
						// A group without a treeDept sorts before one that has it.
						return ga.treeDept == null && gb.treeDept == null ? 0 : ga.treeDept == null ? -1 : 1;
					}
				}
				else
				{
					// Lower order sorts first: order 2 vs 5 gives 2 - 5 = -3.
					return ga.order - gb.order;
				}
			}
			else
			{
				// Any group sorts after any member.
				return 1;
			}
		}
		else
		{
			if (b.isGroup())
			{
				return -1;
			}
			else
			{
				TreeMemberNode ma = (TreeMemberNode) a;
				TreeMemberNode mb = (TreeMemberNode) b;

				if (ma.treeMember != null && mb.treeMember != null)
				{
					return compareNames(ma.treeMember.name, mb.treeMember.name);
				}
				else
				{
					return ma.treeMember == null && mb.treeMember == null ? 0 : ma.treeMember == null ? -1 : 1;
				}
			}
		}
	}

	public static int compareNames(String as, String bs)
	{
		if (as != null && bs != null)
		{
			// Compares code unit by code unit up to the shorter length, and the first differing
			// pair decides.
			int len = Math.min(as.length(), bs.length());
			for (int i = 0; i < len; i++)
			{
				char achar = as.charAt(i);
				char bchar = bs.charAt(i);

				if (achar != bchar)
				{
					// Order: ASCII non-letters, then non-ASCII, then ASCII letters
					boolean aIsEn = achar >= 0 && achar <= 127;
					boolean bIsEn = bchar >= 0 && bchar <= 127;

					if (aIsEn)
					{
						if (isAsciiLetter(achar))
						{
							if (bIsEn && isAsciiLetter(bchar))
							{
								// Two ASCII letters compare by code, so 'B' (66) sorts before 'a'
								// (97).
								return achar - bchar;
							}
							else
							{
								return 1;
							}
						}
						else
						{
							if (!bIsEn || isAsciiLetter(bchar))
							{
								return -1;
							}
							else
							{
								return achar - bchar;
							}
						}
					}
					else if (bIsEn)
					{
						if (isAsciiLetter(bchar))
						{
							return -1;
						}
						else
						{
							return 1;
						}
					}
					else
					{
						// Two non-ASCII characters compare by UTF-16 code unit difference.
						return achar - bchar;
					}
				}
			}

			// When one name is a prefix of the other, the shorter sorts first, so "Ann" comes
			// before "Anna".
			if (as.length() > len)
			{
				return 1;
			}
			else if (bs.length() > len)
			{
				return -1;
			}
			else
			{
				return 0;
			}
		}
		else if (as == null && bs == null)
		{
			return 0;
		}
		else
		{
			if (as == null)
			{
				return -1;
			}
			else
			{
				return 1;
			}
		}
	}

	/**
	 * Only A–Z and a–z count, and letters from other alphabets return false.
	 */
	public static boolean isAsciiLetter(char c)
	{
		return ('A' <= c && c <= 'Z') || ('a' <= c && c <= 'z');
	}

}
