package app.buddy.listener;

import android.view.View;

import com.drabenia.android.brarinor.lib.data.user.Buddy;

/**
 * Row callbacks from BuddyRowAdapter, delivered through BlockButtonClickListener and
 * UndeleteButtonClickListener.
 */
public interface BuddyActionListener {
    void onBlockButtonClick(View view, Buddy buddy);

    void onUndeleteButtonClick(View view, Buddy buddy);
}
