/*
 * Runnable that carries out one of two deferred steps on MRoomSearchActivity, chosen by mode.
 */
package roomsearch;

import event.EventType;

import com.drabenia.android.brarinor.uc3.msg.search.outside.MRoomSearchActivity;

public final class SearchTaskRunnable implements Runnable {
    public final MRoomSearchActivity activity;
    // 0 focuses the search field, anything else re-sends the tab event for the first tab
    public final int mode;

    public SearchTaskRunnable(MRoomSearchActivity mRoomSearchActivity, int mode) {
        this.mode = mode;
        this.activity = mRoomSearchActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.activity.searchEditText.requestFocus();
                return;
            default:
                MRoomSearchActivity mRoomSearchActivity = this.activity;
                // The event is sent only while the first tab is selected, so if this runs after
                // the user has switched tabs, it does nothing.
                if (mRoomSearchActivity.searchType == 0) {
                    mRoomSearchActivity.sendSearchEvent(EventType.EVENT_TYPE_TAB_SELECTED);
                    return;
                }
                return;
        }
    }
}
