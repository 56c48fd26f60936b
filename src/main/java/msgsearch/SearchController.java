/*
 * Lists the four operations a message search screen performs: show, hide, start, and step up or
 * down.
 */
package msgsearch;

public interface SearchController {
    void startSearchMsg();
    void searchUpDownMsg(boolean searchUp);
    void showSearchView();
    void hideSearchView();
}
