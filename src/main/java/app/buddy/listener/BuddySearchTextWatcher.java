/*
 * Turns each edit of the search field into the activity's search keyword and refreshes the list.
 * It then queues BuddyListRunnable mode 1 on the UI thread to redraw the list and restore group
 * expansion.
 */
package app.buddy.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.drabenia.android.brarinor.uc3.buddy.BuddyListActivity;

public final class BuddySearchTextWatcher implements TextWatcher {
    public final BuddyListActivity activity;

    public BuddySearchTextWatcher(BuddyListActivity buddyListActivity) {
        this.activity = buddyListActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        BuddyListActivity buddyListActivity = this.activity;
        // Null or empty text sets the keyword to null rather than to an empty string.
        if (charSequence != null && charSequence.length() > 0) {
            // Only text that starts with a space is trimmed: " ab " becomes "ab", while "ab "
            // keeps its trailing space. Text made only of spaces gives an empty keyword, not null.
            if (charSequence.charAt(0) == ' ') {
                String strTrim = charSequence.toString().trim();
                if (strTrim != null) {
                    buddyListActivity.searchKeyword = strTrim.toString();
                } else {
                    buddyListActivity.searchKeyword = null;
                }
                buddyListActivity.refreshList();
            } else {
                buddyListActivity.searchKeyword = charSequence.toString();
                buddyListActivity.refreshList();
            }
        } else {
            buddyListActivity.searchKeyword = null;
            buddyListActivity.refreshList();
        }
        byte b = BuddyListActivity.VIEW_NAME;
        buddyListActivity.runOnUiThread(new BuddyListRunnable(buddyListActivity, 1));
    }
}
