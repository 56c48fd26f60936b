/*
 * Runnable that applies a BuddyListActivity step to one EditText when it runs, for example after
 * being posted. Index 0 runs focusEditText, and any other index runs prepareEditText.
 */
package app.buddy.listener;

import android.widget.EditText;

import com.drabenia.android.brarinor.uc3.buddy.BuddyListActivity;

public final class BuddyListEditRunnable implements Runnable {
    public final int which;
    public final BuddyListActivity activity;
    public final EditText editText;

    public BuddyListEditRunnable(BuddyListActivity activity, EditText editText, int i) {
        this.which = i;
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public final void run() {
        switch (this.which) {
            case 0:
                BuddyListActivity.focusEditText(this.activity, this.editText);
                return;
            default:
                BuddyListActivity.prepareEditText(this.activity, this.editText);
                return;
        }
    }
}
