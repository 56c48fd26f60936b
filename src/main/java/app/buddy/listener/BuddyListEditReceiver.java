/*
 * Receives broadcasts for a BuddyListEditActivity and turns them into list reloads or the end of
 * an edit. A tree invite list refresh reloads tree buddies only while the activity's edit state is
 * 4. A friends response for an erase, delete, move or copy command closes the progress dialog,
 * then either finishes the activity on success or shows an error toast. Any exception during
 * handling is caught and only logged.
 */
package app.buddy.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Toast;

import app.action.ErrorMessages;
import app.log.AppLogger;
import app.log.LogConfig;

import com.drabenia.android.brarinor.uc3.buddy.BuddyListEditActivity;

public final class BuddyListEditReceiver extends BroadcastReceiver {
    public final BuddyListEditActivity activity;

    public BuddyListEditReceiver(BuddyListEditActivity activity) {
        this.activity = activity;
    }

    /**
     * Lists the two actions that onReceive acts on.
     */
    public IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_FRIENDS");
        filter.addAction("com.drabenia.android.brarinor.uc.action.REFRESH_ELLAVIO_INVT_LIST");
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            Bundle extras = intent.getExtras();
            BuddyListEditActivity activity = this.activity;

            if (LogConfig.LOG_ENABLE)
                activity.logginReceiver("BuddyListEditActivity", "Receiver", intent);

            if ("com.drabenia.android.brarinor.uc.action.REFRESH_ELLAVIO_INVT_LIST".equals(action)) {
                // In any other edit state this broadcast is ignored.
                if (activity.editState == 4) {
                    BuddyListEditActivity.loadTreeBuddies(activity, intent.getStringExtra("TREE_ID"));
                    return;
                }

            } else if ("com.drabenia.android.brarinor.uc.action.RESPONSE_FRIENDS".equals(action)) {

                String command = null;
                if (extras != null) command = extras.getString("ACTION_COMMAND");

                if (command != null) {
                    // Friends responses for any other command, or with no command at all, are
                    // ignored.
                    if (command.compareTo("GROUP_BUDDY_ERASE") != 0 && command.compareTo("DELETE_BUDDY") != 0 && command.compareTo("GROUP_BUDDY_MOVE") != 0 && command.compareTo("GROUP_BUDDY_COPY") != 0)
                        return;

                    // A missing RESULT_CODE defaults to 100, which counts as success.
                    int resultCode = extras.getInt("RESULT_CODE", 100);
                    if (resultCode != 100) {
                        // The error toast appears only when a progress dialog was open, so a
                        // failure that arrives after the dialog has closed shows nothing.
                        if (activity.isShowingProgressDialog()) {
                            activity.closeProgressDialog();
                            Toast.makeText(activity, ErrorMessages.getMessage(activity, resultCode), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        activity.closeProgressDialog();
                        // The dialog closes before the removal is applied, and the activity
                        // finishes last.
                        BuddyListEditActivity.handleBuddyRemoved(activity, command, extras);
                        activity.finish();
                    }
                }
            }
        } catch (Exception error) {
            // Exceptions are swallowed either way and logged only when LOG_ENABLE is set.
            if (LogConfig.LOG_ENABLE) AppLogger.e(error);
        }
    }
}
