/*
 * Accepts a tag node whose attribute under key equals value. The comparison is case-sensitive when
 * exactMatch is set and ignores case otherwise.
 */
package tag.filter;


public class AttributeValueFilter implements TagNodeFilter {

	public final String key;
	public final String value;
	public final boolean exactMatch;

	public AttributeValueFilter(String key, String value, boolean exactMatch) {
		this.key = key;
		this.value = value;
		this.exactMatch = exactMatch;
	}

	@Override
	public boolean satisfy(org.htmlcleaner.TagNode tagNode) {
		// If the attribute lookup returns null, equals gives false, so the node fails.
		if (tagNode == null || key == null || value == null) {
			return false;
		}
		return exactMatch ? value.equals(tagNode.getAttributeByName(key)) : value.equalsIgnoreCase(tagNode.getAttributeByName(key));
	}
}
