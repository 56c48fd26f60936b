/*
 * Tag filter that accepts every node, a null node included.
 */
package tag.filter;


public class AcceptAllFilter implements TagNodeFilter {

	@Override
	public boolean satisfy(org.htmlcleaner.TagNode tagNode) {
		return true;
	}
}
