/*
 * Receives HTML validation events: three methods report a TagNode with a flag and a
 * ValidationErrorType, and one reports a node matched by a TagNodeFilter.
 */
package app.htmlcheck;

import org.htmlcleaner.TagNode;

import tag.filter.TagNodeFilter;

public interface HtmlErrorListener {
	public void fireHtmlError(boolean flag, TagNode node,
    		ValidationErrorType type);
    public void fireUserDefinedModification(boolean flag, TagNode node,
    		ValidationErrorType type);
    public void fireConditionModification(TagNodeFilter filter , TagNode node);
    public void fireUglyHtml(boolean flag, TagNode node ,
    		ValidationErrorType type);
}
