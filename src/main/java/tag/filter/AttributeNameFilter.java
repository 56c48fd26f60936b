/*
 * Accepts a non-null tag node that carries the named attribute.
 */
package tag.filter;


public class AttributeNameFilter implements TagNodeFilter {

	public final String name;

	public AttributeNameFilter(String name) {
		this.name = name;
	}

	@Override
	public boolean satisfy(org.htmlcleaner.TagNode tagNode) {
		if (tagNode == null) {
			return false;
		}
		// The name is lowercased before the key lookup.
		return tagNode.getAttributes().containsKey(name.toLowerCase());
	}
}
