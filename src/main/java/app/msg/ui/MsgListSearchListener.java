/*
 * Routes search layout events to the activity. Cancel hides the search view. Both the editor
 * action and key up start a message search. A search request records a statistic, hides the
 * preview and refreshes search state. Touching the edit closes the other panels before focusing
 * it.
 */
package app.msg.ui;

import app.stat.StatHelper;

import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

public final class MsgListSearchListener implements SearchLayoutListener {
    public final MsgListActivity activity;

    public MsgListSearchListener(MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickSearchCancelButton() {
        this.activity.mSearchHelper.hideSearchView();
    }

    @Override
    public void onEditorActionSearchEdit() {
        this.activity.mSearchHelper.startSearchMsg();
    }

    @Override
    public void onKeyUpSearchEdit() {
        this.activity.mSearchHelper.startSearchMsg();
    }

    @Override
    public void onRequestSearch() {
        StatHelper.sendStat(MsgListActivity.contextOf(this.activity), "/msg/search");
        // Passing false with 0 hides the preview before the search state is refreshed.
        this.activity.showhideMeldeniaPreview(false, 0L);
        MsgListActivity.refreshSearchState(this.activity);
    }

    @Override
    public void onTouchUpSearchEdit() {
        // Panels are closed first, so focus goes to the search edit only after they are gone.
        this.activity.hideEmoticonPanel(false);
        this.activity.hideChatGptPanel(false);
        this.activity.closeBottomPanels();
        this.activity.titleLayout.setSearchEditAfterFocus();
    }
}
