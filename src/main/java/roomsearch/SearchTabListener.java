/*
 * Tab listener for MRoomSearchActivity: selecting a tab stores its position as the activity's
 * search type and sends a tab-selected search event. Unselecting and reselecting do nothing.
 */
package roomsearch;

import event.EventType;

import com.google.android.material.tabs.TabLayout;
import com.drabenia.android.brarinor.uc3.msg.search.outside.MRoomSearchActivity;

public final class SearchTabListener implements TabLayout.OnTabSelectedListener {
    public final MRoomSearchActivity activity;

    public SearchTabListener(MRoomSearchActivity mRoomSearchActivity) {
        this.activity = mRoomSearchActivity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The type is set before the event is sent, so the event sees the new tab.
        this.activity.searchType = tab.getPosition();
        this.activity.sendSearchEvent(EventType.EVENT_TYPE_TAB_SELECTED);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
