/*
 * Callback that BlockClickListener calls when a blocked row's button is pressed.
 */
package app.buddy.listener;

import android.view.View;

import com.drabenia.android.brarinor.lib.data.user.Buddy;

public interface BlockButtonListener {
    void onBlockButtonClicked(View view, Buddy buddy);
}
