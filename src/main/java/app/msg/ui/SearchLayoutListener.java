/*
 * Callbacks for search-field edits, touches, key presses, cancellation and search requests.
 */
package app.msg.ui;

public interface SearchLayoutListener
{
	void onKeyUpSearchEdit();
	void onEditorActionSearchEdit();
	void onTouchUpSearchEdit();
	void onClickSearchCancelButton();
	void onRequestSearch();
}
