/*
 * Turns search box input into BuddyListEditActivity's search keyword and refreshes the list on
 * every change. Empty text shows the header and clears the keyword. Non-empty text hides the
 * header, and text that starts with a space is trimmed first. After each change, a
 * BuddyListRefresher is queued on the UI thread to redraw the adapter and the empty view.
 */
package app.buddy.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.drabenia.android.brarinor.uc3.buddy.BuddyListEditActivity;

public final class SearchTextWatcher implements TextWatcher {
    public final BuddyListEditActivity activity;

    public SearchTextWatcher(BuddyListEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence searchTxt, int start, int before, int count) {
        BuddyListEditActivity activity = this.activity;
        if (searchTxt == null || searchTxt.length() <= 0) {
            BuddyListEditActivity.updateHeaderVisibility(activity, true);
            activity.searchKeyword = null;
            activity.refreshList();
        } else {
            BuddyListEditActivity.updateHeaderVisibility(activity, false);
            // Only a leading space triggers trimming, so "ab " keeps its trailing space.
            if (searchTxt.charAt(0) != ' ') {
                activity.searchKeyword = searchTxt.toString();
                activity.refreshList();
            } else {
                // Examples: "  ab " becomes "ab", and text made only of spaces becomes an empty
                // keyword rather than null.
                String trimText = searchTxt.toString().trim();
                if (trimText != null) {
                    activity.searchKeyword = trimText.toString();
                } else {
                    activity.searchKeyword = null;
                }

                activity.refreshList();
            }
        }

        // Runs after refreshList in every branch.
        activity.runOnUiThread(new BuddyListRefresher(activity));
    }
}
