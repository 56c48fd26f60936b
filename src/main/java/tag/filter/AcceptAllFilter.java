package tag.filter;

import org.htmlcleaner.TagNode;

public class AcceptAllFilter implements TagNodeFilter {

	@Override
	public boolean satisfy(TagNode tagNode) {
		// Matches every node, including null.
		return true;
	}
}
