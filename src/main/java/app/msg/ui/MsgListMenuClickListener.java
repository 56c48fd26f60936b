/*
 * Handles the two title menu buttons. More opens the side drawer, and search switches the title to
 * the search view.
 */
package app.msg.ui;

import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

public final class MsgListMenuClickListener implements MenuClickListener {
    public final MsgListActivity activity;

    public MsgListMenuClickListener(MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickMoreMenu() {
        // Nothing happens unless both the drawer and its menu layout exist. The emoticon and
        // ChatGPT panels are hidden before the drawer opens.
        if (this.activity.drawerLayout != null && this.activity.moreMenuLayout != null) {
            this.activity.hideEmoticonPanel(true);
            this.activity.hideChatGptPanel(true);
            this.activity.drawerLayout.openDrawer(this.activity.moreMenuLayout);
        }
    }

    @Override
    public void onClickSearchMenu() {
        this.activity.mSearchHelper.showSearchView();
        // The caution icon and overlay are hidden after the search view appears.
        this.activity.hideCautionIcon();
        this.activity.hideOverlayLayout();
    }
}
