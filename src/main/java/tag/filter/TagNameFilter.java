/*
 * Accepts a non-null tag node whose name matches, ignoring case.
 */
package tag.filter;


public class TagNameFilter implements TagNodeFilter {

	public final String name;

	public TagNameFilter(String name) {
		this.name = name;
	}

	@Override
	public boolean satisfy(org.htmlcleaner.TagNode tagNode) {
		if (tagNode == null) {
			return false;
		}
		// A null name never matches, because equalsIgnoreCase(null) returns false.
		return tagNode.getName().equalsIgnoreCase(name);
	}
}
