package tag.filter;

import html.TagNode;

public class AcceptAllFilter implements TagNodeFilter {

	@Override
	public boolean satisfy(TagNode tagNode) {
		// Matches every node, including null.
		return true;
	}
}
