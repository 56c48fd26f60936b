/*
 * Runnable that sets the new-message indicator on the tab item at index 2 of the updater's
 * activity, passing the activity reference and the flag given at construction.
 */
package com.drabenia.android.brarinor.main;

public final class ShowMessageRunnable implements Runnable {
    public final boolean showNewMessage;
    public final AlarmBadgeUpdater updater;

    public ShowMessageRunnable(AlarmBadgeUpdater alarmBadgeUpdater, boolean showNewMessage) {
        this.updater = alarmBadgeUpdater;
        this.showNewMessage = showNewMessage;
    }

    @Override
    public final void run() {
        this.updater.activity.tabItems[2].setViewNMsg(this.updater.activity.activityRef, this.showNewMessage);
    }
}
