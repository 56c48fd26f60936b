/*
 * Looks up the request buddy group through BuddyManager for the held activity and, when one
 * exists, posts a BuddyCountUpdateRunnable to the UI thread. Any exception is logged and dropped.
 */
package com.drabenia.android.brarinor.main;

import android.app.Activity;

import app.buddy3.BuddyManager;

import app.log.AppLogger;

import com.drabenia.android.brarinor.lib.data.user.BuddyGroup;

public final class LoadBuddyGroupRunnable implements Runnable {
    public final MainActivity activity;

    public LoadBuddyGroupRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        Activity activity = this.activity;
        try {
            BuddyGroup requestBuddyGroup = BuddyManager.getInstance(activity).getRequestBuddyGroup();
            // A null group means no UI update is posted.
            if (requestBuddyGroup != null) {
                activity.runOnUiThread(new BuddyCountUpdateRunnable(this, requestBuddyGroup));
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }
}
