/*
 * Callback interface through which a buddy row reports check changes, profile taps and gift taps,
 * each with the row's group and buddy.
 */
package app.buddy;

import android.view.View;

import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.lib.data.user.BuddyGroup;

public interface BuddyItemListener {
   void onBuddyCheckChanged(View view, int viewMode, boolean isChecked, BuddyGroup group, Buddy buddy);

   void onOpenBuddyProfile(View view, BuddyGroup group, Buddy buddy);

   void onOpenGiftShow(View view, BuddyGroup group, Buddy buddy);
}
