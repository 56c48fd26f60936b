/*
 * Tab listener for the alarm screen. When a tab is selected while online, it clears that tab's
 * badge and asks TreeNotifier to refresh the other badge; reselect and unselect do nothing.
 */
package app.ellavio;

import com.google.android.material.tabs.TabLayout;
import com.drabenia.android.brarinor.uc3.tree.EllavioAlarmActivity;

import app.tree.TreeNotifier;

public final class EllavioAlarmTabListener implements TabLayout.OnTabSelectedListener {
    public final EllavioAlarmActivity activity;

    public EllavioAlarmTabListener(EllavioAlarmActivity ellavioAlarmActivity) {
        this.activity = ellavioAlarmActivity;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        EllavioAlarmActivity ellavioAlarmActivity = this.activity;
        if (!ellavioAlarmActivity.isNetworkConnected()) {
            return;
        }
        // The TEXT_MSG tab clears the message badge and refreshes the alarm badge. Any other tab
        // clears the new badge and refreshes the message badge, and a selection while offline
        // changes no badge.
        if (EllavioAlarmActivity.TEXT_MSG.equals(tab.getText())) {
            ellavioAlarmActivity.removeMsgBadge();
            TreeNotifier.sendRefreshAlarmBadge(ellavioAlarmActivity);
            return;
        }
        ellavioAlarmActivity.removeNewBadge();
        TreeNotifier.sendRefreshMsgBadge(ellavioAlarmActivity);
    }
}
