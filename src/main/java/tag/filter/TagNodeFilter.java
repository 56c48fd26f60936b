/*
 * Predicate over htmlcleaner TagNodes, implemented by the name, attribute and accept-all filters.
 */
package tag.filter;


/**
 * 태그 필터
 */
public interface TagNodeFilter {
	boolean satisfy(org.htmlcleaner.TagNode tagNode);
}
